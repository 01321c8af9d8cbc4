/*
 * Checks the per-letter star counter on a Robolectric application: award returns the new count and
 * caps it at three, upper and lower case share one count, total sums the letters, and display
 * shows earned stars before empty ones.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void aLetterEarnsAtMostThreeStars() {
        for (int i = 0; i < 3; i++) Stars.award(mApp, "q");
        // The fourth award, given in upper case, still returns 3.
        assertEquals(3, Stars.award(mApp, "Q"));
        assertEquals(3, Stars.get(mApp, "q"));
    }

    @Test
    public void totalAddsEveryLetterFromAToZ() {
        Stars.award(mApp, "a");
        Stars.award(mApp, "A");
        Stars.award(mApp, "z");
        // Relies on no stars being held beforehand, so "a" twice and "z" once give 3.
        assertEquals(3, Stars.total(mApp));
    }

    @Test
    public void displayShowsEarnedStarsFirst() {
        assertEquals("☆☆☆", Stars.display(mApp, "m"));
        Stars.award(mApp, "m");
        Stars.award(mApp, "m");
        assertEquals("⭐⭐☆", Stars.display(mApp, "m"));
    }
}
