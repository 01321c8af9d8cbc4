package com.zaltania.books;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;

/**
 * One word/number. Tap anywhere to hear it again.
 * Plays real audio when the item has a clip; otherwise speaks it with
 * text-to-speech in the item's language.
 */
public class DetailActivity extends Activity {

    private Content.Item mItem;
    private int mColor;
    private boolean mRtl;
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to 0; both indices must be valid for Content.SUBJECTS and that
        // subject's items, or the lookups throw.
        int si = getIntent().getIntExtra("subject", 0);
        int ii = getIntent().getIntExtra("item", 0);
        Content.Subject subject = Content.SUBJECTS[si];
        mItem = subject.items[ii];
        mColor = subject.color;
        // Urdu (LANG_UR) is treated as right-to-left for both the word bubble and the large display
        // text.
        mRtl = (mItem.lang == Content.LANG_UR);

        SfxPlayer.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        root.addView(CandyHeader.build(this, mItem.display, mColor),
            new LinearLayout.LayoutParams(MATCH, WRAP));

        // the big glossy picture card (tappable to hear again), fills the middle
        LinearLayout pic = new LinearLayout(this);
        pic.setGravity(Gravity.CENTER);
        pic.setBackground(Candy.glossyCard(this, mColor, 30, 4));
        pic.setElevation(MainActivity.dp(this, 6));
        int pad = MainActivity.dp(this, 24);
        // Zero height with weight 1 gives the card whatever height the other children leave.
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(MATCH, 0, 1f);
        pl.setMargins(pad, pad, pad, 0);
        root.addView(pic, pl);

        View pictureView = makePictureView();
        pic.addView(pictureView);

        // The picture's own listener consumes the tap, so root's listener does not speak a second
        // time.
        pictureView.setOnClickListener(v -> {
            SfxPlayer.get(this).play(SfxPlayer.POP);
            wiggle(pictureView);
            speak();
        });

        // card flips in playfully
        flipIn(pic);

        // right-to-left words pop in as one bubble, others letter by letter
        View wordView;
        if (mRtl) {
            wordView = BubbleTextView.candy(this, mItem.word, 30f, 0xFFFFFFFF,
                Candy.darken(mColor, 0.45f));
            wordView.setTextDirection(View.TEXT_DIRECTION_RTL);
            Motion.popWord(wordView);
        } else {
            wordView = Motion.popLetters(this, mItem.word, 34f, Candy.darken(mColor, 0.45f));
        }
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(MATCH, WRAP);
        wl.topMargin = MainActivity.dp(this, 14);
        root.addView(wordView, wl);

        // big candy speaker button — the main way to hear it
        LinearLayout speakBtn = new LinearLayout(this);
        speakBtn.setGravity(Gravity.CENTER);
        speakBtn.setBackground(Candy.glossyCircle(this, mColor, 4));
        speakBtn.setElevation(MainActivity.dp(this, 8));
        int bs = MainActivity.dp(this, 104);
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(bs, bs);
        bl.topMargin = MainActivity.dp(this, 14);
        ImageView icon = new ImageView(this);
        icon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        icon.setColorFilter(0xFFFFFFFF);
        int is = MainActivity.dp(this, 52);
        speakBtn.addView(icon, new LinearLayout.LayoutParams(is, is));
        root.addView(speakBtn, bl);

        Candy.candyPress(speakBtn);
        speakBtn.setOnClickListener(v -> speak());

        TextView hint = new TextView(this);
        hint.setText("Tap to hear again");
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hint.setTextColor(0xFF9CA3AF);
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hl = new LinearLayout.LayoutParams(MATCH, WRAP);
        hl.topMargin = MainActivity.dp(this, 8);
        hl.bottomMargin = MainActivity.dp(this, 24);
        root.addView(hint, hl);

        // Taps on empty parts of the column also replay the item.
        root.setOnClickListener(v -> speak());

        // decorated candy backdrop: drifting clouds + twinkling sparkles + floating notes
        SceneView scene = new SceneView(this, SceneView.SKY_PEACH);
        ScrollView sv = new ScrollView(this);
        sv.addView(root);
        scene.addView(sv, new FrameLayout.LayoutParams(MATCH, MATCH));
        setContentView(scene);

        scene.startClouds();
        Motion.floatLoop(pictureView, 10f, 1800);        // picture bobs gently
        Motion.pulseLoop(speakBtn, 0.07f, 1300);          // speaker breathes to invite a tap
        Motion.addSparkles(this, scene, new int[][]{{24, 120}, {300, 150}, {60, 420}, {310, 430}});
        Motion.risingNotes(this, scene);

        // playful happy wiggle now and then
        scheduleHappyWiggle(pictureView);

        // speak the word/number aloud as soon as the screen opens
        root.postDelayed(this::speak, 400);
    }

    /** Card flips in, playful. */
    private void flipIn(View v) {
        v.setRotationY(-70f);
        v.setAlpha(0.4f);
        v.animate().rotationY(0f).alpha(1f).setDuration(450)
            .setInterpolator(new OvershootInterpolator(1.2f)).start();
    }

    /** Quick happy wiggle of the picture. */
    private void wiggle(View v) {
        ObjectAnimator o = ObjectAnimator.ofFloat(
            v, "rotation", 0f, -6f, 6f, -4f, 4f, 0f);
        o.setDuration(450);
        o.start();
    }

    /** A playful wiggle after 3.5s, then every 4.5s. Stops when leaving. */
    private void scheduleHappyWiggle(final View pictureView) {
        // The runnable re-posts itself every 4.5 s; its only exit is isFinishing(), so a merely
        // paused screen keeps wiggling.
        pictureView.postDelayed(new Runnable() {
            @Override public void run() {
                if (isFinishing()) return;
                wiggle(pictureView);
                pictureView.postDelayed(this, 4500);
            }
        }, 3500);
    }

    /** Speak the item: real audio if present, else text-to-speech in the item's language. */
    private void speak() {
        // A clip that is missing or fails to load falls through to text-to-speech.
        if (mItem.hasAudio() && playClip(mItem.audio)) return;
        TtsHelper.get(this).speak(mItem.speak, mItem.lang);
    }

    private boolean playClip(String asset) {
        try {
            // Releases any previous player first, so repeated taps restart the clip instead of
            // overlapping.
            stopClip();
            AssetFileDescriptor afd = getAssets().openFd(asset);
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // MediaPlayer no longer needs the descriptor once setDataSource returns, so it is
                // closed here, and also when setDataSource throws.
                afd.close();
            }
            // prepare() is synchronous and runs on the UI thread before playback starts.
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (Exception e) {
            // Leaves no half-built player behind; false tells speak() to use text-to-speech.
            stopClip();
            return false;
        }
    }

    /**
     * Safe to call repeatedly; mPlayer always ends up null even if stop or release throws.
     */
    private void stopClip() {
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) mPlayer.stop();
                mPlayer.release();
            }
        } catch (Exception e) { /* ignore */ }
        mPlayer = null;
    }

    private View makePictureView() {
        // Image from assets, if provided
        if (!mItem.image.isEmpty()) {
            try {
                InputStream is = getAssets().open(mItem.image);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();
                // decodeStream returns null for data it cannot decode, which also falls through.
                if (bmp != null) {
                    ImageView iv = new ImageView(this);
                    iv.setImageBitmap(bmp);
                    iv.setAdjustViewBounds(true);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    int p = MainActivity.dp(this, 20);
                    iv.setPadding(p, p, p, p);
                    return iv;
                }
            } catch (Exception e) { /* fall through to drawing */ }
        }
        if (mItem.count > 0) return makeDotsView();
        // Otherwise show the display text large
        TextView t = new TextView(this);
        t.setText(mItem.display);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 140);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setTextColor(mColor);
        t.setGravity(Gravity.CENTER);
        if (mRtl) t.setTextDirection(View.TEXT_DIRECTION_RTL);
        // pop in
        t.setScaleX(0.3f); t.setScaleY(0.3f);
        t.animate().scaleX(1f).scaleY(1f).setDuration(500)
            .setInterpolator(new OvershootInterpolator(1.8f)).start();
        return t;
    }

    /** Show 'count' dots using the ● shape. */
    private View makeDotsView() {
        TextView t = new TextView(this);
        StringBuilder sb = new StringBuilder();
        // Count N gives N dots separated by single spaces, e.g. 3 gives "● ● ●".
        for (int i = 0; i < mItem.count; i++) {
            if (i > 0) sb.append(' ');
            sb.append('\u25CF');
        }
        t.setText(sb.toString());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        t.setTextColor(mColor);
        t.setGravity(Gravity.CENTER);
        int p = MainActivity.dp(this, 24);
        t.setPadding(p, p, p, p);
        return t;
    }

    @Override
    protected void onPause() {
        // Stops both the clip and speech, so nothing keeps talking after leaving the screen.
        stopClip();
        TtsHelper.get(this).stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopClip();
        super.onDestroy();
    }

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
}
