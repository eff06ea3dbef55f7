/*
 * Opens the shift detail screen for a tapped rule row, first writing the row's type and id into
 * static fields that the next screens read.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.scheduling.ShiftDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.scheduling.RuleBean;

class RuleItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<RuleBean> {

    final  AttRuleFragment fragment;

    RuleItemClickListener(AttRuleFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(View view, RuleBean data, int position) {
        // Position maps to entrance type: position 0 gives 1, the basic type ShiftSettingFragment
        // checks, and position 1 gives 2.
        AttSetRuleFragment.entranceType = position + 1;
        Intent intent = new Intent(fragment.activity, ShiftDetailActivity.class);
        ShiftDetailFragment.scheduleId = data.id;
        fragment.startActivity(intent);
    }
}
