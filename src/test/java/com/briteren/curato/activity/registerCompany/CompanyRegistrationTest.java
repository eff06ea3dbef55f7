/*
 * Robolectric tests of registering a trial company: from the guide to the phone screen, then the
 * company form, then the face setup screen. Each step is reached by opening, as a real activity,
 * the intent the previous screen recorded on the shadow application. The SMS code is read from the
 * stub server's store, and success is checked in its companies table and in the account values the
 * app saved.
 */
package com.briteren.curato.activity.registerCompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.login.LoginGuideActivity;
import com.briteren.curato.activity.login.SetFaceActivity;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.LoginEditView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/** Registering a trial company: phone and SMS code, then the company's details, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest {

    /**
     * A phone absent from the fixture data, so it can register; the second test uses an existing
     * account's phone for the refusal.
     */
    private static final String PHONE = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** From the guide (terms ticked, "register"), enters the phone and taps "next". */
    private PhoneRegisterActivity enterPhone(String phone) {
        LoginGuideActivity guide = TestApp.open(LoginGuideActivity.class, new Intent(app, LoginGuideActivity.class));
        TestApp.click(guide, R.id.checkbox);
        TestApp.click(guide, R.id.registerBtn);
        // getNextStartedActivity takes the intent from the queue, so later checks for a started
        // activity start from an empty queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneRegisterActivity.class.getName(), next.getComponent().getClassName());
        PhoneRegisterActivity register = TestApp.open(PhoneRegisterActivity.class, next);
        ((LoginEditView) register.findViewById(R.id.phonenum)).setContentText(phone);
        TestApp.forgetLastTap();
        TestApp.click(register, R.id.next_btn);
        return register;
    }

    private CompanyRegisterActivity companyForm() {
        // The form opens only after the server checks the phone, so the intent is awaited with
        // peek before it is taken.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The phone typed on the first screen reaches the form under the EXTRA_PHONE key.
        assertEquals(PHONE, next.getStringExtra(PhoneRegisterActivity.EXTRA_PHONE));
        return TestApp.open(CompanyRegisterActivity.class, next);
    }

    private static void fill(CompanyRegisterActivity form, String code) {
        ((LoginEditView) form.findViewById(R.id.check_code)).setContentText(code);
        ((EditText) form.findViewById(R.id.name)).setText("Sun Li");
        ((EditText) form.findViewById(R.id.mail)).setText("sun@example.com");
        ((EditText) form.findViewById(R.id.companyName)).setText("Sun Trading");
        // The code, the person's and company's names and the email are all filled before the form
        // is sent.
        TestApp.click(form, R.id.next_btn);
    }

    private JsonObject companyNamed(String name) {
        // A linear scan of the companies table by name, returning null when no company matches, as
        // the refusal test expects.
        for (JsonObject c : server.store().table("companies")) {
            if (name.equals(c.get("company_name").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void aNewCompanyIsCreatedAndItsFirstUserLoggedIn() {
        enterPhone(PHONE);
        CompanyRegisterActivity form = companyForm();
        // lastCode gives the SMS code the stub issued for this phone, standing in for reading the
        // message.
        fill(form, server.store().lastCode(PHONE));

        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // A successful registration leads to the face setup screen, with the new account already
        // logged in.
        assertEquals(SetFaceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JsonObject company = companyNamed("Sun Trading");
        String number = company.get("company_code").getAsString();
        // The saved company number must equal the code the server gave the new company; the saved
        // token must be 32 characters long.
        assertEquals(number, AccountPrefs.getCompanyNumber(app));
        assertEquals(PHONE, PrefsUtils.getString(app, "phone"));
        assertEquals(32, PrefsUtils.getString(app, "token").length());
    }

    @Test
    public void aRegisteredPhoneOrAWrongCodeCreatesNoCompany() {
        // Li Ming's phone is already an account: a dialog says so and the form does not open.
        PhoneRegisterActivity register = enterPhone("13800000001");
        // A phone that is already an account brings up a popup window rather than a toast, so the
        // test waits for that window.
        TestApp.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow tips = shadowOf(app).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        assertTrue(TestApp.texts(tips.getContentView()).contains(register.getString(R.string.register_error_hint)));
        // No activity was queued: the form never opens for an existing account.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same test then opens a fresh guide and registers the new phone, so the bad code is
        // tried on a valid form.
        enterPhone(PHONE);
        CompanyRegisterActivity form = companyForm();
        // With a code other than the one the server issued, the form shows the error toast and no
        // company is created.
        fill(form, "000000");
        TestApp.waitFor(() -> "Wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(companyNamed("Sun Trading"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
