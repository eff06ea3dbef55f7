/*
 * Connects the shared SearchPopup to mail search: queries and selections go through
 * MailController.filterMails, and the adapter it creates is built over
 * MailController.searchResults. That adapter is stored on the fragment, whose event handler calls
 * onSelect to filter again.
 */
package com.briteren.curato.fragment.mail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.popup.SearchPopup;

class MailSearchController extends SearchPopup {
    final MailTypeListFragment fragment;

    MailSearchController(MailTypeListFragment fragment, Context context, View root, RelativeLayout rootLayout) {
        super(context, root, rootLayout);
        this.fragment = fragment;
    }

    @Override public void onSearch(String query) {
        // The keyword is kept on the fragment so that onEventDataChanged can repeat the same
        // filter after a delete or a read.
        fragment.searchKeyword = query;
        MailController.filterMails(fragment.searchKeyword);
    }

    @Override public BaseRecyclerAdapter createAdapter() {
        fragment.searchAdapter = new MailListAdapter<>(MailController.searchResults, true);
        fragment.searchAdapter.setOnItemClickListener(new MailSearchItemListener(this));

        return fragment.searchAdapter;
    }

    @Override public void onSelect(String selectText) {
        // Does nothing until createAdapter has run, because before then there is no adapter to
        // notify.
        if (fragment.searchAdapter != null) {
            MailController.filterMails(selectText);
            fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
