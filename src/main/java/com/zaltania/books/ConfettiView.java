/*
 * Animates a one-shot burst of 90 confetti pieces using plain float physics. burst seeds the
 * pieces near the upper quarter of the view and runs a 2.2 s ValueAnimator; each update advances
 * every piece by one fixed step and invalidates, while onDraw only renders the current positions.
 * The view hides itself on the animator's last update, and detaching from the window cancels the
 * animator.
 */
package com.zaltania.books;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A pure-draw burst of confetti that explodes from the top and falls. Self-contained,
 * no asset dependency — pure code. */
public class ConfettiView extends View {

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint();
    private final List<Piece> mPieces = new ArrayList<>();
    private ValueAnimator mAnim;

    // Bright candy confetti colors
    private static final int[] COLORS = {
            0xFFEF4444, 0xFFF59E0B, 0xFF10B981, 0xFF3B82F6,
            0xFF8B5CF6, 0xFFEC4899, 0xFFFACC15
    };

    public ConfettiView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Starts a fresh burst. Self-cleans when finished. */
    public void burst() {
        // Cancelling the old animator before refilling the shared list stops it from moving the
        // pieces of the new burst.
        if (mAnim != null) mAnim.cancel();
        mPieces.clear();
        // Before layout the width is 0, so 800 px is assumed for spreading the pieces; height has
        // no fallback, so the start y is then 0.
        int w = getWidth() > 0 ? getWidth() : 800;
        int n = 90;
        for (int i = 0; i < n; i++) {
            Piece p = new Piece();
            // Pieces start within the middle 40% of the width: for w=800, x falls between 240 and
            // 560.
            p.x = w / 2f + (mRandom.nextFloat() - 0.5f) * w * 0.4f;
            p.y = getHeight() * 0.25f;
            p.vx = (mRandom.nextFloat() - 0.5f) * 1400f;
            // A negative vy sends every piece upward first, at 200 to 1300 px/s.
            p.vy = -mRandom.nextFloat() * 1100f - 200f;
            p.size = 14 + mRandom.nextFloat() * 22;
            p.rot = mRandom.nextFloat() * 360f;
            p.vrot = (mRandom.nextFloat() - 0.5f) * 900f;
            p.color = COLORS[mRandom.nextInt(COLORS.length)];
            p.circle = mRandom.nextBoolean();
            mPieces.add(p);
        }
        setVisibility(VISIBLE);
        mAnim = ValueAnimator.ofFloat(0f, 1f);
        mAnim.setDuration(2200);
        mAnim.setInterpolator(new AccelerateInterpolator(0.6f));
        mAnim.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            // Every update counts as exactly one 60 fps frame whatever time actually passed, so
            // the motion speed depends on how often the animator ticks.
            float dt = 1f / 60f;       // one 60 fps frame per anim tick
            for (Piece p : mPieces) {
                // Gravity of 2600 px/s² adds about 43 px/s per tick, so the fastest launch of 1300
                // px/s turns downward after about 30 ticks.
                p.vy += 2600f * dt;    // gravity
                // Horizontal speed drops by 1% per tick as drag.
                p.vx *= 0.99f;
                p.x += p.vx * dt;
                p.y += p.vy * dt;
                p.rot += p.vrot * dt;
            }
            invalidate();
            // The interpolated value reaches 1 only on the final update, so the view hides when
            // the burst ends.
            if (t >= 1f) setVisibility(GONE);
        });
        mAnim.start();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Piece p : mPieces) {
            mPaint.setColor(p.color);
            canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(p.rot);
            if (p.circle) {
                canvas.drawCircle(0, 0, p.size / 2.4f, mPaint);
            } else {
                // Rectangles are size wide and 2/3.4 of size tall, about 0.59 of size.
                canvas.drawRect(-p.size / 2, -p.size / 3.4f, p.size / 2, p.size / 3.4f, mPaint);
            }
            canvas.restore();
        }
        if (getVisibility() == VISIBLE) invalidate();
    }

    @Override protected void onDetachedFromWindow() {
        if (mAnim != null) mAnim.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Position in px, velocity in px/s, rotation in degrees and spin in degrees per second.
     */
    private static class Piece {
        float x, y, vx, vy, size, rot, vrot;
        int color;
        boolean circle;
    }
}
