package com.zaltania.books;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * A flower: a centre disc with evenly spaced petals drawn around it, all in
 * the same fill colour. The letter is drawn in the middle. Pure look, no
 * behaviour.
 */
public class FlowerView extends View {

    private static final int PETALS = 8;

    private final Paint mPetalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGlossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLetter = "?";
    private int mColor = 0xFF4CAF50;

    public FlowerView(Context context, String letter, int color) {
        super(context);
        mLetter = letter;
        mColor = color;
        init();
    }

    private void init() {
        mPetalPaint.setColor(mColor);
        mOutlinePaint.setColor(Candy.darken(mColor, 0.45f));
        mCenterPaint.setColor(Candy.lighten(mColor, 0.12f));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mGlossPaint.setColor(0xB3FFFFFF);
        // draw in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Update the letter and colour, then redraw. */
    public void setLetter(String letter, int color) {
        mLetter = letter;
        mColor = color;
        // Re-derives the outline, centre and petal paints from the new colour.
        init();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        // r is half the shorter side; the outermost edge is 0.52r + 0.34r + 0.07r = 0.93r, leaving
        // a 7% margin.
        float r = Math.min(w, h) / 2f;

        // candy radii with breathing room so nothing touches the edge
        float petalR = r * 0.34f;   // each candy petal
        float ringR = r * 0.52f;    // centre of the ring
        // The centre disc has the same radius as the ring, so it covers the inner half of every
        // petal.
        float centerR = r * 0.52f;  // centre disc, same radius as the ring
        float outlineW = r * 0.07f;

        // 1) dark candy outline under each petal, so they stand apart
        for (int i = 0; i < PETALS; i++) {
            // Subtracting a quarter turn puts the first petal at the top; the eight petals are 45
            // degrees apart.
            double ang = i * 2 * Math.PI / PETALS - Math.PI / 2;
            float px = cx + (float) (Math.cos(ang) * ringR);
            float py = cy + (float) (Math.sin(ang) * ringR);
            canvas.drawCircle(px, py, petalR + outlineW, mOutlinePaint);
        }
        // 2) the bright candy petals themselves
        for (int i = 0; i < PETALS; i++) {
            double ang = i * 2 * Math.PI / PETALS - Math.PI / 2;
            float px = cx + (float) (Math.cos(ang) * ringR);
            float py = cy + (float) (Math.sin(ang) * ringR);
            canvas.drawCircle(px, py, petalR, mPetalPaint);
            // a little glossy highlight
            canvas.drawCircle(px - petalR * 0.25f, py - petalR * 0.3f, petalR * 0.22f, mGlossPaint);
        }
        // 3) the candy centre, with its own outline
        canvas.drawCircle(cx, cy, ringR + outlineW, mOutlinePaint);
        canvas.drawCircle(cx, cy, centerR, mCenterPaint);
        canvas.drawCircle(cx - centerR * 0.25f, cy - centerR * 0.32f, centerR * 0.2f, mGlossPaint);
        // the letter, big, with a soft shadow
        float textR = mLetter.length() > 1 ? centerR * 0.85f : centerR * 1.05f;
        mTextPaint.setTextSize(textR);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so this offset centres the glyph box vertically on cy.
        float ty = cy - (fm.ascent + fm.descent) / 2f;
        mTextPaint.setShadowLayer(r * 0.04f, 0, r * 0.03f, 0x66000000);
        canvas.drawText(mLetter, cx, ty, mTextPaint);
        mTextPaint.clearShadowLayer();
    }
}
