/*
 * Forwards an approver click from the check-progress adapter to the detail fragment. It turns the
 * clicked row position into that row's list_id by indexing the check-info list given at
 * construction.
 */
package com.briteren.curato.fragment.checkapply;

import com.briteren.curato.adapter.checkapply.CheckProgressAdapter;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;

import java.util.List;

class CheckDetailItemListener implements CheckProgressAdapter.OnApproverClickListener {

    final CheckDetailFragment fragment;
    final List list;

    CheckDetailItemListener(CheckDetailFragment checkDetailFragment, List checkInfos) {
        fragment = checkDetailFragment;
        list = checkInfos;
    }

    @Override
    public void onApproverClick(String value, int position, String extra) {
        // The raw list is cast per element, so every entry at a clicked position must be a
        // CheckInfo, and positions must match the adapter's rows.
        fragment.handleApproverClick(((CheckApplyDetailBean.CheckInfo) list.get(position)).list_id, value, extra);
    }
}
