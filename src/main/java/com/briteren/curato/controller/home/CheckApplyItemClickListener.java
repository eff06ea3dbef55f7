/*
 * Opens the detail screen of an application tapped in the search panel's result list, in approval
 * mode. It uses the id of the entry at that position in the controller's filtered list.
 */
package com.briteren.curato.controller.home;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class CheckApplyItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {

    /**
     * Holds the panel, not the controller; the application controller is reached through the
     * panel's own controller field.
     */
    final CheckApplyPickerPanel controller;

    CheckApplyItemClickListener(CheckApplyPickerPanel panel) {
        this.controller = panel;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean entity, int position) {
        Intent intent = new Intent(controller.controller.context, CheckDetailActivity.class);
        intent.putExtra("apply_id", controller.controller.filteredItems.get(position).getId());
        intent.putExtra("apply_detail_mode", 1); //1:审核(审批)
        controller.controller.context.startActivity(intent);
    }
}
