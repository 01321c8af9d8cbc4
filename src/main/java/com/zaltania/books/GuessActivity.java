/*
 * Runs a first-letter guessing game over the first subject's items. Each round picks a random
 * answer, shows its word with the first character swapped for "?", and lays out four shuffled
 * letter bubbles. Exactly one of those letters completes a word. The round fields (mAnswer,
 * mLocked, mRound, mCorrect) are shared between newRound and the click listeners it installs. A
 * right tap locks the round, scores it, reveals the word and passes newRound to Celebration as the
 * way on to the next round. A wrong tap only plays a sound and shakes that bubble.
 */
package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * "Guess the letter!" — shows a word with its first letter hidden ("?pple") and asks the child
 * to pick that letter from a row of options.
 */
public class GuessActivity extends Activity {

    /**
     * Theme colour for the header, and, darkened by 0.35, the outline of the word and every letter
     * bubble.
     */
    private static final int COLOR = 0xFF8B5CF6;

    private LinearLayout mChoices;
    private BubbleTextView mWord;
    private TextView mScore;
    private ConfettiView mConfetti;
    private final Random mRandom = new Random();
    /**
     * mRound counts rounds started, including the current one; mCorrect counts rounds won; both
     * are shown only through updateScore.
     */
    private int mRound = 0, mCorrect = 0;
    /**
     * Set once the right letter is tapped, so any further tap in that round is ignored until
     * newRound clears it.
     */
    private boolean mLocked;
    private Content.Item[] mItems;
    /**
     * The current round's item; listeners compare against it by reference.
     */
    private Content.Item mAnswer;

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        mItems = Content.SUBJECTS[0].items;
        SfxPlayer.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        root.addView(CandyHeader.build(this, "🔍 Guess the Letter!", COLOR),
                new LinearLayout.LayoutParams(MATCH, WRAP));
        mScore = new TextView(this);
        mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mScore.setTypeface(Typeface.DEFAULT_BOLD);
        mScore.setTextColor(0xFF6B7280);
        mScore.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(MATCH, WRAP);
        sl.topMargin = MainActivity.dp(this, 10);
        root.addView(mScore, sl);

        // Starts empty; newRound fills in the clue.
        mWord = BubbleTextView.candy(this, "", 54, Color.WHITE, Candy.darken(COLOR, 0.35f));
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(MATCH, WRAP);
        wl.topMargin = MainActivity.dp(this, 28);
        root.addView(mWord, wl);

        mChoices = new LinearLayout(this);
        mChoices.setOrientation(LinearLayout.HORIZONTAL);
        mChoices.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(MATCH, WRAP);
        cl.topMargin = MainActivity.dp(this, 30);
        cl.bottomMargin = MainActivity.dp(this, 28);
        root.addView(mChoices, cl);

        // A weight of 1 takes the leftover height, which keeps the game rows near the top.
        root.addView(new LinearLayout(this), new LinearLayout.LayoutParams(MATCH, 0, 1));

        SceneView scene = new SceneView(this, SceneView.SKY_BERRY);
        scene.addView(root, new FrameLayout.LayoutParams(MATCH, MATCH));
        scene.startClouds();
        mConfetti = new ConfettiView(this);
        // Added after root so the confetti draws above the game.
        scene.addView(mConfetti, new FrameLayout.LayoutParams(MATCH, MATCH));
        setContentView(scene);
        Motion.addSparkles(this, scene, new int[][]{{30, 180}, {300, 210}});

        // Runs last because newRound writes into mScore, mWord and mChoices, which must exist by
        // then.
        newRound();
    }

    private void newRound() {
        mLocked = false;
        // Incremented before updateScore, so the first round reads "Round 1".
        mRound++;
        updateScore();
        // Drawn uniformly each round, so the same answer can come up twice in a row.
        mAnswer = mItems[mRandom.nextInt(mItems.length)];
        // For example "Apple" shows as "?pple"; each word needs at least one character for
        // substring(1).
        mWord.setText("?" + mAnswer.word.substring(1));
        Candy.popIn(mWord, 0);

        // Choices: the answer + 3 other letters, none of which also fits the clue
        List<Content.Item> opts = new ArrayList<>();
        opts.add(mAnswer);
        String rest = mAnswer.word.substring(1);
        // Keeps drawing random items until four are held, so it finishes only if the item array
        // has at least three others whose tails differ from the answer's.
        while (opts.size() < 4) {
            Content.Item d = mItems[mRandom.nextInt(mItems.length)];
            // Rejects an item already in the list and any item sharing the clue's tail, so no
            // wrong letter could also complete the word; with answer "Ball", a "Tall" item would
            // be skipped.
            if (!opts.contains(d) && !d.word.substring(1).equals(rest)) opts.add(d);
        }
        // Shuffled with the same Random so the answer's position changes from round to round.
        Collections.shuffle(opts, mRandom);

        // Drops the last round's bubbles along with their listeners before the new ones go in.
        mChoices.removeAllViews();
        for (Content.Item it : opts) mChoices.addView(makeChoice(it));
    }

    private View makeChoice(final Content.Item item) {
        final LinearLayout bubble = new LinearLayout(this);
        bubble.setGravity(Gravity.CENTER);
        bubble.setBackground(Candy.glossyCircle(this, 0xFFFFFFFF, 4));
        bubble.setElevation(MainActivity.dp(this, 4));
        bubble.addView(BubbleTextView.candy(this, item.display, 48,
                Color.WHITE, Candy.darken(COLOR, 0.35f)));
        // 80 dp squares with 6 dp side margins, so four bubbles need a row 4 × 92 = 368 dp wide.
        int size = MainActivity.dp(this, 80);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        int m = MainActivity.dp(this, 6);
        lp.setMargins(m, 0, m, 0);
        bubble.setLayoutParams(lp);
        Candy.candyPress(bubble);

        bubble.setOnClickListener(v -> {
            if (mLocked) return;
            // Reference check works because every option is taken straight from mItems, as mAnswer
            // is.
            if (item == mAnswer) {
                mLocked = true;
                // Counts at most once per round, since mLocked is set just before.
                mCorrect++;
                updateScore();
                mWord.setText(mAnswer.word);
                SfxPlayer.get(this).play(SfxPlayer.REVEAL);
                // Hands over the lower-cased display letter and newRound, which the celebration
                // uses to move on.
                Celebration.celebrate(this, mConfetti,
                        mAnswer.display.toLowerCase(), this::newRound);
            } else {
                // Neither locks nor scores, so the child can keep trying in the same round.
                SfxPlayer.get(this).play(SfxPlayer.SLIDE_DOWN);
                Celebration.playTryAgain(this);
                // Shake keyframes in pixels, 0, −16, 16, −10, 10, 0 over 400 ms, ending back at
                // rest.
                ObjectAnimator.ofFloat(bubble, "translationX", 0, -16, 16, -10, 10, 0)
                        .setDuration(400).start();
            }
        });
        return bubble;
    }

    private void updateScore() {
        // For example "Round 3   •   🌟 2 right"; the tests match this exact text.
        mScore.setText("Round " + mRound + "   •   🌟 " + mCorrect + " right");
    }

    @Override protected void onPause() { Celebration.stop(); super.onPause(); }

    /**
     * Static constants, so onCreate can use them even though they are declared below it.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
}
