/*
 * Handles a tap on a role in SelRoleFragment's list. It records that role as the current one,
 * redraws the list, and shows the confirm icon only for roles that pass isRoleNew.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;
import android.widget.AdapterView;

import com.debug.log.LogPrinter;
import com.briteren.curato.R;
import com.briteren.curato.utils.ToastUtils;

class RoleItemClickListener implements AdapterView.OnItemClickListener {
    final SelRoleFragment fragment;

    RoleItemClickListener(SelRoleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LogPrinter.debug("点击了。。。" + i, new Object[0]);
        LogPrinter.debug("集合长度。。。" + fragment.roles.size(), new Object[0]);
        // A position equal to roles.size() is a row past the last role, and it is ignored.
        if (i == fragment.roles.size()) {
            return;
        }

        fragment.rightIcon.setEnabled(true);

        // A role that fails isRoleNew shows a tip toast and hides the icon, but it is still
        // recorded as selected below.
        if (!fragment.isRoleNew(i)) {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.checkapply_role_select_tips));
            fragment.rightIcon.setVisibility(View.GONE);
        } else {
            fragment.rightIcon.setVisibility(View.VISIBLE);
        }

        fragment.selectedPosition = i;
        fragment.currentRole = fragment.roles.get(i).role_id;

        fragment.adapter.notifyDataSetChanged();
    }
}
