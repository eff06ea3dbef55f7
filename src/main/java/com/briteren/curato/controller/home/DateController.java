/*
 * Drives the schedule home screen: a top bar showing the displayed year and month, a
 * ScheduleLayout with month and week calendars above a list of the selected day's entries, and a
 * CalendarPresenter that loads data and answers through the View2 methods. initViews creates the
 * presenter, opens a DayDao, binds views and then asks for the selected day's info. Month results
 * are merged into the MonthDayDao singleton and the calendar views are invalidated to redraw from
 * it, while day results replace the list adapter. The selected date is a static field shared with
 * every reader of DateController.selectedDate.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.date.DateInfoAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.db.dao.DayDao;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.popup.IndexMenuPopup;
import com.briteren.curato.ui.calendar.CalendarContract;
import com.briteren.curato.ui.calendar.CalendarModel;
import com.briteren.curato.ui.calendar.CalendarPresenter;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view_calendar.schedule.ScheduleLayout;
import com.briteren.curato.view_calendar.schedule.ScheduleRecyclerView;

import java.util.Iterator;
import java.util.Map;

/**
 * 日程首页
 *
 */

public class DateController extends BaseController implements View.OnClickListener, CalendarContract.View2 {

    //日历布局
    ScheduleLayout scheduleLayout;
    private ScheduleRecyclerView recyclerView;
    /**
     * Assigned only through setPresenter and attachPresenter; initViews keeps no reference to the
     * CalendarPresenter it constructs, so the presenter calls after it rely on that object having
     * passed itself to setPresenter.
     */
    CalendarContract.Presenter presenter;
    Handler handler = new Handler();

    //顶部月份展示
    private RelativeLayout titleHeader;
    private RelativeLayout titleLayout;
    private TextView rightText;
    private ImageView rightIcon;
    private TextView titleText;
    private ImageView todayIcon;

    /**
     * Year, then month and day zero-padded; compared as a string with selectedDate to decide
     * whether the today icon shows.
     */
    private String todayDate;       //今天的日期
    private MonthDayDao monthDataCache;
    private DayDao dayDao;
    Runnable refreshTask = new DateRefreshRunnable(this);

    private View rootView3;
    /**
     * Static, so it outlives any one controller; bindViews sets it before initSchedule and the
     * first loadDateInfo call read it.
     */
    public static String selectedDate;

    @Override
    public void setPresenter(CalendarContract.Presenter presenter) {
        attachPresenter(presenter);
    }


    public DateController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_date;
    }

    @Override
    protected void initViews(View rootView, View rootView2) {
        new CalendarPresenter(this, new CalendarModel());
        // Stored before initSchedule, which finds the ScheduleLayout in this second root view.
        this.rootView3 = rootView2;
        this.monthDataCache = MonthDayDao.getInstance();
        this.dayDao = new DayDao(context);
        this.dayDao.open();
        // bindViews sets selectedDate, which initSchedule hands to the first adapter and the
        // loadDateInfo call below sends to the presenter.
        bindViews(rootView);
        initSchedule();
        bindListeners();
        presenter.loadDateInfo(context, true, selectedDate);
    }

    @Override
    public void setMenuNews(boolean news) {
        // Each menu-news update also requests month data for the displayed month and both
        // neighbours.
        super.setMenuNews(news);
        updateMonthHeader();
    }

    private void initSchedule() {
        scheduleLayout = (ScheduleLayout) rootView3.findViewById(R.id.slSchedule);
        recyclerView = scheduleLayout.getSchedulerRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new DateInfoAdapter(null, selectedDate));
        scheduleLayout.setOnCalendarScrollListener(new DateScheduleExpandListener(this));

        scheduleLayout.setOnCalendarClickListener(
                new DateCalendarListener(this));
    }

    /**
     * Reads year and month back from the title written by showMonth, so the title must hold year,
     * a dash and a two-digit month or parseInt throws; for a title ending "-03" month is 3, and
     * DateUtils builds the previous, current and next month keys, each requested separately.
     */
    final void updateMonthHeader() {
        String currentDate = titleText.getText().toString();
        int year = Integer.parseInt(currentDate.split("-")[0]);
        int month = Integer.parseInt(currentDate.split("-")[1]);
        String preceding = DateUtils.formatPreviousMonth(year, month);
        String current = DateUtils.formatYearMonth(year, month);
        String following = DateUtils.formatNextMonth(year, month);
        presenter.loadMonthData(context, current);
        presenter.loadMonthData(context, preceding);
        presenter.loadMonthData(context, following);
    }

    private void bindViews(View rootView) {
        titleHeader = (RelativeLayout) rootView.findViewById(R.id.title_header);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_title);
        menuIcon = (ImageView) rootView.findViewById(R.id.tv_top_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_top_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_top_right);
        titleText = (TextView) rootView.findViewById(R.id.tv_top_title);
        todayIcon = (ImageView) rootView.findViewById(R.id.iv_top_today);
        todayIcon.setVisibility(View.GONE);
        // Order matters: todayDate is set before setSelectedDate compares against it, and
        // selectedDate is set before showMonth calls selectedDate.equals.
        setTodayDate(DateUtils.currentYear(), DateUtils.currentMonth(), DateUtils.currentDay());
        setSelectedDate(DateUtils.currentYear(), DateUtils.currentMonth(), DateUtils.currentDay());
        showMonth(DateUtils.currentYear(), DateUtils.currentMonth());
        todayIcon.setImageResource(R.drawable.selector_date_today_btn);
        rightIcon.setImageResource(R.drawable.selector_menu_more);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    private void bindListeners() {
        titleLayout.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        todayIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
                HomeFragment.notifyListener();
                break;
            case R.id.iv_top_right:
                IndexMenuPopup popup = new IndexMenuPopup((Activity) context);
                popup.onShow();
                break;
            case R.id.iv_top_today:
                // Hides the today icon and moves both the title and the month calendar back to the
                // current month.
                todayIcon.setVisibility(View.GONE);
                showMonth(DateUtils.currentYear(), DateUtils.currentMonth());
                scheduleLayout.getMonthCalendar().setTodayToView();
                break;
            case R.id.rlyt_title:
                // The picker starts from the title text; the select and dismiss listeners hold
                // this controller so they can act on the result.
                new CDatePickerDialog(titleText.getText().toString(), false)
                        .showDatePickDlg(
                                context,
                                new DateDialogSelectListener(this),
                                new DateDismissListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Pads single-digit months so the title fits the split in updateMonthHeader, so month 3 shows
     * as "-03". In the current month the today icon shows only when a day other than today is
     * selected; in any other month it always shows.
     */
    void showMonth(int year, int month) {
        if (month < 10) {
            titleText.setText(year + "-0" + month);
        } else {
            titleText.setText(year + "-" + month);
        }
        if (year == DateUtils.currentYear() && month == DateUtils.currentMonth()) {
            todayIcon.setVisibility(selectedDate.equals(todayDate) ? View.GONE : View.VISIBLE);
        } else {
            todayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the date by hand, padding month and day below 10, so month 3 and day 7 give "-03-07"
     * after the year; todayIcon must already be bound, and todayDate set, for the visibility check
     * to mean anything.
     */
    final void setSelectedDate(int year, int month, int day) {
        String date = "";     //需要展示的日期的日程
        date += year + "-";
        if (month < 10) {
            date += "0" + month;
        } else {
            date += month + "";
        }
        date += "-";
        if (day < 10) {
            date += "0" + day;
        } else {
            date += day + "";
        }
        selectedDate = date;
        todayIcon.setVisibility(selectedDate.equals(todayDate) ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the same format as setSelectedDate, so the two strings are equal exactly when they name
     * the same day.
     */
    private void setTodayDate(int year, int month, int day) {
        String date = "";
        date += year + "-";
        if (month < 10) {
            date += "0" + month;
        } else {
            date += month + "";
        }
        date += "-";
        if (day < 10) {
            date += "0" + day;
        } else {
            date += day + "";
        }
        todayDate = date;
    }

    /**
     * Only a heartbeat success message reloads, passing false where initViews passes true; any
     * other message is ignored.
     */
    public void onMessage(String message) {
        if ("do_heart_beat_success".equals(message)) {
            presenter.loadDateInfo(context, false, selectedDate);
        }
    }

    public void attachPresenter(CalendarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMonthError() {

    }

    @Override
    public void showMonthData(Map<String, MonthDayBean> monthDataCache) {
        // The parameter shadows the field, so this.monthDataCache names the MonthDayDao; each date
        // key is inserted when absent and updated otherwise, then the visible month and week views
        // are invalidated to redraw from the cache.
        Iterator<Map.Entry<String, MonthDayBean>> iterator = monthDataCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MonthDayBean> entry = iterator.next();
            String date = entry.getKey();
            MonthDayBean bean = entry.getValue();
            if (!this.monthDataCache.exists(date)) {
                this.monthDataCache.insertBean(date, bean);
            } else {
                this.monthDataCache.updateBean(date, bean);
            }
        }
        scheduleLayout.getMonthCalendar().getCurrentMonthView().invalidate();
        scheduleLayout.getWeekCalendar().getCurrentWeekView().invalidate();
    }

    @Override
    public void showDateInfo(DateInfoBean data) {
        // Only a date already in the month cache gets updateAffairs and a calendar redraw; the
        // list adapter is replaced in every case, built with the static selectedDate.
        if (monthDataCache.exists(data.date)) {
            monthDataCache.updateAffairs(data.date, "0");
            scheduleLayout.getMonthCalendar().getCurrentMonthView().invalidate();
            scheduleLayout.getWeekCalendar().getCurrentWeekView().invalidate();
        }
        recyclerView.setAdapter(new DateInfoAdapter(data, selectedDate));
    }

    @Override
    public void showDateInfoError() {

    }


}
