/*
 * Pairs the sign-list screen's view and presenter: each presenter load method requests one kind of
 * SignListBean, and the view receives results through a show method.
 */
package com.briteren.curato.ui.signin.list;

import android.content.Context;

import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface SignListContract {

    interface SignListView extends BaseView {

        void showRecords(SignListBean bean);

        void showSignIn(SignListBean signListBean);

        void showNotSignIn(SignListBean signListBean);

        void showStat(SignListBean signListBean);

    }

    interface SignListPresenter extends BasePresenter {

        /**
         * maxId and pageSize are passed through as request parameters for paging, and isSilent is
         * handed to the request's setSilent.
         */
        void loadRecords(Context context, String userId, String date, String maxId, String pageSize, boolean isSilent);

        void loadNotSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent);

        void loadSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent);

        /**
         * Takes no paging or silence arguments, unlike the other loads.
         */
        void loadStat(Context context, String departmentId, String date);

    }
}
