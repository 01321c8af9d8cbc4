/*
 * Builds the home screen: a scrolling column with a music toggle, a title and one tappable card
 * per entry in Content.SUBJECTS, set on a SceneView. Tapping a card plays a tap sound and opens
 * SubjectActivity, passing that card's index as the "subject" extra. The lifecycle methods pair
 * up: music starts on each resume and pauses on each pause. The speech helper is fetched in
 * onCreate and shut down in onDestroy.
 */
package com.zaltania.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The main screen: one big glossy card per subject, and a music on/off button. */
public class MainActivity extends Activity {

    /**
     * Shared helper; other screens call MainActivity.dp, and it simply forwards to Candy.dp.
     */
    public static int dp(Context ctx, int v) { return Candy.dp(ctx, v); }

    @Override
    protected void onResume() { super.onResume(); MusicPlayer.start(this); }

    @Override
    protected void onPause() { MusicPlayer.pause(); super.onPause(); }

    @Override
    protected void onDestroy() { TtsHelper.get(this).shutdown(); super.onDestroy(); }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The speech engine starts up asynchronously, so it is created here to be ready by the
        // time the first item is opened.
        TtsHelper.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(this, 20);
        root.setPadding(pad, pad, pad, pad);

        // Music on/off bubble, top right.
        TextView music = new TextView(this);
        // Read from MusicPlayer's stored state, so a screen built later shows the choice made
        // earlier.
        music.setText(musicLabel());
        music.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        music.setGravity(Gravity.CENTER);
        music.setBackground(Candy.glossyCircle(this, Color.WHITE, 3));
        int ms = dp(this, 60);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ms, ms);
        // END gravity pushes just this child to the trailing edge of the centred column.
        mlp.gravity = Gravity.END;
        root.addView(music, mlp);
        Candy.candyPress(music);
        music.setOnClickListener(v -> {
            // Flips the stored mute flag, then redraws the label from that stored value rather
            // than keeping a local copy.
            MusicPlayer.setMuted(this, !MusicPlayer.isMuted(this));
            music.setText(musicLabel());
        });

        BubbleTextView title = BubbleTextView.candy(this, "Pippa's Books", 42, Color.WHITE,
                0xFF7C3AED);
        root.addView(title);
        // The title pops in before the cards, whose delays run 250 + index × 120: 250, 370 and 490
        // for the first three.
        Candy.popIn(title, 100);

        // The loop index doubles as the card's intent extra and its pop-in stagger.
        for (int i = 0; i < Content.SUBJECTS.length; i++) {
            root.addView(subjectCard(Content.SUBJECTS[i], i));
        }

        SceneView scene = new SceneView(this, SceneView.SKY_MINT);
        // Lets a list of cards taller than the screen scroll.
        ScrollView sv = new ScrollView(this);
        sv.addView(root);
        scene.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(scene);
        scene.startClouds();
    }

    private String musicLabel() { return MusicPlayer.isMuted(this) ? "🔇" : "🎵"; }

    private LinearLayout subjectCard(Content.Subject s, int index) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        // Card filled with the subject's colour; its title outline uses the same colour darkened
        // by 0.45.
        card.setBackground(Candy.glossyCard(this, s.color, 28, 4));
        card.setElevation(dp(this, 6));
        int pad = dp(this, 18);
        card.setPadding(pad, pad, pad, pad);
        card.addView(BubbleTextView.candy(this, s.title, 40, Color.WHITE,
                Candy.darken(s.color, 0.45f)));

        TextView sub = new TextView(this);
        sub.setText(s.subtitle);
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        sub.setTypeface(Typeface.DEFAULT_BOLD);
        sub.setTextColor(Color.WHITE);
        sub.setGravity(Gravity.CENTER);
        card.addView(sub);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(this, 18);
        card.setLayoutParams(lp);
        Candy.candyPress(card);
        card.setOnClickListener(v -> {
            SfxPlayer.get(this).play(SfxPlayer.TAP_PRO);
            Intent it = new Intent(this, SubjectActivity.class);
            // Index into Content.SUBJECTS, which MainActivityTest checks for each card.
            it.putExtra("subject", index);
            startActivity(it);
            // Placed right after startActivity so the slide animations apply to this transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        Candy.popIn(card, 250 + index * 120L);
        return card;
    }
}
