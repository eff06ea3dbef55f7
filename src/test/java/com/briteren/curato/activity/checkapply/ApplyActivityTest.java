/*
 * Drives the application form once per type through the stub server and checks what was stored.
 * The types are 1 leave, 2 overtime, 3 outing, 4 missed clock-in and 5 general. openForm waits
 * until the server's approver data is on screen. submit clicks commit and waits for both a new
 * stored row and the screen closing. approvers then reads the stored approval chain from the
 * application's rows.
 */
package com.briteren.curato.activity.checkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.employee.SingleSelectStaffActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.CuratoServer;

/** The application form, one type per test, as ApplyTypeMenuFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs Zhang Wei in and opens the form of the type once the server's page for it has come. */
    private ApplyActivity openForm(int type) {
        TestApp.logIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class);
        // The apply_type extra selects which of the form's layouts and server rules apply.
        intent.putExtra("apply_type", type);
        ApplyActivity form = TestApp.open(ApplyActivity.class, intent);
        // The approver line (or, for a chosen-approver type, the approver picker) shows the page came.
        TestApp.waitFor(() -> TestApp.texts(form.findViewById(R.id.approver)).matches(".*(Li Ming|Wang Fang).*")
                || form.findViewById(R.id.checker_list).getVisibility() == View.VISIBLE);
        return form;
    }

    private static void type(View field, String text) {
        // A field is either an EditText itself or a compound view whose input has the id content0,
        // so both shapes are accepted.
        EditText edit = field instanceof EditText ? (EditText) field : (EditText) field.findViewById(R.id.content0);
        edit.setText(text);
    }

    /** Sends the form and returns the stored application. */
    private JsonObject submit(ApplyActivity form) {
        // The size is taken before the click, so the wait can tell a newly stored application from
        // existing ones.
        int before = applies().size();
        TestApp.click(form, R.id.commit);
        // Both conditions are required: the server stored the row, and the form closed, which
        // shows the client accepted the answer.
        TestApp.waitFor(() -> applies().size() > before && form.isFinishing());
        // The table is a List, so the row just added is the last one.
        return applies().get(applies().size() - 1);
    }

    private List<JsonObject> applies() {
        return server.store().table("applies");
    }

    private static String approvers(JsonObject apply) {
        StringBuilder sb = new StringBuilder();
        JsonArray rows = apply.getAsJsonArray("rows");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            // Only rows of kind "step" are approvers; other kinds are skipped. The ids are joined
            // in stored order, for example "10002 10001".
            if ("step".equals(row.get("kind").getAsString())) sb.append(row.get("user_id").getAsString()).append(' ');
        }
        // trim drops the space appended after the last id.
        return sb.toString().trim();
    }

    @Test
    public void aLeaveApplicationIsSentWithItsTypeDatesAndTheRolesApprovers() {
        ApplyActivity form = openForm(1);
        assertTrue(TestApp.texts(form.findViewById(R.id.vacate_type)).contains("Annual leave"));
        // Leave goes by role: the approvers are shown, not picked.
        assertTrue(TestApp.texts(form.findViewById(R.id.approver)).contains("Wang Fang"));
        // The picker stays hidden when approvers come from the role.
        assertEquals(View.GONE, form.findViewById(R.id.checker_list).getVisibility());
        type(form.findViewById(R.id.vacate_day), "1");
        type(form.findViewById(R.id.content), "Dentist");
        JsonObject apply = submit(form);
        assertEquals("1", apply.get("type").getAsString());
        assertEquals("1", apply.get("child_type").getAsString());
        assertEquals("Dentist", apply.get("content").getAsString());
        assertEquals("1", apply.get("day_count").getAsString());
        // s_time must be a date and minute such as 2024-05-01 09:00, with no seconds.
        assertTrue(apply.get("s_time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Leave goes to the sender's manager, then the administrator.
        assertEquals("10002 10001", approvers(apply));
    }

    @Test
    public void anOutingIsSentWithItsPlaceToTheApproverIPick() {
        ApplyActivity form = openForm(3);
        type(form.findViewById(R.id.outside_address), "Client office");
        type(form.findViewById(R.id.content), "Contract meeting");
        // The approver picker: tap its add button, pick Zhao Lei, confirm.
        form.findViewById(R.id.checker_list).findViewById(R.id.add_btn).performClick();
        SingleSelectStaffActivity picker = TestApp.openNext(SingleSelectStaffActivity.class);
        ViewGroup staff = picker.findViewById(R.id.singleSelLayout);
        TestApp.waitFor(() -> TestApp.texts(staff).contains("Zhao Lei"));
        TestApp.clickText(staff, "Zhao Lei");
        TestApp.click(picker, R.id.tv_top_return_right);
        JsonObject apply = submit(form);
        assertEquals("3", apply.get("type").getAsString());
        assertEquals("Client office", apply.get("location").getAsString());
        // Only the picked approver forms the chain, so it holds a single step.
        assertEquals("10005", approvers(apply));
    }

    @Test
    public void anOvertimeApplicationIsSentWithItsHours() {
        ApplyActivity form = openForm(2);
        type(form.findViewById(R.id.ot_time), "3");
        type(form.findViewById(R.id.content), "Release night");
        // Picking the answer already shown ("Yes", counts as overtime) keeps its value.
        form.findViewById(R.id.ot_is_valid).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        JsonObject apply = submit(form);
        assertEquals("2", apply.get("type").getAsString());
        assertEquals("3", apply.get("hour_count").getAsString());
        // overtime_type stays "1" because position 0 is the value already shown.
        assertEquals("1", apply.get("overtime_type").getAsString());
        assertEquals("10002", approvers(apply));
    }

    @Test
    public void aMissedClockInIsSentWithItsTimeToTheAdministrator() {
        ApplyActivity form = openForm(4);
        // The displayed time is read before sending. It may carry extra text, so the later check
        // only asks that the stored s_time is contained in it.
        String time = TestApp.texts(form.findViewById(R.id.sign_time));
        type(form.findViewById(R.id.content), "Forgot to clock in");
        JsonObject apply = submit(form);
        assertEquals("4", apply.get("type").getAsString());
        assertTrue(time.contains(apply.get("s_time").getAsString()));
        assertEquals("10001", approvers(apply));
    }

    @Test
    public void aGeneralApplicationIsSentWithItsTitle() {
        ApplyActivity form = openForm(5);
        type(form.findViewById(R.id.common_title), "New monitor");
        type(form.findViewById(R.id.content), "The old one flickers");
        JsonObject apply = submit(form);
        assertEquals("5", apply.get("type").getAsString());
        assertEquals("New monitor", apply.get("title").getAsString());
        assertEquals("The old one flickers", apply.get("content").getAsString());
    }

    @Test
    public void aMissingFieldSendsNothingAndAMissingProcessOffersItsSetting() {
        // Counted before either form opens, so the final check covers both attempts.
        int before = applies().size();
        ApplyActivity form = openForm(5);
        type(form.findViewById(R.id.content), "No title given");
        // Without a title the client sends nothing, and the form stays open.
        TestApp.click(form, R.id.commit);

        // An outing with no approver picked: the server has no process for it.
        ApplyActivity outing = openForm(3);
        type(outing.findViewById(R.id.outside_address), "Client office");
        type(outing.findViewById(R.id.content), "Contract meeting");
        TestApp.click(outing, R.id.commit);
        // The popup is the offer to set up the missing approval process, shown after the server
        // refuses the outing.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Neither went in; the general one without its title was not even sent.
        assertEquals(before, applies().size());
        assertFalse(form.isFinishing());
        // Confirming the popup must start the rule list, with the flag saying it was opened from
        // creating an application.
        TestApp.popup().findViewById(R.id.submit).performClick();
        Intent next = shadowOf(outing).getNextStartedActivity();
        assertEquals(RuleTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("apply_set_rule_from_creation", false));
    }
}
