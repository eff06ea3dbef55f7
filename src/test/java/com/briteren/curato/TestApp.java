package com.briteren.curato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.view.LoginEditView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.CuratoServer;

/**
 * What the job tests share: the replacement server with the app pointed at it, a user logged in
 * through the app's login screen, and the main looper run until the app has done something.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the replacement server (fresh seed) and points the app's requests at it. */
    public static CuratoServer startServer() {
        CuratoServer server = CuratoServer.start(0);
        System.setProperty("curato.server", server.baseUrl());
        return server;
    }

    public static void stopServer(CuratoServer server) {
        System.clearProperty("curato.server");
        server.stop();
    }

    /**
     * Logs in on the app's login screen as a user of company 1001 (password 123456), as a person
     * would, and returns the intent of the screen the login opens.
     */
    public static Intent logIn(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.companyNum)).setContentText("1001");
        ((LoginEditView) login.findViewById(R.id.account)).setContentText(account);
        ((LoginEditView) login.findViewById(R.id.pwd)).setContentText("123456");
        login.findViewById(R.id.activity_login_btn_comfirm).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(app, LoginActivity.class)) != null);
        return next[0];
    }

    /** The next activity the app started, skipping those of the given class. */
    private static Intent nextStarted(Application app, Class<?> skip) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (!intent.getComponent().getClassName().equals(skip.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Starts the activity of the intent (created, started, resumed and visible). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("the app did not get there within 10 s", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view by id, as a person would. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view to click", view != null);
        view.performClick();
        idle();
    }
}
