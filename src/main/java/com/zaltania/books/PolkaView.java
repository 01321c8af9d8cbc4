/*
 * Fills the whole view with one flat color and lays a staggered grid of translucent dots over it.
 * Spacing and dot size are fixed in dp, and colors() can swap both colors at any time and trigger
 * a redraw.
 */
package com.zaltania.books;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Simple background: a flat candy color with soft polka dots in staggered
 * rows. Cheap to render and calm to look at.
 */
public class PolkaView extends View {

    private final Paint mBg  = new Paint();
    private final Paint mDot = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int   mBgColor   = 0xFFBDE8D4; // light mint
    private int   mDotColor  = 0xFFFFFFFF;
    private float mSpacingDp = 34f;
    private float mDotDp     = 5f;

    public PolkaView(Context ctx) {
        super(ctx);
        mBg.setColor(mBgColor);
        mDot.setColor(mDotColor);
        mDot.setAlpha(140);
    }

    public PolkaView colors(int bg, int dot) {
        mBgColor = bg; mDotColor = dot;
        mBg.setColor(bg);
        mDot.setColor(dot);
        // setColor also replaces the paint's alpha, so the 140 dot alpha has to be set again after
        // it.
        mDot.setAlpha(140);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        c.drawRect(0, 0, getWidth(), getHeight(), mBg);
        float density = getResources().getDisplayMetrics().density;
        float spacing = mSpacingDp * density;
        float dotR    = mDotDp * density;
        float yOff = spacing / 2f;
        int row = 0;
        for (float y = yOff; y < getHeight() + spacing; y += spacing, row++) {
            // Odd rows shift half a spacing to the right, and both loops run one spacing past the
            // edges so edge dots are cut off rather than missing; at density 2 the spacing is 68
            // px, so row 0 dots start at x 34 and row 1 dots at x 68.
            float xStart = (row % 2 == 0) ? 0 : spacing / 2f;
            for (float x = xStart + spacing / 2f; x < getWidth() + spacing; x += spacing) {
                c.drawCircle(x, y, dotR, mDot);
            }
        }
    }
}
