/*
 * Exercises the helpers in Rune and Show_MySharePreferences directly, without any screens. The
 * tests cover strings stored in the "rune" preferences, trimming a date, two cache clearers, the
 * single progress dialog and a delayed handler message. Rune holds its progress dialog in a static
 * field, which the dialog test reads directly to tell one dialog from another.
 */
package com.fenrorex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuneTest {

    /**
     * This is the number of milliseconds in a day, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedDataLoadsBackAndAMissingKeyIsEmpty() {
        Rune.saveData(context, "last", "3화");
        assertEquals("3화", Rune.loadData(context, "last"));
        assertEquals("3화", context.getSharedPreferences("rune", Context.MODE_PRIVATE).getString("last", null));
        // A missing key reads as an empty string, not null.
        assertEquals("", Rune.loadData(context, "missing"));
    }

    @Test
    public void getDateKeepsTheDayAndGivesOtherInputBackUnchanged() {
        // The time after the date is dropped, while the empty string and a word that is not a date
        // come back unchanged.
        assertEquals("2024-03-05", Rune.getDate("2024-03-05 14:30"));
        assertEquals("", Rune.getDate(""));
        assertEquals("어제", Rune.getDate("어제"));
    }

    @Test
    public void clearCacheFileDeletesOnlyDirectChildrenOverAWeekOld() throws Exception {
        File old = folder.newFile("old.png");
        File fresh = folder.newFile("fresh.png");
        File oldDir = folder.newFolder("oldDir");
        File inOldDir = new File(oldDir, "page.png");
        assertTrue(inOldDir.createNewFile());
        // Eight days is past the one-week limit, and the six days set below is inside it.
        long eightDaysAgo = System.currentTimeMillis() - 8 * DAY;
        assertTrue(old.setLastModified(eightDaysAgo) && inOldDir.setLastModified(eightDaysAgo));
        assertTrue(oldDir.setLastModified(eightDaysAgo) && fresh.setLastModified(System.currentTimeMillis() - 6 * DAY));

        Rune.clearCacheFile(folder.getRoot().getPath());

        assertFalse(old.exists());
        // inOldDir surviving shows that the clearer does not descend into oldDir, even though that
        // folder is over a week old.
        assertTrue(fresh.exists() && inOldDir.exists());
    }

    @Test
    public void clearApplicationCacheDataKeepsLibAndSharedPrefs() throws Exception {
        Rune.saveData(context, "kept", "yes");
        // The parent of the cache directory is the app's data directory, where lib and
        // shared_prefs sit beside cache.
        File appDir = context.getCacheDir().getParentFile();
        File page = new File(context.getCacheDir(), "pages/j1_01_01.png");
        assertTrue(page.getParentFile().mkdirs() && page.createNewFile());
        File lib = new File(appDir, "lib/libx.so");
        assertTrue(lib.getParentFile().mkdirs() && lib.createNewFile());

        Rune.clearApplicationCacheData(context);

        assertFalse(page.exists());
        assertTrue(lib.exists());
        // Only lib and shared_prefs remain afterwards, so cache itself goes as well. The value
        // saved at the start makes sure shared_prefs exists to be kept.
        assertEquals(Arrays.asList("lib", "shared_prefs"), Arrays.asList(appDir.list()).stream().sorted().toList());
    }

    @Test
    public void progressDialogShowsOneAtATimeUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rune.showProgressDialog(activity);
        // Rune.progressDialog is the static field read to tell which dialog is showing.
        ProgressDialog first = Rune.progressDialog;
        assertTrue(first.isShowing());
        // Showing again while a dialog is up keeps the first one instead of stacking another.
        Rune.showProgressDialog(activity, "다시");
        assertSame(first, Rune.progressDialog);

        Rune.hideProgressDialog();
        assertFalse(first.isShowing());
        // After a hide, the next show builds a new dialog.
        Rune.showProgressDialog(activity, "다시", true);
        assertTrue(Rune.progressDialog != first && Rune.progressDialog.isShowing());
        Rune.hideProgressDialog();
    }

    @Test
    public void aSecondHandlerMessageReplacesTheFirstDelay() {
        List<Integer> handled = new ArrayList<>();
        Rune.setOnHandlerListener(msg -> handled.add(msg.what));
        // Sending what 7 again before the first message fires cancels the 1000 ms one. So nothing
        // has arrived at 2000 ms, and exactly one message has arrived by 3500 ms.
        Rune.sendHandlerMessage(7, 1000);
        Rune.sendHandlerMessage(7, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(handled.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList(7), handled);
    }

    @Test
    public void sharePreferencesStoreOnlyWhatIsSaved() {
        Show_MySharePreferences staged = new Show_MySharePreferences(context);
        staged.setValue("page", "2");
        // setValue alone is not visible to a new instance; only save() writes the value where
        // another instance can read it.
        assertEquals("none", new Show_MySharePreferences(context).getValue("page", "none"));
        staged.save();
        assertEquals("2", new Show_MySharePreferences(context).getValue("page", "none"));
    }
}
