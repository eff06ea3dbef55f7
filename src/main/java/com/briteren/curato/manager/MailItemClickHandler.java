/*
 * Forwards a tap on a search-result mail row to MailController.openMailItem, using the watcher's
 * context and the row's unread flag, while long presses do nothing. Items are cast to
 * MailListBean, so the adapter must hold only that type.
 */
package com.briteren.curato.manager;

import android.view.View;

import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.controller.home.MailController;

class MailItemClickHandler implements MailListAdapter.OnItemClickListener {

    final MailSearchWatcher outer;

    MailItemClickHandler(MailSearchWatcher watcher) {
        outer = watcher;
    }

    @Override
    public void onItemClick(View view, BaseMailBean bean, boolean isUnRead) {
        MailController.openMailItem((MailListBean) bean, outer.context, isUnRead);
    }

    @Override
    public void onItemLongClick(View view, BaseMailBean bean) {

    }
}
