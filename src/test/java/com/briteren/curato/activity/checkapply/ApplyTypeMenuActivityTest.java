/*
 * Checks the application-type menu filled from the stub server's types and its rights-dependent
 * design button. openMenu logs an account in, opens the menu and waits until the server's data has
 * been bound to the buttons. It then lets the entrance animation begin before any visibility is
 * checked. A tap on a type must start the form with that type's number, and a tap on the design
 * button must start the process settings.
 */
package com.briteren.curato.activity.checkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.CuratoServer;

/** Choosing the type of a new application. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTypeMenuActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private ApplyTypeMenuActivity openMenu(String account) {
        TestApp.logIn(account);
        ApplyTypeMenuActivity menu = TestApp.open(ApplyTypeMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyTypeMenuActivity.class));
        // btn4 only gets a tag once the server's types have been bound, so a non-null tag marks
        // the data as arrived.
        TestApp.waitFor(() -> menu.findViewById(R.id.btn4).getTag() != null);
        // The buttons show when their entrance animation starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return menu;
    }

    @Test
    public void theServersTypesAreOfferedAndATapOpensThatTypesForm() {
        ApplyTypeMenuActivity menu = openMenu("13800000003");
        View overtime = menu.findViewById(R.id.btn1);
        assertEquals(View.VISIBLE, overtime.getVisibility());
        assertTrue(TestApp.texts(overtime).contains("Overtime"));
        assertTrue(TestApp.texts(menu.findViewById(R.id.btn4)).contains("General"));
        overtime.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), next.getComponent().getClassName());
        // The overtime button passes type 2; the default of -1 makes a missing extra fail instead
        // of passing by chance.
        assertEquals(2, next.getIntExtra("apply_type", -1));
    }

    @Test
    public void onlyAnApproverConfiguratorSeesTheProcessDesignButton() {
        // Account 13800000003 may not configure approvals; each openMenu logs in again and opens a
        // separate menu, so the second call sees account 13800000001's rights.
        assertEquals(View.GONE, openMenu("13800000003").findViewById(R.id.iv_right).getVisibility());
        ApplyTypeMenuActivity menu = openMenu("13800000001");
        View design = menu.findViewById(R.id.iv_right);
        assertEquals(View.VISIBLE, design.getVisibility());
        design.performClick();
        assertEquals(RuleTypeListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
