/*
 * Search popup for mail. A typed keyword is stored as the controller's currentMailId and passed to
 * the static filterMails. The popup's adapter shows the shared static searchResults list.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.popup.SearchPopup;

class MailSearchHelper extends SearchPopup {
    final MailController controller;

    MailSearchHelper(MailController controller, Context context, View anchor, RelativeLayout parent) {
        super(context, anchor, parent);
        this.controller = controller;
    }

    @Override
    public void onSearch(String keyWord) {
        controller.currentMailId = keyWord;
        MailController.filterMails(controller.currentMailId);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // A new adapter replaces the controller's adapter, so later onSelect calls refresh this
        // one.
        controller.adapter = new MailListAdapter<>(MailController.searchResults, true);
        controller.adapter.setOnItemClickListener(new MailItemClickListener(this));
        return controller.adapter ;
    }

    @Override
    public void onSelect(String keyWord) {
        // Before createAdapter runs, the adapter is null and a selection is ignored. Unlike
        // onSearch, this does not store the keyword.
        if (controller.adapter != null) {
            MailController.filterMails(keyWord);
            controller.adapter.notifyDataSetChanged();
        }
    }
}
