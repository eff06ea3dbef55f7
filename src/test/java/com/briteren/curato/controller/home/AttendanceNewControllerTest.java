/*
 * Tests the attendance statistics page of a manager account, opened in @Before, against seeded
 * clock-in and overtime records. The page has a summary tab and a records tab, each with date and
 * mode controls that reload data from the stub server. Tests change a date or rule, wait for the
 * texts to update and read rows through the pipe-joined texts that TestApp.texts returns. Some
 * tests edit attendance rule 401 in the store before opening the records tab, so the tab loads
 * with the changed rule.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.CuratoServer;

/**
 * The attendance statistics page (page attendance) of a manager: Zhao Lei, whose department R&D
 * has Chen Jing, Zhao Lei and (in Testing, under R&D) Liu Yang. Seed: Chen Jing clocked in and out
 * yesterday, and her overtime three days ago is approved.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceNewControllerTest {

    private CuratoServer server;
    private MainActivity main;
    private View page;

    @Before
    public void start() {
        server = TestApp.startServer();
        // Every test starts logged in and on the attendance page, so the page field is ready
        // before each test runs.
        main = TestApp.open(MainActivity.class, TestApp.logIn("13800000005"));
        page = TestApp.openPage(main, "attendance");
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private void tab(int index) {
        ((ViewGroup) page.findViewById(R.id.main_bottom_tablayout)).getChildAt(index).performClick();
        // Passing time lets the tab switch and its delayed loading finish before the caller reads
        // the page.
        TestApp.passTime(500);
    }

    private static String texts(View root, int id) {
        return TestApp.texts(root.findViewById(id));
    }

    @Test
    public void theDepartmentsDaySummaryCountsWhoClockedInAndTheMonthListsEveryone() {
        // No one has clocked in today, and the department has three members, so the count starts
        // at 0 of 3.
        TestApp.waitFor(() -> texts(page, R.id.member_num_txt).contains("0/3"));
        page.findViewById(R.id.day_date_txt).performClick();
        TestApp.pickDate(LocalDate.now().minusDays(1));
        // Chen Jing clocked in that day.
        TestApp.waitFor(() -> texts(page, R.id.member_num_txt).contains("1/3"));

        page.findViewById(R.id.month_mode).performClick();
        TestApp.waitFor(() -> texts(page, R.id.mon_list).contains("Chen Jing"));
        String month = texts(page, R.id.mon_list);
        assertTrue(month, month.contains("Zhao Lei") && month.contains("Liu Yang"));
        assertEquals(View.GONE, page.findViewById(R.id.info_list).getVisibility());
    }

    /** Taps the count button of the type (the button, not its label, takes the tap). */
    private static void tapType(View types, String name) {
        ViewGroup grid = (ViewGroup) types;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matching on endsWith("|" + name + "|") takes the label as the last text, so the
            // count before it does not matter and a name that only contains the given name does
            // not match.
            if (TestApp.texts(grid.getChildAt(i)).endsWith("|" + name + "|")) {
                grid.getChildAt(i).findViewById(R.id.btn).performClick();
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no type " + name);
    }

    @Test
    public void aTypeInTheDaySummaryListsThePeopleOfThatType() {
        TestApp.waitFor(() -> texts(page, R.id.member_num_txt).contains("/3"));
        page.findViewById(R.id.day_date_txt).performClick();
        TestApp.pickDate(LocalDate.now().minusDays(3));
        // Chen Jing's approved overtime that day.
        View types = page.findViewById(R.id.attendance_menu);
        // Waits until the overtime count is 1, which also shows that the summary for the picked
        // day has loaded.
        TestApp.waitFor(() -> TestApp.texts(types).contains("1|Overtime"));
        tapType(types, "Overtime");
        assertTrue(texts(page, R.id.subtitle).contains("Overtime"));
        assertTrue(texts(page, R.id.info_list).contains("Chen Jing"));
        tapType(types, "Leave");
        assertFalse(texts(page, R.id.info_list).contains("Chen Jing"));
    }

    /** The texts of the list's row that shows the name. */
    private static String rowOf(View list, String name) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains(name)) return TestApp.texts(rows.getChildAt(i));
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void theRecordsOfADayAndDepartmentShowEachPersonsClockInAndOut() {
        // Office hours on every day of the week, so that yesterday is a working day whatever today is.
        server.store().record("rules", "401").addProperty("week_day", "1,2,3,4,5,6,7");
        tab(1);
        // The record tab's own list (the summary tab has one of the same id).
        View records = ((View) page.findViewById(R.id.headLlyt).getParent()).findViewById(R.id.info_list);
        // The first rule is taken until another is picked.
        TestApp.waitFor(() -> texts(page, R.id.tvShiftType).contains("Office hours") && TestApp.texts(records).contains("Chen Jing"));
        // The title opens the date picker, and the records reload for the day that is picked.
        page.findViewById(R.id.tv_top_title).performClick();
        TestApp.pickDate(LocalDate.now().minusDays(1));
        String day = LocalDate.now().minusDays(1).toString();
        TestApp.waitFor(() -> TestApp.texts(records).contains(day));
        String row = rowOf(records, "Chen Jing");
        // The row shows the seeded clock-in and clock-out times.
        assertTrue(row, row.contains("08:50") && row.contains("17:30"));

        // Back from the summary tab, the records keep their day.
        tab(0);
        tab(1);
        TestApp.waitForRequests();
        // Switching to the summary tab and back keeps the picked day in the title and in the list.
        assertTrue(texts(page, R.id.tv_top_title).contains(day));
        assertTrue(TestApp.texts(records).contains(day));

        page.findViewById(R.id.tvDep).performClick();
        SelDpActivity departments = TestApp.openNext(SelDpActivity.class);
        TestApp.waitFor(() -> TestApp.texts(departments.findViewById(android.R.id.content)).contains("Testing"));
        TestApp.clickText(departments.findViewById(android.R.id.content), "Testing");
        TestApp.passTime(300);
        // Picking the sub-department reloads the records, so only its member remains and the
        // member of the parent department drops out.
        TestApp.waitFor(() -> texts(page, R.id.tvDep).contains("Testing") && !TestApp.texts(records).contains("Chen Jing"));
        assertTrue(TestApp.texts(records).contains("Liu Yang"));
    }

    @Test
    public void underAFreeHoursRuleTheRecordsShowTheHoursWorked() {
        JsonObject rule = server.store().record("rules", "401");
        // With the rule changed in the store first, the records tab loads with this rule when it
        // opens.
        rule.addProperty("rule_type", "3");
        rule.addProperty("week_day", "1,2,3,4,5,6,7");
        rule.addProperty("rule_work_time", "480");
        tab(1);
        View records = ((View) page.findViewById(R.id.headLlyt).getParent()).findViewById(R.id.info_list);
        TestApp.waitFor(() -> TestApp.texts(records).contains("Chen Jing"));
        page.findViewById(R.id.tv_top_title).performClick();
        TestApp.pickDate(LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(records).contains(LocalDate.now().minusDays(1).toString()));
        // 08:50 to 17:30: the hours under the work-hours icon, and no shift.
        String row = rowOf(records, "Chen Jing");
        // 08:50 to 17:30 is 8 h 40 min, or 8.666… hours, shown rounded to 8.7; with no "Shift"
        // text, the row shows no shift.
        assertTrue(row, row.contains("|8.7|Clock in|08:50|Clock out|17:30|") && !row.contains("Shift"));
    }
}
