package com.fenrorex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is its host here. It does the host's part only: points the storage
 * at stubs/storage, installs Picasso's provider, starts each launcher activity through its launch
 * intent (and each screen that one hands over to by itself), runs the main looper until the loads
 * are in and prints what the screen shows. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        host(new File("stubs/storage"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Activity activity = start(intent);
                System.out.println("== " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView(), "");
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Serves the storage from root, installs Picasso's provider, which Robolectric does not, and
     * empties GlobalVar as a new process would.
     */
    static void host(File root) {
        GlobalVar.contents.clear();
        GlobalVar.contentsCount.clear();
        System.setProperty("storage.root", root.getAbsolutePath());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenrorex.com.squareup.picasso");
    }

    /** Serves a copy of stubs/storage that lacks one file. */
    static void hostWithout(File copy, String missing) throws IOException {
        Path from = Paths.get("stubs/storage");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, copy.toPath().resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.delete(copy.toPath().resolve(missing));
        host(copy);
    }

    /** Opens series 1 the way a user reaches it: the intro loads its book info and hands over. */
    static MainActivity seriesOne() throws Exception {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        settle();
        return (MainActivity) start(shadowOf(intro).getNextStartedActivity());
    }

    /** Starts the screen that intent names, as Android does, and lets its loads come in. */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, and the time the screens wait for, until the background loads are in. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean own = (view.getId() >>> 24) == 0x7f;
        String name = own
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView) {
            System.out.println(indent + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView) {
            Drawable picture = ((ImageView) view).getDrawable();
            System.out.println(indent + name + ": " + (picture == null ? "no picture"
                    : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + " picture"));
        } else if (!(view instanceof ViewGroup) || own) {
            System.out.println(indent + name + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
