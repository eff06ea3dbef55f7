/*
 * Declares the two sides of the approval screen: the presenter methods the screen calls to load or
 * act on an application, and the view methods that receive each outcome. Each presenter method has
 * a matching show method, and showError receives the failure messages.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

public interface ApproveContract {

    interface ApprovePresenter extends BasePresenter {
        void loadApplyDetail(Context mContext, String id);

        void setApprover(Context mContext, String listId, String userId);

        /**
         * check and comment are sent as text fields; signImage may be null, in which case the
         * request carries no file.
         */
        void checkApply(Context mContext, String id, String comment, String check, File signImage);

        void withdrawApply(Context mContext, String id);

        void remindApprover(Context mContext, String id, String userId);
    }

    /**
     * Besides the show methods, this view inherits setPresenter from BaseView, which
     * ApproveController calls in its constructor.
     */
    interface ApproveView extends BaseView<ApprovePresenter> {
        void showApplyDetail(CheckApplyDetailBean detailBean);

        void showSetApproverResult(String result);

        void showRemindApproverResult(String result);

        void showWithdrawResult(String result);

        void showCheckResult(String result);

        void showError(String msg);
    }

}
