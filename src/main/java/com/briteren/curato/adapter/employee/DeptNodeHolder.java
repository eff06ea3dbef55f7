/*
 * Builds one row view for a department tree node, choosing among three layouts by the type given
 * at construction. Type 0 inflates the company header with its logo and a button that opens the
 * add-department screen. Types 1 and 2 inflate second-level and deeper department rows, whose
 * button opens the edit screen with that row's bean. Every row shows the name and a count in
 * parentheses, indented by the x64 dimension times the bean's layer. Each createNodeView call
 * overwrites the view fields, so they always describe the last row built.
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
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * 部门树节点的Holder，带新增/编辑部门按钮
 */
public class DeptNodeHolder extends TreeNode.BaseNodeViewHolder<EmployeeBrosweBean> {
    /**
     * The row's action button; its icon and click listener depend on which layout type was built.
     */
    private ImageView arrowView;
    private View itemView;
    private RelativeLayout rootLayout;
    /**
     * Fixed at construction: 0 for the company header, 1 for a second-level department, 2 for any
     * other department, per the case comments; any other value makes createNodeView return null.
     */
    private int type;

    /**
     * Stored as the caller's list without a copy; null or empty means no row is greyed. Entries
     * must be non-null, because equals is called on each one.
     */
    private List<String> selectedIds;

    public DeptNodeHolder(Context context, int type, List<String> selectedIds) {
        super(context);
        this.type = type;
        this.selectedIds = selectedIds;
    }

    @Override
    public View createNodeView(TreeNode node, EmployeeBrosweBean value) {
        // The layout depends only on the constructor's type, not on the node or the bean, so the
        // caller must pass the type that matches the node's depth.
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

    // 列表为空时正常显示；否则只有列表中的id显示按钮并正常显示，其余置灰
    private void updateItemState(TextView nameView, TextView numView, ImageView arrowView, String id) {
        // Starts true, so a null or empty list leaves the row active; a non-empty list switches it
        // to false until an exact id match. Example: with ["3","7"], id "7" stays active and id
        // "5" is greyed.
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
            arrowView.setVisibility(View.VISIBLE);
            nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            // GONE also removes the button from layout, so a greyed row has no tappable button.
            arrowView.setVisibility(View.GONE);
            nameView.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
            numView.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
        }
    }

    private View createHeadView(TreeNode node, EmployeeBrosweBean bean) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied at
        // this point.
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head, null, false);
        CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.ivHead);
        TextView nameView = (TextView) itemView.findViewById(R.id.tvName);
        TextView numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        // The header image is the company logo; nothing in the bean is used for it.
        AppUtils.loadCompanyLogo(context, headView);

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        // Indent grows linearly with depth. If x64 resolves to 30px and layer is 2, the left
        // padding is 60; the int cast truncates, so 30.5 × 3 = 91.5 becomes 91.
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        arrowView.setImageResource(R.mipmap.n_email_input_add_nor);
        // The listener gets this holder but starts the add screen with a bare intent, so no data
        // from this row is passed.
        arrowView.setOnClickListener(new AddDeptClickListener(this));
        return itemView;
    }

    private View createSubDeptView(TreeNode node, EmployeeBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head_dp, null, false);
        TextView nameView = (TextView) itemView.findViewById(R.id.tvName);
        TextView numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        arrowView.setImageResource(R.drawable.selector_manage_framework_rename);
        // Captures this row's bean, so the edit screen opens on this department.
        arrowView.setOnClickListener(new EditDeptClickListener(this, bean));
        return itemView;
    }

    private View createDeptView(TreeNode node, EmployeeBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_dp, null, false);
        TextView nameView = (TextView) itemView.findViewById(R.id.tvName);
        TextView numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.depNum + ")");
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        arrowView.setImageResource(R.drawable.selector_manage_framework_rename);
        // Deeper rows open the same edit screen with their bean, through a separate listener
        // class.
        arrowView.setOnClickListener(new EditDeptNodeClickListener(this, bean));
        return itemView;
    }
}
