/*
 * Opens the detail screen for a tapped row of MyHistoryApplyFragment's list, passing the row's id
 * and detail mode 0.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

/**
 * 我提交的历史-点击查看详情
 */
class MyHistoryApplyItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {
    final MyHistoryApplyFragment fragment;

    MyHistoryApplyItemClickListener(MyHistoryApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean item, int p) {
        Intent intent = new Intent(fragment.activity, CheckDetailActivity.class);
        // The id comes from the fragment's list at position p rather than the item argument, so p
        // must index getItems() directly.
        intent.putExtra("apply_id", fragment.getItems().get(p).getId());
        // Mode 0 sets this list apart: the other two item click listeners both pass 1.
        intent.putExtra("apply_detail_mode", 0);
        fragment.startActivity(intent);
    }
}
