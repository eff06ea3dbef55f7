/*
 * Robolectric tests of the device used as a clock-in kiosk. Before each test, the admin account
 * logs in, AdminReceiver is marked as the active device admin through the shadow
 * DevicePolicyManager, the session token is kept, and ClockActivity is opened. The tests check
 * that the kiosk downloads and plays the ads, that opening it schedules a repeating alarm, and
 * what the safe-code keypad does. A right code starts the login screen, clears the kiosk flag,
 * ends the session on the server, cancels the alarm and gives up device admin. A wrong code leaves
 * all of that as it was.
 */
package com.briteren.curato.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.receiver.AdminReceiver;
import com.briteren.curato.receiver.AlarmReceiver;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.CuratoServer;

/** The device run as the company's clock-in kiosk: its ads, and leaving it with the safe code. */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    /**
     * Taken before the kiosk opens, so the tests can later ask the stub server whether this same
     * session still exists.
     */
    private String token;
    private ClockActivity clock;
    /**
     * The same component is marked active in setup and checked again after the kiosk is left.
     */
    private final ComponentName admin = new ComponentName(app, AdminReceiver.class);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void start() {
        server = TestApp.startServer();
        TestApp.logIn("13800000001");
        // The kiosk device was made device admin when kiosk mode was first set up.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        token = PrefsUtils.getString(app, "token");
        // As the splash screen opens it once the kiosk flag is set.
        clock = TestApp.open(ClockActivity.class, new Intent(app, ClockActivity.class));
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void theKioskDownloadsAndShowsTheCompanysAds() throws Exception {
        // Opening ClockActivity leaves the kiosk flag set to "clock" in the preferences.
        assertEquals("clock", PrefsUtils.getString(app, "clock_sign"));
        String ad = server.baseUrl() + "/files/ad_2.png";
        // Waits until the download manager has a record for the ad's URL and that record's state
        // reaches 4. The null check comes first because getDownloadInfo is called a second time to
        // read the state.
        TestApp.waitFor(() -> clock.downloadManager.getDownloadInfo(ad) != null && clock.downloadManager.getDownloadInfo(ad).getState() == 4);
        // The bytes are fetched straight from the stub server and compared with the file the kiosk
        // wrote to its download directory, so the download must be byte-identical.
        byte[] served = new java.net.URL(ad).openStream().readAllBytes();
        assertTrue(Arrays.equals(served, Files.readAllBytes(new File(FileStorageUtils.getDownloadDir(), "ad_2.png").toPath())));

        // The logo shows for 3 s while the first ad downloads; then the second ad plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After that time, the playing position is 2 and an image is showing.
        assertEquals(2, clock.curr_order);
        assertTrue(clock.isPic);
    }

    /** Taps "log out" and types a six-digit safe code on the kiosk's keypad. */
    private void typeSafeCode(int... keys) {
        // Tapping "log out" opens the keypad as the latest dialog, which is then searched for the
        // key views.
        TestApp.click(clock, R.id.pad_activity_clock_tv_logout);
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Each key id is clicked in the given order, one tap per digit.
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
    }

    @Test
    public void theSafeCodeEndsTheKioskAndReturnsToLogin() {
        // These six keys, typed in this order, form the accepted code.
        typeSafeCode(R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex);
        // Polls with peek, which leaves the intent in place, and then takes it with
        // getNextStartedActivity.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Leaving the kiosk resets the kiosk flag to the empty string.
        assertEquals("", PrefsUtils.getString(app, "clock_sign"));
        // The stub server no longer links the saved token to a user, so the session was ended on
        // the server.
        assertNull(server.store().sessionUser(token));
        // Leaving kiosk mode stops the screen schedule and gives up device admin.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(!((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(admin));
    }

    @Test
    public void openingTheKioskStartsItsScreenSchedule() {
        // Every 10 s the alarm asks AlarmReceiver to switch the screen by the company's hours.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // peekNextScheduledAlarm is null if opening the kiosk scheduled nothing, and the alarm's
        // interval is in milliseconds: 10000 is 10 s.
        assertEquals(10000, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aWrongSafeCodeKeepsTheKiosk() {
        typeSafeCode(R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one,
                R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one);
        String refused = app.getString(R.string.clock_verify_password_mistake);
        // String.valueOf turns a missing toast into "null", so the comparison never fails on null
        // before the refusal toast appears.
        TestApp.waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Nothing was started, so the kiosk screen is still the current screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("clock", PrefsUtils.getString(app, "clock_sign"));
        // The kiosk's session still belongs to the logged-in admin, 10001.
        assertEquals("10001", server.store().sessionUser(token));
    }
}
