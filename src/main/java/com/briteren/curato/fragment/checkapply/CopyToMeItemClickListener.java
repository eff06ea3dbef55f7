/*
 * Opens the check detail screen for a tapped row of the copied-to-me list, passing the row's id as
 * apply_id and detail mode 2.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;

class CopyToMeItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean> {

    final CheckApplyCopyToMeFragment fragment;

    CopyToMeItemClickListener(CheckApplyCopyToMeFragment checkApplyCopyToMeFragment) {
        fragment = checkApplyCopyToMeFragment;
    }

    @Override
    public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean checkApplyItemBean, int position) {
        Intent intent = new Intent(fragment.activity, CheckDetailActivity.class);
        // The id is read by position from the fragment's current item list, not from the clicked
        // bean argument, so that list must match what the adapter shows.
        intent.putExtra("apply_id", fragment.getApplyItems().get(position).getId());
        intent.putExtra("apply_detail_mode", 2);
        fragment.startActivity(intent);
    }
}
