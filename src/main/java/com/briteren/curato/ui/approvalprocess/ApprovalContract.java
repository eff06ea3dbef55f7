/*
 * Defines the roles of the approval-rule screen. The presenter loads the rule for an id and saves
 * a rule. The view receives the loaded CheckRuleBean or the raw text of the save response.
 */
package com.briteren.curato.ui.approvalprocess;

import android.content.Context;

import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * 配置审批
 */
public interface ApprovalContract {

    interface ApprovalView extends BaseView<ApprovalPresenter> {

        void showSetProcessResult(String result);

        void showCheckRule(CheckRuleBean result);
    }

    interface ApprovalPresenter extends BasePresenter {

        void saveCheckRule(Context context, String id, String processType, String setProcessType,
                           String applyApprover);

        void loadCheckRule(Context context, String id);
    }
}
