/*
 * Checks the staff directory page: what the list and the department counts show to an admin and to
 * plain staff, how search narrows the list and opens a profile, and what the top-right button
 * starts on each of the page's two tabs. staffPage logs in, opens the page and waits for the
 * departments header. The page's joined texts are then compared as strings, with '|' between
 * views.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.AddEmployeeActivity;
import com.briteren.curato.activity.employee.EmployeeDataActivity;
import com.briteren.curato.activity.employee.ManageFrameworkActivity;
import com.briteren.curato.bean.employee.EmployeeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class EmployeeControllerTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private View staffPage(String account) {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        View page = TestApp.openPage(main, "staff");
        // The departments header serves as the sign that the page's data has loaded.
        TestApp.waitFor(() -> TestApp.texts(page).contains("Departments|"));
        return page;
    }

    @Test
    public void theDirectoryListsTheStaffAndTheSearchOpensAFoundProfile() {
        View page = staffPage("13800000001");
        String shown = TestApp.texts(page);
        // The single letters between the names are the index headers of the alphabetical list.
        assertTrue(shown, shown.contains("Chen Jing|Staff|L|Li Ming|Administrator|Liu Yang|"));
        assertTrue(shown, shown.contains("Sales|(2)|R&D|(3)|Testing|(1)|"));

        page.findViewById(R.id.view_search_tv_search).performClick();
        // The search popup appears after a delay, so the main looper runs for a full second before
        // the popup is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View search = TestApp.popup();
        ((EditText) search.findViewById(R.id.popup_window_et_search)).setText("zha");
        ListView results = search.findViewById(R.id.popup_window_lv);
        TestApp.idle();
        assertEquals(2, results.getCount());
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent profile = TestApp.started();
        assertEquals(EmployeeDataActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the whole employee object as a Serializable extra, not just
        // an id.
        assertEquals("Zhang Wei", ((EmployeeBean.OneEmployeeBean) profile.getSerializableExtra("employeeBean")).name);
    }

    @Test
    public void theTopRightOpensTheAddFormOnTheListAndTheStructureOnTheTree() {
        View page = staffPage("13800000001");
        page.findViewById(R.id.iv_top_right).performClick();
        assertEquals(AddEmployeeActivity.class.getName(), TestApp.started().getComponent().getClassName());
        // Swiping the pager left moves from the list to the structure tree, after which the same
        // button starts a different screen.
        TestApp.swipeLeft(page.findViewById(R.id.viewPager));
        page.findViewById(R.id.iv_top_right).performClick();
        assertEquals(ManageFrameworkActivity.class.getName(), TestApp.started().getComponent().getClassName());
    }

    @Test
    public void staffWithoutRightsSeeOnlyTheirDepartmentAndNoAddButton() {
        View page = staffPage("13800000003");
        String shown = TestApp.texts(page);
        assertTrue(shown, shown.contains("W|Wang Fang|Manager|Z|Zhang Wei|Staff|"));
        assertFalse(shown, shown.contains("Li Ming"));
        // For staff the button is set to GONE, so it is neither shown nor takes up space.
        assertEquals(View.GONE, page.findViewById(R.id.iv_top_right).getVisibility());
    }
}
