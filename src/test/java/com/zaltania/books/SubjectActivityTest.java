/*
 * Drives SubjectActivity through Robolectric, choosing the subject by the int extra "subject" (0,
 * 1 and 2 here). It checks the size of the card grid, the star line on a tile, the earned-stars
 * banner, and that a tap starts DetailActivity with subject and item extras. It also checks that
 * the clouds sit behind the cards and that the three game buttons start their games. The views are
 * found through the Views helper, which walks the tree in layout order, so grid takes the first
 * GridView.
 */
package com.zaltania.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    /**
     * setup() carries the activity through create, start and resume, so its views exist before the
     * tests search them.
     */
    private static SubjectActivity open(int subject) {
        return Robolectric.buildActivity(SubjectActivity.class,
                new Intent().putExtra("subject", subject)).setup().get();
    }

    private static GridView grid(SubjectActivity a) {
        return Views.all(a.getWindow().getDecorView(), GridView.class).get(0);
    }

    @Test
    public void englishShowsLettersWithStarsAndATapOpensTheItem() {
        Stars.award(RuntimeEnvironment.getApplication(), "b");
        SubjectActivity a = open(0);
        GridView grid = grid(a);
        assertEquals(26, grid.getAdapter().getCount());
        // Position 1 holds the letter b, which got one star above, so the tile's second TextView
        // shows one filled star of three.
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("⭐☆☆", Views.all(tile, TextView.class).get(1).getText().toString());
        assertNotNull(Views.withText(a, "🌟 1 stars earned!"));

        // The tapped position comes back as the "item" extra, next to the subject index.
        grid.performItemClick(tile, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("subject", -1));
        assertEquals(1, next.getIntExtra("item", -1));
    }

    @Test
    public void urduAndMathsShowTheirCards() {
        assertEquals(35, grid(open(1)).getAdapter().getCount());
        assertEquals(10, grid(open(2)).getAdapter().getCount());
    }

    @Test
    public void cloudsWaitOffScreenBehindTheCards() {
        SubjectActivity a = open(1);
        // Runs the pending main-thread tasks so the widths and translations below are read after
        // they have run.
        shadowOf(Looper.getMainLooper()).idle();
        List<SceneView.CartoonCloud> clouds =
                Views.all(a.getWindow().getDecorView(), SceneView.CartoonCloud.class);
        assertEquals(3, clouds.size());
        ViewGroup scene = (ViewGroup) clouds.get(0).getParent();
        // Climbs from the grid to the ancestor that is a direct child of the scene, so that the
        // two child indexes can be compared.
        View cards = grid(a);
        while (cards.getParent() != scene) cards = (View) cards.getParent();
        for (SceneView.CartoonCloud cloud : clouds) {
            // A lower child index is drawn first, which puts the cloud behind the cards.
            assertTrue(scene.indexOfChild(cloud) < scene.indexOfChild(cards));
            // Off-screen left before its drift, or right once a crossing has ended.
            float x = cloud.getTranslationX();
            assertTrue(x <= -cloud.getLayoutParams().width || x >= scene.getWidth());
        }
    }

    @Test
    public void gameButtonsStartTheirGames() {
        SubjectActivity a = open(0);
        String[] labels = {"🔍\nGuess", "👂\nFind It", "🔤\nWhat's Next"};
        Class<?>[] games = {GuessActivity.class, FindLetterActivity.class, SequenceActivity.class};
        // The click goes to the parent of each label's TextView, which is the clickable button.
        for (int i = 0; i < labels.length; i++) {
            ((View) Views.withText(a, labels[i]).getParent()).performClick();
            assertEquals(games[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
