/*
 * Search popup for the history screen. A submitted keyword is stored on the history fragment and
 * used to search applies, and the popup's list is a CheckListAdapter over the fragment's
 * filteredItems whose rows open the detail screen. Selection events are ignored.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.popup.SearchPopup;

class HistorySearchHelper extends SearchPopup {

    final HistoryFragment fragment;

    HistorySearchHelper(HistoryFragment historyFragment, Context context, View view, RelativeLayout relativeLayout) {
        super(context, view, relativeLayout);
        fragment = historyFragment;
    }

    @Override
    public void onSearch(String s) {
        fragment.searchKeyword = s;
        fragment.searchApplies(fragment.searchKeyword);
    }

    @Override
    public void onSelect(String str) {
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is kept on the fragment as listAdapter and shares its filteredItems list,
        // which HistoryItemClickListener indexes by position.
        fragment.listAdapter = new CheckListAdapter(fragment.filteredItems);
        fragment.listAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        return fragment.listAdapter;
    }
}
