/*
 * Opens CheckDetailActivity for a tapped item on ApplyCard's handled page, passing the item's id
 * and detail mode 0.
 */
package com.briteren.curato.ui.home.card;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.homePager.HomePagerBean;

class HandledApplyClickListener implements BaseRecyclerAdapter.OnItemClickListener<HomePagerBean.HomeApplyBean> {
    final ApplyCard outer;

    HandledApplyClickListener(ApplyCard outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(View view, HomePagerBean.HomeApplyBean data, int position) {
        Intent intent = new Intent(outer.activity, CheckDetailActivity.class);
        intent.putExtra("apply_id", data.id);
        // MyApplyCard also sends mode 0, while pending items send 1.
        intent.putExtra("apply_detail_mode", 0);
        outer.activity.startActivity(intent);
    }
}
