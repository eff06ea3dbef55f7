package com.briteren.curato.controller.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.view.calendar.CalendarView;
import com.briteren.curato.view.date.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        int offset = DateUtils.firstWeekdayOfMonth(day.getYear(), day.getMonthValue());
        int position = offset + day.getDayOfMonth() - 1;
        int rows = Math.max(4, (int) Math.ceil((day.lengthOfMonth() + offset) / 7.0));
        float x = (position % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (position / 7 + 0.5f) * month.getHeight() / rows;
        long t = SystemClock.uptimeMillis();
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
        agenda.scrollToPosition(1);
        TestApp.idle();
        String shown = TestApp.texts(agenda);
        assertTrue(shown, shown.contains("Zhang Wei") && shown.contains("Leave"));
    }

    @Test
    public void aMonthPickedFarAwayGetsItsMarks() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        View page = TestApp.openPage(main, "calendar");
        String month = LocalDate.now().plusMonths(3).toString().substring(0, 7);
        TestApp.waitFor(() -> !MonthDayDao.getInstance().getScheduleDates().isEmpty());
        assertFalse(MonthDayDao.getInstance().getScheduleDates().stream().anyMatch(d -> d.startsWith(month)));
        TestApp.waitForRequests();

        page.findViewById(R.id.rlyt_title).performClick();
        TestApp.pickDate(LocalDate.now().plusMonths(3));
        TestApp.passTime(1000);
        // The office-hours shifts of that month are marked.
        TestApp.waitFor(() -> MonthDayDao.getInstance().getScheduleDates().stream().anyMatch(d -> d.startsWith(month)));
    }

    @Test
    public void aTappedDayOffShowsARestDay() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        TestApp.openPage(main, "calendar");
        DateController calendar = main.getHomeFragment().getDateController();
        RecyclerView agenda = calendar.scheduleLayout.getSchedulerRecyclerView();
        TestApp.waitFor(() -> agenda.getAdapter().getItemCount() == 2);
        // The first Saturday of the month: the rule of the seed works Monday to Friday.
        LocalDate saturday = LocalDate.now().withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        tapDay(calendar.scheduleLayout.getMonthCalendar().getCurrentMonthView(), saturday);
        TestApp.waitFor(() -> TestApp.texts(agenda).contains("Rest day"));
    }
}
