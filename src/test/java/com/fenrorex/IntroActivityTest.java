/*
 * Times the intro screen on the main looper. Before INTRO_TIME it has loaded the book info into
 * GlobalVar but started nothing, and after INTRO_TIME it hands over to series 1 with every cover
 * loaded. When book_info.txt is absent, it shows an error toast and finishes instead of handing
 * over.
 */
package com.fenrorex;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    @Test
    public void showsForIntroTimeThenOpensSeriesOne() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // At 100 ms short of INTRO_TIME the handover must not have happened, yet the chapter
        // titles of all five books are already in GlobalVar.contents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GlobalVar.INTRO_TIME - 100));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(5, GlobalVar.contents.size());

        // Another 200 ms takes the clock 100 ms past INTRO_TIME, so the handover intent must now
        // exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainActivity main = (MainActivity) AppStart.start(shadowOf(intro).getNextStartedActivity());
        assertEquals(1, main.series);
        for (ImageView cover : main.list_image) {
            assertNotNull(cover.getDrawable());
        }
    }

    @Test
    public void bookInfoThatFailsToLoadIsToldAndOpensNothing() throws Exception {
        AppStart.hostWithout(storage.getRoot(), "zzang_1/book_info/book_info.txt");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Waiting past INTRO_TIME shows that the failure stops the handover rather than only
        // delaying it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GlobalVar.INTRO_TIME + 100));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals("일시적인 오류가 발생하였습니다. 다시 실행해주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }
}
