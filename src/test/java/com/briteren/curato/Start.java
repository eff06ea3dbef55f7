/*
 * main starts the stub server, publishes its address in a system property and runs Run through
 * JUnitCore, so that Robolectric builds the app. It prints any failures and exits with a status
 * that reflects success. Run.start follows the chain of activities from the launcher intent,
 * letting each one work on the main looper before it looks for the next. At the end it draws the
 * last activity's decor view into a bitmap.
 */
package com.briteren.curato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.CuratoServer;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application class, then its
 * launcher activity, against the replacement server (stubs/server) on this machine. The main looper
 * runs for a while; each activity that opens is printed and started in turn, and a PNG of the screen
 * it ends on is written to target/start.png.
 * <p>
 * Run: {@code mvn -q test-compile exec:java@start}. The server answers on a free port of 127.0.0.1, and the
 * app's request layer is pointed at it through the curato.server setting.
 */
public class Start {

    public static void main(String[] args) {
        // Port 0 makes the server take a free port, and baseUrl reports the one it got.
        CuratoServer server = CuratoServer.start(0);
        // Set before the test runs, because the app reads the server address from this property.
        System.setProperty("curato.server", server.baseUrl());
        System.out.println("server: " + server.baseUrl());
        // Robolectric builds its sandbox through a JUnit runner, so the test goes through
        // JUnitCore rather than being called directly.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Stopped before exit. The JVM ends with 0 on success and 1 otherwise, so a calling script
        // can check the result.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs under Robolectric with native graphics, so drawing produces real pixels, on a 360x640
     * dp xhdpi screen, about 720x1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // Null if the package declares no launcher activity. The loop then never runs and no
            // screenshot is taken.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = null;
            // At most ten screens, so activities that keep starting one another cannot loop
            // forever.
            for (int step = 0; intent != null && step < 10; step++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("activity: " + cls.getName());
                // setup() creates, starts and resumes the activity and makes it visible.
                current = Robolectric.buildActivity(cls, intent).setup().get();
                // Cleared so the inner loop waits for an intent that this screen starts.
                intent = null;
                // let the screen run (its delays and requests) for up to 10 s of looper time
                for (int i = 0; i < 20 && intent == null; i++) {
                    // Each round advances looper time by 500 ms and runs what falls due. It then
                    // sleeps 50 ms of real time so work on other threads can post its results.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    Thread.sleep(50);
                    // Takes the oldest started intent not yet read. A non-null one ends the wait
                    // and becomes the next screen.
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            // Null only when there was no launcher intent.
            if (current != null) {
                screenshot(current, new File("target/start.png"));
            }
        }

        private static void screenshot(Activity activity, File file) throws IOException {
            View root = activity.getWindow().getDecorView();
            // Math.max(1, ...) keeps createBitmap from throwing on a view of size 0 that was never
            // laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Creates the target directory if it is absent. The result is not checked.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getPath() + " (" + activity.getClass().getSimpleName() + ")");
        }
    }
}
