/*
 * Opens DetailActivity for items of each subject against Robolectric's shadow speech engine and
 * checks the spoken text, the language, the picture, the order of the word's letters, the speaker
 * button and the back button. Before each test, MainActivity is built so that it creates the
 * engine. The test then completes the engine's start-up and registers the two locales the items
 * use. Views are found by their position above the "Tap to hear again" hint.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Shadow of the engine created in setup; every test reads spoken text and language from it.
     */
    private ShadowTextToSpeech mTts;

    /** The main screen creates the engine; the test then plays the engine's part. */
    @Before
    public void engineReadyAsTheMainScreenLeavesIt() {
        // An engine left over from an earlier test in this process is dropped first.
        TtsHelper.get(RuntimeEnvironment.getApplication()).shutdown();
        // MainActivity's onCreate calls TtsHelper.get, which is how the engine under test gets
        // created.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The most recent engine instance is the one this setup just caused to be built.
        mTts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test delivers a successful start-up result itself, as the real engine would.
        mTts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Only these two locales are reported available: US for English items and ur-PK for Urdu
        // ones.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ur", "PK"));
    }

    /**
     * Setup runs create, start and resume with the subject and item indexes as extras.
     */
    private static DetailActivity open(int subject, int item) {
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("subject", subject).putExtra("item", item)).setup().get();
        // Advances the main clock 1.5 s so the delayed letter pop-ins and the opening speech have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return a;
    }

    /** The view that stands the given number of places above the "Tap to hear again" hint:
     *  1 the speaker button, 2 the word's letters, 3 the picture card. */
    private static View aboveHint(DetailActivity a, int places) {
        TextView hint = Views.withText(a, "Tap to hear again");
        ViewGroup column = (ViewGroup) hint.getParent();
        // Relies on the column order card, letters, speaker, hint; with the hint at index 5,
        // places 3 picks index 2.
        return column.getChildAt(column.indexOfChild(hint) - places);
    }

    @Test
    public void englishItemShowsPictureAndWordAndSpeaksInEnglish() {
        DetailActivity a = open(0, 0);
        assertEquals("A. A for Apple.", mTts.getLastSpokenText());
        assertEquals(Locale.US, mTts.getCurrentLanguage());
        // The card holds the item's picture, and the word pops in below it as one candy bubble
        // per letter, above the speaker button.
        ViewGroup card = (ViewGroup) aboveHint(a, 3);
        // The card's first child shows the picture as a decoded bitmap.
        assertTrue(((ImageView) card.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        StringBuilder word = new StringBuilder();
        for (BubbleTextView letter : Views.all(aboveHint(a, 2), BubbleTextView.class)) {
            // Scale 1 means each letter's pop-in has finished within the idle time.
            assertEquals(1f, letter.getScaleX(), 0.001f);
            word.append(letter.getText());
        }
        assertEquals("Apple", word.toString());
    }

    @Test
    public void urduItemSpeaksItsPhraseInUrdu() {
        open(1, 0);
        // Expected phrase is taken from Content, so the test follows any change to the Urdu text.
        assertEquals(Content.SUBJECTS[1].items[0].speak, mTts.getLastSpokenText());
        assertEquals(new Locale("ur", "PK"), mTts.getCurrentLanguage());
    }

    @Test
    public void mathsItemShowsItsCountAsDotsAndItsUrduWordFromRightToLeft() {
        // Maths item 4 has count 5, hence five dots.
        DetailActivity a = open(2, 4);
        assertTrue(Views.withText(a, "● ● ● ● ●") != null);
        StringBuilder rightToLeft = new StringBuilder();
        for (BubbleTextView letter : Views.all(aboveHint(a, 2), BubbleTextView.class)) {
            // popLetters adds right-to-left letters at index 0, so child order is reversed;
            // inserting each at the front restores reading order.
            rightToLeft.insert(0, letter.getText());
        }
        assertEquals(Content.SUBJECTS[2].items[4].word, rightToLeft.toString());
    }

    @Test
    public void speakerSpeaksAgainAndBackFinishes() {
        DetailActivity a = open(0, 1);
        // Counted after opening, so the check measures only what the speaker click adds.
        int spoken = mTts.getSpokenTextList().size();
        aboveHint(a, 1).performClick();
        assertEquals(spoken + 1, mTts.getSpokenTextList().size());
        assertEquals("B. B for Ball.", mTts.getLastSpokenText());

        Views.backButton(a).performClick();
        assertTrue(a.isFinishing());
    }
}
