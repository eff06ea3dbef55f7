/*
 * Handles clicks in the search popup's result list: a tap opens the mail through MailController
 * with the fragment's activity, as in the main list. A long press does nothing, so search results
 * offer no delete or mark-read dialog.
 */
package com.briteren.curato.fragment.mail;

import android.view.View;

import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.controller.home.MailController;

class MailSearchItemListener implements MailListAdapter.OnItemClickListener {
    final MailSearchController controller;

    MailSearchItemListener(MailSearchController controller) {
        this.controller = controller;
    }

    @Override public void onItemClick(View view, BaseMailBean bean, boolean isReceiver) {
        MailController.openMailItem((MailListBean) bean, controller.fragment.activity, isReceiver);
    }

    @Override public void onItemLongClick(View view, BaseMailBean bean) {
    }
}
