/*
 * Tests of configuring an application type's approval process, run against a fresh stub server.
 * openType logs in as the admin account, waits until the type list shows the General type, taps
 * the wanted type's name, and waits for RuleTypeActivity to load the server's process. The tests
 * then change approvers or the mode through the screens, and check the result in the stub store's
 * apply_types rows, which type(value) finds by their "type" field. The last part logs in as a
 * staff account and expects an empty type list.
 */
package com.briteren.curato.activity.checkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.employee.SingleSelectStaffActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/**
 * Configuring the approval process of an application type: type list, mode, approvers. Seed: a
 * General application (type 5) goes to Li Ming, by person.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleTypeListActivityTest {

    /**
     * A new server for each test, so the saved rules of one test never reach the next.
     */
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private RuleTypeListActivity openTypes(String account) {
        TestApp.logIn(account);
        return TestApp.open(RuleTypeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RuleTypeListActivity.class));
    }

    /** Opens the type's process screen from the type list, once the server's process has come. */
    private RuleTypeActivity openType(String name) {
        RuleTypeListActivity types = openTypes("13800000001");
        TestApp.waitFor(() -> TestApp.texts(types.findViewById(R.id.btn4)).contains("General"));
        // The record of the previous tap is cleared before each tap that must open a new screen.
        // The same call comes before the tap on btn0 below.
        TestApp.forgetLastTap();
        TestApp.clickText(types.findViewById(android.R.id.content), name);
        RuleTypeActivity type = TestApp.openNext(RuleTypeActivity.class);
        // A non-null tag on switch0 is taken as the sign that the server's process has been
        // applied to the switches.
        TestApp.waitFor(() -> type.findViewById(R.id.switch0).getTag() != null);
        return type;
    }

    /**
     * Scans the apply_types rows and compares each row's "type" field as a string. If no row
     * matches, it throws an AssertionError that names the value, so a missing seed row fails the
     * test with a clear message.
     */
    private JsonObject type(String value) {
        for (JsonObject t : server.store().table("apply_types")) {
            if (value.equals(t.get("type").getAsString())) return t;
        }
        throw new AssertionError("no type " + value);
    }

    @Test
    public void addingAnApproverToATypeSavesTheNewApprovers() {
        RuleTypeActivity type = openType("General");
        // The seeded General type goes to an approver by person, which the screen shows as switch0
        // being checked. After the save, the same row must still hold process_type "1".
        assertTrue(((android.widget.CompoundButton) type.findViewById(R.id.switch0)).isChecked());
        TestApp.forgetLastTap();
        TestApp.click(type, R.id.btn0);
        RuleApplyStepActivity step = TestApp.openNext(RuleApplyStepActivity.class);
        View members = step.findViewById(R.id.apply_rule_member_list);
        assertTrue(TestApp.texts(members).contains("Li Ming"));
        members.findViewById(R.id.add_btn).performClick();
        SingleSelectStaffActivity picker = TestApp.openNext(SingleSelectStaffActivity.class);
        ViewGroup staff = picker.findViewById(R.id.singleSelLayout);
        TestApp.waitFor(() -> TestApp.texts(staff).contains("Wang Fang"));
        TestApp.clickText(staff, "Wang Fang");
        TestApp.click(picker, R.id.tv_top_return_right);
        // The picked colleague appears in the member list as soon as the picker is confirmed,
        // before anything has been saved.
        assertTrue(TestApp.texts(members).contains("Wang Fang"));
        TestApp.click(step, R.id.iv_right);
        TestApp.waitFor(step::isFinishing);
        // person_ids is a comma-joined list in member order: the seeded approver 10001 first, then
        // the added 10002.
        assertEquals("10001,10002", type("5").get("person_ids").getAsString());
        assertEquals("1", type("5").get("process_type").getAsString());
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        // The mode screen closes with the step screen.
        assertTrue(type.isFinishing());
    }

    @Test
    public void aModeSwitchSavesAtOnceAndStaffWithoutTheRightSeeNoTypes() {
        RuleTypeActivity type = openType("Leave");
        // Type 1, Leave, starts with switch1 checked.
        assertTrue(((android.widget.CompoundButton) type.findViewById(R.id.switch1)).isChecked());
        type.findViewById(R.id.switch2).performClick();
        // A single tap on switch2 saves at once with no save button, so the test polls the server
        // row until its process_type becomes "3".
        TestApp.waitFor(() -> "3".equals(type("1").get("process_type").getAsString()));
        assertTrue(((android.widget.CompoundButton) type.findViewById(R.id.switch2)).isChecked());
        // The mode switches exclude each other: turning switch2 on turns switch1 off.
        assertTrue(!((android.widget.CompoundButton) type.findViewById(R.id.switch1)).isChecked());

        // This account lacks the right to configure types, so the empty view shows and no type
        // name appears on the buttons.
        RuleTypeListActivity staff = openTypes("13800000003");
        TestApp.idle();
        assertEquals(View.VISIBLE, staff.findViewById(R.id.emptyView).getVisibility());
        assertTrue(!TestApp.texts(staff.findViewById(R.id.btn0)).contains("Leave"));
    }
}
