package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(32, PrefsUtils.getString(app, "token").length());
        assertEquals("13800000001", PrefsUtils.getString(app, "phone"));
    }
}
