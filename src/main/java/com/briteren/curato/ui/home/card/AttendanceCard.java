/*
 * Summarizes today's attendance on the home screen as four colored circle buttons, each showing a
 * count from the attendance list. The buttons sit under an attendance header whose subtitle is the
 * current date. The card is hidden without attendance statistics permission, and a tap on it opens
 * the attendance menu in MainActivity. setAttendanceData re-checks the permission on every call
 * before filling the counts.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.view.CardHeadItem;
import com.briteren.curato.view.CircleButtonItem;
import com.briteren.curato.view.date.DateUtils;

import java.util.List;

public class AttendanceCard extends HomeCard {
    private CircleButtonItem circleButton1, circleButton2, circleButton3, circleButton4;
    private CardHeadItem header;

    public AttendanceCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.attendance_card);
        circleButton1 = (CircleButtonItem) view.findViewById(R.id.cbLayout1);
        circleButton2 = (CircleButtonItem) view.findViewById(R.id.cbLayout2);
        circleButton3 = (CircleButtonItem) view.findViewById(R.id.cbLayout3);
        circleButton4 = (CircleButtonItem) view.findViewById(R.id.cbLayout4);
        header = (CardHeadItem) view.findViewById(R.id.itemAttandance);
        header.setTitle(R.string.att_str0);
        header.setIcon(R.mipmap.n_home_attendance_icon);
        // Colors and titles are fixed here; setAttendanceData only changes the counts.
        circleButton1.setCicleColor(AppUtils2.getColor(R.color.C3BBDF9));
        circleButton2.setCicleColor(AppUtils2.getColor(R.color.C9481F3));
        circleButton3.setCicleColor(AppUtils2.getColor(R.color.CFF9292));
        circleButton4.setCicleColor(AppUtils2.getColor(R.color.CF5A623));
        circleButton1.setTitle(R.string.attendance_submenu_title0);
        circleButton2.setTitle(R.string.attendance_submenu_title1);
        circleButton3.setTitle(R.string.attendance_submenu_title2);
        circleButton4.setTitle(R.string.attendance_submenu_title3);
        // This only hides the card and never shows it; showing is left to setAttendanceData.
        if (!AuthorityPermissions.canAttendanceStat(activity)) {
            cardView.setVisibility(View.GONE);
        }
        cardView.setOnClickListener(v -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getMenuFragment().selectMenu("attendance");
            }
        });
    }

    public void setSubTitle(String subTitle) {
        header.setSubTitle(subTitle);
    }

    public void setAttendanceData(List<HomePagerBean.HomeAttendanceBean> attendanceTimesBeans) {
        if (!AuthorityPermissions.canAttendanceStat(activity)) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        // The subtitle joins year, month and day with hyphens, in that order.
        String yearMonthDay = DateUtils.currentYear() + "-" + DateUtils.currentMonth() + "-" + DateUtils.currentDayOfMonth();
        setSubTitle(yearMonthDay);
        // Counts are read by index from the first four entries. A list of fewer than four zeroes
        // every button rather than filling some, and entries after the fourth are ignored: three
        // entries give 0,0,0,0, while five give the first four counts.
        if (null == attendanceTimesBeans || attendanceTimesBeans.size() < 4) {
            circleButton1.setCount(0);
            circleButton2.setCount(0);
            circleButton3.setCount(0);
            circleButton4.setCount(0);
        } else {
            circleButton1.setCount(attendanceTimesBeans.get(0).count);
            circleButton2.setCount(attendanceTimesBeans.get(1).count);
            circleButton3.setCount(attendanceTimesBeans.get(2).count);
            circleButton4.setCount(attendanceTimesBeans.get(3).count);
        }
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // 不需要处理
    }
}
