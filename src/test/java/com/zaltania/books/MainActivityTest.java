/*
 * Checks that each subject card opens SubjectActivity with its own index, and that the music mute
 * choice survives into a newly built main screen.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachSubjectCardOpensItsOwnGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Card titles in subject order; the second is written as Unicode escapes.
        String[] titles = {"English", "\u0627\u0631\u062f\u0648", "Maths"};
        for (int i = 0; i < titles.length; i++) {
            ((View) Views.withText(main, titles[i]).getParent()).performClick();
            // Each call takes the next started intent off the queue, so every pass reads its own
            // card's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
            // A default of −1 makes a missing extra fail rather than look like index 0.
            assertEquals(i, next.getIntExtra("subject", -1));
        }
    }

    @Test
    public void musicButtonMutesAndTheChoiceHolds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView music = Views.withText(main, "🎵");
        music.performClick();
        assertEquals("🔇", music.getText().toString());

        // A second screen showing 🔇 proves the mute choice was stored, not kept in the first
        // screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = Views.withText(again, "🔇");
        button.performClick();
        assertEquals("🎵", button.getText().toString());
    }
}
