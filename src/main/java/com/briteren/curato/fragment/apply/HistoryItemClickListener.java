/*
 * Turns a row tap into a CheckDetailActivity launch that carries the record's id under "apply_id"
 * and the mode under "apply_detail_mode". It reads fragment.records at tap time, so it sees the
 * list as last loaded, and a tap past the last record does nothing.
 */
package com.briteren.curato.fragment.apply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;

/**
 * Opens the tapped application of the history in the detail screen (mode 3, the history view of
 * one's own applications). The list has no header, so the position indexes the records.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryApplyFragment fragment;

    HistoryItemClickListener(HistoryApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load-more footer sits after the last record.
        if (fragment.records == null || position >= fragment.records.size()) {
            return;
        }
        CheckApplyListBean item = fragment.records.get(position);
        Intent intent = new Intent(fragment.context, CheckDetailActivity.class);
        intent.putExtra("apply_id", item.id);
        intent.putExtra("apply_detail_mode", 3);
        fragment.startActivity(intent);
    }
}
