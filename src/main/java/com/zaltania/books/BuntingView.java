/*
 * Draws a drooping string across the view with nine colored triangular flags hung along it,
 * recomputing every shape in each onDraw from the view size and one shared phase value. startSway
 * posts a repeating runnable that advances that phase and invalidates, and onDraw reads the phase
 * both to move the string's middle and to swing each flag's tip. Each flag's position comes from
 * evaluating the same quadratic curve that is drawn, so the flags sit on the string.
 */
package com.zaltania.books;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** A string of little triangular flags, gently swaying. Drawn entirely in code. */
public class BuntingView extends View {

    private final Paint mStringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFlagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int[] FLAG_COLORS = {
            0xFFEF4444, 0xFFF59E0B, 0xFF10B981, 0xFF3B82F6,
            0xFF8B5CF6, 0xFFEC4899, 0xFF14B8A6, 0xFFF97316
    };

    /**
     * Phase fed to Math.sin; only the sway runnable changes it, adding 0.06 per tick.
     */
    private float mWavePhase = 0;

    public BuntingView(Context context) {
        super(context);
        mStringPaint.setColor(0xFF8D6E63);
        mStringPaint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        mStringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Posts a runnable that reposts itself: each tick adds 0.06 to the phase, redraws, and queues
     * itself again 60 ms later, so one call keeps the sway running.
     */
    public void startSway() {
        post(new Runnable() {
            @Override public void run() {
                mWavePhase += 0.06f;
                invalidate();
                postDelayed(this, 60);
            }
        });
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // A zero width means the view has not been laid out yet, so nothing is drawn.
        if (w == 0) return;

        // The droop of the string, plus a sway.
        float droop = h * 0.45f;
        float sway = (float) Math.sin(mWavePhase) * h * 0.06f;

        Path string = new Path();
        string.moveTo(0, h * 0.1f);
        // The control point sits two droops below the ends because a quadratic curve reaches only
        // halfway to its control point at t=0.5; with h=100 and no sway, the ends are at y=10, the
        // control point at 100, and the lowest point at 55.
        string.quadTo(w / 2, h * 0.1f + droop * 2 + sway, w, h * 0.1f);
        canvas.drawPath(string, mStringPaint);

        int n = 9;
        // Nine flags plus half a slot of margin, so for w=950 each flag is 100 px wide.
        float flagW = w / (n + 0.5f);
        float flagH = h * 0.62f;

        for (int i = 0; i < n; i++) {
            // position along the string (parametric curve position)
            float t = (i + 0.75f) / (n + 0.5f);
            // t runs from 0.75/9.5 to 8.75/9.5, so the first and last flags sit a little inside
            // the ends; the same t and the string's own end and control points keep each flag's
            // top edge on the drawn curve.
            float x = quadBezierX(t, 0, w / 2, w);
            float y = quadBezierY(t, h * 0.1f, h * 0.1f + droop * 2 + sway,
                    h * 0.1f);
            // each flag sways a bit more
            float flagSway = (float) Math.sin(mWavePhase * 1.4f + i * 0.9f) * h * 0.05f;

            mFlagPaint.setColor(FLAG_COLORS[i % FLAG_COLORS.length]);
            Path flag = new Path();
            flag.moveTo(x - flagW / 2, y);
            flag.lineTo(x + flagW / 2, y);
            // Only the tip moves with the per-flag sway; the i*0.9 phase offset makes neighbouring
            // flags swing out of step.
            flag.lineTo(x + flagSway, y + flagH);
            flag.close();
            canvas.drawPath(flag, mFlagPaint);

            // little fold highlight
            mFlagPaint.setColor(0x33FFFFFF);
            // The paint color is set again for each flag at the top of the loop, so this
            // translucent white does not carry over to the next flag.
            canvas.drawCircle(x - flagW * 0.18f, y + flagH * 0.18f, flagW * 0.09f, mFlagPaint);
        }
    }

    /**
     * Quadratic Bezier formula (1-t)^2 p0 + 2(1-t)t p1 + t^2 p2, the same curve Path.quadTo draws.
     */
    private float quadBezierX(float t, float x0, float x1, float x2) {
        float u = 1 - t;
        return u * u * x0 + 2 * u * t * x1 + t * t * x2;
    }
    private float quadBezierY(float t, float y0, float y1, float y2) {
        float u = 1 - t;
        return u * u * y0 + 2 * u * t * y1 + t * t * y2;
    }
}
