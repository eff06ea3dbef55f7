/*
 * Builds the row view for one department node in the browse tree, choosing the company,
 * second-level or deeper layout by the constructor's type. Each row shows the name and a count in
 * parentheses and is indented by the x64 dimension times the bean's layer. Its text is greyed when
 * a non-empty selectedIds list lacks the row's id. The row's arrow toggles the node through
 * getTreeView().toggleNode. While a row is built, a bean matching rightView.selectedDepartment
 * writes its node into rightView.selectedNode. toggle and setNodeSelected act on the views from
 * the last createNodeView call, so that call must run first.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.XEmployeeRightView;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * 部门树节点的Holder
 */
public class EmployeeTreeHolder extends TreeNode.BaseNodeViewHolder<EmployeeBrosweBean> {

    /**
     * These hold the last row built; each createNodeView overwrites them, and toggle and
     * setNodeSelected read them later.
     */
    private TextView nameView, numView;
    private ImageView arrowView;
    private View itemView;
    private RelativeLayout rootLayout;
    /**
     * 0, 1 or 2 per the case comments; any other value makes createNodeView return null and leaves
     * the view fields null.
     */
    private int type;

    private List<String> selectedIds;
    /**
     * Shared with the caller: while rows are built, its selectedDepartment is read and its
     * selectedNode is written.
     */
    private XEmployeeRightView rightView;

    public EmployeeTreeHolder(Context context, XEmployeeRightView rightView, int type, List<String> selectedIds) {
        super(context);
        this.type = type;
        this.selectedIds = selectedIds;
        this.rightView = rightView;
    }

    @Override
    public View createNodeView(TreeNode node, EmployeeBrosweBean value) {
        switch (type) {
            case 0:// 企业
                return createHeadView(node, value);
            case 1:// 二级部门
                return createSubDeptView(node, value);
            case 2:// 其他
                return createDeptView(node, value);
        }
        return null;
    }

    @Override
    public void toggle(boolean active) {
        // Runs the base behavior first, then points the arrow up when the node is active and down
        // when it is not.
        super.toggle(active);
        arrowView.setImageResource(active ? R.mipmap.n_staff_more_up : R.mipmap.n_staff_more_under);
    }

    private View createHeadView(TreeNode node, EmployeeBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head, null, false);
        CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.ivHead);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        AppUtils.loadCompanyLogo(context, headView);
        // These are only defaults; setNameColors, called further down, may replace them with the
        // grey color.
        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);
        setNameColors(nameView, numView, bean.id);

        // 当前选中节点
        if (rightView.selectedDepartment != null && bean.id.equals(rightView.selectedDepartment.id)) {
            // Set only when a matching row's view is built; otherwise selectedNode keeps its
            // earlier value. bean.id must be non-null, because equals is called on it.
            rightView.selectedNode = node;
        }

        // The company row's arrow visibility is not changed here, unlike the department rows,
        // which hide it when there are no children.
        arrowView.setOnClickListener(new NodeToggleListener(this, node));

        return itemView;
    }

    // 列表为空时正常显示；否则只有列表中的id正常显示，其余置灰
    private void setNameColors(TextView nameView, TextView numView, String id) {
        // Starts true, so null or empty selectedIds greys nothing. With ["a","b"], id "b" keeps
        // firstTextColor and id "c" gets secondTextColor. Entries must be non-null, because equals
        // is called on each.
        boolean isSelected = true;
        if (selectedIds != null && !selectedIds.isEmpty()) {
            isSelected = false;
            for (String selectedId : selectedIds) {
                if (selectedId.equals(id)) {
                    isSelected = true;
                    break;
                }
            }
        }

        if (isSelected) {
            nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            nameView.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
            numView.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
        }
    }

    private View createSubDeptView(TreeNode node, EmployeeBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head_dp, null, false);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        setNameColors(nameView, numView, bean.id);
        // The arrow is shown only when the bean has children, so a leaf row offers nothing to
        // toggle; a null list and an empty list are treated the same.
        if (bean.children == null || bean.children.isEmpty()) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        if (rightView.selectedDepartment != null && bean.id.equals(rightView.selectedDepartment.id)) {
            rightView.selectedNode = node;
        }

        // Toggles this row's node through the tree reached from this holder's getTreeView().
        arrowView.setOnClickListener(new SubDeptToggleListener(this, node));

        return itemView;
    }

    private View createDeptView(TreeNode node, EmployeeBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_dp, null, false);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);

        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        setNameColors(nameView, numView, bean.id);
        if (bean.children == null || bean.children.isEmpty()) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }

        // Same capture of the selected node as the other row types; here it happens before the
        // padding is set.
        if (rightView.selectedDepartment != null && bean.id.equals(rightView.selectedDepartment.id)) {
            rightView.selectedNode = node;
        }

        // With x64 at 40px and layer 3 the left padding is 120; any fraction in the product is
        // truncated by the int cast.
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        arrowView.setOnClickListener(new DeptToggleListener(this, node));

        return itemView;
    }

    /**
     * Selecting sets the root's selected state and white text; deselecting sets firstTextColor on
     * both texts. This reads rootLayout, nameView and numView, so createNodeView must have run
     * first.
     */
    public void setNodeSelected(boolean selected) {
        rootLayout.setSelected(selected);
        if (selected) {
            nameView.setTextColor(AppUtils2.getColor(R.color.white));
            numView.setTextColor(AppUtils2.getColor(R.color.white));
        } else {
            nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        }
    }
}
