/*
 * Opens the check detail screen for a row tapped in the history search results, sending the row's
 * id as apply_id and detail mode 1. It reaches the history fragment through the search helper that
 * built the adapter.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class HistoryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {
    final HistorySearchHelper helper;

    HistoryItemClickListener(HistorySearchHelper historySearchHelper) {
        helper = historySearchHelper;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean checkApplyItemBean, int position) {
        Intent intent = new Intent(helper.fragment.activity, CheckDetailActivity.class);
        // Looked up by position in the fragment's filteredItems, the same list handed to
        // CheckListAdapter in HistorySearchHelper.createAdapter, so positions line up with the
        // shown results.
        intent.putExtra("apply_id", helper.fragment.filteredItems.get(position).getId());
        intent.putExtra("apply_detail_mode", 1);
        helper.fragment.startActivity(intent);
    }
}
