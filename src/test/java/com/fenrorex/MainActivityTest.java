/*
 * Checks the series 1 screen reached through the intro. Its six covers are each a third of the
 * screen wide and square, and they arrive in index order. Covers 1 to 5 each open their own book's
 * chapter list, and the notice banner opens a store page. It also checks that one missing cover
 * leaves only its own place empty, and that tearing the screen down while the covers load throws
 * nothing.
 */
package com.fenrorex;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    @Test
    public void coversLandInIndexOrderAThirdOfTheScreenWide() throws Exception {
        MainActivity main = AppStart.seriesOne();
        // This is integer division, so on a 320-pixel-wide display each cover is 106 pixels
        // square.
        int third = main.getResources().getDisplayMetrics().widthPixels / 3;
        int width = 0;
        for (int i = 0; i < 6; i++) {
            ViewGroup.LayoutParams params = main.list_image.get(i).getLayoutParams();
            assertEquals(third, params.width);
            assertEquals(third, params.height);
            // book_i.png is (40 + 10 i) x 100, so each cover is wider than the one before.
            int next = main.list_image.get(i).getDrawable().getIntrinsicWidth();
            assertTrue(width + " < " + next, width < next);
            width = next;
        }
    }

    @Test
    public void eachCoverOpensItsBookAndTheLinkOpensTheStorePage() throws Exception {
        MainActivity main = AppStart.seriesOne();
        // list_image index k opens book k; index 0 is not clicked here.
        for (int k = 1; k <= 5; k++) {
            main.list_image.get(k).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(1, list.getIntExtra("series", 0));
            assertEquals(k, list.getIntExtra("book", 0));
        }

        main.findViewById(R.id.notice_banner).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Uri equality compares the whole string, so the store link must match exactly.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=POPGAME"), store.getData());
    }

    @Test
    public void aCoverThatFailsLeavesOnlyItsOwnPlaceBlank() throws Exception {
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_images/book_3.png");
        MainActivity main = AppStart.seriesOne();
        for (int i = 0; i < 6; i++) {
            // Removing book_3.png empties only list_image index 3, so cover files and indexes
            // share the same numbering.
            assertEquals("cover " + i, i == 3, main.list_image.get(i).getDrawable() == null);
        }
    }

    @Test
    public void leavingBeforeTheCoversArriveIsSafe() throws Exception {
        // The intro is settled so that its handover intent exists. MainActivity then runs through
        // its whole lifecycle with no settle, so its loads complete after destroy, and the second
        // settle lets them arrive at a destroyed screen. The test passes if nothing throws.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AppStart.settle();
        Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        AppStart.settle();
    }
}
