/*
 * Plays one FindLetterActivity round. The target letter is worked out by trying each prompt text A
 * to Z. The test checks that six distinct tiles include the target and taps every wrong tile,
 * expecting no score change. It then taps the right tile and expects the score, the stored star
 * and the next round to follow.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FindLetterActivityTest {

    @Test
    public void sixTilesHoldTheTargetAndOnlyItCounts() {
        FindLetterActivity a = Robolectric.buildActivity(FindLetterActivity.class).setup().get();
        GridLayout grid = Views.all(a.getWindow().getDecorView(), GridLayout.class).get(0);
        TextView score = Views.withText(a, "Round 1   •   🌟 0 found");
        String target = null;
        for (char c = 'A'; c <= 'Z'; c++) {
            if (Views.withText(a, "Find the letter " + c + "! 👂") != null) target = "" + c;
        }

        Set<String> shown = new HashSet<>();
        View right = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // A tile's first BubbleTextView holds its letter.
            String letter = Views.all(tile, BubbleTextView.class).get(0).getText().toString();
            shown.add(letter);
            if (letter.equals(target)) right = tile;
            else tile.performClick();
        }
        assertEquals(6, grid.getChildCount());
        // Six distinct letters in six tiles means no letter is repeated.
        assertEquals(6, shown.size());
        assertTrue(shown.contains(target));
        // Every wrong tile has been tapped by now, yet nothing was counted.
        assertEquals("Round 1   •   🌟 0 found", score.getText().toString());

        right.performClick();
        assertEquals("Round 1   •   🌟 1 found", score.getText().toString());
        // 6.5 s of clock lets the celebration finish and start round 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        // The star is stored under the found letter, one per find.
        assertEquals(1, Stars.get(a, target));
        assertEquals("Round 2   •   🌟 1 found", score.getText().toString());
    }
}
