/*
 * Robolectric tests of the first-run guide against a stub server that each test starts and stops.
 * Each test opens a fresh guide, clicks its views through the TestApp helpers, and checks the
 * toast shown and the intents the shadow application recorded. The agreement test then opens the
 * recorded intent as a real help screen, to check that the web view loads the same address the
 * intent carried.
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.setting.HelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/** The first-run guide: the terms must be accepted before logging in, and can be read. */
@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {

    /**
     * The application the shadow records started activities on; every intent check below reads its
     * queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    private LoginGuideActivity guide;

    @Before
    public void start() {
        // The server starts before the guide opens, so the stub is already answering for anything
        // the screen loads when it is created.
        server = TestApp.startServer();
        guide = TestApp.open(LoginGuideActivity.class, new Intent(app, LoginGuideActivity.class));
        TestApp.forgetLastTap();
    }

    @After
    public void stop() {
        // Each test gets its own server, so stopping it here keeps one test's data from reaching
        // the next.
        TestApp.stopServer(server);
    }

    @Test
    public void loginOpensOnlyOnceTheTermsAreAccepted() {
        // With the terms checkbox still unticked, the login tap must only warn.
        TestApp.click(guide, R.id.loginBtn);
        assertEquals(app.getString(R.string.agreement_not_choose_tips), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here means the refused tap
        // queued no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        TestApp.click(guide, R.id.checkbox);
        TestApp.click(guide, R.id.loginBtn);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceAgreementOpensAsAWebPage() {
        TestApp.click(guide, R.id.agreement);
        // The page starts after an asynchronous step, so the test polls with peek; peek leaves the
        // intent in the queue for the next line to take.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        // The expected address is built from the stub's own base URL, so the test holds on any
        // port; the same string must be both the intent extra and the address the web view last
        // loaded.
        String url = server.baseUrl() + "/web/agreement?lang=zh-Hans";
        assertEquals(url, page.getStringExtra("url"));

        HelpActivity help = TestApp.open(HelpActivity.class, page);
        WebView web = help.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
