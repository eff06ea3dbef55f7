/*
 * Drives the weekly-report form against the stub server. openForm logs in and waits for the form's
 * startup requests. commit fills this week's work and next week's plan and taps commit, and
 * reports reads the stored rows. A filled form is stored as type 2, covering the current
 * Monday-to-Sunday week and sent to the superior. A blank plan stores nothing and keeps the form
 * open.
 */
package com.briteren.curato.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import stubserver.CuratoServer;

/** Writing this week's report: what was done and the plan for next week. */
@RunWith(RobolectricTestRunner.class)
public class NewWeeklyActivityTest {

    private CuratoServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private NewWeeklyActivity openForm() {
        TestApp.logIn("13800000002");
        NewWeeklyActivity form = TestApp.open(NewWeeklyActivity.class, new Intent(app, NewWeeklyActivity.class));
        TestApp.waitForRequests();
        return form;
    }

    private static void commit(NewWeeklyActivity form, String done, String plan) {
        ((EditText) form.findViewById(R.id.this_week_content)).setText(done);
        ((EditText) form.findViewById(R.id.next_week_content)).setText(plan);
        // The last recorded tap is cleared before commit is tapped, as the daily form's test does.
        TestApp.forgetLastTap();
        TestApp.click(form, R.id.commit);
    }

    private List<JsonObject> reports() {
        return server.store().table("reports");
    }

    @Test
    public void aWeeklyReportCoversThisWeekWithNextWeeksPlan() {
        NewWeeklyActivity form = openForm();

        commit(form, "Three new customers.", "Visit Blue Sky.");
        TestApp.waitFor(form::isFinishing);

        // The last stored row is taken as the report this commit sent.
        JsonObject report = reports().get(reports().size() - 1);
        LocalDate today = LocalDate.now();
        assertEquals("2", report.get("type").getAsString());
        assertEquals("Three new customers.", report.get("content").getAsString());
        assertEquals("Visit Blue Sky.", report.get("work_plan").getAsString());
        // The week runs from the Monday on or before today to the Sunday on or after it. On a
        // Wednesday that is the Monday two days back and the Sunday four days ahead. On a Monday
        // or a Sunday, today is itself one end of the range.
        assertEquals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(), report.get("report_date").getAsString());
        assertEquals(today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString(), report.get("report_end_date").getAsString());
        // Only the superior, 10001, receives it, since nobody was copied.
        assertEquals("10001", report.get("recipients").getAsString());
    }

    @Test
    public void aWeeklyReportWithoutNextWeeksPlanIsNotSent() {
        NewWeeklyActivity form = openForm();
        int before = reports().size();

        // A plan of a single space counts as empty, so the otherwise complete report is held back.
        commit(form, "Three new customers.", " ");
        TestApp.waitForRequests();

        assertEquals(before, reports().size());
        assertFalse(form.isFinishing());
    }
}
