/*
 * Checks the settings screen of the admin account against a stub server that is started fresh for
 * each test. Most tests change server state or stored preferences, act through the UI and then
 * check the store, SharedPreferences, started intents, toasts or dialogs. The update test changes
 * the server's version config between two checks, and the language test restores the JVM-wide
 * default locale so that later tests are not affected.
 */
package com.briteren.curato.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import stubserver.CuratoServer;

/** The settings screen: opening it, update check, cache, push switch, about pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs in as the admin and opens the settings with the drawer's settings icon. */
    private SettingActivity openSettings() {
        // The admin account is user 10001, which the feedback test expects as the author of the
        // stored feedback.
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        TestApp.waitFor(() -> main.findViewById(R.id.fragment_menu_iv_setting) != null);
        TestApp.click(main, R.id.fragment_menu_iv_setting);
        return TestApp.openNext(SettingActivity.class);
    }

    @Test
    public void theDrawersSettingsIconOpensTheSettings() {
        SettingActivity settings = openSettings();
        String shown = TestApp.texts(settings.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains(settings.getString(R.string.setting_safe)) && shown.contains(settings.getString(R.string.about_title)));
    }

    @Test
    public void checkingForAnUpdateSaysTheAppIsCurrentOrOffersTheNewerVersion() {
        SettingActivity settings = openSettings();
        TestApp.click(settings, R.id.updateLayout);
        // The check runs asynchronously, so the test polls for the exact "already current" toast.
        TestApp.waitFor(() -> ShadowToast.showedToast("已是最新版本"));

        // Raising version_code in the stub config makes the server offer a newer version; content
        // and content_en are both set, so the dialog shows the same message in either language.
        server.store().config().getAsJsonObject("version").addProperty("version_code", "27");
        server.store().config().getAsJsonObject("version").addProperty("content_en", "Office 2.4.0 is out.");
        server.store().config().getAsJsonObject("version").addProperty("content", "Office 2.4.0 is out.");
        TestApp.click(settings, R.id.updateLayout);
        // Also requires isShowing, since getLatestAlertDialog can return a dialog opened earlier.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Office 2.4.0 is out.", org.robolectric.Shadows.shadowOf(offer).getMessage().toString());
    }

    @Test
    public void clearingTheCacheDeletesTheCachedFiles() throws IOException {
        SettingActivity settings = openSettings();
        File cached = new File(settings.getCacheDir(), "page.html");
        // 2048 zero bytes give the cache a size above zero, so the 0KB label after clearing shows
        // a real change.
        Files.write(cached.toPath(), new byte[2048]);
        TestApp.click(settings, R.id.clearLayout);
        // Clearing happens only after the confirm dialog's positive button, and idle runs the
        // clearing before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(cached.exists());
        assertTrue(TestApp.texts(settings.findViewById(R.id.clearLayout)).contains("0KB"));
    }

    @Test
    public void theNotificationSwitchStopsAndResumesPush() {
        SettingActivity settings = openSettings();
        TestApp.click(settings, R.id.newsLayout);
        PushSwitchActivity push = TestApp.openNext(PushSwitchActivity.class);
        CompoundButton pushSwitch = push.findViewById(R.id.pushSwitch);
        assertTrue(pushSwitch.isChecked());
        pushSwitch.performClick();
        // The default of true means a missing key reads as on, so false here shows that the switch
        // wrote the flag.
        assertFalse(PrefsUtils.getBoolean(push, "allow_push", true));
        // A newly opened settings screen reads the stored flag and shows the closed label in its
        // notifications row.
        String closed = TestApp.texts(TestApp.open(SettingActivity.class, new Intent(push, SettingActivity.class)).findViewById(R.id.newsLayout));
        assertTrue(closed, closed.contains(push.getString(R.string.closed)));
        pushSwitch.performClick();
        assertTrue(PrefsUtils.getBoolean(push, "allow_push", true));
    }

    @Test
    public void aboutOpensHelpTheTermsAndThePrivacyPolicyFromTheServer() {
        SettingActivity settings = openSettings();
        TestApp.click(settings, R.id.aboutLayout);
        AboutActivity about = TestApp.openNext(AboutActivity.class);
        assertTrue(TestApp.texts(about.findViewById(R.id.version)).contains("2.3.5"));
        String[] pages = {"help", "agreement", "privacy"};
        int[] rows = {R.id.helpLayout, R.id.agreementLayout, R.id.privacyLayout};
        for (int i = 0; i < rows.length; i++) {
            TestApp.click(about, rows[i]);
            Intent[] next = new Intent[1];
            // A one-element array carries the intent out of the lambda, which cannot assign a
            // local; started() is polled until the row's click starts something.
            TestApp.waitFor(() -> (next[0] = TestApp.started()) != null);
            assertEquals(HelpActivity.class.getName(), next[0].getComponent().getClassName());
            // Each page URL is baseUrl + "/web/" + page name, so the help row must open
            // baseUrl/web/help.
            assertEquals(server.baseUrl() + "/web/" + pages[i], next[0].getStringExtra("url"));
        }
    }

    @Test
    public void feedbackFromTheAboutScreenIsSentButNotWhenEmpty() {
        SettingActivity settings = openSettings();
        TestApp.click(settings, R.id.aboutLayout);
        AboutActivity about = TestApp.openNext(AboutActivity.class);
        TestApp.click(about, R.id.feedbackLayout);
        FeedbackActivity feedback = TestApp.openNext(FeedbackActivity.class);
        TestApp.click(feedback, R.id.tv_top_return_right);
        // Submitting empty text only shows a toast; the test then checks that the text it types
        // produces exactly one feedback row.
        assertEquals(feedback.getString(R.string.setting_feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedbackInput)).setText("The calendar could show week numbers.");
        TestApp.click(feedback, R.id.tv_top_return_right);
        TestApp.waitFor(feedback::isFinishing);
        assertEquals(1, server.store().table("feedback").size());
        assertEquals("The calendar could show week numbers.", server.store().table("feedback").get(0).get("content").getAsString());
        assertEquals("10001", server.store().table("feedback").get(0).get("user_id").getAsString());
    }

    @Test
    public void choosingEnglishKeepsTheLanguageAndRestartsTheMainScreen() {
        TestApp.logIn("13800000001");
        LanguageActivity language = TestApp.open(LanguageActivity.class, new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class));
        TestApp.click(language, R.id.activity_setting_language_rlyt_en);
        Locale before = Locale.getDefault();
        // Applying the language may change the JVM-wide default locale, so the finally block
        // restores it even if the click throws.
        try {
            TestApp.click(language, R.id.tv_top_return_right);
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(Locale.ENGLISH.toString(), PrefsUtils.getString(language, "LANGUAGE_SETTING"));
        Intent restart = TestApp.started();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The main screen is restarted with FLAG_ACTIVITY_CLEAR_TASK, so the old screens below it
        // are dropped.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppUtils.isNotChineseLanguage(language));
        // The restarted main screen keeps English.
        try {
            // Opening the restart intent for real checks that starting the main screen does not
            // reset the stored language.
            TestApp.open(MainActivity.class, restart);
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(Locale.ENGLISH.toString(), PrefsUtils.getString(language, "LANGUAGE_SETTING"));
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogin() {
        SettingActivity settings = openSettings();
        String token = PrefsUtils.getString(settings, "token");
        TestApp.click(settings, R.id.logoutLlyt);
        TestApp.openNext(LoginActivity.class);
        // Logging out stores an empty token, and the server no longer maps the old token to a
        // user.
        assertEquals("", PrefsUtils.getString(settings, "token"));
        assertNull(server.store().sessionUser(token));
        assertTrue(settings.isFinishing());
    }
}
