/*
 * Tests the password login screen against the stub server: a successful login, a return to the
 * screen with a stored session, and a wrong password. The outcome is read from the started intent
 * and from shared preferences (token, phone, company number), and a refusal must leave no token
 * and keep the screen open.
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;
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
public class LoginActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void loggingInOnTheLoginScreenOpensTheMainScreenWithTheUsersSession() {
        Intent next = TestApp.logIn("13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // The server's session token is expected to be 32 characters long.
        assertEquals(32, PrefsUtils.getString(app, "token").length());
        assertEquals("13800000001", PrefsUtils.getString(app, "phone"));
        assertEquals("1001", AccountPrefs.getCompanyNumber(app));
    }

    @Test
    public void withAStoredSessionTheLoginScreenReloadsItAndOpensTheMainScreen() {
        TestApp.logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        String token = PrefsUtils.getString(app, "token");
        // Calls started() until it gives null, emptying the intents left by the first login, so
        // the next one read comes from the new login screen.
        while (TestApp.started() != null) {
            // the first login's screens
        }
        TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = TestApp.started()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // An unchanged token shows the stored session was reused rather than replaced.
        assertEquals(token, PrefsUtils.getString(app, "token"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndNoSession() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((LoginEditView) login.findViewById(R.id.companyNum)).setContentText("1001");
        ((LoginEditView) login.findViewById(R.id.account)).setContentText("13800000001");
        ((LoginEditView) login.findViewById(R.id.pwd)).setContentText("wrong1");
        TestApp.click(login, R.id.activity_login_btn_comfirm);
        TestApp.waitFor(() -> "Wrong company number, account or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No screen starts, the token stays empty, and the login screen stays open for another
        // try.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PrefsUtils.getString(app, "token"));
        assertFalse(login.isFinishing());
    }
}
