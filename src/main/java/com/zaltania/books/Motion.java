package com.zaltania.books;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Looping and pop-in animations shared by the screens. Nothing added here is clickable, so
 *  taps reach the views underneath. */
public class Motion {

    private static final String[] NOTES = {"🎵", "🎶", "♪", "♫"};

    /** The view bobs up and down by amount px, one swing every ms, until it leaves the window. */
    public static void floatLoop(View v, float amount, long ms) {
        loop(ObjectAnimator.ofFloat(v, "translationY", 0f, -amount, 0f), ms, 0);
    }

    /** The view grows by amount of its size and back, one breath every ms, until it leaves the window. */
    public static void pulseLoop(View v, float amount, long ms) {
        loop(ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1f + amount, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1f + amount, 1f)), ms, 0);
    }

    /** The whole word pops in as one bubble, once the card has flipped in. */
    public static void popWord(View v) {
        Candy.popIn(v, 300);
    }

    /** A centred row of candy bubble letters that pop in one after the other, laid out in the
     *  word's own reading direction: a right-to-left word starts at the right. */
    public static LinearLayout popLetters(Context ctx, String word, float sp, int outline) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        boolean rtl = Character.getDirectionality(word.charAt(0))
                == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        for (int i = 0; i < word.length(); i++) {
            BubbleTextView letter = BubbleTextView.candy(ctx,
                    String.valueOf(word.charAt(i)), sp, Color.WHITE, outline);
            if (rtl) row.addView(letter, 0);
            else row.addView(letter);
            Candy.popIn(letter, 300 + i * 90L);
        }
        return row;
    }

    /** One twinkling sparkle per {x, y} spot, in dp from the scene's top-left corner. */
    public static void addSparkles(Activity a, FrameLayout scene, int[][] spots) {
        for (int i = 0; i < spots.length; i++) {
            TextView s = glyph(a, "✨", 22);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START);
            lp.leftMargin = Candy.dp(a, spots[i][0]);
            lp.topMargin = Candy.dp(a, spots[i][1]);
            scene.addView(s, lp);
            loop(ObjectAnimator.ofPropertyValuesHolder(s,
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0.2f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f, 1f)), 1600, i * 400L);
        }
    }

    /** Music notes that rise from the bottom of the scene and fade, over and over. */
    public static void risingNotes(Activity a, FrameLayout scene) {
        for (int i = 0; i < NOTES.length; i++) {
            TextView n = glyph(a, NOTES[i], 26);
            n.setAlpha(0f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START);
            lp.leftMargin = Candy.dp(a, 30 + i * 85);
            lp.bottomMargin = Candy.dp(a, 20);
            scene.addView(n, lp);
            ObjectAnimator rise = ObjectAnimator.ofPropertyValuesHolder(n,
                    PropertyValuesHolder.ofFloat("translationY", 0f, -Candy.dp(a, 260)),
                    PropertyValuesHolder.ofFloat("alpha", 0.9f, 0f));
            loop(rise, 5000, i * 1300L);
        }
    }

    private static TextView glyph(Context ctx, String text, float sp) {
        TextView t = new TextView(ctx);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return t;
    }

    private static void loop(ObjectAnimator o, long ms, long delay) {
        o.setDuration(ms);
        o.setStartDelay(delay);
        o.setRepeatCount(ObjectAnimator.INFINITE);
        o.start();
        stopOnDetach((View) o.getTarget(), o);
    }

    /** Cancels an endless animator once its view leaves the window: its screen is destroyed,
     *  or the view is removed. */
    static void stopOnDetach(View v, Animator a) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {}
            @Override public void onViewDetachedFromWindow(View view) { a.cancel(); }
        });
    }
}
