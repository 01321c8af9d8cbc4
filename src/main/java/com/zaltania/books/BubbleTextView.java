package com.zaltania.books;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A letter drawn as a soft "candy bubble": bold text with a thick colored outline and a drop
 * shadow.
 */
public class BubbleTextView extends TextView {

    /**
     * Default outline color; setOutlineColor replaces it and redraws.
     */
    private int mOutlineColor = 0xFF7A2E1F;
    /** Stroke width as a fraction of the text size. Big = thick candy outline. */
    private float mStrokeRatio = 0.16f;

    public BubbleTextView(Context c) { super(c); init(); }
    public BubbleTextView(Context c, AttributeSet a) { super(c, a); init(); }

    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setOutlineColor(int color) { mOutlineColor = color; invalidate(); }

    public void setRainbow(boolean on) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint() is the TextView's own paint, so the style, stroke and shadow set here are
        // what both super.onDraw passes use.
        Paint p = getPaint();
        // Stroke scales with text size: 100px text gives a 16px outline.
        float stroke = getTextSize() * mStrokeRatio;
        // soft drop shadow for that "floating candy" feel
        p.setShadowLayer(getTextSize() * 0.08f, 0, getTextSize() * 0.06f, 0x55000000);

        // 1) outline pass
        Paint.Style oldStyle = p.getStyle();
        float oldSw = p.getStrokeWidth();
        int oldColor = getCurrentTextColor();

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(stroke);
        p.setStrokeJoin(Paint.Join.ROUND);
        // The outline color goes in through setTextColor because super.onDraw paints with the
        // current text color.
        setTextColor(mOutlineColor);
        // The outline is drawn first so the fill pass covers the inner half of the stroke.
        super.onDraw(canvas);

        // 2) fill pass
        p.setStyle(Paint.Style.FILL);
        setTextColor(oldColor);
        super.onDraw(canvas);

        // restore (rarely needed, but keeps the TextView state sane)
        p.setStyle(oldStyle);
        p.setStrokeWidth(oldSw);
        // The shadow is cleared here and set again at the start of every draw.
        p.clearShadowLayer();
    }

    /** Convenience: build a styled bubble letter. */
    public static BubbleTextView candy(Context ctx, String text, float spSize, int fill, int outline) {
        BubbleTextView v = new BubbleTextView(ctx);
        v.setText(text);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        v.setTextColor(fill);
        v.setOutlineColor(outline);
        v.setGravity(Gravity.CENTER);
        return v;
    }
}
