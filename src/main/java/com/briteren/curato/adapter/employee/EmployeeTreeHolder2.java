/*
 * Builds the view for one node of an employee-browsing tree and keeps check states consistent
 * across the tree. createNodeView picks a layout by the level given at construction and fills in
 * name, count and indent. applyCheckState then uses selectedIds to decide whether the row can be
 * toggled and, if so, wires a DepartmentClickListener. A tap reaches setCheckedAndPropagate, which
 * marks the node, pushes the state down through all descendants and, for non-company rows,
 * recomputes each ancestor from its children. Both TreeNode selection and the beans' checked flags
 * are updated before the OnCheckChangeListener is notified.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import de.hdodenhof.circleimageview.CircleImageView;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class EmployeeTreeHolder2 extends TreeNode.BaseNodeViewHolder<EmployeeBrosweBean> {
    /**
     * Fixed per holder; any value other than 0, 1 or 2 makes createNodeView return null.
     */
    private int level;
    private RelativeLayout rootLayout;
    /**
     * Package-visible so DepartmentClickListener can read the current state. Each create*View
     * assigns it before applyCheckState changes its visibility.
     */
    CheckBox checkBox;
    private List<String> selectedIds;//被选中的id
    private OnCheckChangeListener checkListener;

    public EmployeeTreeHolder2(Context context, int level, List<String> selectedIds) {
        super(context);
        this.level = level;
        this.selectedIds = selectedIds;
    }

    @Override
    public View createNodeView(TreeNode node, EmployeeBrosweBean value) {
        View view = null;
        switch (level) {//层级
            case 0://公司
                view = createHeadView(node, value);
                break;
            case 1://一级树插板
                view = createHeadDepartmentView(node, value);
                break;
            case 2://二级部门
                view = createDepartmentView(node, value);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Holds the row inflated last; applyCheckState looks up clickRoot inside it, so it must be
     * assigned first.
     */
    private View itemView;

    /**
     * A row can be toggled only if its id is in selectedIds, or if that list is null or empty. For
     * example, with selectedIds [a, b] and id c, the checkbox is hidden, both texts turn grey and
     * no click listener is attached. The check argument is handed on as the listener's company
     * flag.
     */
    private void applyCheckState(TreeNode node, boolean check, TextView tvName, TextView tvNum, String id) {
        //是否被选过（列表为空时全部可选）
        boolean isHavers = true;

        //已选的
        if (selectedIds != null && !selectedIds.isEmpty()) {
            isHavers = false;
            for (String s : selectedIds) {
                if (s.equals(id)) {
                    isHavers = true;
                    break;
                }
            }
        }

        if (isHavers) {
            checkBox.setVisibility(View.VISIBLE);
            tvName.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            tvNum.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            ((LinearLayout) itemView.findViewById(R.id.clickRoot)).setOnClickListener(new DepartmentClickListener(this, node, check));
        } else {
            checkBox.setVisibility(View.GONE);
            tvName.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
            tvNum.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
        }
    }

    /**
     * 头部View
     */
    private View createHeadView(TreeNode node, EmployeeBrosweBean value) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head_cb, null, false);
        CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.ivHead);
        AppUtils.loadCompanyLogo(context, headView);
        TextView name = (TextView) itemView.findViewById(R.id.tvName);
        TextView num = (TextView) itemView.findViewById(R.id.tvNum);
        name.setText(value.department_name);
        num.setText("(" + value.depNum + ")");
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        // The indent grows with depth: layer 2 gives twice the x64 dimension as left padding, and
        // the float product is truncated to int.
        rootLayout.setPadding((int) (value.layer * AppUtils2.getDimension(R.dimen.x64)), 0, 0, 0);
        checkBox = (CheckBox) itemView.findViewById(R.id.cbDep);
        // true marks the company row, so a tap on it skips the upward parent update.
        applyCheckState(node, true, name, num, value.id);
        return itemView;
    }

    /**
     * 一级树插板
     */
    private View createHeadDepartmentView(TreeNode node, EmployeeBrosweBean value) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head_dp_cb, null, false);
        TextView name = (TextView) itemView.findViewById(R.id.tvName);
        TextView num = (TextView) itemView.findViewById(R.id.tvNum);
        name.setText(value.department_name);
        num.setText("(" + value.depNum + ")");
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        rootLayout.setPadding((int) (value.layer * AppUtils2.getDimension(R.dimen.x64)), 0, 0, 0);
        checkBox = (CheckBox) itemView.findViewById(R.id.cbDep);
        // false: tapping a department row updates its ancestors as well.
        applyCheckState(node, false, name, num, value.id);
        return itemView;
    }

    /**
     * 部门
     */
    private View createDepartmentView(TreeNode node, EmployeeBrosweBean value) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_dp_cb, null, false);
        TextView name = (TextView) itemView.findViewById(R.id.tvName);
        TextView num = (TextView) itemView.findViewById(R.id.tvNum);
        name.setText(value.department_name);
        num.setText("(" + value.depNum + ")");
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        rootLayout.setPadding((int) (value.layer * AppUtils2.getDimension(R.dimen.x64)), 0, 0, 0);
        checkBox = (CheckBox) itemView.findViewById(R.id.cbDep);

        applyCheckState(node, false, name, num, value.id);

        return itemView;
    }

    /**
     * Sets this node and its box first. For non-company rows it then recomputes the ancestors and
     * writes this node's bean flag, and finally copies the state to every descendant. For the
     * company row this node's own bean flag is not written here; only its descendants' beans are.
     */
    final void setCheckedAndPropagate(TreeNode node, boolean isCompany, boolean checked) {

        node.setSelected(checked);
        checkBox.setChecked(checked);

        if (!isCompany) {
            // 父级选中状态改变
            updateParentChecked(node);
            // Reads the state back from the box so that node, box and bean agree.
            setBeanChecked(node, checkBox.isChecked());
        }
        setChildrenChecked(node.getChildren(), checkBox.isChecked());
        // Fires once, after the ancestor chain and the whole subtree are updated.
        if (checkListener != null) {
            checkListener.onCheckChanged();
        }
    }

    /**
     * 设置所有子Node是否被选中
     */
    private void setChildrenChecked(List<TreeNode> nodes, boolean isChecked) {
        // Depth-first: each child gets its node selection, checkbox and bean flags before its own
        // children are visited. Every child's view holder must be an EmployeeTreeHolder2, or the
        // cast throws ClassCastException.
        if (nodes == null || nodes.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < nodes.size(); i++) {
                TreeNode node = nodes.get(i);
                node.setSelected(isChecked);
                ((EmployeeTreeHolder2) node.getViewHolder()).setCheckBoxChecked(isChecked);
                setBeanChecked(node, isChecked);
                setChildrenChecked(node.getChildren(), isChecked);
            }
        }
    }

    /**
     * 设置父级被Check状态
     */
    private void updateParentChecked(TreeNode node) {

        // The recursion climbs one step per call and stops where getParent() is null.
        if (node == null || node.getParent() == null) return;

        List<TreeNode> parentChildren = node.getParent().getChildren();

        // Stays false when the parent reports no children list.
        boolean isAllChecked = false;

        if (parentChildren != null) {
            isAllChecked = true;
            // The parent counts as checked only if every sibling is selected. For example, with 2
            // of 3 selected the parent is set unchecked, which also clears a parent that was
            // checked before.
            for (int i = 0; i < parentChildren.size(); i++) {
                TreeNode child = parentChildren.get(i);
                if (!child.isSelected()) {
                    isAllChecked = false;
                    break;
                }
            }
        }

        // Climbing stops at the first ancestor whose holder is not an EmployeeTreeHolder2.
        if (node.getParent().getViewHolder() instanceof EmployeeTreeHolder2) {

            ((EmployeeTreeHolder2) node.getParent().getViewHolder()).setCheckBoxChecked(isAllChecked);
            node.getParent().setSelected(isAllChecked);

            // 递归去修改parent
            updateParentChecked(node.getParent());
        }

    }

    /**
     * Updates only this node, its box and its ancestors. It leaves children and beans unchanged
     * and does not fire the change listener.
     */
    public void setNodeChecked(TreeNode node, boolean isChecked) {
        node.setSelected(isChecked);
        checkBox.setChecked(isChecked);
        updateParentChecked(node);
    }

    /**
     * Changes only the box, not the TreeNode selection or the bean.
     */
    public void setCheckBoxChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }


    /**
     * 给Bean添加字段 被选中状态
     */
    private void setBeanChecked(TreeNode node, boolean checked) {
        // Writes the state into the node's bean and into every user in its userList, so a selected
        // department also marks all its listed users. Nodes holding other value types are left
        // unchanged.
        if (node.getValue() instanceof EmployeeBrosweBean) {

            EmployeeBrosweBean bean = (EmployeeBrosweBean) node.getValue();
            bean.checked = checked;
            if (bean.userList != null && !bean.userList.isEmpty()) {
                for (EmployeeBean.OneEmployeeBean user : bean.userList) {
                    user.checked = checked;
                }
            }
        }
    }

    /**
     * The listener is called at the end of every setCheckedAndPropagate, but not from
     * setNodeChecked.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged();
    }
}
