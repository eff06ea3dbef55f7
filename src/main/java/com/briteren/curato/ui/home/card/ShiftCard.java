package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.CardHeadItem;

import java.util.List;

/**
 * Home shift card that fills two LinearLayouts, one with shift time rows and one with punch record
 * rows. showHomeShift (today's and tomorrow's shifts from the home data) and showSchedule (one
 * schedule, laid out by its rule_type) each clear both layouts first, then add rows through
 * createShiftTimeRow and addAttendanceRecord. addAttendanceRecord picks the text and colour for
 * each record and passes them to createAttendanceSummaryRow. initViews must have bound the layouts
 * and header before either show method runs.
 */
public class ShiftCard extends HomeCard {

    private CardHeadItem headItem;
    private LinearLayout timeLayout;
    private LinearLayout attendanceLayout;

    public ShiftCard(Activity activity, View view, boolean isExpand) {
        super(activity, view, isExpand);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.shift_card);
        headItem = (CardHeadItem) view.findViewById(R.id.shiftLayout);
        headItem.setIcon(R.mipmap.n_hmoe_shift_icon);
        headItem.setTitle(R.string.home_str4);
        headItem.getTvSubTitle().setVisibility(View.GONE);

        timeLayout = (LinearLayout) view.findViewById(R.id.timeLlyt);
        attendanceLayout = (LinearLayout) view.findViewById(R.id.attLlyt);
    }


    @Override
    protected void onExpandChanged(boolean isExpand) {

    }

    /**
     * Inflated with no parent, so the row gets its layout params from the LinearLayout when added.
     * An empty time shows as "-", and the cross-day marker is visible only when nextDay is true.
     */
    private View createShiftTimeRow(String title, int colorTitle, int image, String time, boolean nextDay) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_home_shif_item1, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvNext = (TextView) view.findViewById(R.id.cross_day);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivIcon);

        tvTitle.setText(title);
        tvTitle.setTextColor(colorTitle);
        tvTime.setText(TextUtils.isEmpty(time) ? "-" : time);
        imageView.setImageResource(image);

        tvNext.setVisibility(nextDay ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Colours are always applied, but each of the three fields is hidden when its text is empty.
     * addAttendanceRecord passes "" only for a null record item, so a missing item drops its
     * column while an item with no value shows "-".
     */
    private View createAttendanceSummaryRow(String up, String down, String total, int colorUp, int colorDown, int colorTotal) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_home_shif_item2, null);
        TextView tvUp = (TextView) view.findViewById(R.id.tvUp);
        TextView tvDown = (TextView) view.findViewById(R.id.tvDown);
        TextView tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvUp.setTextColor(colorUp);
        tvDown.setTextColor(colorDown);
        tvTotal.setTextColor(colorTotal);
        if (TextUtils.isEmpty(up)) {
            tvUp.setVisibility(View.GONE);
        } else {
            tvUp.setVisibility(View.VISIBLE);
            tvUp.setText(up);
        }
        if (TextUtils.isEmpty(down)) {
            tvDown.setVisibility(View.GONE);
        } else {
            tvDown.setVisibility(View.VISIBLE);
            tvDown.setText(down);
        }
        if (TextUtils.isEmpty(total)) {
            tvTotal.setVisibility(View.GONE);
        } else {
            tvTotal.setVisibility(View.VISIBLE);
            tvTotal.setText(total);
        }
        return view;
    }

    /**
     * Clearing first keeps repeated calls from stacking rows. The three lists are read without
     * null checks, so each must be non-null.
     */
    public void showHomeShift(HomePagerBean.HomeShiftBean shiftBean) {
        timeLayout.removeAllViews();
        attendanceLayout.removeAllViews();

        /* 今日班次时间 */
        List<HomePagerBean.HomeShiftBean.ShiftTimeBean> schedule_time = shiftBean.schedule_time;
        for (int i = 0; i < schedule_time.size(); i++) {
            // Only the first row of each group gets a visible title colour; later rows paint the
            // same label transparent. With two today slots, the label shows once and the second
            // row's label still takes its space, so the times stay aligned.
            timeLayout.addView(createShiftTimeRow(AppUtils2.getString(R.string.home_date_str0), i == 0 ? AppUtils2.getColor(R.color.firstTextColor) : AppUtils2.getColor(R.color.transparent), R.mipmap.n_today_time_icon, shiftBean.schedule_time.get(i).schedule, shiftBean.schedule_time.get(i).cross_day == 1));
        }

        /* 明日班次时间 */
        List<HomePagerBean.HomeShiftBean.ShiftTimeBean> t_schedule_time = shiftBean.t_schedule_time;
        for (int i = 0; i < t_schedule_time.size(); i++) {
            timeLayout.addView(createShiftTimeRow(AppUtils2.getString(com.briteren.curato.R.string.home_date_str1), i == 0 ? AppUtils2.getColor(R.color.firstTextColor) : AppUtils2.getColor(R.color.transparent), R.mipmap.n_tomorrow_time_icon, shiftBean.t_schedule_time.get(i).schedule, shiftBean.t_schedule_time.get(i).cross_day == 1));
        }

        /* 班次打卡记录 */
        List<DateInfoBean.DateInfoScheduleBean.RecordInfoBean> record_info = shiftBean.record_info;
        for (int i = 0; i < record_info.size(); i++) {
            DateInfoBean.DateInfoScheduleBean.RecordInfoBean info = record_info.get(i);
            addAttendanceRecord(info.s_time, info.e_time, info.attendance_time);
        }
    }

    public void showSchedule(DateInfoBean.DateInfoScheduleBean schedule) {
        timeLayout.removeAllViews();
        attendanceLayout.removeAllViews();

        // Replaces the header title with the schedule name; showHomeShift never sets it back.
        headItem.setTitle(schedule.schedule_name);
        List<DateInfoBean.DateInfoScheduleBean.RecordInfoBean> record_info = schedule.record_info;
        // Switching on a String throws if rule_type is null, and any value other than "1", "2" or
        // "3" leaves both layouts empty after the clear.
        switch (schedule.rule_type) {
            // Rules "1" and "3" show a single row from the first schedule_time entry, so that list
            // must hold at least one item.
            case "1":

                /* 班次时间 */
                timeLayout.addView(createShiftTimeRow("时段", AppUtils2.getColor(R.color.firstTextColor), R.mipmap.n_today_time_icon, schedule.schedule_time.get(0).schedule, schedule.schedule_time.get(0).cross_day == 1));

                /* 班次打卡记录 */
                for (int i = 0; i < record_info.size(); i++) {
                    DateInfoBean.DateInfoScheduleBean.RecordInfoBean info = record_info.get(i);
                    addAttendanceRecord(info.s_time, info.e_time, info.attendance_time);
                }
                break;
            case "2":
                List<DateInfoBean.DateInfoScheduleBean.ScheduleTimeBean> schedule_time = schedule.schedule_time;
                for (int i = 0; i < schedule_time.size(); i++) {
                    DateInfoBean.DateInfoScheduleBean.ScheduleTimeBean scheduleTime = schedule_time.get(i);
                    String title = "";
                    // Only the first three positions get a fixed label; a fourth or later slot is
                    // added with an empty title.
                    switch (i) {
                        case 0:
                            title = "第一班";
                            break;
                        case 1:
                            title = "第二班";
                            break;
                        case 2:
                            title = "第三班";
                            break;
                    }
                    timeLayout.addView(createShiftTimeRow(title, AppUtils2.getColor(R.color.firstTextColor), R.mipmap.n_today_time_icon, scheduleTime.schedule, scheduleTime.cross_day == 1));
                }
                /* 班次打卡记录 */
                for (int i = 0; i < record_info.size(); i++) {
                    DateInfoBean.DateInfoScheduleBean.RecordInfoBean info = record_info.get(i);
                    addAttendanceRecord(info.s_time, info.e_time, info.attendance_time);
                }
                break;
            case "3":

                /* 班次时间 */
                timeLayout.addView(createShiftTimeRow("时长", AppUtils2.getColor(R.color.firstTextColor), R.mipmap.n_today_time_icon, schedule.schedule_time.get(0).schedule, schedule.schedule_time.get(0).cross_day == 1));

                /* 班次打卡记录 */
                if (record_info != null && !record_info.isEmpty()) {
                    for (int i = 0; i < record_info.size(); i++) {
                        DateInfoBean.DateInfoScheduleBean.RecordInfoBean info = record_info.get(i);
                        addAttendanceRecord(info.s_time, info.e_time, info.attendance_time);
                    }
                }
                break;
        }
    }

    /**
     * For each of the three items, a null item leaves "" (its column is hidden), an empty value
     * becomes "-" in the normal colour, and any other value keeps its text, in the warning colour
     * when status is 0. For example, a start item with value "09:02:15" and status 0 ends up as
     * "09:02" in the warning colour.
     */
    private void addAttendanceRecord(DateInfoBean.DateInfoScheduleBean.RecordInfoItemBean sTime, DateInfoBean.DateInfoScheduleBean.RecordInfoItemBean eTime, DateInfoBean.DateInfoScheduleBean.RecordInfoItemBean attendanceTime) {
        String colon = "";
        String end = "";
        String hopgoblin = "";
        int sTextColor = AppUtils2.getColor(R.color.firstTextColor);
        int eTextColor = AppUtils2.getColor(R.color.firstTextColor);
        int aTextColor = AppUtils2.getColor(R.color.firstTextColor);
        if (sTime != null) {
            if (TextUtils.isEmpty(sTime.value)) {
                colon = "-";
            } else {
                colon = sTime.value;
            }
            sTextColor = colon.equals("-") ? AppUtils2.getColor(R.color.firstTextColor) : (sTime.status == 0 ? AppUtils2.getColor(R.color.warningColor) : AppUtils2.getColor(R.color.firstTextColor));
        }
        if (eTime != null) {
            if (TextUtils.isEmpty(eTime.value)) {
                end = "-";
            } else {
                end = eTime.value;
            }
            eTextColor = end.equals("-") ? AppUtils2.getColor(R.color.firstTextColor) :( eTime.status == 0 ? AppUtils2.getColor(R.color.warningColor) : AppUtils2.getColor(R.color.firstTextColor));
        }
        if (attendanceTime != null) {
            if (TextUtils.isEmpty(attendanceTime.value)) {
                hopgoblin = "-";
            } else {
                hopgoblin = attendanceTime.value;
            }
            aTextColor = hopgoblin.equals("-") ? AppUtils2.getColor(R.color.firstTextColor) : (attendanceTime.status == 0 ? AppUtils2.getColor(R.color.warningColor) : AppUtils2.getColor(R.color.firstTextColor));
        }
        attendanceLayout.addView(createAttendanceSummaryRow(formatTime(colon), formatTime(end), formatTime(hopgoblin), sTextColor, eTextColor, aTextColor));
    }

    /* 去掉秒，只保留时:分 */
    private String formatTime(String time) {
        // "08:30:00" splits into three parts and becomes "08:30". "08:30", "-" and "" split into
        // two parts or fewer and come back unchanged.
        String[] arr = time.split(":");
        if (arr.length > 2) {
            time = arr[0] + ":" + arr[1];
        }
        return time;
    }
}
