/*
 * Handles a tap on a company or department tree row by computing the opposite of the holder's
 * current checkbox state. It passes that state, the node and the company flag to
 * EmployeeTreeHolder2.setCheckedAndPropagate.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

import com.unnamed.b.atv.model.TreeNode;

class DepartmentClickListener implements View.OnClickListener {

    private EmployeeTreeHolder2 treeHolder;
    private TreeNode node;
    private boolean isCompany;

    DepartmentClickListener(EmployeeTreeHolder2 treeHolder, TreeNode node, boolean isCompany) {
        this.treeHolder = treeHolder;
        this.node = node;
        this.isCompany = isCompany;
    }

    @Override
    public void onClick(View view) {

        // The box is not flipped here; setCheckedAndPropagate sets it.
        boolean checked = !treeHolder.checkBox.isChecked();
        treeHolder.setCheckedAndPropagate(node, isCompany, checked);
    }
}
