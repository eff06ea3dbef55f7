/*
 * Drives MainActivity against the stub server. Each test logs in as a fixture user through
 * TestApp, opens the main screen, and then acts through the drawer's list or the update dialog. It
 * checks the resulting page key, pager index, badges or started intents. openMain waits until both
 * the menu and home fragments have views, so tapRow and badge can be used straight after it. Both
 * helpers find a row by its title text, building every row through the adapter instead of reading
 * on-screen children.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.bean.HeartBeatBean;
import com.briteren.curato.db.dao.HeartBeatDao;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.view.update.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import stubserver.CuratoServer;

/** The phone's main screen: the drawer's rows and the heartbeat that keeps badges and calendar marks current. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CuratoServer server;
    /**
     * Application context used for strings, intents, and Robolectric's record of started
     * activities and services.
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

    private static MainActivity openMain(Intent intent) {
        MainActivity main = TestApp.open(MainActivity.class, intent);
        // The fragments attach asynchronously, and the drawer list and the page pager exist only
        // once both have inflated their views. Callers must not touch either before this returns.
        TestApp.waitFor(() -> main.getMenuFragment() != null && main.getMenuFragment().getView() != null
                && main.getHomeFragment() != null && main.getHomeFragment().getView() != null);
        return main;
    }

    /** Taps the drawer row with the title, as a person would. */
    private static void tapRow(MainActivity main, int title) {
        ListView rows = main.findViewById(R.id.fragment_menu_listview);
        String text = main.getString(title);
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, including
            // rows off screen, so the match never depends on what is visible.
            View row = rows.getAdapter().getView(i, null, rows);
            if (text.contentEquals(((TextView) row.findViewById(R.id.item_menu_tv_title)).getText())) {
                // The index is passed as both position and id. The following idle runs the work
                // the click posts, such as the page switch, before the caller checks.
                rows.performItemClick(row, i, i);
                TestApp.idle();
                return;
            }
        }
        // Reached when no row carries the title, for example when the login does not grant that
        // page.
        throw new AssertionError("no drawer row " + text);
    }

    private static String badge(MainActivity main, int title) {
        ListView rows = main.findViewById(R.id.fragment_menu_listview);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (main.getString(title).contentEquals(((TextView) row.findViewById(R.id.item_menu_tv_title)).getText())) {
                TextView count = row.findViewById(R.id.item_menu_tv_count);
                // A hidden count view reads as the empty string, so "" means no badge is shown at
                // all rather than a zero count.
                return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
            }
        }
        throw new AssertionError("no drawer row");
    }

    @Test
    public void aDrawerRowOpensItsPageAndClosesTheDrawer() {
        MainActivity main = openMain(TestApp.logIn("13800000001"));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        TestApp.idle();

        tapRow(main, R.string.menu_email);

        assertEquals("message", main.getHomeFragment().getCurrentKey());
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The message page sits at pager index 2, after home at 0 and staff at 1.
        assertEquals(2, pager.getCurrentItem()); // home, staff, message...
        // The drawer closes with an animation, so the test waits for it instead of asserting at
        // once.
        TestApp.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        tapRow(main, R.string.menu_home);
        // The home row gives the key "-1" and pager index 0.
        assertEquals("-1", main.getHomeFragment().getCurrentKey());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theDrawerOffersOnlyThePagesTheLoginGrants() {
        // Zhang Wei is staff: no shift table and no attendance statistics (and no face yet, so the
        // login offers the face enrolment, whose "skip" opens the main screen).
        TestApp.logIn("13800000003");
        // The intent returned by logIn is ignored here; the main screen is opened directly with a
        // fresh intent.
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        ListView rows = main.findViewById(R.id.fragment_menu_listview);

        assertEquals(9, rows.getCount()); // home + 8 granted pages
        // Selecting a key the login is not granted leaves the home page current instead of
        // switching to a page that has no row.
        main.getMenuFragment().selectMenu("schedule");
        assertEquals("-1", main.getHomeFragment().getCurrentKey());
        tapRow(main, R.string.menu_attendance_clock);
        assertEquals("attendance_signin", main.getHomeFragment().getCurrentKey());
        // The clock page lands at pager index 8 for this login.
        assertEquals(8, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void backAfterAcceptingAForcedUpdateShowsTheExitHint() {
        // The server announces a newer version code, so the update dialog appears. The next line
        // lists forced-update versions, which changes what back does after the update is accepted.
        server.store().config().getAsJsonObject("version").addProperty("version_code", "27");
        server.store().config().getAsJsonObject("version").addProperty("android_force_update", "25,26");
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        String updateNow = app.getString(R.string.updateImm);
        // The dialog only appears after the version check answers. The test therefore waits for a
        // dialog whose positive button reads the "update now" string, not just any dialog.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && updateNow.contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // onKeyDown returning true while the activity is not finishing means back was consumed to
        // show the exit hint rather than closing the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAcceptedUpdateDownloadsTheAnnouncedPackageAndOffersItForInstall() {
        server.store().config().getAsJsonObject("version").addProperty("version_code", "27");
        TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        String updateNow = app.getString(R.string.updateImm);
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && updateNow.contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Robolectric does not run started services by itself. The test takes the service intent
        // the click started and runs UpdateService's create and start command by hand, with flags
        // 0 and start id 1.
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The package arrives and goes to the package installer through the app's file provider.
        String name = server.store().config().getAsJsonObject("version").get("download_file").getAsString();
        // A one-element array lets the lambda keep the intent it finds across polls.
        Intent[] install = new Intent[1];
        TestApp.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Other started activities are drained and skipped, and only an ACTION_VIEW intent
            // counts as the install prompt.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI points into the file provider's downloader cache and ends with the file
        // name the server announced.
        assertEquals("content://com.briteren.curato.provider/cache/filedownloader/" + name, install[0].getData().toString());
    }

    @Test
    public void theHeartbeatSetsTheMenuBadgesAndTheCalendarMarks() {
        // Wang Fang has no unread mail and one application to approve; the app was last in touch
        // with the server long ago, so the days changed since then come back marked.
        TestApp.logIn("13800000002");
        // A heartbeat row stored before the main screen opens acts as the previous session. Its
        // old begin and end times make the first beat ask for every change since then.
        HeartBeatDao lastSession = new HeartBeatDao(app).open();
        HeartBeatBean old = new HeartBeatBean();
        old.message_count = "0";
        old.apply_count = "0";
        old.report_count = "0";
        old.begin_time = "2000-01-01 00:00:00";
        old.end_time = "2000-01-01 00:00:00";
        lastSession.insertHeartBeat(old);
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        // Before any beat has run, the email row shows the menu's built-in count.
        assertEquals("22", badge(main, R.string.menu_email)); // the menu's starting count

        TestApp.passTime(2000); // the first heartbeat goes 2 s after the menu is set up
        // Waiting until the badge leaves its starting value proves the first beat's answer
        // arrived, before any exact values are checked.
        TestApp.waitFor(() -> !"22".equals(badge(main, R.string.menu_email)));

        assertEquals("", badge(main, R.string.menu_email));
        assertEquals("1", badge(main, R.string.menu_approval_request));
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // LocalDate.toString gives yyyy-MM-dd, the form the calendar's date sets are compared in.
        assertTrue(MonthDayDao.getInstance().getNoticeDates().contains(today));
        assertTrue(MonthDayDao.getInstance().getAffairDates().contains(yesterday)); // Zhang Wei's daily report to her
        // The beat rewrote the stored end time, so the next beat asks only for newer changes.
        assertFalse(lastSession.getEndTime().startsWith("2000"));
        lastSession.close();

        // The next beats come at the login's interval (30 s on this server), not every 5 minutes.
        server.store().record("mail_rows", "7002").addProperty("read_status", "1");
        // Only 30 s passes here, so a beat scheduled every 5 minutes would never fire and the wait
        // would fail.
        TestApp.passTime(30_000);
        TestApp.waitFor(() -> "1".equals(badge(main, R.string.menu_email)));
    }
}
