/*
 * Handles department taps in XEmployeeRightView's tree by updating that view's shared selection
 * fields and its UI.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.adapter.employee.EmployeeTreeHolder;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tap on a department of the tree: moves the highlight to it, shows its title and lists its staff
 * (and those of its sub-departments), scrolling down to the list.
 */
class DepartmentTreeListener implements TreeNode.TreeNodeClickListener {
    final XEmployeeRightView view;

    DepartmentTreeListener(XEmployeeRightView view) {
        this.view = view;
    }

    @Override
    public void onClick(TreeNode node, Object value) {
        // The old highlight is cleared first, so only one node is highlighted; tapping the same
        // node again clears it and sets it, leaving it highlighted.
        if (view.selectedNode != null) {
            ((EmployeeTreeHolder) view.selectedNode.getViewHolder()).setNodeSelected(false);
        }
        view.selectedNode = node;
        view.selectedDepartment = (EmployeeBrosweBean) value;
        ((EmployeeTreeHolder) node.getViewHolder()).setNodeSelected(true);

        view.titleView.setVisibility(View.VISIBLE);
        view.listLayout.setVisibility(View.VISIBLE);
        // For example, a department "Sales" with depNum 12 shows as "Sales (12)".
        view.titleView.setText(view.selectedDepartment.department_name + " (" + view.selectedDepartment.depNum + ")");
        // Uses the view's full departments list; the selection set above is already in place when
        // this runs.
        view.loadEmployees(view.departments, true);
    }
}
