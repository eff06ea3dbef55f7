/*
 * Robolectric tests of the add-employee form, opened directly as the admin account. filledForm
 * types the name, phone and matching passwords, then sets the department, position and report-to,
 * each through its picker screen opened with openNext after a tap. Saving sends the form to the
 * stub server, and the test reads the new row back from the users table by phone. The second test
 * checks a server refusal for a phone already in use, then the client-side password rules, and
 * then that no rows were added.
 */
package com.briteren.curato.activity.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.view.CuratoEditTextView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.CuratoServer;

/**
 * Each test gets its own stub server, so the users table starts from the same seed every time.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEmployeeActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** The add form as the staff page's top-right button opens it, for the admin. */
    private AddEmployeeActivity addForm() {
        TestApp.logIn("13800000001");
        return TestApp.open(AddEmployeeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddEmployeeActivity.class));
    }

    /**
     * The form's fields are CuratoEditTextView views, not plain EditTexts, so the cast is needed
     * to set their text.
     */
    private static void fill(AddEmployeeActivity form, int id, String text) {
        ((CuratoEditTextView) form.findViewById(id)).setText(text);
    }

    /**
     * Scans the users table by phone and returns null when there is no match. Callers read fields
     * from the result directly, so a missing user fails the test there.
     */
    private JsonObject userWithPhone(String phone) {
        for (JsonObject u : server.store().table("users")) {
            if (phone.equals(u.get("phone").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** Fills every required field, the department, position and report-to through their pickers. */
    private AddEmployeeActivity filledForm(String phone) {
        AddEmployeeActivity form = addForm();
        fill(form, R.id.name, "Sun Li");
        fill(form, R.id.phonenum, phone);
        fill(form, R.id.psw, "abc123");
        fill(form, R.id.re_psw, "abc123");

        TestApp.click(form, R.id.department);
        SelDpActivity departments = TestApp.openNext(SelDpActivity.class);
        TestApp.waitFor(() -> TestApp.texts(departments.getWindow().getDecorView()).contains("R&D"));
        TestApp.clickText(departments.getWindow().getDecorView(), "R&D");
        // The department picker is expected to have finished once 300 ms of main-looper time have
        // run after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(departments.isFinishing());

        TestApp.click(form, R.id.role);
        SelPositionActivity positions = TestApp.openNext(SelPositionActivity.class);
        ListView roles = positions.findViewById(R.id.activity_sel_position_listview);
        // More than three rows means the positions have arrived. The click passes the visible
        // child at index 1 with position 1 and id 1.
        TestApp.waitFor(() -> roles.getCount() > 3);
        roles.performItemClick(roles.getChildAt(1), 1, 1);
        // The position picker needs its confirm button, unlike the report-to picker, which
        // finishes as soon as a row is tapped.
        TestApp.click(positions, R.id.iv_right);

        TestApp.click(form, R.id.report);
        SingleSelectStaffActivity reportTo = TestApp.openNext(SingleSelectStaffActivity.class);
        TestApp.waitFor(() -> TestApp.texts(reportTo.getWindow().getDecorView()).contains("Li Ming"));
        TestApp.clickText(reportTo.getWindow().getDecorView(), "Li Ming");
        assertTrue(reportTo.isFinishing());
        return form;
    }

    @Test
    public void aNewEmployeeIsCreatedWithWhatTheFormAndItsPickersHold() {
        AddEmployeeActivity form = filledForm("13900000009");
        TestApp.click(form, R.id.sex);
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // List item 1 is saved as sex "2" on the server.
        sex.getListView().performItemClick(null, 1, 1);
        TestApp.click(form, R.id.remark);
        EditTextActivity remark = TestApp.openNext(EditTextActivity.class);
        ((EditText) remark.findViewById(R.id.etRemark)).setText("Joins in May");
        TestApp.click(remark, R.id.iv_right);
        String shown = TestApp.texts(form.getWindow().getDecorView());
        // texts joins view texts with "|", so "|R&D|" matches a view whose whole text is R&D, not
        // a longer text that contains it.
        assertTrue(shown, shown.contains("|R&D|") && shown.contains("|Li Ming|") && shown.contains("|Joins in May|"));

        TestApp.click(form, R.id.tv_top_return_right);
        TestApp.waitFor(form::isFinishing);
        JsonObject added = userWithPhone("13900000009");
        assertEquals("Sun Li", added.get("name").getAsString());
        assertEquals("2", added.get("sex").getAsString());
        // The stub seed stores the R&D department as id 103, and the picked report-to Li Ming as
        // 10001.
        assertEquals("103", added.get("department_id").getAsString());
        assertEquals("2", added.get("role_id").getAsString());
        assertEquals("10001", added.get("report_id").getAsString());
        assertEquals("Joins in May", added.get("remark").getAsString());
    }

    @Test
    public void aRefusedOrInvalidFormAddsNobody() {
        // This phone already belongs to a seeded user, so the server refuses the add. The form
        // then clears the password and stays open.
        AddEmployeeActivity form = filledForm("13800000002");
        TestApp.click(form, R.id.tv_top_return_right);
        TestApp.waitFor(() -> "Could not add".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((CuratoEditTextView) form.findViewById(R.id.psw)).getText());
        assertFalse(form.isFinishing());

        fill(form, R.id.phonenum, "13900000010");
        fill(form, R.id.psw, "123456");
        fill(form, R.id.re_psw, "123456");
        TestApp.click(form, R.id.tv_top_return_right);
        // Checked without waiting, so the all-digit rule is applied before any request is sent.
        assertEquals("The password must not be only digits", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.psw, "abc123");
        fill(form, R.id.re_psw, "abc124");
        TestApp.click(form, R.id.tv_top_return_right);
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        // The table still holds six rows, since none of the three attempts added anyone.
        assertEquals(6, server.store().table("users").size());
    }
}
