package com.briteren.curato.adapter.employee;

import android.view.View;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Forwards an arrow click on a second-level row to holder.getTreeView().toggleNode, together with its node.
 */
class SubDeptToggleListener implements View.OnClickListener {
    final EmployeeTreeHolder holder;
    final TreeNode node;

    SubDeptToggleListener(EmployeeTreeHolder holder, TreeNode node) {
        this.holder = holder;
        this.node = node;
    }

    @Override
    public void onClick(View view) {
        holder.getTreeView().toggleNode(node);
    }
}
