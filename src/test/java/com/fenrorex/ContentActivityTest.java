package com.fenrorex;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    /** Book 1, chapter 1: three pages, j1_01_0P.png being (110 + P) x (160 + P). */
    private static ContentActivity openChapterOne() throws Exception {
        ListActivity list = ListActivityTest.openBookOne();
        ListView rows = list.findViewById(R.id.listContents);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return (ContentActivity) AppStart.start(shadowOf(list).getNextStartedActivity());
    }

    private static void press(ContentActivity content, int button) {
        content.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int page(ContentActivity content) {
        Drawable picture = ((ImageView) content.findViewById(R.id.imgContent)).getDrawable();
        return picture == null ? 0 : picture.getIntrinsicWidth() - 110;
    }

    @Test
    public void pagesTurnBothWaysAndOnePressPastTheLastCloses() throws Exception {
        ContentActivity content = openChapterOne();
        assertEquals(3, content.bitmap_array.length);
        assertEquals(1, page(content));

        press(content, R.id.bt_back);
        assertEquals(1, page(content));
        assertEquals(View.INVISIBLE, content.findViewById(R.id.bt_back).getVisibility());

        press(content, R.id.bt_forward);
        assertEquals(2, page(content));
        assertEquals(View.VISIBLE, content.findViewById(R.id.bt_back).getVisibility());
        press(content, R.id.bt_back);
        assertEquals(1, page(content));

        press(content, R.id.bt_forward);
        press(content, R.id.bt_forward);
        assertEquals(3, page(content));
        assertEquals(View.VISIBLE, content.findViewById(R.id.bt_forward).getVisibility());
        assertFalse(content.isFinishing());

        press(content, R.id.bt_forward);
        assertEquals(0, page(content));
        assertEquals(View.INVISIBLE, content.findViewById(R.id.bt_forward).getVisibility());
        assertTrue(content.isFinishing());
    }

    @Test
    public void forwardWaitsForTheNextPage() throws Exception {
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_1/j1_01_02.png");
        ContentActivity content = openChapterOne();
        assertEquals(1, page(content));
        press(content, R.id.bt_forward);
        assertEquals(1, page(content));
        assertEquals(0, content.idxContent);
        assertNull(content.bitmap_array[1].bitmap);
    }
}
