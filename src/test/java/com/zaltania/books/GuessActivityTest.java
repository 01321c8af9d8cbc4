/*
 * Plays one GuessActivity round. The test picks out the "?" clue and the four single-letter
 * bubbles and taps every letter that does not complete an English word, checking that score and
 * clue stay put. It then taps the one that does, expecting the reveal, the score, a stored star
 * and round 2.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    /**
     * A letter fits when letter plus clue tail equals some English item's word exactly.
     */
    private static boolean isWord(String w) {
        for (Content.Item it : Content.SUBJECTS[0].items) if (it.word.equals(w)) return true;
        return false;
    }

    @Test
    public void wrongLetterScoresNothingAndRightLetterRevealsAndEarnsAStar() {
        GuessActivity a = Robolectric.buildActivity(GuessActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        TextView score = Views.withText(a, "Round 1   •   🌟 0 right");
        BubbleTextView word = null;
        List<BubbleTextView> letters = new ArrayList<>();
        for (BubbleTextView b : Views.all(root, BubbleTextView.class)) {
            // The clue is the only bubble starting with "?"; single-character bubbles are the
            // letter choices.
            if (b.getText().toString().startsWith("?")) word = b;
            else if (b.getText().length() == 1) letters.add(b);
        }
        String hidden = word.getText().toString();
        // Matches the four options newRound builds.
        assertEquals(4, letters.size());

        // Exactly one letter fits the clue ("?at" is Hat's, so Cat's C is never offered beside
        // it); each other letter is wrong.
        View fits = null;
        for (BubbleTextView l : letters) {
            // The click listener sits on the letter's parent bubble, not on the text itself.
            View bubble = (View) l.getParent();
            // For a "?pple" clue, letter A gives "Apple".
            if (isWord(l.getText() + hidden.substring(1))) {
                // A second fitting letter would trip this.
                assertNull(fits);
                fits = bubble;
            } else {
                bubble.performClick();
                assertEquals("Round 1   •   🌟 0 right", score.getText().toString());
                assertEquals(hidden, word.getText().toString());
            }
        }
        fits.performClick();

        String whole = word.getText().toString();
        assertTrue(isWord(whole));
        // Only the first character changes on reveal; the tail stays as shown.
        assertEquals(hidden.substring(1), whole.substring(1));
        assertEquals("Round 1   •   🌟 1 right", score.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        // The star is stored under the answer's first letter.
        assertEquals(1, Stars.get(a, whole.substring(0, 1)));
        assertEquals("Round 2   •   🌟 1 right", score.getText().toString());
    }
}
