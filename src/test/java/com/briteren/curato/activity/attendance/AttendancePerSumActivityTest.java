/*
 * Checks the monthly attendance statistics screen, rendered from the stub server, as opened for a
 * named colleague and with no person given. Both tests log in account 13800000001 and read labels
 * through text. showMonthOfYesterday waits for the first load, then explicitly picks the month
 * containing yesterday so the seeded punches are counted.
 */
package com.briteren.curato.activity.attendance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.CuratoServer;

/**
 * One person's monthly attendance statistics, as a colleague's profile opens them
 * (AttendancePerSumActivity.launch) and as the clock-in page opens one's own. Seed: Chen Jing and
 * Li Ming clocked in and out yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendancePerSumActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private static String text(Activity screen, int id) {
        // Collects all text under the view and drops every "|", so a label built from several
        // pieces compares as one plain string.
        return TestApp.texts(screen.findViewById(id)).replace("|", "");
    }

    /** Picks the month of yesterday (the seed's punches) and waits for its figures. */
    private static void showMonthOfYesterday(AttendancePerSumActivity stats) {
        // The month's figures have come when the average hours read like "0.0".
        TestApp.waitFor(() -> text(stats, R.id.tvNum3).contains("."));
        stats.findViewById(R.id.dateLayout).performClick();
        // Picking yesterday rather than trusting the default month keeps the seeded punches in
        // view even on the first day of a month.
        TestApp.pickDate(LocalDate.now().minusDays(1));
        // A count of "1" in tvNum2 is the single seeded day of clocking in.
        TestApp.waitFor(() -> "1".equals(text(stats, R.id.tvNum2)));
    }

    @Test
    public void aColleaguesMonthShowsTheDaysTheyClockedIn() {
        TestApp.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendancePerSumActivity.class);
        // These extras carry the person to show; the name is displayed straight from the "name"
        // extra.
        intent.putExtra("user_id", "10004");
        intent.putExtra("name", "Chen Jing");
        intent.putExtra("position", "Staff");
        intent.putExtra("url", "");
        intent.putExtra("sex", 2);
        AttendancePerSumActivity stats = TestApp.open(AttendancePerSumActivity.class, intent);
        assertEquals("Chen Jing", text(stats, R.id.name));
        showMonthOfYesterday(stats);
        // The first seven characters of an ISO date are the year and month, yyyy-MM, which is how
        // the month label should read.
        String month = LocalDate.now().minusDays(1).toString().substring(0, 7);
        assertEquals(month, text(stats, R.id.dateLayout));
    }

    @Test
    public void withoutAPersonTheScreenShowsMyOwnMonth() {
        TestApp.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendancePerSumActivity.class);
        // No user_id is passed, so the screen falls back to the logged-in account, whose name is
        // the one expected.
        intent.putExtra("isShowStatusBar", true);
        AttendancePerSumActivity stats = TestApp.open(AttendancePerSumActivity.class, intent);
        assertEquals("Li Ming", text(stats, R.id.name));
        showMonthOfYesterday(stats);
    }
}
