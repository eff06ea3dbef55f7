/*
 * Defines the two roles of the apply-menu screen. The presenter loads either the apply menu or the
 * approval menu from a Context. The view receives the resulting list of ApplyMenuBean entries
 * through the matching show method.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

import com.briteren.curato.bean.checkapply.ApplyMenuBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * 申请菜单协议
 */
public interface ApplyMenuContract {

    interface ApplyMenuView extends BaseView<ApplyMenuPresenter> {

        void showApplyMenu(List<ApplyMenuBean> result);

        void showApprovalMenu(List<ApplyMenuBean> result);
    }

    interface ApplyMenuPresenter extends BasePresenter {

        void loadApplyMenu(Context context);

        void loadApprovalMenu(Context context);
    }
}
