/*
 * Checks that each screen with a banner container first holds a BannerAdView there, and that after
 * the main looper runs an AdView has taken its place. Each screen is built only as far as create,
 * so the container can be read before and after idling. The main, list and content screens get the
 * intents the app produced itself while clicking through from series 1, so their extras are the
 * real ones.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Before
    public void setUp() {
        AppStart.host(new File("stubs/storage"));
    }

    @Test
    public void adFitIsPlacedFirstAndItsFailurePutsAdMobInItsPlace() throws Exception {
        // TopActivity needs no intent extras, so it is built directly.
        check(Robolectric.buildActivity(TopActivity.class).create().get(), R.id.ly_adview_list);
        MainActivity main = AppStart.seriesOne();
        check(Robolectric.buildActivity(MainActivity.class, main.getIntent()).create().get(), R.id.ly_adview);
        main.findViewById(R.id.book_1).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        check(Robolectric.buildActivity(ListActivity.class, toList).create().get(), R.id.ly_adview_list);
        // The list is started and settled here so that its rows exist to be clicked; the copy
        // passed to check was only created.
        ListActivity list = (ListActivity) AppStart.start(toList);
        ((ListView) list.findViewById(R.id.listContents)).performItemClick(null, 0, 0);
        Intent toContent = shadowOf(list).getNextStartedActivity();
        check(Robolectric.buildActivity(ContentActivity.class, toContent).create().get(), R.id.ly_adview_view);
    }

    /**
     * The first pair of asserts runs before the looper has run, so it sees the view placed at
     * create. Both counts are 1, so the AdView replaces the AdFit view rather than sitting beside
     * it.
     */
    private static void check(Activity screen, int container) {
        LinearLayout banner = screen.findViewById(container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
