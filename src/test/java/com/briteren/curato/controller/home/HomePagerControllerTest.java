/*
 * Covers the home page of the main screen: today's dashboard cards, the pull-down poster with its
 * share popup, and the top-right quick menu. Each test logs in with a seed account, opens the page
 * under key "-1" and waits for a seeded notice title as the sign that data has loaded. Taps are
 * checked through the Intent of the next started activity, and share outcomes through the latest
 * toast. The menu's location is checked through a permission request that the test answers by
 * hand. Location system properties are cleared after every test, and the server's store can be
 * edited before the activity opens to change what the dashboard loads.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.checkapply.ApplyTypeMenuActivity;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.activity.report.MyReportFromMemberListActivity;
import com.briteren.curato.activity.report.NewDailyActivity;
import com.briteren.curato.view.date.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/** The home page (menu key "-1"): today's cards, the poster share and the quick menu. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerControllerTest {

    private CuratoServer server;
    /**
     * The field is read when the test object is built, and JUnit builds a new object for every
     * test, so each test holds its own application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        // System properties last for the whole JVM, so the location is cleared here or it would
        // reach later tests.
        System.clearProperty("curato.location.latitude");
        System.clearProperty("curato.location.longitude");
        System.clearProperty("curato.location.city");
        TestApp.stopServer(server);
    }

    /** Logs in and opens the main screen on its home page, with the page's data loaded. */
    private static View home(MainActivity main) {
        View page = TestApp.openPage(main, "-1");
        // Reading the page before this seeded notice title appears could catch the cards half
        // filled.
        TestApp.waitFor(() -> TestApp.texts(page).contains("Office move"));
        return page;
    }

    @Test
    public void theDashboardShowsTodaysNoticesApprovalsAndTeamReports() {
        // Wang Fang manages sales: Zhang Wei reports to her and his leave waits for her approval.
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000002"));
        View page = home(main);

        String shown = TestApp.texts(page);
        assertTrue(shown, shown.contains("Sales meeting"));
        assertTrue(shown, shown.contains("Zhang Wei"));

        // The approval card and the report card are separate recycler views, so the same name is
        // searched in each one on its own.
        TestApp.clickText(page.findViewById(R.id.approveRecyclerView), "Zhang Wei");
        Intent detail = TestApp.started();
        assertEquals(CheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("apply_id"));

        TestApp.clickText(page.findViewById(R.id.reportRecyclerView), "Zhang Wei");
        Intent reports = TestApp.started();
        assertEquals(MyReportFromMemberListActivity.class.getName(), reports.getComponent().getClassName());
        // The report list opens with the team member's user id, not the viewer's.
        assertEquals("10003", reports.getStringExtra("userId"));
    }

    @Test
    public void pullingTheHomePageDownRevealsThePosterWhichCanBeShared() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        View page = home(main);
        View scroll = page.findViewById(R.id.scrollView);
        View shareView = page.findViewById(R.id.viewShare);
        assertFalse(shareView.isShown());

        scroll.scrollTo(0, 0); // the page at its top (a test window is not in touch mode, so focus scrolled it)
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the top and moves down to y = 690 in 20-pixel steps (30, 50,
        // ... 690), each step 20 ms later, then lifts at y = 700; this long drag past the top is
        // what reveals the poster.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 700; y += 20) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        // Three seconds let the pull finish before the share view's visibility is read.
        TestApp.passTime(3000);
        assertTrue(shareView.isShown());

        // WeChat is installed; the share service is not reachable here, so the share reports failure.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // the poster to share loads in the background; until it is there the button does nothing
        TestApp.waitFor(() -> {
            TestApp.click(main, R.id.pic_share);
            return TestApp.popupShown();
        });
        View share = TestApp.popup();
        TestApp.forgetLastTap();
        share.findViewById(R.id.share_btn2).performClick();
        TestApp.idle();
        // The toast is compared as the exact string, so any change to that wording fails the test.
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // QQ is not installed: the app asks for it instead of sharing.
        TestApp.forgetLastTap();
        share.findViewById(R.id.share_btn3).performClick();
        TestApp.idle();
        // When the app is missing, only part of the message is checked: the app name taken from
        // the qq string resource.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.qq)));
    }

    @Test
    public void theQuickMenuShowsTheDayAndPlaceAndOpensTheShortcuts() {
        // These are set before the activity opens so that the location lookup can read them.
        System.setProperty("curato.location.latitude", "31.2304");
        System.setProperty("curato.location.longitude", "121.4737");
        System.setProperty("curato.location.city", "Shanghai");
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        View page = home(main);

        page.findViewById(R.id.iv_top_right).performClick();
        TestApp.idle();
        View menu = TestApp.popup();
        assertEquals(DateUtils.formatToday(), ((TextView) menu.findViewById(R.id.date)).getText().toString());
        // The menu asks for the location; once the user allows it, the place shows.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.idle();
        assertEquals("Shanghai", ((TextView) menu.findViewById(R.id.location)).getText().toString());
        TestApp.clickText(menu, "Daily report");
        assertEquals(NewDailyActivity.class.getName(), TestApp.started().getComponent().getClassName());

        // Each shortcut is tried from a freshly opened menu.
        page.findViewById(R.id.iv_top_right).performClick();
        TestApp.idle();
        TestApp.clickText(TestApp.popup(), "Apply");
        assertEquals(ApplyTypeMenuActivity.class.getName(), TestApp.started().getComponent().getClassName());

        page.findViewById(R.id.iv_top_right).performClick();
        TestApp.idle();
        TestApp.clickText(TestApp.popup(), "Clock in");
        // Clock in changes the home fragment's page instead of starting an activity, so the
        // current key is checked.
        assertEquals("attendance_signin", main.getHomeFragment().getCurrentKey());
    }

    @Test
    public void theQuickMenuOffersOnlyWhatTheUserMayDo() {
        // Zhang Wei is staff: he may not publish announcements (no face yet: "skip" opens the main screen).
        TestApp.logIn("13800000003");
        // The activity opens with a plain intent rather than the one logIn returns; the session
        // still comes from logIn.
        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class));
        View page = home(main);

        page.findViewById(R.id.iv_top_right).performClick();
        TestApp.idle();
        String offered = TestApp.texts(TestApp.popup());
        assertTrue(offered, offered.contains("Mail"));
        // The menu's entries depend on the user's rights, so staff see Mail but no Announcement
        // entry.
        assertFalse(offered, offered.contains("Announcement"));
    }

    @Test
    public void theDashboardOfSomeoneWithoutAnAttendanceRuleShowsNoShift() {
        // Rewriting rule 401's user list before the activity opens leaves out user 10001, so that
        // user has no rule when the dashboard loads.
        server.store().record("rules", "401").addProperty("user_id", "10002,10003,10004,10005,10006");
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        View page = home(main);

        String shift = TestApp.texts(page.findViewById(R.id.shift_card));
        // No HH:mm time anywhere in the card means that no shift times are shown.
        assertFalse(shift, shift.matches(".*\\d\\d:\\d\\d.*"));
        String team = TestApp.texts(page.findViewById(R.id.report_card)); // the cards after the shift still show
        assertTrue(team, team.contains("Wang Fang"));
    }
}
