/*
 * Sends the kiosk's alarm broadcast to AlarmReceiver and checks what it does with the company's
 * screen times. start() logs in, clears the activities that login started, sets the company's auto
 * flag to "1" and makes AdminReceiver an active device admin. When the current time is inside the
 * screen times and another app is on top, WelcomeActivity is started and the keyguard stays
 * unlocked. When start and end are equal, the keyguard is locked and no activity is started.
 */
package com.briteren.curato.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.briteren.curato.TestApp;
import com.briteren.curato.activity.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.util.List;

import stubserver.CuratoServer;

/** The kiosk's repeating alarm switches the screen on or off by the company's screen times. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    private JsonObject company;

    @Before
    public void start() {
        server = TestApp.startServer();
        TestApp.logIn("13800000001");
        // Removes the activities that login started, so the later checks see only what the alarm
        // starts.
        shadowOf(app).clearNextStartedActivities();
        company = server.store().record("companies", "1001");
        // The auto flag is set to "1" in the shared record for both tests.
        company.addProperty("auto", "1");
        // The kiosk is a device admin, so it may lock the screen.
        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private void alarmFires() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
    }

    @Test
    public void withinTheScreenTimesTheKioskComesBackToTheFront() {
        company.addProperty("s_time", "00:00");
        // A window from "00:00" to "24:00" covers the whole day, so the test passes at any time of
        // day.
        company.addProperty("e_time", "24:00");
        // Another app is on top.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        // The running tasks show a foreign app's activity on top, so the kiosk is not in front
        // when the alarm fires.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(other));

        alarmFires();
        // peekNextStartedActivity waits for the intent without taking it off the queue; the next
        // line then takes it with getNextStartedActivity.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void outsideTheScreenTimesTheScreenIsLocked() {
        // Equal start and end: the screen is never on.
        company.addProperty("s_time", "08:00");
        company.addProperty("e_time", "08:00");
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

        alarmFires();
        TestApp.waitFor(keyguard::isKeyguardLocked);
        // Because start() cleared the queue, null here means the alarm started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
