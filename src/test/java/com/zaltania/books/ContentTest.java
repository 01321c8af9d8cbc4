/*
 * Checks the content tables: 26 English items with phrase, picture and clip paths plus a readable
 * picture asset for each, Urdu items with no clip or picture, and maths items counting 1 to 10 in
 * order.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Test
    public void englishItemsSpeakTheirPhraseAndHaveTheirPicture() throws Exception {
        Content.Item[] en = Content.SUBJECTS[0].items;
        assertEquals(26, en.length);
        // The ninth entry, the letter I, given items running A to Z.
        Content.Item ice = en[8];
        assertEquals("I. I for Ice cream.", ice.speak);
        assertEquals("images/english/i.png", ice.image);
        assertEquals("audio/en/i.mp3", ice.audio);
        for (Content.Item it : en) {
            // Opens each picture from the app's assets; reading a first byte shows the file exists
            // and is not empty, and try-with-resources closes it.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(it.image)) {
                assertEquals(true, in.read() >= 0);
            }
        }
    }

    @Test
    public void urduItemsHaveNoClipOrImage() {
        for (Content.Item it : Content.SUBJECTS[1].items) {
            assertFalse(it.hasAudio());
            assertEquals("", it.image);
            assertEquals(Content.LANG_UR, it.lang);
        }
    }

    @Test
    public void mathsCountsRunFromOneToTenInOrder() {
        Content.Item[] ma = Content.SUBJECTS[2].items;
        for (int i = 0; i < ma.length; i++) {
            // Each count is its position plus one, and the display is that count in decimal
            // digits.
            assertEquals(i + 1, ma[i].count);
            assertEquals(String.valueOf(i + 1), ma[i].display);
        }
        // Checked after the loop, so an empty array cannot pass by skipping it.
        assertEquals(10, ma.length);
    }
}
