/*
 * Drives the page viewer of book 1, chapter 1 with its back and forward buttons, and reads which
 * page is shown from the picture's width. Each test opens the chapter the way a user does, through
 * series 1 and the chapter list, after host or hostWithout has chosen the storage. Two tests
 * rewrite a copy of the storage in a temporary folder: one drops page 2, and the other raises the
 * chapter to sixteen pages.
 */
package com.fenrorex;

import android.graphics.drawable.BitmapDrawable;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static java.nio.charset.StandardCharsets.UTF_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * Gives each test a fresh folder to hold hostWithout's copy of the storage, and JUnit deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        // Tests that need changed storage call hostWithout after this, which points storage.root
        // at the copy instead.
        AppStart.host(new File("stubs/storage"));
    }

    /** Book 1, chapter 1: three pages, j1_01_0P.png being (110 + P) x (160 + P). */
    private static ContentActivity openChapterOne() throws Exception {
        ListActivity list = ListActivityTest.openBookOne();
        ListView rows = list.findViewById(R.id.listContents);
        // Position 0 is chapter 1, and the row view is passed so the click matches one a user
        // makes.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return (ContentActivity) AppStart.start(shadowOf(list).getNextStartedActivity());
    }

    private static void press(ContentActivity content, int button) {
        content.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Page P is (110 + P) pixels wide, so the width minus 110 gives P: a 112-pixel picture is page
     * 2. A missing drawable reads as 0, which the tests use to mean no page is shown.
     */
    private static int page(ContentActivity content) {
        Drawable picture = ((ImageView) content.findViewById(R.id.imgContent)).getDrawable();
        return picture == null ? 0 : picture.getIntrinsicWidth() - 110;
    }

    @Test
    public void pagesTurnBothWaysAndOnePressPastTheLastCloses() throws Exception {
        ContentActivity content = openChapterOne();
        assertEquals(3, content.bitmap_array.length);
        assertEquals(1, page(content));

        // Back on the first page stays on page 1 and hides its own button.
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

        // A press past page 3 clears the picture and finishes the screen rather than wrapping
        // round to page 1.
        press(content, R.id.bt_forward);
        assertEquals(0, page(content));
        assertEquals(View.INVISIBLE, content.findViewById(R.id.bt_forward).getVisibility());
        assertTrue(content.isFinishing());
    }

    @Test
    public void forwardPassesAPageThatFailsAsABlankOne() throws Exception {
        // With page 2 gone, forward still moves to idxContent 1 and shows a BitmapDrawable without
        // a bitmap, so the failed page is not skipped. The next press reaches page 3, and one more
        // press closes the screen.
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_1/j1_01_02.png");
        ContentActivity content = openChapterOne();
        assertEquals(1, page(content));
        press(content, R.id.bt_forward);
        assertEquals(1, content.idxContent);
        assertNull(((BitmapDrawable) ((ImageView) content.findViewById(R.id.imgContent)).getDrawable()).getBitmap());
        press(content, R.id.bt_forward);
        assertEquals(3, page(content));
        assertFalse(content.isFinishing());
        press(content, R.id.bt_forward);
        assertTrue(content.isFinishing());
    }

    @Test
    public void aChapterOfSixteenPagesReadsToTheEnd() throws Exception {
        Path root = storage.getRoot().toPath();
        String info = new String(Files.readAllBytes(Paths.get("stubs/storage/zzang_1/book_info/book_info.txt")), UTF_8);
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_info/book_info.txt");
        // The book info is rewritten with 16 in place of the 3 that starts the page counts, so
        // chapter 1 of book 1 has sixteen pages. hostWithout deleted the file first so that this
        // write replaces it.
        Files.write(root.resolve("zzang_1/book_info/book_info.txt"), info.replace("3,2,2", "16,2,2").getBytes(UTF_8));
        for (int p = 4; p <= 16; p++) {
            // %02d gives 04 to 16, the same two-digit form as j1_01_01.png.
            Files.copy(root.resolve("zzang_1/book_1/j1_01_01.png"), root.resolve(String.format("zzang_1/book_1/j1_01_%02d.png", p)));
        }
        ContentActivity content = openChapterOne();
        // Fifteen presses from idxContent 0 reach index 15, the last of sixteen pages. page()
        // reads 1 there because page 16 is a copy of page 1.
        for (int p = 1; p < 16; p++) {
            press(content, R.id.bt_forward);
        }
        assertEquals(15, content.idxContent);
        assertEquals(1, page(content));
        press(content, R.id.bt_forward);
        assertTrue(content.isFinishing());
    }
}
