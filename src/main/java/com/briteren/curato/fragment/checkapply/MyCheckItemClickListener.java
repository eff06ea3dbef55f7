/*
 * Opens the detail screen for a tapped row of MyCheckFragment's list, passing the row's id and
 * detail mode 1 in the intent.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

/**
 * 待审批-点击进入审批
 */
class MyCheckItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {
    final MyCheckFragment fragment;

    MyCheckItemClickListener(MyCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean item, int p) {
        Intent intent = new Intent(fragment.activity, CheckDetailActivity.class);
        // The id is read from the fragment's list at position p, not from the item argument, so p
        // must index getItems() directly.
        intent.putExtra("apply_id", fragment.getItems().get(p).getId());
        intent.putExtra("apply_detail_mode", 1);
        fragment.startActivity(intent);
    }
}
