/*
 * Drives the daily-report form against the stub server and reads what it stored in the reports
 * table. openForm logs in, opens the form and waits for the request that fills the list of
 * recipients. commit types the content and taps commit, and reports gives the stored rows, which
 * the tests read from the end. The tests check the stored user, type 1, today's date and the
 * recipients. They also check that a copied person comes before the superior, and that blank
 * content or an account with no superior stores nothing and keeps the form open.
 */
package com.briteren.curato.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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

import java.time.LocalDate;
import java.util.List;

import stubserver.CuratoServer;

/** Writing today's daily report (from the quick menu), sent to the person I report to. */
@RunWith(RobolectricTestRunner.class)
public class NewDailyActivityTest {

    private CuratoServer server;
    /**
     * The application context that the opening intent is built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private NewDailyActivity openForm(String account) {
        TestApp.logIn(account);
        NewDailyActivity form = TestApp.open(NewDailyActivity.class, new Intent(app, NewDailyActivity.class));
        TestApp.waitForRequests(); // who the report goes to
        return form;
    }

    private static void commit(NewDailyActivity form, String content) {
        ((EditText) form.findViewById(R.id.content)).setText(content);
        // Each commit clears the last recorded tap first, so the second commit in the empty-report
        // test is tapped just like the first.
        TestApp.forgetLastTap();
        TestApp.click(form, R.id.commit);
    }

    private List<JsonObject> reports() {
        return server.store().table("reports");
    }

    @Test
    public void aDailyReportGoesToWhomIReportTo() {
        NewDailyActivity form = openForm("13800000002");
        assertTrue(TestApp.texts(form.findViewById(R.id.report_member_list)).contains("Li Ming"));

        commit(form, "Closed the Acme deal.");
        TestApp.waitFor(form::isFinishing);

        // The assertions take the last row as the report just sent.
        JsonObject report = reports().get(reports().size() - 1);
        assertEquals("10002", report.get("user_id").getAsString());
        assertEquals("1", report.get("type").getAsString());
        assertEquals("Closed the Acme deal.", report.get("content").getAsString());
        assertEquals(LocalDate.now().toString(), report.get("report_date").getAsString());
        // Recipients is a comma-separated id list. With no copy it holds only the superior, 10001.
        assertEquals("10001", report.get("recipients").getAsString());
    }

    @Test
    public void aDailyReportWithACopyStillGoesToWhomIReportTo() {
        NewDailyActivity form = openForm("13800000002");
        // The add button inside the copy list opens a single-person picker. Choosing a name and
        // then the top-right confirm hands it back to the form.
        form.findViewById(R.id.day_copy_list).findViewById(R.id.add_btn).performClick();
        SingleSelectStaffActivity picker = TestApp.openNext(SingleSelectStaffActivity.class);
        TestApp.waitFor(() -> TestApp.texts(picker.getWindow().getDecorView()).contains("Zhao Lei"));
        TestApp.clickText(picker.getWindow().getDecorView(), "Zhao Lei");
        TestApp.click(picker, R.id.tv_top_return_right);

        commit(form, "Met two new clients.");
        TestApp.waitFor(form::isFinishing);
        // The copied person's id comes first and the superior's last: 10005,10001.
        assertEquals("10005,10001", reports().get(reports().size() - 1).get("recipients").getAsString());
    }

    @Test
    public void anEmptyReportOrOneWithNobodyToReceiveItIsNotSent() {
        // Li Ming reports to nobody.
        NewDailyActivity form = openForm("13800000001");
        int before = reports().size();

        // Content made only of spaces counts as empty, so no row is added.
        commit(form, "   ");
        TestApp.waitForRequests();
        assertEquals(before, reports().size());

        // Real content is still not sent when the account has nobody to report to, and the form
        // stays open.
        commit(form, "Board meeting.");
        TestApp.waitForRequests();
        assertEquals(before, reports().size());
        assertFalse(form.isFinishing());
    }
}
