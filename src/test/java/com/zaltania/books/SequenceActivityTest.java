/*
 * Plays one SequenceActivity round: reads the two letters shown before the "?", works out the
 * letter after them, taps that choice, then checks the score, and after the celebration time the
 * star stored for that letter.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SequenceActivityTest {

    @Test
    public void theLetterAfterTheTwoShownIsRightAndEarnsAStar() {
        SequenceActivity a = Robolectric.buildActivity(SequenceActivity.class).setup().get();
        // The "?" text sits in a bubble inside the sequence row, two parents up.
        ViewGroup seq = (ViewGroup) Views.withText(a, "?").getParent().getParent();
        // The choices row is the sequence row's next sibling in their shared parent.
        ViewGroup choices = (ViewGroup) ((ViewGroup) seq.getParent())
                .getChildAt(((ViewGroup) seq.getParent()).indexOfChild(seq) + 1);
        List<BubbleTextView> shown = Views.all(seq, BubbleTextView.class);
        char first = shown.get(0).getText().charAt(0);
        // Consecutive letters; for example C and D make the expected next letter E.
        assertEquals(first + 1, shown.get(1).getText().charAt(0));
        String next = String.valueOf((char) (first + 2));

        for (BubbleTextView choice : Views.all(choices, BubbleTextView.class)) {
            // Clicks the choice's parent bubble, which carries the listener.
            if (choice.getText().toString().equals(next)) ((View) choice.getParent()).performClick();
        }
        assertNotNull(Views.withText(a, "Round 1   •   🌟 1 right"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(1, Stars.get(a, next));
    }
}
