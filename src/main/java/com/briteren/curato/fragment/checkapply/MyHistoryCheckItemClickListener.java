/*
 * Opens the detail screen for a tapped row of MyHistoryCheckFragment's list, passing the row's id
 * and detail mode 1.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

/**
 * 已经审批-点击查看详情
 */
class MyHistoryCheckItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {
    final MyHistoryCheckFragment fragment;

    MyHistoryCheckItemClickListener(MyHistoryCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean item, int p) {
        Intent intent = new Intent(fragment.activity, CheckDetailActivity.class);
        // The id comes from the fragment's list at position p rather than the item argument, so p
        // must index getItems() directly; the extra keys match the other two item listeners.
        intent.putExtra("apply_id", fragment.getItems().get(p).getId());
        intent.putExtra("apply_detail_mode", 1);
        fragment.startActivity(intent);
    }
}
