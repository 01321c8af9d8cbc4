/*
 * Static styling helpers: a fixed palette, RGB lightening and darkening, layered gradient
 * drawables for glossy circles and cards, touch and entry scale animations, and dp-to-pixel
 * conversion. Both glossy drawables derive all their colors from one base color through lighten
 * and darken, and size their layer insets in pixels through dp. candyPress takes over a view's
 * touch handling and raises the click itself, while popIn resets the scale before animating it.
 */
package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/** Candy Land style helpers: palette, glossy drawables, bouncy animations. */
public class Candy {

    /** Bright, saturated Candy Land colors. */
    public static final int[] COLORS = {
            0xFF4CAF50, // green
            0xFFD63384, // pink
            0xFF2196F3, // blue
            0xFFE53935, // red
            0xFF9ACD32, // yellow-green
            0xFF26C6DA, // cyan
            0xFF9C27B0, // purple
            0xFFE8912D, // orange
    };

    /**
     * Wraps a non-negative index around the palette, so index 9 gives COLORS[1]; a negative index
     * yields a negative remainder and an out-of-bounds access.
     */
    public static int colorFor(int index) { return COLORS[index % COLORS.length]; }

    // ---------- colors ----------

    public static int lighten(int color, float amount) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        // Moves each channel a fraction of the way toward 255: with r=100 and amount 0.5,
        // (255-100)*0.5 = 77.5 truncates to 77, giving 177.
        r = r + (int)((255 - r) * amount);
        g = g + (int)((255 - g) * amount);
        b = b + (int)((255 - b) * amount);
        // Color.rgb returns an opaque color, so any alpha in the input is dropped.
        return Color.rgb(r, g, b);
    }

    public static int darken(int color, float amount) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        // Scales each channel toward 0: r=200 with amount 0.45 becomes 200*0.55 = 110.
        r = (int)(r * (1 - amount));
        g = (int)(g * (1 - amount));
        b = (int)(b * (1 - amount));
        return Color.rgb(r, g, b);
    }

    // ---------- glossy drawables ----------

    /** A glossy candy sphere: base color + highlight dome on top. */
    public static Drawable glossyCircle(Context ctx, int color, int strokeDp) {
        // The stroke in pixels is the unit for every layer inset below, so it sets how thick the
        // dark rim appears.
        int stroke = dp(ctx, strokeDp);

        // bottom shadow ring
        GradientDrawable shadow = new GradientDrawable();
        shadow.setShape(GradientDrawable.OVAL);
        shadow.setColor(darken(color, 0.45f));

        // main fill (vertical gradient lighter-top -> darker-bottom)
        GradientDrawable fill = new GradientDrawable();
        fill.setShape(GradientDrawable.OVAL);
        fill.setColors(new int[]{lighten(color, 0.45f), color, darken(color, 0.18f)});
        fill.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        fill.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        // top highlight dome
        GradientDrawable gloss = new GradientDrawable();
        gloss.setShape(GradientDrawable.OVAL);
        gloss.setColors(new int[]{0xB3FFFFFF, 0x00FFFFFF});
        gloss.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gloss.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        LayerDrawable ld = new LayerDrawable(new Drawable[]{shadow, fill, gloss});
        // The fill is inset by one stroke on each side, leaving the darker shadow oval visible
        // around it as a rim of that width.
        ld.setLayerInset(1, stroke, stroke, stroke, stroke);
        // The gloss is inset two strokes on the left, top and right but six at the bottom, so it
        // covers only the upper part of the fill; a 3 dp stroke at density 2 is 6 px, giving
        // insets 12, 12, 12 and 36.
        ld.setLayerInset(2, stroke * 2, stroke * 2, stroke * 2, stroke * 6);
        return ld;
    }

    /** A glossy rounded card. */
    public static Drawable glossyCard(Context ctx, int color, int radiusDp, int strokeDp) {
        int stroke = dp(ctx, strokeDp);
        int radius = dp(ctx, radiusDp);

        GradientDrawable shadow = new GradientDrawable();
        shadow.setShape(GradientDrawable.RECTANGLE);
        // The shadow's corner radius is larger by one stroke, so its rounded corners follow the
        // fill's corners, which are inset one stroke further in.
        shadow.setCornerRadius(radius + stroke);
        shadow.setColor(darken(color, 0.45f));

        GradientDrawable fill = new GradientDrawable();
        fill.setShape(GradientDrawable.RECTANGLE);
        fill.setCornerRadius(radius);
        fill.setColors(new int[]{lighten(color, 0.35f), color, darken(color, 0.12f)});
        fill.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        // top highlight band
        GradientDrawable gloss = new GradientDrawable();
        gloss.setShape(GradientDrawable.RECTANGLE);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        gloss.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gloss.setColors(new int[]{0x8CFFFFFF, 0x00FFFFFF});
        gloss.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        LayerDrawable ld = new LayerDrawable(new Drawable[]{shadow, fill, gloss});
        ld.setLayerInset(1, stroke, stroke, stroke, stroke);
        // A five-stroke bottom inset keeps the highlight band near the top of the card.
        ld.setLayerInset(2, stroke * 2, stroke * 2, stroke * 2, stroke * 5);
        return ld;
    }

    // ---------- animations ----------

    /** Press/bounce feedback for any tap target. */
    public static void candyPress(View v) {
        // Replaces any existing touch listener; returning true consumes every event, so the normal
        // click path does not run and the click is raised by hand on ACTION_UP.
        v.setOnTouchListener((view, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a running popIn-style animation so it cannot override the instant
                    // shrink to 88%.
                    view.animate().cancel();
                    view.setScaleX(0.88f);
                    view.setScaleY(0.88f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                    ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                    sx.setDuration(350); sy.setDuration(350);
                    // Tension 2.2 makes the scale overshoot past 1 before settling back, which
                    // gives the bounce.
                    sx.setInterpolator(new OvershootInterpolator(2.2f));
                    sy.setInterpolator(new OvershootInterpolator(2.2f));
                    sx.start();
                    sy.start();
                    // ACTION_CANCEL restores the size but raises no click.
                    if (e.getAction() == MotionEvent.ACTION_UP) view.performClick();
                    break;
            }
            return true;
        });
    }

    /** A view "pops" into place (used for letters appearing on grid). */
    public static void popIn(View v, long delay) {
        // Scale is forced to zero first, so the view stays invisible during the start delay.
        v.setScaleX(0f);
        v.setScaleY(0f);
        v.animate().scaleX(1f).scaleY(1f)
                .setDuration(400).setStartDelay(delay)
                .setInterpolator(new OvershootInterpolator(1.8f))
                .start();
    }

    public static int dp(Context ctx, int v) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, which becomes 8.
        return (int)(v * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
