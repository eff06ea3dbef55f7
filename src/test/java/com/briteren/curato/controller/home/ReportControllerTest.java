package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.report.ReportDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.CuratoServer;

/** The report page (menu key "report"): my reports of the last 30 days and my team's of one day. */
@RunWith(RobolectricTestRunner.class)
public class ReportControllerTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void theReportPageListsMyReportsAndMyTeamsReportsOfAChosenDay() {
        // Wang Fang wrote a daily report yesterday; Zhang Wei, who reports to her, too.
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000002"));
        View page = TestApp.openPage(main, "report");
        TestApp.passTime(200); // the page asks for my reports once its lists are set up
        TestApp.waitFor(() -> TestApp.texts(page).contains("Team meeting; reviewed the sales pipeline."));
        assertFalse(TestApp.texts(page).contains("Visited two customers"));

        ((TabLayout) page.findViewById(R.id.report_tabs)).getTabAt(1).select();
        TestApp.waitForRequests(); // today: nothing from the team yet
        assertFalse(TestApp.texts(page).contains("Visited two customers"));
        page.findViewById(R.id.report_single_date).findViewById(R.id.arrow_txt_content).performClick();
        TestApp.pickDate(LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(page).contains("Visited two customers; prepared the offer for Acme."));

        TestApp.clickText(page.findViewById(R.id.report_viewpager), "Visited two customers; prepared the offer for Acme.");
        Intent detail = TestApp.started();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("801", detail.getStringExtra("reportId"));
        assertTrue(detail.getStringExtra("reportIds").contains("801"));
    }
}
