/*
 * Runs a letter-recognition quiz over the first subject's items. newRound picks a target, fills a
 * three-column grid with it and five other items, and calls sayFindIt, which plays a prompt clip
 * and then the target's own clip. A tap on a tile goes to onPick. A right answer locks input,
 * raises the score and hands newRound to Celebration as the thing to run when it finishes. A wrong
 * answer shakes the tile. All clips share one MediaPlayer field: playAsset stops and releases the
 * previous one first, and onPause and onDestroy release it.
 */
package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * "Find the letter!" — a target letter is announced aloud and shown in the
 * prompt; the player taps the matching tile.
 */
public class FindLetterActivity extends Activity {

    private static final int COLOR = 0xFF3B82F6; // blue

    private Content.Item[] mItems;   // the first subject's items
    private final Random mRandom = new Random();
    private Content.Item mCurrent;
    private GridLayout mGrid;
    private TextView mPrompt;
    /**
     * Set on a correct pick and cleared only by newRound, so taps are ignored while the
     * celebration runs.
     */
    private boolean mLocked;
    /**
     * Counts rounds started, including the current one.
     */
    private int mRound = 0;
    private int mCorrect = 0;
    private TextView mScore;
    private ConfettiView mConfetti;
    /**
     * The only player for every clip; stopClip releases it and sets it to null before each new
     * clip.
     */
    private MediaPlayer mPlayer;
    // mCurrent is read only when the delay ends.
    private final Runnable mSayTarget = () -> playAsset(mCurrent.audio, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newRound needs at least six distinct items here, or its option-filling loop never
        // finishes.
        mItems = Content.SUBJECTS[0].items;
        SfxPlayer.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        root.addView(CandyHeader.build(this, "\uD83D\uDC42 Find the Letter!", COLOR),
            new LinearLayout.LayoutParams(MATCH, WRAP));

        // score
        mScore = new TextView(this);
        mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mScore.setTypeface(Typeface.DEFAULT_BOLD);
        mScore.setTextColor(0xFF6B7280);
        mScore.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(MATCH, WRAP);
        sl.topMargin = MainActivity.dp(this, 10);
        root.addView(mScore, sl);

        // the prompt — "Find the letter …"
        mPrompt = new TextView(this);
        mPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mPrompt.setTypeface(Typeface.DEFAULT_BOLD);
        mPrompt.setTextColor(COLOR);
        mPrompt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(MATCH, WRAP);
        pl.topMargin = MainActivity.dp(this, 6);
        root.addView(mPrompt, pl);

        // candy speaker button to replay the prompt — huge tap target
        LinearLayout spBtn = new LinearLayout(this);
        spBtn.setGravity(Gravity.CENTER);
        spBtn.setBackground(Candy.glossyCircle(this, COLOR, 4));
        spBtn.setElevation(MainActivity.dp(this, 6));
        TextView sIcon = new TextView(this);
        sIcon.setText("\uD83D\uDD0A");
        sIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        sIcon.setGravity(Gravity.CENTER);
        int sb = MainActivity.dp(this, 76);
        spBtn.addView(sIcon, new LinearLayout.LayoutParams(sb, sb));
        LinearLayout.LayoutParams spl = new LinearLayout.LayoutParams(WRAP, WRAP);
        spl.topMargin = MainActivity.dp(this, 10);
        spl.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(spBtn, spl);
        // Replays the same prompt-then-target sequence that newRound starts.
        spBtn.setOnClickListener(v -> sayFindIt());

        // the choice grid — 6 chunky candy tiles (rebuilt each round)
        mGrid = new GridLayout(this);
        // Six tiles in three columns make two rows.
        mGrid.setColumnCount(3);
        mGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(MATCH, 0, 1f);
        gl.topMargin = MainActivity.dp(this, 16);
        gl.bottomMargin = MainActivity.dp(this, 24);
        root.addView(mGrid, gl);

        // candy backdrop: clouds + sparkles
        SceneView scene = new SceneView(this, SceneView.SKY_BERRY);
        scene.addView(root, new FrameLayout.LayoutParams(MATCH, MATCH));
        scene.startClouds();
        // The confetti view is added after the content, so it draws over the tiles.
        mConfetti = new ConfettiView(this);
        scene.addView(mConfetti, new FrameLayout.LayoutParams(MATCH, MATCH));
        setContentView(scene);
        Motion.addSparkles(this, scene, new int[][]{{30, 180}, {300, 210}});

        newRound();
    }

    /** Pick a fresh target + 5 distractors and build a new grid. */
    private void newRound() {
        mLocked = false;
        // The count goes up before updateScore, so the first screen reads "Round 1".
        mRound++;
        // The target is drawn at random each round, so it can repeat the previous round's letter.
        mCurrent = mItems[mRandom.nextInt(mItems.length)];
        updateScore();
        mPrompt.setText("Find the letter " + mCurrent.display + "! \uD83D\uDC42");

        // build the option set: target + 5 others (6 total), shuffled
        List<Content.Item> options = new ArrayList<>();
        options.add(mCurrent);
        // Keeps drawing at random and skips any item already in the list (by contains), so the six
        // options are distinct.
        while (options.size() < 6) {
            Content.Item it = mItems[mRandom.nextInt(mItems.length)];
            if (!options.contains(it)) options.add(it);
        }
        // Shuffling keeps the target from always landing in the first cell.
        Collections.shuffle(options, mRandom);

        // Clearing the grid detaches the old tiles, which ends their float animations.
        mGrid.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            Content.Item it = options.get(i);
            mGrid.addView(makeTile(it, i));
        }
        sayFindIt();
    }

    private View makeTile(final Content.Item it, int index) {
        LinearLayout cell = new LinearLayout(this);
        cell.setGravity(Gravity.CENTER);
        cell.setBackground(Candy.glossyCircle(this, 0xFFFFFFFF, 4));
        cell.setElevation(MainActivity.dp(this, 4));
        BubbleTextView b = BubbleTextView.candy(this, it.display, 60f, 0xFFFFFFFF, Candy.darken(COLOR, 0.35f));
        cell.addView(b);
        int size = MainActivity.dp(this, 108);
        GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
        gp.width = size; gp.height = size;
        int m = MainActivity.dp(this, 9);
        gp.setMargins(m, m, m, m);
        cell.setLayoutParams(gp);
        // gentle float, staggered so the tiles don't all bounce in phase
        ObjectAnimator floatAnim = ObjectAnimator.ofFloat(cell, "translationY", 0f, -14f, 0f);
        floatAnim.setDuration(1400);
        floatAnim.setRepeatCount(ObjectAnimator.INFINITE);
        // Each tile starts 180 ms after the one before it, so the sixth tile (index 5) starts 900
        // ms after the first.
        floatAnim.setStartDelay(index * 180L);
        floatAnim.start();
        // Removing the tile for the next round, or closing the screen, ends its float.
        Motion.stopOnDetach(cell, floatAnim);
        // The tile's own animator is passed along so onPick can stop this tile's float.
        cell.setOnClickListener(v -> onPick(it, cell, floatAnim));
        return cell;
    }

    private void onPick(final Content.Item it, View cell, ObjectAnimator floatAnim) {
        // Wrong picks never set the lock, so the player can keep guessing, and a tile can be
        // shaken again.
        if (mLocked) return;
        // This is an identity comparison. It works because options holds the same references taken
        // from mItems.
        if (it == mCurrent) {
            mLocked = true;
            // Stops the float and resets its offset so the chosen tile sits still during the
            // celebration.
            floatAnim.cancel();
            cell.setTranslationY(0f);
            mCorrect++;
            updateScore();
            // newRound is passed as the completion callback, so the next round begins only when
            // Celebration calls it.
            Celebration.celebrate(this, mConfetti, mCurrent.display.toLowerCase(), this::newRound);
        } else {
            // gentle miss
            SfxPlayer.get(this).play(SfxPlayer.SLIDE_DOWN);
            Celebration.playTryAgain(this);
            ObjectAnimator sh = ObjectAnimator.ofFloat(cell, "translationX",
                0f, -16f, 16f, -10f, 10f, 0f);
            sh.setDuration(400);
            sh.start();
        }
    }

    private void updateScore() {
        // For example, after three rounds with two correct picks, this reads "Round 3", then a
        // separator, then "2 found".
        mScore.setText("Round " + mRound + "   \u2022   \uD83C\uDF1F " + mCorrect + " found");
    }

    private void sayFindIt() {
        // Plays the prompt clip, then 700 ms after it completes plays the current target's clip.
        playAsset("audio/praise/find_letter.mp3", () -> {
            // The delay is posted on mGrid so onDestroy can remove it. If the prompt clip fails,
            // playAsset runs this right away, so the target clip still plays 700 ms later.
            mGrid.postDelayed(mSayTarget, 700);
        });
    }

    private void playAsset(String asset, final Runnable after) {
        try {
            // Stopping first means a replay tap cuts off any clip already playing, and the player
            // is never leaked.
            stopClip();
            AssetFileDescriptor afd = getAssets().openFd(asset);
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mPlayer.prepare();
            // The completion listener is attached only when there is follow-up work. It is set
            // before start so a short clip cannot finish first.
            if (after != null) mPlayer.setOnCompletionListener(mp -> after.run());
            mPlayer.start();
        } catch (Exception e) {
            stopClip();
            // On any failure (missing asset, prepare error) the follow-up still runs, so the
            // prompt-then-target chain goes on.
            if (after != null) after.run();
        }
    }

    private void stopClip() {
        try {
            // Stops only while playing but always releases, then nulls the field. Exceptions are
            // swallowed, so repeated calls do no harm.
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) mPlayer.stop();
                mPlayer.release();
            }
        } catch (Exception e) { /* ignore */ }
        mPlayer = null;
    }

    @Override protected void onPause() { stopClip(); Celebration.stop(); super.onPause(); }
    /**
     * Removes a pending target announcement so it cannot start a clip after the screen is
     * destroyed, then releases the player.
     */
    @Override protected void onDestroy() { mGrid.removeCallbacks(mSayTarget); stopClip(); super.onDestroy(); }

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
}
