/*
 * Static helpers for Robolectric tests that drive the app as a user would. startServer and
 * stopServer bracket a test: the first points the app at a fresh stub server, the second waits out
 * requests and resets the statics that would leak into the next test. Nothing runs on the shadow
 * main looper unless a helper runs it, so every interaction ends with idle, passTime or waitFor. A
 * typical test calls startServer, then logIn, then open with the returned intent, then the click
 * and swipe helpers, and stopServer last.
 */
package com.briteren.curato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.LoginEditView;
import com.briteren.curato.view.update.UpdateManager;

import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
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
        // Port 0 takes a free port, so repeated runs don't collide.
        CuratoServer server = CuratoServer.start(0);
        // The app's requests find the server through this property, so it must be set before any
        // request is made.
        System.setProperty("curato.server", server.baseUrl());
        return server;
    }

    public static void stopServer(CuratoServer server) {
        // A request still on its way would fail once the server stops, and its answer would reach
        // the next test's main looper (a toast of this test's screen there throws).
        waitForRequests();
        // Cleared so no later test inherits this server's address.
        System.clearProperty("curato.server");
        server.stop();
        // The app keeps its open screens and the remembered logins in statics that outlive a test
        // (the splash screen, for one, skips itself while a login or main screen is listed).
        ActivityStack.activities.clear();
        forgetLastTap();
        // Each remembered account's company code is deleted in turn, so no stored login survives
        // into the next test.
        for (CAccountBean company : CompanyDao.getInstance().getDistinctAccounts()) {
            CompanyDao.getInstance().deleteByCompany(company.company_code);
        }
        // The screens a test left open stay registered on the default EventBus, where they would
        // receive the next test's events (a picker's List of staff reaching a List of chips, say).
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Setting the static to null makes EventBus.getDefault build a new bus on its next
            // call, and the old bus is dropped with its registrations.
            bus.set(null, null);
            // The update manager keeps the application of the test that first asked for it, where its
            // download service would start.
            Field update = UpdateManager.class.getDeclaredField("instance");
            update.setAccessible(true);
            update.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If a field is not there, the test fails here rather than running on with stale
            // state.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in on the app's login screen as a user of company 1001 (password 123456), as a person
     * would, and returns the intent of the screen the login opens.
     */
    public static Intent logIn(String account) {
        // Logged out first: with a stored token the login screen reloads that session, whose
        // answer could land after this login's and put the earlier user back.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", "");
        // setup() brings the screen to resumed, as when it opens for real.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.companyNum)).setContentText("1001");
        ((LoginEditView) login.findViewById(R.id.account)).setContentText(account);
        ((LoginEditView) login.findViewById(R.id.pwd)).setContentText("123456");
        login.findViewById(R.id.activity_login_btn_comfirm).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // One-slot array, because a lambda cannot assign a local variable. The lambda stores the
        // intent it finds here.
        Intent[] next = new Intent[1];
        // The login's result comes asynchronously. Intents for LoginActivity are skipped, and
        // waitFor allows up to 10 s for any other.
        waitFor(() -> (next[0] = nextStarted(app, LoginActivity.class)) != null);
        return next[0];
    }

    /** The next activity the app started, skipping those of the given class. */
    private static Intent nextStarted(Application app, Class<?> skip) {
        Intent intent;
        // Each call reads and removes one intent, so skipped intents are consumed too and won't
        // come back to a later check.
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
        // Then runs what the screen posted to the main looper while starting.
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. idle runs only what is already due, so
        // delayed posts need passTime.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("the app did not get there within 10 s", System.currentTimeMillis() < deadline);
            idle();
            try {
                // A short real sleep lets network threads finish and post their answers to the
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting without failing.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle runs whatever the change that met the condition posted.
        idle();
    }

    /**
     * Waits until the app has no request in flight and has handled the answers on the main looper
     * (for answers that change nothing on the screen, such as a refusal the app doesn't show).
     */
    public static void waitForRequests() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Both counts must be zero, because queued calls have not started yet but will. The final
        // idle in waitFor then runs the answers posted by the last call.
        waitFor(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        // Runs only the tasks due at the current looper time. The clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper's clock, running the delayed posts that fall due. */
    public static void passTime(long millis) {
        // Advances the clock and runs each post as its time comes, including posts made along the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the page of a menu key ("notice", "calendar", "signin"...) on the main screen as a tap
     * on its drawer row does, and lets the page start loading (pages ask for their data 500 ms
     * after they are shown). Returns the page's view.
     */
    public static View openPage(MainActivity main, String key) {
        // The menu and home fragments, and the home view, must exist before a menu key can be
        // selected.
        waitFor(() -> main.getMenuFragment() != null && main.getHomeFragment() != null
                && main.getHomeFragment().getView() != null);
        // The page shown before has settled (its guide check runs 500 ms after it shows, and reads
        // the page current by then), as it has by the time a person taps a drawer row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.getMenuFragment().selectMenu(key);
        // This second wait lets the new page's delayed load fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset. For
            // example, with 360 px pages and scrollX 720, it is the child at left 720.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("the page of " + key + " is not shown");
    }

    /** All texts the view shows (itself and its visible children), joined with "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // An invisible or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView, buttons and edit fields included, adds its text and a separator. For
            // example, a row showing "A" and "B" gives "A|B|".
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Gives the device a front camera that the app may use (the host has none), so the camera
     * screens set themselves up instead of closing.
     */
    public static void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registered as camera id 0.
        ShadowCamera.addCameraInfo(0, front);
        // The runtime permission is granted as well, so the app's permission check passes without
        // a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * A picture file whose bytes are the enrolled face of a seed user ("10001", "10002"), as the
     * camera screens hand a captured face to their presenters (the host has no camera).
     */
    public static File faceOf(CuratoServer server, String userId) {
        // Written to the app's cache dir under the user id, replacing any earlier copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face_" + userId + ".png");
        // The bytes come over HTTP from the server's files path. A failed fetch fails the test
        // with an UncheckedIOException.
        try (InputStream in = new URL(server.baseUrl() + "/files/face_" + userId + ".png").openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Lets the next tap through the app's double-tap guard (ClickThrottle keeps the wall time of
     * the last accepted tap in a static field, across tests).
     */
    public static void forgetLastTap() {
        try {
            Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // 0 is a time far in the past, so the next tap is taken as a first tap.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity the app started (in start order), or null. */
    public static Intent started() {
        // Consumes the intent, so a second call returns the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity of the class (skipping others) and opens it. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        Intent[] next = new Intent[1];
        // Intents of other classes are read and dropped while waiting, because started() consumes
        // each one.
        waitFor(() -> (next[0] = started()) != null && next[0].getComponent().getClassName().equals(cls.getName()));
        return open(cls, next[0]);
    }

    /** Taps the visible text as a person would: clicks the nearest clickable view around it. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no \"" + text + "\" shown", view != null);
        // Climbs from the text's own view to the first ancestor with a click listener, such as a
        // list row around a label. If there is none, the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick calls the listener directly, bypassing touch handling.
        view.performClick();
        idle();
    }

    /** Long-presses the visible text as a person would: the nearest long-clickable view around it. */
    public static void longClickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no \"" + text + "\" shown", view != null);
        // The same climb as in clickText, stopping at the first long-clickable view.
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, and the first match wins. The whole text must match, and contentEquals also
        // accepts styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the view from its right edge to the left by more than its width, as a finger does. */
    public static void swipeLeft(View view) {
        // All events share one down time, as in a single gesture, and their event times step by
        // 100 ms.
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // For a width of 360 the points are 359, 320, 0, -360 and -720, from just inside the right
        // edge to twice the width past the left edge.
        float[] xs = {view.getWidth() - 1, view.getWidth() - 40, 0, -view.getWidth(), -2 * view.getWidth()};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, xs[i], y, 0));
        }
        // The finger lifts where the last move ended, 500 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        idle();
    }

    /** Taps the view with a finger (touch down and up), for views that read touches, not clicks. */
    public static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Both events are at the view's center and 50 ms apart, well under a long-press delay.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the view's delayed tap handling and any reaction to it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls the list down to refresh it, as a finger does: the layout shows its spinner and tells
     * its listener (the library does so at the end of an animation that runs only as the screen is
     * drawn, which a test host doesn't do).
     */
    public static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout keeps its listener in the private mListener field, which is read
            // here by reflection.
            Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // setRefreshing(true) called from code shows the spinner but does not notify the
            // listener, so onRefresh is called directly.
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Whether a popup window (popup dialog, picker, search) is showing now. */
    public static boolean popupShown() {
        // Only the latest popup is checked. An older one that is still open is not seen.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** The content of the popup window the app showed last (popup dialogs, pickers, search). */
    public static View popup() {
        assertTrue("no popup shown", popupShown());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first view under root with the id whose texts contain the text (a row of a list, say); null if none. */
    public static View find(View root, int id, String text) {
        // Checks the view before its children, so the outermost matching view wins. Hidden
        // children add no text.
        if (root.getId() == id && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the date picker the app showed last to the day and confirms it, as a person would. */
    public static void pickDate(LocalDate day) {
        // The cast throws if the latest dialog is some other kind. A missing dialog fails the
        // assertion below.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("no date picker shown", picker != null && picker.isShowing());
        // DatePickerDialog months run 0 to 11, and LocalDate's 1 to 12.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Pressing the positive button delivers the date to the app's listener, as a person's
        // confirm does.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks a view by id, as a person would (not within the double-tap guard of an earlier tap). */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view to click", view != null);
        // The tap time is reset before each click, so quick clicks in a test all get through the
        // guard.
        forgetLastTap();
        view.performClick();
        idle();
    }
}
