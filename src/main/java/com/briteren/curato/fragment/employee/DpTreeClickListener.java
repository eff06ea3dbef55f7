/*
 * Reacts to a tap on a department node in SelDpFragment's tree. It checks the tap against the
 * fragment's allowed and disabled id lists and records the pick in the fragment. It then moves the
 * highlight from the previous node to this one. Finally it either shows the confirm icon (type 5)
 * or schedules DpSelectRunnable 250 ms later to report the pick.
 */
package com.briteren.curato.fragment.employee;

import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.adapter.employee.SelectDeptNodeHolder;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.utils.PrefsUtils;
import com.unnamed.b.atv.model.TreeNode;

class DpTreeClickListener implements TreeNode.TreeNodeClickListener {
    final SelDpFragment fragment;

    DpTreeClickListener(SelDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(TreeNode node, Object dpBean) {
        // In multi-choice mode the node with id "-100" can't be picked.
        if (!fragment.singleChoice && "-100".equals(((DeparmentBrosweBean) dpBean).id)) {
            return;
        }

        boolean checked = true;
        // A null or empty selectedIds allows every node; otherwise the node's id must appear in
        // it.
        if (fragment.selectedIds != null && !fragment.selectedIds.isEmpty()) {
            checked = false;
            for (String id : fragment.selectedIds) {
                if (((DeparmentBrosweBean) dpBean).id.equals(id)) {
                    checked = true;
                    break;
                }
            }
        }

        // A disabled id blocks the pick even when selectedIds allows it.
        if (checked && fragment.disabledIds != null && !fragment.disabledIds.isEmpty()) {
            for (String id : fragment.disabledIds) {
                if (((DeparmentBrosweBean) dpBean).id.equals(id)) {
                    checked = false;
                    break;
                }
            }
        }

        if (!checked) {
            return;
        }

        if (fragment.singleChoice) {
            // flag marks a pick of the company itself: the stored "company_id" (or "-11" when it
            // is absent) equals the node id. Multi-choice mode always clears it.
            String trueCompanyId = PrefsUtils.getString(fragment.getContext(),
                    "company_id", "-11");
            if (trueCompanyId.equals(((DeparmentBrosweBean) dpBean).id)) {
                fragment.flag = true;
            } else {
                fragment.flag = false;
            }
        } else {
            fragment.flag = false;
        }

        // The previous node is unhighlighted before the new one is stored, so at most one node
        // shows as selected.
        if (fragment.treeNode != null) {
            SelectDeptNodeHolder holder1 = (SelectDeptNodeHolder) fragment.treeNode.getViewHolder();
            holder1.setNodeSelected(false);
        }

        fragment.departmentId = ((DeparmentBrosweBean) dpBean).id;
        fragment.targetName = ((DeparmentBrosweBean) dpBean).department_name;
        fragment.treeNode = node;
        SelectDeptNodeHolder holder = (SelectDeptNodeHolder) node.getViewHolder();
        holder.setNodeSelected(true);

        if (fragment.type == 5) {
            fragment.rightIcon.setVisibility(TextUtils.isEmpty(fragment.departmentId)
                    ? View.GONE : View.VISIBLE);
        } else {
            fragment.treeContainer.postDelayed(new DpSelectRunnable(this, dpBean), 250);
        }
    }
}
