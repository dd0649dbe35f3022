/*
 * Checks the series grid on the top screen. It lists both series from storage with series 2 ahead
 * of series 1 and shows each one's icon. A tap loads that series' book info into GlobalVar before
 * MainActivity opens. Other tests cover a series whose icon is missing and tearing the screen down
 * before its loads finish.
 */
package com.fenrorex;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    @Test
    public void listsTheSeriesHighestFirstAndOpensTheTappedOne() throws Exception {
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // settle runs about five seconds of looper time with real sleeps in between, so the
        // background loads have time to post back.
        AppStart.settle();

        GridView grid = activity.findViewById(R.id.listContents_main);
        // Row 0 is series 2 and row 1 is series 1, as the tap on row 1 below confirms through its
        // series extra.
        assertEquals(2, grid.getChildCount());
        assertEquals("바다 탐험", ((TextView) grid.getChildAt(0).findViewById(R.id.main_listRowTitle)).getText().toString());
        assertEquals("하늘 모험", ((TextView) grid.getChildAt(1).findViewById(R.id.main_listRowTitle)).getText().toString());
        // Series 2's icon is the narrower one (60x120 beside 90x120).
        int second = ((ImageView) grid.getChildAt(0).findViewById(R.id.main_listRowThumbnail)).getDrawable().getIntrinsicWidth();
        int first = ((ImageView) grid.getChildAt(1).findViewById(R.id.main_listRowThumbnail)).getDrawable().getIntrinsicWidth();
        assertTrue(second + " < " + first, second < first);

        // The tap starts loading that series' book info, so the screen is settled again before its
        // intent is read.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppStart.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("series", 0));
        // contents holds one array of chapter titles per book, with index 0 for book 1. In
        // contentsCount, index 4, which is book 5, has the single entry "1".
        assertArrayEquals(new String[] {"1화 출발", "2화 숲길", "3화 귀환"}, GlobalVar.contents.get(0));
        assertArrayEquals(new String[] {"1"}, GlobalVar.contentsCount.get(4));
    }

    @Test
    public void aSeriesWhoseIconFailsIsListedWithoutIt() throws Exception {
        AppStart.hostWithout(storage.getRoot(), "zzang_2/book_images/icon.png");
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        AppStart.settle();

        GridView grid = activity.findViewById(R.id.listContents_main);
        assertEquals(2, grid.getChildCount());
        assertEquals("바다 탐험", ((TextView) grid.getChildAt(0).findViewById(R.id.main_listRowTitle)).getText().toString());
        // Row 0 is series 2, whose icon.png was removed. It keeps its title, and row 1 keeps its
        // icon.
        assertNull(((ImageView) grid.getChildAt(0).findViewById(R.id.main_listRowThumbnail)).getDrawable());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.main_listRowThumbnail)).getDrawable());
    }

    @Test
    public void leavingBeforeTheTitleArrivesIsSafe() throws Exception {
        // The whole lifecycle runs before any settle, so the title load completes on a destroyed
        // screen. The test passes if nothing throws.
        Robolectric.buildActivity(TopActivity.class).create().start().resume().pause().stop().destroy();
        AppStart.settle();
    }
}
