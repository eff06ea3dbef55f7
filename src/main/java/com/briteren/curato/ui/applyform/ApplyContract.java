/*
 * Groups the two sides of the application form. The presenter loads the form for a type and
 * submits it. The view receives the form, the answer to a submit, or a refusal.
 */
package com.briteren.curato.ui.applyform;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.ApplyVacateTypeBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * 申请表单协议
 */
public interface ApplyContract {

    interface ApplyView extends BaseView<ApplyPresenter> {

        /**
         * The submit succeeded; result is the server's answer.
         */
        void onSubmitSuccess(String result);

        /**
         * Receives the form for the type asked for in loadApplyPage, as an ApplyVacateTypeBean.
         */
        void showApplyPage(ApplyVacateTypeBean applyPage);

        /**
         * The submit was refused; error is parsed from the server's failure body.
         */
        void showError(ErrorBean error);
    }

    interface ApplyPresenter extends BasePresenter {

        /**
         * Every field, counts and times included, is passed as a String.
         */
        void submitApply(Context context, String type, String content, String title, String startTime,
                         String endTime, String carbonCopy, String dayCount, String hourCount, String childType,
                         String overtimeType, String location, String approver);

        void loadApplyPage(Context context, String type);
    }
}
