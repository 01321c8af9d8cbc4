/*
 * Runs a quiz that uses only the first subject's items. Each round shows two neighbouring items
 * and a blank tile, plays a spoken prompt and lays out four shuffled choice bubbles. A correct tap
 * locks input, counts the answer and hands newRound to Celebration.celebrate as its callback. A
 * wrong tap plays a sound and shakes that bubble. newRound and the click handlers share mRound,
 * mCorrect, mLocked and mAnswer.
 */
package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * "What comes next?" — shows two items in an ABC sequence and asks the
 * child to pick the third from a row of options.
 */
public class SequenceActivity extends Activity {

    private static final int COLOR = 0xFF10B981;

    private LinearLayout mSeqRow, mChoices;
    private TextView mScore;
    private ConfettiView mConfetti;
    private final Random mRandom = new Random();
    /**
     * mRound goes up at the start of each round, so the first round shown is 1. mCorrect grows by
     * at most one per round, because the first correct tap sets mLocked.
     */
    private int mRound = 0, mCorrect = 0;
    /**
     * Set on a correct tap and cleared only by newRound, so any extra taps during the celebration
     * are ignored.
     */
    private boolean mLocked;
    private Content.Item[] mItems;
    private Content.Item mAnswer;

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        // newRound needs this array to hold at least four distinct items.
        mItems = Content.SUBJECTS[0].items;
        // Builds the sound-effect singleton now, so its clips start loading before the first tap.
        SfxPlayer.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        root.addView(CandyHeader.build(this, "🔤 What Comes Next?", COLOR),
                new LinearLayout.LayoutParams(MATCH, WRAP));
        mScore = new TextView(this);
        mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mScore.setTypeface(Typeface.DEFAULT_BOLD);
        mScore.setTextColor(0xFF6B7280);
        mScore.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(MATCH, WRAP);
        sl.topMargin = MainActivity.dp(this, 10);
        root.addView(mScore, sl);

        TextView instr = new TextView(this);
        instr.setText("What comes next? 🤔");
        instr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        instr.setTypeface(Typeface.DEFAULT_BOLD);
        instr.setTextColor(0xFF4B5563);
        instr.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams il = new LinearLayout.LayoutParams(MATCH, WRAP);
        il.topMargin = MainActivity.dp(this, 8);
        root.addView(instr, il);

        mSeqRow = new LinearLayout(this);
        mSeqRow.setOrientation(LinearLayout.HORIZONTAL);
        mSeqRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams srl = new LinearLayout.LayoutParams(MATCH, WRAP);
        srl.topMargin = MainActivity.dp(this, 20);
        root.addView(mSeqRow, srl);

        mChoices = new LinearLayout(this);
        mChoices.setOrientation(LinearLayout.HORIZONTAL);
        mChoices.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(MATCH, WRAP);
        cl.topMargin = MainActivity.dp(this, 26);
        cl.bottomMargin = MainActivity.dp(this, 28);
        root.addView(mChoices, cl);

        View filler = new LinearLayout(this);
        // A zero height with weight 1 takes all leftover height, which keeps the rows above packed
        // at the top.
        root.addView(filler, new LinearLayout.LayoutParams(MATCH, 0, 1));

        SceneView scene = new SceneView(this, SceneView.SKY_BERRY);
        scene.addView(root, new FrameLayout.LayoutParams(MATCH, MATCH));
        // Clouds are inserted at index 1, just above the sky, so they pass behind root.
        scene.startClouds();
        mConfetti = new ConfettiView(this);
        // Added last, so the confetti draws over the quiz content.
        scene.addView(mConfetti, new FrameLayout.LayoutParams(MATCH, MATCH));
        setContentView(scene);
        Motion.addSparkles(this, scene, new int[][]{{30, 180}, {300, 210}});

        newRound();
    }

    private void newRound() {
        mLocked = false;
        mRound++;
        updateScore();
        // Sequence: two consecutive items, the answer is the one after them
        int start = mRandom.nextInt(mItems.length - 2);
        // start comes from nextInt(length - 2), so it falls in 0..length-3 and start + 2 stays in
        // bounds. With 26 items, start is 0..23 and the answer index is at most 25. Fewer than
        // three items makes nextInt throw.
        Content.Item a = mItems[start], b = mItems[start + 1];
        mAnswer = mItems[start + 2];

        mSeqRow.removeAllViews();
        mSeqRow.addView(seqTile(a.display, false));
        mSeqRow.addView(seqTile(b.display, false));
        mSeqRow.addView(seqTile("?", true));
        playVoice("audio/praise/what_next.mp3");

        // Choices: the answer + 3 distractors
        List<Content.Item> opts = new ArrayList<>();
        opts.add(mAnswer);
        // Random picks are added until four distinct items are collected, and contains skips
        // repeats, including the answer. The loop ends only if the array holds at least four
        // distinct items. Distractors may be the two items already shown.
        while (opts.size() < 4) {
            Content.Item d = mItems[mRandom.nextInt(mItems.length)];
            if (!opts.contains(d)) opts.add(d);
        }
        // Shuffling puts the answer in a random slot among the four.
        Collections.shuffle(opts, mRandom);

        mChoices.removeAllViews();
        for (Content.Item it : opts) mChoices.addView(makeChoice(it));
    }

    private View seqTile(String text, boolean isBlank) {
        LinearLayout t = new LinearLayout(this);
        t.setGravity(Gravity.CENTER);
        t.setBackground(Candy.glossyCircle(this,
                isBlank ? 0xFFFFF3C7 : 0xFFFFFFFF, 4));
        t.setElevation(MainActivity.dp(this, 4));
        t.addView(BubbleTextView.candy(this, text, 60,
                Color.WHITE, isBlank ? 0xFFB45309 : Candy.darken(COLOR, 0.35f)));
        int s = MainActivity.dp(this, 104);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(s, s);
        int m = MainActivity.dp(this, 8);
        lp.setMargins(m, 0, m, 0);
        t.setLayoutParams(lp);
        t.setScaleX(0.4f);
        t.setScaleY(0.4f);
        // seqTile runs before its tile is added, so getChildCount is 0, 1 and 2 for the three
        // tiles. That gives staggered start delays of 0, 160 and 320 ms.
        t.animate().scaleX(1f).scaleY(1f).setDuration(350)
                .setStartDelay(mSeqRow.getChildCount() * 160L)
                .setInterpolator(new OvershootInterpolator(1.6f)).start();
        return t;
    }

    private View makeChoice(final Content.Item item) {
        final LinearLayout bubble = new LinearLayout(this);
        bubble.setGravity(Gravity.CENTER);
        bubble.setBackground(Candy.glossyCircle(this, 0xFFFFFFFF, 4));
        bubble.setElevation(MainActivity.dp(this, 4));
        bubble.addView(BubbleTextView.candy(this, item.display, 48,
                Color.WHITE, Candy.darken(COLOR, 0.35f)));
        int size = MainActivity.dp(this, 92);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        int m = MainActivity.dp(this, 8);
        lp.setMargins(m, 0, m, 0);
        bubble.setLayoutParams(lp);
        Candy.candyPress(bubble);

        bubble.setOnClickListener(v -> {
            if (mLocked) return;
            // Reference equality is enough here, because mAnswer and every option are taken from
            // the same mItems array.
            if (item == mAnswer) {
                mLocked = true;
                mCorrect++;
                updateScore();
                // newRound is handed over as the callback instead of being called here, and
                // mLocked stays set until it runs.
                Celebration.celebrate(this, mConfetti,
                        mAnswer.display.toLowerCase(), this::newRound);
            } else {
                SfxPlayer.get(this).play(SfxPlayer.SLIDE_DOWN);
                Celebration.playTryAgain(this);
                // The shake offsets are raw pixels, not dp, and the last keyframe returns the
                // bubble to 0.
                ObjectAnimator sh =
                        ObjectAnimator.ofFloat(
                                bubble, "translationX", 0, -16, 16, -10, 10, 0);
                sh.setDuration(400);
                sh.start();
            }
        });
        return bubble;
    }

    private void updateScore() {
        // For example, round 3 with 2 correct shows "Round 3   •   🌟 2 right".
        mScore.setText("Round " + mRound + "   •   🌟 " + mCorrect + " right");
    }

    private void playVoice(String asset) {
        // Stops celebration audio first, so the prompt does not overlap it.
        Celebration.stop();
        try {
            AssetFileDescriptor afd = getAssets().openFd(asset);
            // Each call builds its own MediaPlayer, which the completion listener releases once
            // the clip ends. A failure to open or prepare the clip leaves the round silent.
            MediaPlayer p = new MediaPlayer();
            p.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            p.prepare();
            p.setOnCompletionListener(mp -> mp.release());
            p.start();
        } catch (Exception ignored) {}
    }

    /**
     * Stops celebration audio when the screen leaves the foreground.
     */
    @Override protected void onPause() { Celebration.stop(); super.onPause(); }

    /**
     * These are static fields, so onCreate can use them even though they are declared at the end.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
}
