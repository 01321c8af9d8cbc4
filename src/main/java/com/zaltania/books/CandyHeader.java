package com.zaltania.books;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A candy-styled header strip: big back bubble + bubbly title + decorative bunting. */
public class CandyHeader {

    /** Build and return the header view. The back button calls finish() with a sliding
     *  transition. */
    public static LinearLayout build(final Activity a, String title, int color) {
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);

        // top strip with back button, title, and a decorative right spacer
        LinearLayout top = new LinearLayout(a);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // A radius of 0 gives the strip square corners.
        top.setBackground(Candy.glossyCard(a, color, 0, 3));
        int pad = MainActivity.dp(a, 12);
        top.setPadding(pad, pad, pad, pad);

        // Big candy back bubble
        LinearLayout back = new LinearLayout(a);
        back.setGravity(Gravity.CENTER);
        back.setBackground(Candy.glossyCircle(a, Color.WHITE, 3));
        int bs = MainActivity.dp(a, 52);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(bs, bs);
        bp.rightMargin = MainActivity.dp(a, 10);
        back.setLayoutParams(bp);
        ImageView arrow = new ImageView(a);
        arrow.setImageResource(android.R.drawable.ic_media_previous);
        // The arrow is tinted with the header color so it matches the strip.
        arrow.setColorFilter(color);
        int as = MainActivity.dp(a, 28);
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(as, as);
        back.addView(arrow, ap);
        Candy.candyPress(back);
        // This runs through candyPress, which calls performClick on ACTION_UP.
        back.setOnClickListener(v -> {
            SfxPlayer.get(a).play(SfxPlayer.SLIDE_DOWN);
            a.finish();
            // overridePendingTransition goes right after finish() so the exit uses these
            // animations.
            a.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        top.addView(back);

        // Title — bubbly (candy outline). Centered.
        BubbleTextView t = BubbleTextView.candy(a, title,
                26, Color.WHITE, Candy.darken(color, 0.5f));
        t.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take all space left in the row.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        top.addView(t, tp);

        // Decorative right side — to balance the back button
        TextView spacer = new TextView(a);
        // The spacer matches the back bubble plus its 10dp margin, so the title centers on the
        // whole strip.
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                bs + MainActivity.dp(a, 10), LinearLayout.LayoutParams.WRAP_CONTENT);
        spacer.setLayoutParams(sp);
        top.addView(spacer);

        root.addView(top);

        // Bunting drape
        BuntingView bunting = new BuntingView(a);
        int bh = MainActivity.dp(a, 40);
        root.addView(bunting, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, bh));
        // The flags start swaying as soon as the header is built.
        bunting.startSway();

        return root;
    }
}
