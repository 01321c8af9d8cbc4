/*
 * Builds the screen for one subject, picked by the "subject" intent extra and drawn over a cloud
 * scene. The screen shows a header and then a three-column grid of the subject's items, and
 * tapping an item opens DetailActivity with the subject and item index. Subject 0 also gets a row
 * of three game buttons and a star total, and its grid shows flower tiles with per-item star rows
 * instead of plain cards. onResume restarts music and redraws the grid and star total, so stars
 * earned in other screens show up on return. onPause pauses the music.
 */
package com.zaltania.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A beautiful grid of cards for one subject. */
public class SubjectActivity extends Activity {

    private Content.Subject mSubject;
    private int mSubjectIndex;
    private LetterAdapter mAdapter;
    /**
     * Created only for subject 0, so it stays null for every other subject.
     */
    private TextView mStarBar;

    @Override
    protected void onResume() {
        super.onResume();
        MusicPlayer.start(this);
        // notifyDataSetChanged makes the grid call getView again, which rebuilds each star row
        // from Stars.display.
        if (mAdapter != null) mAdapter.notifyDataSetChanged(); // refresh star counts
        // The null check skips this for subjects other than 0, which have no star bar.
        if (mStarBar != null) mStarBar.setText("🌟 " + Stars.total(this) + " stars earned!");
    }

    @Override
    protected void onPause() { MusicPlayer.pause(); super.onPause(); }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // A missing extra falls back to subject 0. The index must lie inside Content.SUBJECTS, or
        // the next line throws ArrayIndexOutOfBoundsException.
        mSubjectIndex = getIntent().getIntExtra("subject", 0);
        mSubject = Content.SUBJECTS[mSubjectIndex];
        // Only subject index 1 gets right-to-left text. It only affects normal cards, since
        // subject 1 never uses flower tiles.
        final boolean rtl = (mSubjectIndex == 1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        root.addView(CandyHeader.build(this, mSubject.title, mSubject.color), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // ── Game row (ABC screen) ──────────────────────────────────────────
        if (mSubjectIndex == 0) {
            LinearLayout gameRow = new LinearLayout(this);
            gameRow.setOrientation(LinearLayout.HORIZONTAL);
            gameRow.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams grlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The game row and star bar are added between the header and the grid, so they sit
            // above the grid.
            grlp.topMargin = MainActivity.dp(this, 14);
            root.addView(gameRow, grlp);

            gameRow.addView(gameButton("🔍\nGuess", GuessActivity.class, 0xFF8B5CF6));
            gameRow.addView(gameButton("👂\nFind It", FindLetterActivity.class, 0xFF3B82F6));
            gameRow.addView(gameButton("🔤\nWhat's Next", SequenceActivity.class, 0xFF10B981));
            // Star earnings bar
            mStarBar = new TextView(this);
            mStarBar.setText("🌟 " + Stars.total(this) + " stars earned!");
            mStarBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mStarBar.setTypeface(Typeface.DEFAULT_BOLD);
            mStarBar.setTextColor(0xFFF59E0B);
            mStarBar.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams sblp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sblp.topMargin = MainActivity.dp(this, 8);
            root.addView(mStarBar, sblp);
        }

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setVerticalSpacing(dp(14));
        grid.setHorizontalSpacing(dp(14));
        grid.setPadding(dp(16), dp(16), dp(16), dp(16));
        grid.setClipToPadding(false);
        mAdapter = new LetterAdapter(rtl);
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // pos is the index into mSubject.items, because the adapter maps positions directly onto
        // that array.
        grid.setOnItemClickListener((p, v, pos, id) -> {
            SfxPlayer.get(this).play(SfxPlayer.TAP_PRO);
            Intent it = new Intent(this, DetailActivity.class);
            it.putExtra("subject", mSubjectIndex);
            it.putExtra("item", pos);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        // The whole layout is wrapped in the scene, and the clouds start only after the scene is
        // set as the content view.
        SceneView scene = new SceneView(this, SceneView.SKY_PEACH);
        scene.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(scene);
        scene.startClouds();
    }

    /**
     * Builds one of the three game buttons. A width of 0 with weight 1 makes the buttons split the
     * row equally. A tap plays the tap sound and opens actCls with no extras, so those games do
     * not learn which subject they came from.
     */
    private View gameButton(String label, Class<?> actCls, int color) {
        LinearLayout btn = new LinearLayout(this);
        btn.setGravity(Gravity.CENTER);
        btn.setBackground(Candy.glossyCard(this, color, 22, 3));
        btn.setElevation(MainActivity.dp(this, 4));
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        int pad = MainActivity.dp(this, 12);
        btn.setPadding(pad, pad, pad, pad);
        btn.addView(tv);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        int mg = MainActivity.dp(this, 6);
        lp.setMargins(mg, 0, mg, 0);
        btn.setLayoutParams(lp);
        Candy.candyPress(btn);
        btn.setOnClickListener(v -> {
            SfxPlayer.get(this).play(SfxPlayer.TAP_PRO);
            startActivity(new Intent(this, actCls));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        return btn;
    }

    private int dp(int v) { return MainActivity.dp(this, v); }

    /**
     * Reads mSubject and mSubjectIndex from the enclosing activity, so it must be created after
     * onCreate has set both fields.
     */
    private class LetterAdapter extends BaseAdapter {
        private final boolean mRtl;
        LetterAdapter(boolean rtl) { mRtl = rtl; }
        @Override public int getCount() { return mSubject.items.length; }
        @Override public Object getItem(int p) { return mSubject.items[p]; }
        @Override public long getItemId(int p) { return p; }

        /**
         * cv is never reused and a fresh view is built on every call. That is why a data refresh
         * shows new star counts, and also why the pop-in animation replays.
         */
        @Override public View getView(int position, View cv, ViewGroup parent) {
            final Content.Item it = mSubject.items[position];

            // ── Flower garden card for ABC (subject 0) ──────────────────
            if (mSubjectIndex == 0) {
                return flowerTile(it, position);
            }

            // ── Normal card for all other subjects ──────────────────────
            LinearLayout card = new LinearLayout(SubjectActivity.this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            card.setBackground(Candy.glossyCard(SubjectActivity.this, 0xFFFFFFFF, 22, 3));
            card.setElevation(MainActivity.dp(SubjectActivity.this, 3));
            int padv = MainActivity.dp(SubjectActivity.this, 10);
            card.setPadding(padv, padv, padv, padv);

            TextView big = new TextView(SubjectActivity.this);
            big.setText(it.display);
            // A single-character display gets 52sp and anything longer gets 40sp. For example, "A"
            // is shown at 52 and "10" at 40.
            big.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.display.length() > 1 ? 40 : 52);
            big.setTypeface(Typeface.DEFAULT_BOLD);
            big.setTextColor(mSubject.color);
            big.setGravity(Gravity.CENTER);
            if (mRtl) big.setTextDirection(View.TEXT_DIRECTION_RTL);
            card.addView(big);

            TextView sub = new TextView(SubjectActivity.this);
            String word = it.word;
            // A word may carry a second part after "  •  ", and only the text before it is shown.
            // The check sep > 0 means a separator at index 0, or none at all, shows the whole
            // word; for example "Apple  •  more" shows "Apple".
            int sep = word.indexOf("  •  ");
            sub.setText(sep > 0 ? word.substring(0, sep) : word);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            sub.setTextColor(0xFF6B7280);
            sub.setGravity(Gravity.CENTER);
            sub.setMaxLines(1);
            if (mRtl) sub.setTextDirection(View.TEXT_DIRECTION_RTL);
            card.addView(sub);

            // The minimum height keeps cards even when the label is short.
            card.setMinimumHeight(MainActivity.dp(SubjectActivity.this, 128));
            // The delay repeats every nine items, going 0, 60 and so on up to 480. Position 10
            // gives (10 % 9) * 60 = 60, so each screenful staggers in the same way.
            Candy.popIn(card, (position % 9) * 60L);
            return card;
        }

        /** Flower garden tile for ABC: flower + word label + mini star row */
        private View flowerTile(final Content.Item it, int position) {
            LinearLayout tile = new LinearLayout(SubjectActivity.this);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);

            // Flower view
            int fSize = MainActivity.dp(SubjectActivity.this, 104);
            // The flower colour comes from the position, so the same slot always gets the same
            // colour.
            FlowerView flower = new FlowerView(SubjectActivity.this, it.display, Candy.colorFor(position));
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(fSize, fSize);
            tile.addView(flower, flp);

            // Word label below flower
            TextView lbl = new TextView(SubjectActivity.this);
            String word = it.word;
            int sep = word.indexOf("  •  ");
            lbl.setText(sep > 0 ? word.substring(0, sep) : word);
            lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            lbl.setTypeface(Typeface.DEFAULT_BOLD);
            lbl.setTextColor(0xFF6B7280);
            lbl.setGravity(Gravity.CENTER);
            lbl.setMaxLines(1);
            tile.addView(lbl);

            // Star row (small)
            TextView starRow = new TextView(SubjectActivity.this);
            // Stars are looked up by the lowercased display text, so "A" reads the entry for "a".
            // The lowercase key must match whatever key the games use when they record stars.
            starRow.setText(Stars.display(SubjectActivity.this, it.display.toLowerCase()));
            starRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            starRow.setGravity(Gravity.CENTER);
            tile.addView(starRow);

            Candy.popIn(tile, (position % 9) * 60L);
            return tile;
        }
    }
}
