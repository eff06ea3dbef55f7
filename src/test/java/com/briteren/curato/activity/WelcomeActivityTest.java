/*
 * Checks where the splash screen sends the user, based only on what is stored in preferences. Each
 * test writes preferences through the Robolectric application. It then calls nextScreen, which
 * launches the splash, runs its delayed work and returns the class name of the activity it
 * started.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briteren.curato.activity.clock.ClockActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.activity.login.LoginGuideActivity;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Preferences are written and started activities are read through this one application, so the
     * splash sees what a test stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String nextScreen() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs every main-looper task due within three seconds, which lets a delayed hand-off
        // fire; if the splash waited longer, no activity would have started and getComponent below
        // would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash must finish itself rather than stay underneath the next screen.
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutAStoredCompanyOrTokenTheSplashOpensTheLoginGuide() {
        // A token alone, with no company number, still counts as not logged in here.
        PrefsUtils.putString(app, "token", "0123456789abcdef0123456789abcdef");
        assertEquals(LoginGuideActivity.class.getName(), nextScreen());
    }

    @Test
    public void aStoredCompanyAndTokenOpenTheLogin() {
        AccountPrefs.setCompanyNumber(app, "1001");
        PrefsUtils.putString(app, "token", "0123456789abcdef0123456789abcdef");
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void aStoredKioskFlagOpensTheKiosk() {
        AccountPrefs.setCompanyNumber(app, "1001");
        PrefsUtils.putString(app, "token", "0123456789abcdef0123456789abcdef");
        // With company and token also stored, the kiosk flag wins over the login route, so the
        // flag is checked first.
        PrefsUtils.putString(app, "clock_sign", "clock");
        assertEquals(ClockActivity.class.getName(), nextScreen());
    }
}
