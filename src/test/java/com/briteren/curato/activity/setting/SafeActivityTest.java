/*
 * Drives the security settings through the real screens against a stub server that is started
 * fresh for each test, then checks the stored user record of user 10003 as well as the UI. Each
 * test reaches its screen through openSecurity or openSafeCode, which log in, tap through the
 * screens in the app's own order and take each activity that a click starts. Passwords and safe
 * codes are compared as the lowercase MD5 hex strings that md5 produces. The safe-code helpers
 * find the pager page that is showing now, type on its keypad and confirm it.
 */
package com.briteren.curato.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.CuratoServer;

/** Security settings: login password, safe code (change, reset by SMS), cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    /**
     * Indexed by digit value, so typeCode turns a character into its key with KEYS[c - '0']; for
     * '7' that is 55 - 48 = 7, the eighth entry.
     */
    private static final int[] KEYS = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex,
            R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /**
     * The record of the account that openSecurity logs in as; the cancellation test waits for it
     * to become null once the account is deleted.
     */
    private JsonObject me() {
        return server.store().record("users", "10003");
    }

    private static String md5(String text) throws Exception {
        // BigInteger(1, d) reads the digest as a positive number, and %032x restores leading
        // zeros, so a digest that starts with byte 0x0a gives "0a…" rather than a 31-character
        // string.
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Logs in as Zhang Wei and opens the security settings from the settings screen. */
    private SafeActivity openSecurity() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000003"));
        // The settings icon may not be in the layout right after opening, so the click waits until
        // findViewById finds it.
        TestApp.waitFor(() -> main.findViewById(R.id.fragment_menu_iv_setting) != null);
        TestApp.click(main, R.id.fragment_menu_iv_setting);
        // Each openNext takes the activity started by the click before it, so these clicks must
        // keep this order.
        SettingActivity settings = TestApp.openNext(SettingActivity.class);
        TestApp.click(settings, R.id.saveLayout);
        return TestApp.openNext(SafeActivity.class);
    }

    /**
     * Ordered like the pager's items (0 current code, 1 new code, 2 new code again), so
     * getCurrentItem indexes it directly.
     */
    private static final int[] STEP_TITLES = {R.string.setting_safe_reset_approval_code,
            R.string.setting_safe_reset_approval_code_new, R.string.setting_safe_reset_approval_code_validation};

    /** The safe-code step the pager is on (current code, new code, new code again). */
    private static View step(UpdateSafeCodeActivity screen) {
        ViewPager steps = screen.findViewById(R.id.activity_reset_viewpager);
        String title = screen.getString(STEP_TITLES[steps.getCurrentItem()]);
        for (int i = 0; i < steps.getChildCount(); i++) {
            // Matches the page by its title instead of using getChildAt(getCurrentItem()), because
            // a pager's child order need not follow item positions.
            if (title.contentEquals(((TextView) steps.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                return steps.getChildAt(i);
            }
        }
        throw new AssertionError("no step on screen");
    }

    /** Types the digits on the keypad of the safe-code step shown now. */
    private static void typeCode(UpdateSafeCodeActivity screen, String digits) {
        // Looked up once, so every digit goes to the page that was showing when typing began, even
        // if the sixth digit moves the pager on.
        View step = step(screen);
        for (char c : digits.toCharArray()) {
            step.findViewById(KEYS[c - '0']).performClick();
        }
        // Lets posted work such as pager moves, toasts and requests run before the caller checks
        // the screen.
        TestApp.idle();
    }

    private static void confirmCode(UpdateSafeCodeActivity screen) {
        step(screen).findViewById(R.id.tv_top_return_right).performClick();
        TestApp.idle();
    }

    @Test
    public void settingsOpensTheSecurityScreen() {
        SafeActivity safe = openSecurity();
        String shown = TestApp.texts(safe.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains(safe.getString(R.string.setting_change_pwd_title))
                && shown.contains(safe.getString(R.string.setting_safe_code_title)));
    }

    @Test
    public void aNewPasswordIsSavedAndTheUserLogsInAgain() throws Exception {
        SafeActivity safe = openSecurity();
        TestApp.click(safe, R.id.passwordLayout);
        UpdatePwdActivity change = TestApp.openNext(UpdatePwdActivity.class);
        ((EditText) change.findViewById(R.id.activity_changepwd_et_oldpwd)).setText("123456");
        ((EditText) change.findViewById(R.id.activity_changepwd_et_newpwd)).setText("secret77");
        ((EditText) change.findViewById(R.id.activity_changepwd_et_comfirmpwd)).setText("secret77");
        TestApp.click(change, R.id.btnFinish);
        // Waits on the stored hash rather than the UI, and uses md5Quietly because a lambda passed
        // to waitFor cannot throw md5's checked exception.
        TestApp.waitFor(() -> md5Quietly("secret77").equals(me().get("password").getAsString()));
        TestApp.openNext(LoginActivity.class);
    }

    @Test
    public void aPasswordIsNotChangedWhenTooWeakMistypedOrTheOldOneIsWrong() throws Exception {
        SafeActivity safe = openSecurity();
        TestApp.click(safe, R.id.passwordLayout);
        UpdatePwdActivity change = TestApp.openNext(UpdatePwdActivity.class);
        EditText old = change.findViewById(R.id.activity_changepwd_et_oldpwd);
        EditText fresh = change.findViewById(R.id.activity_changepwd_et_newpwd);
        EditText again = change.findViewById(R.id.activity_changepwd_et_comfirmpwd);
        // 123456 is the stored password, as the last assertion of this test shows.
        old.setText("123456");
        fresh.setText("654321");
        again.setText("654321");
        TestApp.click(change, R.id.btnFinish);
        assertEquals("密码至少6位，且不能为纯数字", ShadowToast.getTextOfLatestToast());
        fresh.setText("secret77");
        again.setText("secret78");
        TestApp.click(change, R.id.btnFinish);
        assertEquals(change.getString(R.string.setting_change_pwd_two_password_not_same), ShadowToast.getTextOfLatestToast());
        // Only the old password is wrong now: the new password and its confirmation both read
        // secret77.
        old.setText("111111");
        again.setText("secret77");
        TestApp.click(change, R.id.btnFinish);
        // This attempt goes to the server, so the test waits for the request to finish before
        // checking that the hash of 123456 is still stored and the screen is still open.
        TestApp.waitForRequests();
        assertEquals(md5("123456"), me().get("password").getAsString());
        assertFalse(change.isFinishing());
    }

    private static String md5Quietly(String text) {
        try {
            return md5(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The safe code screen, opened from the security settings. */
    private SafeCodeActivity openSafeCode() {
        SafeActivity safe = openSecurity();
        TestApp.click(safe, R.id.safeCodeLayout);
        return TestApp.openNext(SafeCodeActivity.class);
    }

    @Test
    public void theSafeCodeChangesAfterTheCurrentOneAndTheNewOneTwice() throws Exception {
        SafeCodeActivity safeCode = openSafeCode();
        TestApp.click(safeCode, R.id.updateSafeCodeLayout);
        UpdateSafeCodeActivity update = TestApp.openNext(UpdateSafeCodeActivity.class);
        ViewPager steps = update.findViewById(R.id.activity_reset_viewpager);
        // 111111 is not the current safe code, so the wrong-code toast shows and the pager stays
        // on item 0.
        typeCode(update, "111111");
        assertEquals(update.getString(R.string.setting_safe_code_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, steps.getCurrentItem());
        // Each round finishes the screen and opens a new one, so it starts again at the
        // current-code step.
        update.finish();

        TestApp.click(safeCode, R.id.updateSafeCodeLayout);
        update = TestApp.openNext(UpdateSafeCodeActivity.class);
        // 123456 is accepted as the current code, and six digits move each step on without a tap;
        // only the last step needs confirmCode.
        typeCode(update, "123456");
        typeCode(update, "246810");
        // The repeat differs only in its last digit, so confirming shows the not-same toast.
        typeCode(update, "246811");
        confirmCode(update);
        assertEquals(update.getString(R.string.setting_safe_code_not_same), ShadowToast.getTextOfLatestToast());
        update.finish();

        TestApp.click(safeCode, R.id.updateSafeCodeLayout);
        update = TestApp.openNext(UpdateSafeCodeActivity.class);
        typeCode(update, "123456");
        typeCode(update, "246810");
        typeCode(update, "246810");
        confirmCode(update);
        // The new code is stored hashed in confirm_passw.
        TestApp.waitFor(() -> md5Quietly("246810").equals(me().get("confirm_passw").getAsString()));
    }

    @Test
    public void aForgottenSafeCodeIsResetAfterTheSmsCode() {
        SafeCodeActivity safeCode = openSafeCode();
        TestApp.click(safeCode, R.id.forgetSafeCodeLayout);
        SmsComfirmActivity sms = TestApp.openNext(SmsComfirmActivity.class);
        TestApp.click(sms, R.id.activity_changepwd_btn_getcode);
        // The stub store keeps the last code issued for each phone number, which the test reads
        // back and types in.
        TestApp.waitFor(() -> server.store().lastCode("13800000003") != null);
        ((EditText) sms.findViewById(R.id.activity_changepwd_et_newpwd)).setText(server.store().lastCode("13800000003"));
        TestApp.click(sms, R.id.activity_forgetpwd_btn_comfirm);

        // After the SMS check the flow starts at the new-code step, so only the new code and its
        // repeat are typed.
        UpdateSafeCodeActivity update = TestApp.openNext(UpdateSafeCodeActivity.class);
        typeCode(update, "135790");
        typeCode(update, "135790");
        confirmCode(update);
        TestApp.waitFor(() -> md5Quietly("135790").equals(me().get("confirm_passw").getAsString()));
        TestApp.waitFor(sms::isFinishing);
    }

    @Test
    public void cancellingTheAccountWithTheSmsCodeRemovesIt() {
        SafeActivity safe = openSecurity();
        TestApp.click(safe, R.id.cancellationLayout);
        CancellationActivity cancellation = TestApp.openNext(CancellationActivity.class);
        TestApp.click(cancellation, R.id.submit);
        CancellationConfirmActivity confirm = TestApp.openNext(CancellationConfirmActivity.class);
        // The confirm screen asks for the code by itself, without a tap, so the test only waits
        // for the code to reach the store.
        TestApp.waitFor(() -> server.store().lastCode("13800000003") != null);
        ((EditText) confirm.findViewById(R.id.etCode)).setText(server.store().lastCode("13800000003"));
        TestApp.click(confirm, R.id.comfirmBtn);
        // Cancelling deletes the user record, so me() becomes null, and the app then opens the
        // login screen.
        TestApp.waitFor(() -> me() == null);
        TestApp.openNext(LoginActivity.class);
    }
}
