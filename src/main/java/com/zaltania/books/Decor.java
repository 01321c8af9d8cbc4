/*
 * Puts a screen's content on a pale backdrop with drifting emoji bubbles behind it. wrap makes a
 * FrameLayout and adds eight emoji TextViews at random positions. Each bubble gets two endless
 * animations: a slow rise and a sideways sway. The given content is added last, so it fills the
 * frame and draws above every bubble.
 */
package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/** Floats drifting colour-emoji bubbles behind any screen. */
public class Decor {

    /**
     * The loop makes exactly eight bubbles from these eight entries, so each entry is used once
     * and duplicated entries appear twice.
     */
    private static final String[] EMOJI = {
        "\u2601\ufe0f", "⭐", "🎈", "🌟", "\u2601\ufe0f", "✨", "🎈", "💫"
    };

    /** Wrap {@code content} in a pastel decorated backdrop with floating bubbles. */
    public static FrameLayout wrap(Activity activity, View content) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFFFFFBEB);

        Random rnd = new Random();
        // 8 floating emoji bubbles at random positions with slow float animations
        for (int i = 0; i < 8; i++) {
            TextView b = new TextView(activity);
            b.setText(EMOJI[i % EMOJI.length]);
            // nextInt(22) yields 0 to 21, so text sizes fall between 22 and 43 sp.
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22 + rnd.nextInt(22));
            b.setAlpha(0.5f);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.START;
            // Margins are raw pixels, not dp; for example, nextFloat() of 0.5 gives a top margin
            // of 450 px whatever the screen density.
            lp.topMargin = (int) (rnd.nextFloat() * 900);
            lp.leftMargin = (int) (rnd.nextFloat() * 600);
            root.addView(b, lp);

            // Each bubble rises 140 to 299 px over 6 to 12 s. RESTART snaps it back to its start
            // each cycle, and the random start delay of up to 4 s staggers the bubbles.
            ObjectAnimator y = ObjectAnimator.ofFloat(b, "translationY", 0f, -(140 + rnd.nextInt(160)));
            y.setDuration(6000 + rnd.nextInt(6000));
            y.setRepeatCount(ObjectAnimator.INFINITE);
            y.setRepeatMode(ObjectAnimator.RESTART);
            y.setStartDelay(rnd.nextInt(4000));
            y.start();

            // The sway is 30 to 69 px to the left or right. REVERSE swings it back and forth
            // instead of jumping.
            ObjectAnimator x = ObjectAnimator.ofFloat(b, "translationX", 0f, (rnd.nextBoolean() ? 1 : -1) * (30 + rnd.nextInt(40)));
            x.setDuration(3000 + rnd.nextInt(3000));
            x.setRepeatCount(ObjectAnimator.INFINITE);
            x.setRepeatMode(ObjectAnimator.REVERSE);
            x.start();
        }

        // The content is added after the bubbles, so the FrameLayout draws it on top.
        root.addView(content, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }
}
