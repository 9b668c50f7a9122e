/*
 * Drives the app screen by screen under Robolectric: it prepares the stub server, grants storage
 * permission, builds the launcher activity, and then repeatedly builds whatever activity the
 * current screen started, up to a limit set by the screens system property. After each screen it
 * lets the main looper and background work run, then prints the activity's class and its visible
 * texts. The last screen reached is drawn into a PNG file.
 */
package com.brinolia.isccore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The README's start command: runs the app from the manifest's launcher activity under
 * Robolectric against the server replacement, follows the screens the app opens, prints each
 * screen's activity and visible texts, and saves a PNG of the last one under target/screens.
 * Not a test (surefire's default patterns skip it): `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The storage prompt answered "allow", as a person would on first start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Stops after the count in the screens property (6 by default), or as soon as a screen
        // starts no further activity.
        for (int step = 0; step < Integer.getInteger("screens", 6) && intent != null; step++) {
            // The intent must name its component explicitly, because the class to build is loaded
            // from that name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screen = controller.get();
            settle();
            System.out.println("== " + type.getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            // Only the first activity this screen started is followed; a null result, when none
            // was started, ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        if (screen != null) {
            save(screen, new File("target/screens/" + screen.getClass().getSimpleName() + ".png"));
        }
    }

    /** Lets the app's timers, background tasks and server answers run. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a real 100 ms sleep plus 500 ms of looper time give about 2 s of wall
        // time and 10 s of simulated time for replies and timers.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so nothing beneath it is collected.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static void save(Activity screen, File file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // Before layout the decor may measure 0 by 0, and the floor of 1 keeps createBitmap from
        // rejecting that size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
