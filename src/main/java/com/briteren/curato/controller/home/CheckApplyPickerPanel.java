/*
 * Search popup for the application list. Typed keywords are stored on the controller and used to
 * filter its items. The popup's list shows the controller's filtered items through an adapter that
 * the popup creates and stores back on the controller.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.popup.SearchPopup;

/**
 * 筛选面板
 */
class CheckApplyPickerPanel extends SearchPopup {

    final CheckApplyController controller;

    CheckApplyPickerPanel(CheckApplyController controller, Context context, View anchor, RelativeLayout promptView){
        super(context, anchor, promptView);
        this.controller = controller;
    }

    @Override
    public void onSearch(String keyword) {
        controller.keyword = keyword;
        controller.filterItems(controller.keyword);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is both stored on the controller and returned to the popup.
        controller.listAdapter = new CheckListAdapter(controller.filteredItems);
        controller.listAdapter.setOnItemClickListener(new CheckApplyItemClickListener(this));
        return controller.listAdapter;
    }

    @Override
    public void onSelect(String text) {

    }
}
