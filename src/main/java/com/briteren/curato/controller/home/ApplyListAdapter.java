/*
 * Reads the controller's applyList on every call and keeps no copy, so the rows always follow that
 * list. A null list counts as empty, but getItem and getView expect a list that is not null. Rows
 * are recycled, and each keeps its holder in the view tag.
 */
package com.briteren.curato.controller.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.utils.PrefsUtils;

import java.util.Locale;

/**
 * Lists the controller's application types by name, in the language chosen in the settings.
 */
class ApplyListAdapter extends BaseAdapter {

    final ApplyController controller;

    ApplyListAdapter(ApplyController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is never reached for it.
        return controller.applyList != null ? controller.applyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return controller.applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids are only stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyViewHolder holder;
        // Only a missing convertView inflates a new row; a recycled row already carries its
        // holder.
        if (convertView == null) {
            convertView = View.inflate(controller.context, R.layout.item_apply_listview, null);
            holder = new ApplyViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_apply_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }

        ApplyApplyBean bean = controller.applyList.get(position);
        // The setting is read again for each row, so a change of language shows on the next
        // redraw.
        String language = PrefsUtils.getString(controller.context, "LANGUAGE_SETTING");
        // English shows name_en when there is one; any other setting shows the Chinese name.
        if (Locale.ENGLISH.toString().equals(language) && !TextUtils.isEmpty(bean.name_en)) {
            holder.name.setText(bean.name_en);
        } else {
            holder.name.setText(bean.name);
        }
        return convertView;
    }

    class ApplyViewHolder {
        TextView name;
    }
}
