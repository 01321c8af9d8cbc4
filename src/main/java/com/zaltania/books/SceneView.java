package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * The cartoon-sky background. Paints a vertical sky gradient, a big sun,
 * rolling hills, then floats a few fluffy clouds across it, each drawn as
 * a cluster of circles. Children (title, score row, bubbles, content) get
 * laid on top.
 *
 * Wrap root content in one of these instead of a plain FrameLayout.
 */
public class SceneView extends FrameLayout {

    /** Sky gradient palettes: top color, bottom color. */
    public static final int[] SKY_MINT   = {0xFFAEE9FF, 0xFFDFF9E8};
    public static final int[] SKY_PEACH  = {0xFFFFD9A0, 0xFFFFF3D6};
    public static final int[] SKY_BERRY  = {0xFFFFB3D9, 0xFFFFE3F0};
    public static final int[] SKY_SKY    = {0xFF9FDCFF, 0xFFE8F9FF};

    private static final Random RANDOM = new Random();
    private final Sky mSky;

    public SceneView(Context ctx, int[] skyColors) {
        super(ctx);
        mSky = new Sky(ctx, skyColors);
        addView(mSky, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Call once after this view is shown to float clouds across the sky.
     *  Clouds loop continuously so screens never look empty. */
    public void startClouds() {
        // Posted so that it runs after layout, since spawnClouds needs the parent's width.
        mSky.post(() -> mSky.spawnClouds(this));
    }

    /** The drawn sky — gradient, sun, and hills. */
    private static class Sky extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mHillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mHillPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mSkyColors;
        private final int   mHillColor;
        private final int   mHillColor2;

        Sky(Context ctx, int[] skyColors) {
            super(ctx);
            mSkyColors  = skyColors;
            mHillColor  = 0xFF8FD694;  // green
            mHillPaint.setColor(mHillColor);
            mHillColor2 = 0xFFA8E6A1;  // light green
            mHillPaint2.setColor(mHillColor2);
        }

        @Override protected void onDraw(Canvas c) {
            super.onDraw(c);
            int w = getWidth();
            int h = getHeight();
            // Before layout the size is zero and there is nothing to paint.
            if (w == 0 || h == 0) return;

            // 1) Sky gradient behind everything.
            mPaint.setShader(new LinearGradient(0, 0, 0, h,
                    mSkyColors[0], mSkyColors[1], Shader.TileMode.CLAMP));
            c.drawRect(0, 0, w, h, mPaint);
            // Cleared so the later color fills on this paint draw flat color, not the gradient.
            mPaint.setShader(null);

            // 2) Sun — chunky warm circle at the top-right.
            mPaint.setColor(0x33FFEB3B); // soft halo glow
            // Sun centre is at 88% of the width and 8% of the height. The radii scale with width,
            // and the wider, fainter halo is drawn first.
            c.drawCircle(w * 0.88f, h * 0.08f, w * 0.22f, mPaint);
            mPaint.setColor(0x55FFF176);
            c.drawCircle(w * 0.88f, h * 0.08f, w * 0.13f, mPaint);

            // 3) Layered hills — two overlapping curved silhouettes.
            Path hill = new Path();
            hill.moveTo(0, h * 0.88f);
            hill.cubicTo(w * 0.25f, h * 0.78f, w * 0.35f, h * 0.96f, w * 0.6f, h * 0.88f);
            hill.cubicTo(w * 0.8f, h * 0.82f, w * 0.9f, h * 0.94f, w, h * 0.88f);
            hill.lineTo(w, h);
            hill.lineTo(0, h);
            hill.close();
            c.drawPath(hill, mHillPaint);

            // Drawn after the first hill, so this lower, lighter hill covers its bottom part as
            // the front layer.
            Path hill2 = new Path();
            hill2.moveTo(0, h * 0.94f);
            hill2.cubicTo(w * 0.3f, h * 0.86f, w * 0.5f, h * 1.0f, w * 0.75f, h * 0.93f);
            hill2.cubicTo(w * 0.88f, h * 0.90f, w * 0.95f, h * 0.96f, w, h * 0.93f);
            hill2.lineTo(w, h);
            hill2.lineTo(0, h);
            hill2.close();
            c.drawPath(hill2, mHillPaint2);
        }

        /** Drop three drifting clouds at various heights/speeds. */
        void spawnClouds(FrameLayout parent) {
            int w = parent.getWidth();
            // Width stays 0 until the parent is laid out. Retrying on the next post keeps going
            // until it is measured.
            if (w == 0) { parent.post(() -> spawnClouds(parent)); return; }

            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < 3; i++) {
                CartoonCloud cloud = new CartoonCloud(getContext());
                // Width is 110–179 dp and height is 55% of that. At density 2 with a random 40,
                // that gives 300 × 165 px.
                int size = (int) ((110 + RANDOM.nextInt(70)) * density);
                LayoutParams lp = new LayoutParams(size, (int) (size * 0.55f));
                // Top edge falls 40–179 dp below the parent's top.
                lp.topMargin = (int) ((40 + RANDOM.nextInt(140)) * density);
                // Just above the sky (index 0), so the clouds pass behind the content.
                parent.addView(cloud, 1, lp);
                cloud.setAlpha(0.92f);

                // Start a bit off-screen left, drift to off-screen right.
                float startX = -size;
                float endX   = w + size;
                // Waits off-screen until its drift begins.
                cloud.setTranslationX(startX);
                // One crossing takes 26–40 s, so speed varies per cloud.
                long duration = 26000 + RANDOM.nextInt(14000);
                // Staggers the clouds so they don't cross together. Cloud 0 starts within 0–4 s,
                // cloud 1 within 9–13 s and cloud 2 within 18–22 s.
                long delay    = 9000L * i + RANDOM.nextInt(4000);
                cloud.postDelayed(
                        () -> drift(cloud, startX, endX, duration),
                        delay);
            }
        }

        private void drift(View cloud, float startX, float endX, long duration) {
            // A screen closed before this cloud's turn starts no drift.
            if (!cloud.isAttachedToWindow()) return;
            ObjectAnimator a = ObjectAnimator.ofFloat(cloud, "translationX", startX, endX);
            a.setDuration(duration);
            a.setInterpolator(new LinearInterpolator());
            // Each repeat jumps back to startX. Both ends lie off-screen, so the jump is never
            // seen.
            a.setRepeatCount(ObjectAnimator.INFINITE);
            a.start();
            Motion.stopOnDetach(cloud, a);
        }
    }

    /** A single cloud drawn from overlapping white circles — fluffy puffs
     *  with a faint shadow underneath. */
    public static class CartoonCloud extends View {
        private final Paint mWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShade = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CartoonCloud(Context ctx) {
            super(ctx);
            mWhite.setColor(0xFFFFFFFF);
            mShade.setColor(0xFFD6ECF5); // faint underside shadow
        }

        @Override protected void onDraw(Canvas c) {
            super.onDraw(c);
            float w = getWidth();
            float h = getHeight();

            // Puff arrangement: (cx%, cy%, r%) relative to bounds.
            float[][] puffs = {
                {0.22f, 0.62f, 0.20f},
                {0.42f, 0.50f, 0.26f},
                {0.62f, 0.52f, 0.24f},
                {0.80f, 0.62f, 0.18f},
                {0.50f, 0.68f, 0.30f},
            };
            // Subtle shade pass underneath.
            for (float[] p : puffs) {
                // The shade copy sits 6% of the height lower and is painted first. The white puffs
                // then leave only a sliver showing along the bottom.
                c.drawCircle(p[0] * w, p[1] * h + 0.06f * h, p[2] * w, mShade);
            }
            // Real cloud puffs on top.
            for (float[] p : puffs) {
                c.drawCircle(p[0] * w, p[1] * h, p[2] * w, mWhite);
            }

            // Tiny highlight on top puff for dimension.
            mWhite.setAlpha(160);
            c.drawCircle(w * 0.38f, h * 0.38f, w * 0.08f, mWhite);
            // Alpha is restored because the same paint draws the opaque puffs on the next onDraw.
            mWhite.setAlpha(255);
        }
    }
}
