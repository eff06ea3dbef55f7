/*
 * Checks the schedule page's month table. schedulePage logs in, opens the page and waits until a
 * known shift row is shown. pickDepartment chooses a department in the department picker and then
 * runs the main looper so the page can take the result. The tests compare the page's joined texts,
 * so both the names and their order in a row are checked.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.activity.scheduling.AttRuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class SchedulingControllerTest {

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
     * Waits for the day-shift row so that callers read a loaded table, not an empty one; each call
     * opens a new main screen for the given account.
     */
    private static View schedulePage(String account) {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        View page = TestApp.openPage(main, "schedule");
        TestApp.waitFor(() -> TestApp.texts(page).contains("|Day shift|09:00-18:00|"));
        return page;
    }

    private static void pickDepartment(View page, String name) {
        page.findViewById(R.id.tvDep).performClick();
        SelDpActivity picker = TestApp.openNext(SelDpActivity.class);
        // Waits until the bar-wrapped name appears before clicking it, so the picker's list has
        // arrived. The bars keep the name from matching inside a longer entry.
        TestApp.waitFor(() -> TestApp.texts(picker.getWindow().getDecorView()).contains("|" + name + "|"));
        TestApp.clickText(picker.getWindow().getDecorView(), name);
        // Gives the picker's result 300 ms of main-looper time to reach the page and start its
        // reload before the caller waits for the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theMonthTableShowsTheShiftsOfTheChosenDepartment() {
        View page = schedulePage("13800000001");
        String shown = TestApp.texts(page);
        // The message argument prints the whole joined text when the check fails, which shows what
        // the table held instead.
        assertTrue(shown, shown.contains("|Management|") && shown.contains("|Day shift|09:00-18:00|") && shown.contains("|无|") && shown.contains("|Li Ming|"));
        assertFalse(shown, shown.contains("Wang Fang"));

        pickDepartment(page, "Sales");
        TestApp.waitFor(() -> TestApp.texts(page).contains("|Wang Fang|Zhang Wei|"));
        assertFalse(TestApp.texts(page).contains("Li Ming"));
    }

    @Test
    public void theWholeCompanyListsEveryoneAndOnlyRuleManagersSeeTheRulesButton() {
        View page = schedulePage("13800000001");
        pickDepartment(page, "Example Company");
        // Choosing the whole organisation must list all six people, in exactly this order, in one
        // bar-separated run.
        TestApp.waitFor(() -> TestApp.texts(page).contains("|Li Ming|Wang Fang|Zhang Wei|Chen Jing|Zhao Lei|Liu Yang|"));
        page.findViewById(R.id.tv_top_right).performClick();
        assertEquals(AttRuleActivity.class.getName(), TestApp.started().getComponent().getClassName());

        // A second login as another account opens its own schedule page; on that page the rules
        // button is GONE, not merely invisible.
        assertEquals(View.GONE, schedulePage("13800000002").findViewById(R.id.tv_top_right).getVisibility());
    }
}
