/*
 * Forwards a tap on one approver in a step's nested approver grid to the CheckProgressAdapter's
 * OnApproverClickListener, if one is set.
 */
package com.briteren.curato.adapter.checkapply;

import android.view.View;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;

class ApproverClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyDetailBean.CheckInfo.UserList> {
    final CheckProgressAdapter adapter;
    final int position;

    ApproverClickListener(CheckProgressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(View v, CheckApplyDetailBean.CheckInfo.UserList model, int postion) {
        if (adapter.listener != null) {
            // Reports the step position captured from CheckProgressAdapter, not the inner grid
            // index postion, together with the tapped user's id and name.
            adapter.listener.onApproverClick(model.id, position, model.name);
        }
    }
}
