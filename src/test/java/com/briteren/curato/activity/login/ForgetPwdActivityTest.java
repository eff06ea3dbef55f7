/*
 * Tests password reset, reached from the login screen's forgot link, which shows once a company
 * number is remembered. The flow is: type the account, request an SMS code (the server records it,
 * and lastCode reads it back), type that code and the new password twice, then confirm. Success
 * returns to LoginActivity and stores the md5 hex of the new password; every refusal leaves the
 * stored value unchanged.
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.view.LoginEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
        // The login screen offers "forgot password" once a company number is remembered.
        AccountPrefs.setCompanyNumber(app, "1001");
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private ForgetPwdActivity openFromLogin() {
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        TestApp.click(login, R.id.activity_login_tv_forget);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(ForgetPwdActivity.class, next);
    }

    /**
     * The id must name a LoginEditView, or the cast throws.
     */
    private static void type(ForgetPwdActivity screen, int id, String text) {
        ((LoginEditView) screen.findViewById(id)).setContentText(text);
    }

    /**
     * The stored password field holds md5 hex, so comparisons go through AppUtils.md5Hex.
     */
    private String passwordOf(String userId) {
        return server.store().record("users", userId).get("password").getAsString();
    }

    @Test
    public void anSmsCodeSetsANewPasswordAndLeadsBackToLogin() {
        ForgetPwdActivity reset = openFromLogin();
        type(reset, R.id.activity_forgetpwd_et_account, "13800000003");
        TestApp.click(reset, R.id.activity_forgetpwd_btn_code);
        // Polls until the server has issued a code for the account, then types exactly that code.
        TestApp.waitFor(() -> server.store().lastCode("13800000003") != null);
        type(reset, R.id.activity_forgetpwd_et_code, server.store().lastCode("13800000003"));
        type(reset, R.id.activity_forgetpwd_et_newpwd, "abc123");
        type(reset, R.id.activity_forgetpwd_et_comfirmpwd, "abc123");
        TestApp.click(reset, R.id.activity_forgetpwd_btn_comfirm);

        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // For "abc123" the stored value must equal AppUtils.md5Hex("abc123").
        assertEquals(AppUtils.md5Hex("abc123"), passwordOf("10003"));
    }

    @Test
    public void refusedRequestsLeaveThePasswordAsItWas() {
        String before = passwordOf("10003");
        ForgetPwdActivity reset = openFromLogin();
        TextView codeButton = reset.findViewById(R.id.activity_forgetpwd_btn_code);

        // An unknown account gets no code, and the code button does not count down.
        type(reset, R.id.activity_forgetpwd_et_account, "13900000000");
        TestApp.click(reset, R.id.activity_forgetpwd_btn_code);
        // String.valueOf turns a missing toast text into "null", so the comparison works before
        // any toast has appeared.
        TestApp.waitFor(() -> "Account not found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().lastCode("13900000000"));
        assertEquals(true, codeButton.isEnabled());

        // A password of digits only is refused on the screen; a wrong code by the server.
        type(reset, R.id.activity_forgetpwd_et_account, "13800000003");
        type(reset, R.id.activity_forgetpwd_et_code, "000000");
        type(reset, R.id.activity_forgetpwd_et_newpwd, "12345678");
        type(reset, R.id.activity_forgetpwd_et_comfirmpwd, "12345678");
        TestApp.click(reset, R.id.activity_forgetpwd_btn_comfirm);
        // "12345678" is all digits and is refused on the screen; the assert runs right after the
        // click with no wait, so this check happens without a request.
        assertEquals(app.getString(R.string.setting_change_pwd_no_all_num), ShadowToast.getTextOfLatestToast());
        // A password with letters passes the screen, so the request goes out, and the server
        // refuses code "000000" since it was never issued.
        type(reset, R.id.activity_forgetpwd_et_newpwd, "abc123");
        type(reset, R.id.activity_forgetpwd_et_comfirmpwd, "abc123");
        TestApp.click(reset, R.id.activity_forgetpwd_btn_comfirm);
        TestApp.waitFor(() -> "Wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(before, passwordOf("10003"));
    }
}
