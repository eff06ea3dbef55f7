/*
 * Drives the employee edit screen under Robolectric against a stub server that is started fresh
 * before each test and stopped after it. Each test reaches the editor through the staff directory
 * as the admin account 13800000001, changes one field or runs one action, and then checks the
 * server's stored user record rather than only the screen. Server writes are awaited by polling
 * that record, because the store can change before the app has handled the reply.
 */
package com.briteren.curato.activity.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class EmployeeDataEditActivityTest {

    /**
     * The stub server for the current test; user() reads its store, so start() must have set it
     * first.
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

    /**
     * Returns the stored user record for an id, or whatever the store gives for a missing id; the
     * delete test expects null, and every other caller calls get on the result, so the record must
     * exist there.
     */
    private JsonObject user(String id) {
        return server.store().record("users", id);
    }

    /** The admin opens the person's profile from the directory and taps its edit icon. */
    private EmployeeDataEditActivity editorOf(String name) {
        EmployeeDataActivity profile = EmployeeDataActivityTest.profileOf(EmployeeDataActivityTest.staffPage("13800000001"), name);
        // The profile's top-right icon opens the editor, and openNext picks up the activity that
        // this click started, so the click must come before it.
        TestApp.click(profile, R.id.iv_right);
        return TestApp.openNext(EmployeeDataEditActivity.class);
    }

    @Test
    public void theNameDepartmentAndReportToAreChangedOnTheServer() {
        EmployeeDataEditActivity editor = editorOf("Zhang Wei");
        TestApp.click(editor, R.id.name);
        // The name row opens a separate text screen, and only saving there (its iv_right) sends
        // the change, so the wait below polls user 10003 until the new name is stored.
        EditTextActivity name = TestApp.openNext(EditTextActivity.class);
        ((EditText) name.findViewById(R.id.etName)).setText("Zhang Wei Jr");
        TestApp.click(name, R.id.iv_right);
        TestApp.waitFor(() -> "Zhang Wei Jr".equals(user("10003").get("name").getAsString()));

        TestApp.click(editor, R.id.department);
        SelDpActivity departments = TestApp.openNext(SelDpActivity.class);
        TestApp.waitFor(() -> TestApp.texts(departments.getWindow().getDecorView()).contains("Testing"));
        TestApp.clickText(departments.getWindow().getDecorView(), "Testing");
        // Running 300 ms of the main looper lets work that the pick posted with a delay run before
        // the wait; the picked department is expected to be stored as id 104.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.waitFor(() -> "104".equals(user("10003").get("department_id").getAsString()));

        TestApp.click(editor, R.id.report);
        SingleSelectStaffActivity reportTo = TestApp.openNext(SingleSelectStaffActivity.class);
        // The staff list loads from the server, so the click has to wait until the name is on
        // screen; the pick is expected to set report_id to 10005.
        TestApp.waitFor(() -> TestApp.texts(reportTo.getWindow().getDecorView()).contains("Zhao Lei"));
        TestApp.clickText(reportTo.getWindow().getDecorView(), "Zhao Lei");
        TestApp.waitFor(() -> "10005".equals(user("10003").get("report_id").getAsString()));
        TestApp.waitForRequests(); // the server stored it before the app had its answer
        // Each expected value is wrapped in bars so it has to match one whole text, not a
        // substring such as the old name inside the new one; the phone number 13800000003 must
        // still be shown.
        String shown = TestApp.texts(editor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|Zhang Wei Jr|") && shown.contains("|Testing|") && shown.contains("|Zhao Lei|")
                && shown.contains("|13800000003|"));
    }

    @Test
    public void confirmingThePositionUnchangedKeepsTheRole() {
        EmployeeDataEditActivity editor = editorOf("Zhang Wei");
        TestApp.click(editor, R.id.role);
        SelPositionActivity positions = TestApp.openNext(SelPositionActivity.class);
        // Waits until the position list has loaded its expected label, then confirms without
        // choosing another, so role_id must stay "3".
        TestApp.waitFor(() -> TestApp.texts(positions.getWindow().getDecorView()).contains("员工"));
        TestApp.click(positions, R.id.iv_right);
        TestApp.waitForRequests();
        assertEquals("3", user("10003").get("role_id").getAsString());
    }

    @Test
    public void deletingThePersonRemovesThemAndClosesTheirScreens() {
        EmployeeDataEditActivity editor = editorOf("Zhang Wei");
        TestApp.click(editor, R.id.delete_member);
        // The delete prompt is confirmed through its positive button; the editor finishing and the
        // record reading null show both the screen closing and the server delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(editor::isFinishing);
        assertNull(user("10003"));
    }

    @Test
    public void theFaceDataIsDeletedOnceAndThenTheRowIsInert() {
        // User 10002 starts with face data recorded; after the delete, face_status must read "0".
        EmployeeDataEditActivity editor = editorOf("Wang Fang");
        TestApp.click(editor, R.id.face_status);
        DelFaceDataActivity delFace = TestApp.openNext(DelFaceDataActivity.class);
        TestApp.click(delFace, R.id.tvDelFace);
        TestApp.waitFor(delFace::isFinishing);
        assertEquals("0", user("10002").get("face_status").getAsString());
        View row = editor.findViewById(R.id.face_status);
        // The row must show "Not recorded" and have no click listener, so it can no longer open
        // the delete screen a second time.
        assertTrue(TestApp.texts(row), TestApp.texts(row).contains("|Not recorded|") && !row.hasOnClickListeners());

    }
}
