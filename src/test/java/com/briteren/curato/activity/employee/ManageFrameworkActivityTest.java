/*
 * Tests the department structure screens, reached by swiping the admin's staff page over to its
 * department tree and tapping that page's top-right button. Helpers find a tree row by its visible
 * text, climb to the view that holds its ivArrow button, and drive the department picker;
 * department() searches the server's departments table by name. Each test then checks the stored
 * records: a department's parent id pid, a user's department_id, or whether a department record
 * still exists.
 */
package com.briteren.curato.activity.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class ManageFrameworkActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** The admin swipes the staff page to its department tree and taps the structure button. */
    private ManageFrameworkActivity structure() {
        View page = EmployeeDataActivityTest.staffPage("13800000001");
        // Swiping the view pager left brings up the tree tab, and only then is the top-right
        // button the one that opens the structure screen.
        TestApp.swipeLeft(page.findViewById(R.id.viewPager));
        page.findViewById(R.id.iv_top_right).performClick();
        return TestApp.openNext(ManageFrameworkActivity.class);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the add / edit button on the tree row that shows the name. */
    private static void tapRowButton(Activity activity, String name) {
        // The text must be on screen: findText returns null otherwise and the loop would throw.
        // Climbing parents stops at the first ancestor holding an ivArrow, which is the row's own
        // button.
        View row = findText(screen(activity), name);
        while (row.findViewById(R.id.ivArrow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ivArrow).performClick();
        TestApp.idle();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the whole text, so "Sales" does not match a longer name; the
        // search is depth first and returns the first match, or null when nothing matches.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a department in the department picker the screen opened. */
    private static void pickDepartment(String name) {
        SelDpActivity picker = TestApp.openNext(SelDpActivity.class);
        // The name is wrapped in bars so only a whole-text entry counts as loaded; after the pick,
        // 300 ms of the main looper lets delayed work run.
        TestApp.waitFor(() -> TestApp.texts(screen(picker)).contains("|" + name + "|"));
        TestApp.clickText(screen(picker), name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private JsonObject department(String name) {
        // Linear scan that returns the first department with that name, or null; with duplicate
        // names the earliest in table order wins.
        for (JsonObject d : server.store().table("departments")) {
            if (name.equals(d.get("department_name").getAsString())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theStructureShowsEveryDepartmentWithItsHeadcount() {
        String shown = TestApp.texts(screen(structure()));
        // Each headcount follows its department's name in parentheses, and the departments have to
        // appear in exactly this order.
        assertTrue(shown, shown.contains("Example Company|(6)|Management|(1)|Sales|(2)|R&D|(3)|Testing|(1)|"));
    }

    @Test
    public void aDepartmentIsCreatedUnderTheChosenParentWithTheChosenStaff() {
        ManageFrameworkActivity structure = structure();
        // The company row's button opens the screen for adding a department; the parent picked
        // there is R&D, which the assertion expects to be stored as pid 103.
        tapRowButton(structure, "Example Company");
        NewAddDpActivity name = TestApp.openNext(NewAddDpActivity.class);
        ((EditText) name.findViewById(R.id.etDpName)).setText("Support");
        TestApp.click(name, R.id.superDpLayout);
        pickDepartment("R&D");
        // Saving the name opens the staff picker; the chosen user is moved into the new
        // department, and the popup's submit commits it.
        TestApp.click(name, R.id.iv_right);
        CreateDpActivity staff = TestApp.openNext(CreateDpActivity.class);
        TestApp.waitFor(() -> TestApp.texts(screen(staff)).contains("Zhang Wei"));
        TestApp.clickText(screen(staff), "Zhang Wei");
        TestApp.click(staff, R.id.tv_top_return_right);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(staff::isFinishing);

        JsonObject support = department("Support");
        assertEquals("103", support.get("pid").getAsString());
        // The moved user 10003 must now point at the new department's id, whatever number the
        // server gave it.
        assertEquals(support.get("id").getAsString(), server.store().record("users", "10003").get("department_id").getAsString());
        assertTrue(name.isFinishing());
        // Both screens of the flow must close, and the tree must refresh to show the new
        // department with one member.
        TestApp.waitFor(() -> TestApp.texts(screen(structure)).contains("|Support|(1)|"));
    }

    @Test
    public void aDepartmentIsRenamedAndMovedUnderAnotherParent() {
        ManageFrameworkActivity structure = structure();
        // The department opened here is record 104; it is renamed and moved under Sales, which
        // must be stored as pid 102.
        tapRowButton(structure, "Testing");
        EditDpActivity edit = TestApp.openNext(EditDpActivity.class);
        EditText name = edit.findViewById(R.id.tvDpName);
        name.setText("QA");
        TestApp.click(edit, R.id.superDpLayout);
        pickDepartment("Sales");
        TestApp.click(edit, R.id.iv_right);
        TestApp.waitFor(edit::isFinishing);
        JsonObject qa = server.store().record("departments", "104");
        assertEquals("QA", qa.get("department_name").getAsString());
        assertEquals("102", qa.get("pid").getAsString());
    }

    @Test
    public void aDepartmentIsDeletedOnlyOnceItsStaffAreMovedOut() {
        ManageFrameworkActivity structure = structure();
        tapRowButton(structure, "Testing");
        EditDpActivity edit = TestApp.openNext(EditDpActivity.class);
        TestApp.click(edit, R.id.delLayout);
        // Deleting is attempted while 104 still has staff; after confirming, the record must still
        // exist.
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.idle();
        assertNotNull(server.store().record("departments", "104"));

        // Selecting the remaining member and transferring them to Sales stores department_id 102
        // for user 10006 and leaves 104 empty.
        TestApp.clickText(screen(edit), "Liu Yang");
        TestApp.click(edit, R.id.transferLayout);
        SelDpActivity picker = TestApp.openNext(SelDpActivity.class);
        TestApp.waitFor(() -> TestApp.texts(screen(picker)).contains("|Sales|"));
        TestApp.clickText(screen(picker), "Sales");
        TestApp.click(picker, R.id.iv_right);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(picker::isFinishing);
        assertEquals("102", server.store().record("users", "10006").get("department_id").getAsString());

        // Waits until the edit screen no longer lists the moved member, so the second delete is
        // done on an empty department, which removes record 104.
        TestApp.waitFor(() -> !TestApp.texts(screen(edit)).contains("Liu Yang"));
        TestApp.click(edit, R.id.delLayout);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertNull(server.store().record("departments", "104"));
    }
}
