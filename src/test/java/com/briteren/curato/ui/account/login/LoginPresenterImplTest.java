package com.briteren.curato.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/**
 * The login family (LoginPresenterImpl, LoginModel, its requests) against the replacement server:
 * the screen's input goes out as the login request, the answer comes back as the screen's success
 * or error call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterImplTest {

    private CuratoServer server;
    private Application app;

    @Before
    public void startServer() {
        server = CuratoServer.start(0);
        System.setProperty("curato.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty("curato.server");
        server.stop();
    }

    @Test
    public void aRightLoginReachesOnLoginSuccessAndTheIssuedTokenIsStored() {
        Screen screen = new Screen();
        LoginPresenterImpl presenter = new LoginPresenterImpl(screen, new LoginModel());
        assertSame(presenter, screen.presenter);

        screen.presenter.login(app, "1001", "13800000001", "123456", "");
        await(screen);

        assertNull(screen.error);
        JsonObject body = new JsonParser().parse(screen.success).getAsJsonObject();
        String token = body.get("token").getAsString();
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        assertEquals("13800000001", body.getAsJsonObject("info").get("phone").getAsString());
        // where the app reads the session from
        assertEquals(token, PrefsUtils.getString(app, "token", ""));
        assertEquals("1001", AccountPrefs.getCompanyNumber(app));

        // the stored token is the server's: it reloads the same session
        Screen again = new Screen();
        new LoginPresenterImpl(again, new LoginModel()).loadLoginInfo(app);
        await(again);
        assertEquals(token, new JsonParser().parse(again.success).getAsJsonObject().get("token").getAsString());
    }

    @Test
    public void aWrongPasswordReachesOnLoginErrorWithTheServersMessage() {
        Screen screen = new Screen();
        new LoginPresenterImpl(screen, new LoginModel());

        screen.presenter.login(app, "1001", "13800000001", "654321", "");
        await(screen);

        assertNull(screen.success);
        assertEquals(1, screen.error.code);
        assertEquals("公司编号、账号或密码错误", screen.error.msg);
        assertEquals("Wrong company number, account or password", screen.error.msg_en);
        assertEquals("", PrefsUtils.getString(app, "token", ""));
    }

    /** Runs the main looper until the screen got its answer (at most 10 s). */
    private static void await(Screen screen) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (screen.calls == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer within 10 s", screen.calls == 0 ? null : screen);
        assertEquals(1, screen.calls);
    }

    /** A login screen that records what the presenter hands it. */
    static class Screen implements LoginContract.LoginPresenter {
        LoginContract.LoginView presenter;
        String success;
        ErrorBean error;
        int calls;

        @Override
        public void setPresenter(Object presenter) {
            this.presenter = (LoginContract.LoginView) presenter;
        }

        @Override
        public void onLoginSuccess(String result) {
            success = result;
            calls++;
        }

        @Override
        public void onLoginError(ErrorBean errorBean) {
            error = errorBean;
            calls++;
        }
    }
}
