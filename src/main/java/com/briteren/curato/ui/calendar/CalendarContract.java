/*
 * Defines the two sides of the calendar screen's contract: the presenter is asked to load a month
 * or a single date, and the view is told the outcome of each load through one show method for
 * success and one for failure.
 */
package com.briteren.curato.ui.calendar;

import android.content.Context;

import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.Map;

public interface CalendarContract {
    interface Presenter extends BasePresenter {
        /**
         * 加载月份数据
         */
        void loadMonthData(Context c, String month);

        /**
         * 加载某天的信息
         */
        void loadDateInfo(Context c, boolean showDialog, String date);
    }

    /**
     * The view gets month results as a map, and its failure calls carry no error detail.
     */
    interface View2 extends BaseView<Presenter> {
        /**
         * 展示月份数据
         */
        void showMonthData(Map<String, MonthDayBean> monthDataMap);

        /**
         * 展示月份数据加载失败
         */
        void showMonthError();

        /**
         * 展示某天的信息
         */
        void showDateInfo(DateInfoBean dateInfoBean);

        /**
         * 展示某天的信息加载失败
         */
        void showDateInfoError();
    }
}
