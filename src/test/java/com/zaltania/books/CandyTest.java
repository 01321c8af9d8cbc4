/*
 * Checks Candy's colour helpers and palette lookup against exact expected colours.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandyTest {

    @Test
    public void lightenMovesEachChannelTowardWhite() {
        // The expected values trace as 100 + 0.45 × 155 = 169.75 → 169 and 48 + 0.45 × 207 =
        // 141.15 → 141, with 255 unchanged. The result is expected fully opaque even though the
        // input alpha is 128.
        assertEquals(Color.rgb(169, 141, 255), Candy.lighten(Color.argb(128, 100, 48, 255), 0.45f));
        // Lightening by 1 reaches pure white from any colour.
        assertEquals(Color.WHITE, Candy.lighten(0xFF123456, 1f));
    }

    @Test
    public void darkenScalesEachChannelTowardBlack() {
        // Each channel is scaled by 0.55: 200 → 110, 0 → 0, 100 → 55, with the alpha expected at
        // full.
        assertEquals(Color.rgb(110, 0, 55), Candy.darken(Color.argb(128, 200, 0, 100), 0.45f));
    }

    @Test
    public void colorForWrapsAroundThePalette() {
        // An index equal to the palette length wraps back to the first entry.
        assertEquals(Candy.COLORS[0], Candy.colorFor(Candy.COLORS.length));
        assertEquals(Candy.COLORS[3], Candy.colorFor(3));
    }
}
