/*
 * Checks the chapter list of book 1 in series 1. Each chapter gets one row with its title, a
 * background tint that alternates by position and a thumbnail, and a tap opens the content screen
 * with series, book and chapter extras. A second test serves the storage without one thumbnail to
 * show that its failure stays in its own row.
 */
package com.fenrorex;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    /**
     * Reaches the list the way a user does, from the intro through series 1 and the cover of book
     * 1. ContentActivityTest also opens its chapters from here.
     */
    static ListActivity openBookOne() throws Exception {
        MainActivity main = AppStart.seriesOne();
        main.findViewById(R.id.book_1).performClick();
        return (ListActivity) AppStart.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rowsAreTheChaptersInOrderTintedByPositionAndOpenTheirChapter() throws Exception {
        ListActivity list = openBookOne();
        ListView rows = list.findViewById(R.id.listContents);
        String[] titles = {"1화 출발", "2화 숲길", "3화 귀환"};
        // Even positions are tinted 0xeeeeeeee and odd positions opaque white.
        int[] tints = {0xeeeeeeee, 0xffffffff, 0xeeeeeeee};
        assertEquals(3, rows.getChildCount());
        int width = 0;
        for (int p = 0; p < 3; p++) {
            View row = rows.getChildAt(p);
            assertEquals(titles[p], ((TextView) row.findViewById(R.id.listRowTitle)).getText().toString());
            assertEquals(tints[p], ((ColorDrawable) row.findViewById(R.id.listRowLay).getBackground()).getColor());
            // i1_0C.png is (20 + 10 C) x 60, so each thumbnail is wider than the one before.
            int next = ((ImageView) row.findViewById(R.id.listRowThumbnail)).getDrawable().getIntrinsicWidth();
            assertTrue(width + " < " + next, width < next);
            width = next;
        }

        // Position 1 is the second row, so the chapter extra is 2: chapters count from 1 while
        // positions count from 0.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent content = shadowOf(list).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails these checks instead of passing by
        // chance.
        assertEquals(1, content.getIntExtra("series", 0));
        assertEquals(1, content.getIntExtra("book", 0));
        assertEquals(2, content.getIntExtra("chapter", 0));
    }

    @Test
    public void aThumbnailThatFailsLeavesOnlyItsRowWithoutOne() throws Exception {
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_1/i1_02.png");
        ListView rows = openBookOne().findViewById(R.id.listContents);
        assertEquals(3, rows.getChildCount());
        assertEquals("2화 숲길", ((TextView) rows.getChildAt(1).findViewById(R.id.listRowTitle)).getText().toString());
        for (int p = 0; p < 3; p++) {
            // Only row 1, whose i1_02.png is gone, lacks a drawable; the rows on either side still
            // load, so one failed load does not stop the others.
            assertEquals("row " + p, p == 1, ((ImageView) rows.getChildAt(p).findViewById(R.id.listRowThumbnail)).getDrawable() == null);
        }
    }
}
