/*
 * Checks the calendar page of the main screen: which days the month marks, and what the agenda
 * below the month shows for a tapped day. The marks are read from MonthDayDao's lists of notice
 * dates and schedule dates. Days are tapped with real touch events placed from the month grid, so
 * the tests depend on DateUtils.firstWeekdayOfMonth matching the grid's layout. The agenda holds
 * two items when the day has only its shift card and the list end, and more once other entries
 * arrive. The last test first builds a free-hours rule as the admin through the rule screens, then
 * logs in as the member to see it.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.briteren.curato.activity.scheduling.AttRuleActivity;
import com.briteren.curato.activity.scheduling.AttSetDetailRuleActivity;
import com.briteren.curato.activity.scheduling.AttSetRuleActivity;
import com.briteren.curato.activity.scheduling.SetRangeActivity;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.view.calendar.CalendarView;
import com.briteren.curato.view.date.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import stubserver.CuratoServer;

/** The calendar page of the main screen: the month's marked days and a day's agenda. */
@RunWith(RobolectricTestRunner.class)
public class DateControllerTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Taps the day of the month the calendar shows, with a finger on its cell. */
    private static void tapDay(CalendarView month, LocalDate day) {
        // offset is the number of blank cells before day 1 in the grid's first row.
        int offset = DateUtils.firstWeekdayOfMonth(day.getYear(), day.getMonthValue());
        int position = offset + day.getDayOfMonth() - 1;
        // Example: a 31-day month starting at offset 3 has ceil(34 / 7.0) = 5 rows, and day 10 has
        // position 12, which is row 1, column 5. That gives x at (5 + 0.5) / 7 of the width and y
        // at (1 + 0.5) / 5 of the height, the centre of the cell; a 28-day month at offset 0 still
        // gives four rows.
        int rows = Math.max(4, (int) Math.ceil((day.lengthOfMonth() + offset) / 7.0));
        float x = (position % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (position / 7 + 0.5f) * month.getHeight() / rows;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap; idle then runs the work the
        // tap posted.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    @Test
    public void theMonthMarksDaysWithNoticesAndATappedDayShowsItsAgenda() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        TestApp.openPage(main, "calendar");
        DateController calendar = main.getHomeFragment().getDateController();
        String today = LocalDate.now().toString();
        // Waiting on the DAO rather than on the view shows that the month's notice dates were
        // loaded and stored.
        TestApp.waitFor(() -> MonthDayDao.getInstance().getNoticeDates().contains(today));
        assertFalse(MonthDayDao.getInstance().getNoticeDates().contains(LocalDate.now().plusDays(30).toString()));

        RecyclerView agenda = calendar.scheduleLayout.getSchedulerRecyclerView();
        // Today: only the shift card (or rest day) and the end of the list.
        TestApp.waitFor(() -> agenda.getAdapter().getItemCount() == 2);
        assertFalse(TestApp.texts(agenda).contains("Zhang Wei"));
        // The leave of Zhang Wei was sent yesterday and runs a week from now: both days show it.
        LocalDate day = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(7);
        tapDay(calendar.scheduleLayout.getMonthCalendar().getCurrentMonthView(), day);
        TestApp.waitFor(() -> agenda.getAdapter().getItemCount() > 2);
        // Scrolling to position 1 lays out the entry row so that its texts can be read.
        agenda.scrollToPosition(1);
        TestApp.idle();
        String shown = TestApp.texts(agenda);
        assertTrue(shown, shown.contains("Zhang Wei") && shown.contains("Leave"));
    }

    @Test
    public void aMonthPickedFarAwayGetsItsMarks() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        View page = TestApp.openPage(main, "calendar");
        // The yyyy-MM prefix of the month three months ahead, matched with startsWith against the
        // stored dates.
        String month = LocalDate.now().plusMonths(3).toString().substring(0, 7);
        // The first marks to arrive show the current month was loaded, and none of them may fall
        // in the month three months ahead yet.
        TestApp.waitFor(() -> !MonthDayDao.getInstance().getScheduleDates().isEmpty());
        assertFalse(MonthDayDao.getInstance().getScheduleDates().stream().anyMatch(d -> d.startsWith(month)));
        // Pending requests finish before the title is tapped, so any mark seen later comes from
        // picking the new month.
        TestApp.waitForRequests();

        page.findViewById(R.id.rlyt_title).performClick();
        TestApp.pickDate(LocalDate.now().plusMonths(3));
        TestApp.passTime(1000);
        // The office-hours shifts of that month are marked.
        TestApp.waitFor(() -> MonthDayDao.getInstance().getScheduleDates().stream().anyMatch(d -> d.startsWith(month)));
    }

    /** Logs in, opens the calendar and taps the first given weekday of the month; its agenda. */
    private static RecyclerView agendaOfFirst(String account, DayOfWeek weekday) {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        TestApp.openPage(main, "calendar");
        DateController calendar = main.getHomeFragment().getDateController();
        RecyclerView agenda = calendar.scheduleLayout.getSchedulerRecyclerView();
        TestApp.waitFor(() -> agenda.getAdapter().getItemCount() == 2);
        // Day 1 is moved forward to the given weekday, or kept if it already is that weekday,
        // which gives the first such day of the current month, always between the 1st and the 7th.
        LocalDate day = LocalDate.now().withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(weekday));
        tapDay(calendar.scheduleLayout.getMonthCalendar().getCurrentMonthView(), day);
        return agenda;
    }

    @Test
    public void aTappedDayOffShowsARestDay() {
        // The first Saturday of the month: the rule of the seed works Monday to Friday.
        RecyclerView agenda = agendaOfFirst("13800000001", DayOfWeek.SATURDAY);
        TestApp.waitFor(() -> TestApp.texts(agenda).contains("Rest day"));
    }

    /** On a tall screen, where the people picker shows Zhao Lei without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aFreeHoursMemberSeesTheWorkDurationOnAWorkday() {
        // The admin makes a free-hours rule (8 hours, Monday to Friday) for Zhao Lei on the rule screens.
        TestApp.logIn("13800000001");
        // The rules screen is opened directly and uses the admin session that logIn created.
        AttRuleActivity rules = TestApp.open(AttRuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttRuleActivity.class));
        TestApp.waitFor(() -> TestApp.texts(rules.getWindow().getDecorView()).contains("Office hours"));
        TestApp.click(rules, R.id.iv_right);
        AttSetRuleActivity name = TestApp.openNext(AttSetRuleActivity.class);
        ((EditText) name.findViewById(R.id.etRuleName)).setText("Flexible");
        TestApp.click(name, R.id.selLayout3);
        TestApp.click(name, R.id.iv_right);
        TestApp.click(TestApp.openNext(AttSetDetailRuleActivity.class), R.id.iv_right);
        SetRangeActivity range = TestApp.openNext(SetRangeActivity.class);
        TestApp.click(range, R.id.addRagne);
        SelectPersonActivity people = TestApp.openNext(SelectPersonActivity.class);
        // The name is matched with a separator on both sides, so a partial load or a longer name
        // containing it does not end the wait.
        TestApp.waitFor(() -> TestApp.texts(people.getWindow().getDecorView()).contains("|Zhao Lei|"));
        TestApp.clickText(people.getWindow().getDecorView(), "Zhao Lei");
        TestApp.click(people, R.id.tv_top_return_right);
        TestApp.click(range, R.id.iv_right);
        // Saving asks for confirmation in a popup; the test taps submit there and then waits for
        // the range screen to finish.
        TestApp.waitFor(TestApp::popupShown);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(range::isFinishing);

        // Logging in again switches to the member's account, and the first Monday of the month is
        // a workday under the new rule.
        RecyclerView agenda = agendaOfFirst("13800000005", DayOfWeek.MONDAY);
        TestApp.waitFor(() -> TestApp.texts(agenda).contains("Free hours|"));
        String shown = TestApp.texts(agenda);
        // The card's joined texts show the rule type, a label and the 8h duration, in that order.
        assertTrue(shown, shown.contains("Free hours|时长|8h|"));
    }
}
