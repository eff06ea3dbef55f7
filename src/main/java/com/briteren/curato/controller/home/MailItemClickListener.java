/*
 * Handles taps on mail search results. A tap opens the mail item through MailController, passing
 * the controller's context and the isRight flag, while a long press does nothing.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;

class MailItemClickListener implements MailListAdapter.OnItemClickListener {
    final MailSearchHelper helper;

    MailItemClickListener(MailSearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(View v, BaseMailBean dataBean, boolean isRight) {
        // Every item is cast to MailListBean, so the adapter must hold only that subtype.
        MailController.openMailItem((MailListBean) dataBean, helper.controller.context, isRight);
    }

    @Override
    public void onItemLongClick(View v, BaseMailBean dataBean) {

    }
}
