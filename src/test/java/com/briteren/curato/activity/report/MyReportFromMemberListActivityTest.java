/*
 * Tests the screen listing one member's reports, reached by the member's manager from the home
 * page team card. The screen first shows today's reports. Picking a begin date reloads it for a
 * range, and a pull adds new reports without duplicating them. An end date before the begin date
 * is rejected with a toast. The helper waits for all requests, so every test starts from a loaded
 * list.
 */
package com.briteren.curato.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.CuratoServer;

/** One member's reports, from the home page's team card: today's first, other days by the range. */
@RunWith(RobolectricTestRunner.class)
public class MyReportFromMemberListActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Wang Fang taps Zhang Wei on her home page's team card. */
    private MyReportFromMemberListActivity zhangWeisReports() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000002"));
        // The page key "-1" opens the home page.
        View home = TestApp.openPage(main, "-1");
        View team = home.findViewById(R.id.reportRecyclerView);
        TestApp.waitFor(() -> TestApp.texts(team).contains("Zhang Wei"));
        TestApp.clickText(team, "Zhang Wei");
        MyReportFromMemberListActivity screen = TestApp.openNext(MyReportFromMemberListActivity.class);
        // Waits for the screen's first load, so later checks see the initial list rather than an
        // empty one.
        TestApp.waitForRequests();
        return screen;
    }

    private static View list(MyReportFromMemberListActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void aMembersReportsShowForTheChosenDays() {
        MyReportFromMemberListActivity screen = zhangWeisReports();
        // The report dated yesterday is outside the initial range of today only.
        assertFalse(TestApp.texts(list(screen)).contains("Visited two customers")); // written yesterday

        TestApp.click(screen, R.id.begin_date);
        // Moving the begin date one day back widens the range, and the list reloads with
        // yesterday's report.
        TestApp.pickDate(LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(list(screen)).contains("Visited two customers; prepared the offer for Acme."));

        TestApp.clickText(list(screen), "Visited two customers; prepared the offer for Acme.");
        Intent detail = TestApp.started();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a report opens the detail screen with that report's id.
        assertEquals("801", detail.getStringExtra("reportId"));
    }

    @Test
    public void pullingTheListDownAddsANewReportOnceAndKeepsTheOthers() {
        MyReportFromMemberListActivity screen = zhangWeisReports();
        TestApp.click(screen, R.id.begin_date);
        TestApp.pickDate(LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(list(screen)).contains("Visited two customers"));
        // The clone is given a new id, new text and today's date, so it falls inside the range
        // already chosen.
        JsonObject written = server.store().record("reports", "801").deepCopy();
        written.addProperty("id", "810");
        written.addProperty("content", "Called the supplier.");
        written.addProperty("report_date", LocalDate.now().toString());
        server.store().table("reports").add(written);

        TestApp.pullToRefresh(screen.findViewById(R.id.refreshView));
        TestApp.waitForRequests();
        String shown = TestApp.texts(list(screen));
        assertTrue(shown, shown.contains("Visited two customers"));
        // Equal first and last positions mean the text appears at most once. This also holds when
        // the text is absent (both -1), hence the contains check after it.
        assertEquals(shown, shown.indexOf("Called the supplier."), shown.lastIndexOf("Called the supplier."));
        assertTrue(shown, shown.contains("Called the supplier."));
    }

    @Test
    public void aRangeThatEndsBeforeItBeginsIsRefused() {
        MyReportFromMemberListActivity screen = zhangWeisReports();

        TestApp.click(screen, R.id.end_date);
        // An end date of yesterday against a begin date of today is refused.
        TestApp.pickDate(LocalDate.now().minusDays(1));

        assertEquals(screen.getString(R.string.time_invalid_tips), ShadowToast.getTextOfLatestToast());
        TestApp.waitForRequests();
        // After the refusal the list must not have been reloaded with yesterday's report.
        assertFalse(TestApp.texts(list(screen)).contains("Visited two customers"));
    }
}
