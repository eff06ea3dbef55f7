/*
 * Checks that the home screen asks the user to confirm updated terms and privacy policy after
 * login. start() sets both confirmation flags of the stub user record to "0". In the first test
 * the home fragment shows the service dialog and then the privacy dialog, and each agree click
 * must set the matching flag in that same record to "1". In the second, a stored
 * has_shown_agreement preference makes both flags "1" without either dialog showing.
 */
package com.briteren.curato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.popup.WebDialog;
import com.briteren.curato.utils.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** After login, the home screen asks the user to confirm updated service terms and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class AgreementConfirmationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    /**
     * This is the store's own record object, so reading it later shows what the server wrote after
     * each confirmation.
     */
    private JsonObject liMing;

    @Before
    public void start() {
        server = TestApp.startServer();
        // Both documents were updated since Li Ming last confirmed them.
        liMing = server.store().record("users", "10001");
        liMing.addProperty("agreement_confirmed", "0");
        liMing.addProperty("privacy_confirmed", "0");
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private HomeFragment openHome() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        // Waits until both the fragment and its view exist, because the tests read the fragment's
        // dialog fields right after this returns.
        TestApp.waitFor(() -> main.getHomeFragment() != null && main.getHomeFragment().getView() != null);
        return main.getHomeFragment();
    }

    private static void agree(WebDialog dialog) {
        dialog.getMainView().findViewById(R.id.submit).performClick();
    }

    @Test
    public void theTermsAndThenThePolicyAreShownAndConfirmed() {
        HomeFragment home = openHome();
        TestApp.waitFor(() -> home.serviceDialog.isShowing());
        WebView page = home.serviceDialog.getMainView().findViewById(R.id.webView);
        // The terms page is loaded from the stub server's base URL, so the URL follows the port
        // the server started on.
        assertEquals(server.baseUrl() + "/web/agreement", shadowOf(page).getLastLoadedUrl());
        // Only agreeing closes it: the dialog asks for no Cancel button.
        assertEquals(View.GONE, home.serviceDialog.getMainView().findViewById(R.id.cancel).getVisibility());

        agree(home.serviceDialog);
        TestApp.waitFor(() -> home.privacyDialog.isShowing());
        assertFalse(home.serviceDialog.isShowing());
        // After the first agree only the terms flag has changed. This shows each dialog confirms
        // its own document, and in this order.
        assertEquals("1", liMing.get("agreement_confirmed").getAsString());
        assertEquals("0", liMing.get("privacy_confirmed").getAsString());

        agree(home.privacyDialog);
        TestApp.waitFor(() -> !home.privacyDialog.isShowing());
        assertEquals("1", liMing.get("privacy_confirmed").getAsString());
    }

    @Test
    public void termsAcceptedOnTheGuideAreConfirmedWithoutAsking() {
        // Stored before the home screen opens, so the preference is already set when the screen
        // starts.
        PrefsUtils.putBoolean(app, "has_shown_agreement", true);
        HomeFragment home = openHome();
        TestApp.waitFor(() -> "1".equals(liMing.get("privacy_confirmed").getAsString()));
        assertEquals("1", liMing.get("agreement_confirmed").getAsString());
        assertFalse(home.serviceDialog.isShowing());
        assertFalse(home.privacyDialog.isShowing());
    }
}
