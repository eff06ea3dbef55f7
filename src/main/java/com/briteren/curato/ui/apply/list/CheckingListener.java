/*
 * Passes a parsed list from the getCheckingList request to showCheckingList and ignores failures.
 */
package com.briteren.curato.ui.apply.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.ui.DataCallback;

class CheckingListener implements DataCallback<CheckApplyInfoBean> {
    final ApplyListController controller;

    CheckingListener(ApplyListController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(CheckApplyInfoBean data) {
        controller.view.showCheckingList(data);
    }

    /**
     * Left empty, so a failed load leaves the view unchanged; the ErrorBean from ApplyListApi is
     * null anyway.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }
}
