package com.fenrorex;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    @Test
    public void showsForIntroTimeThenOpensSeriesOne() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GlobalVar.INTRO_TIME - 100));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(5, GlobalVar.contents.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainActivity main = (MainActivity) AppStart.start(shadowOf(intro).getNextStartedActivity());
        assertEquals(1, main.series);
        for (ImageView cover : main.list_image) {
            assertNotNull(cover.getDrawable());
        }
    }
}
