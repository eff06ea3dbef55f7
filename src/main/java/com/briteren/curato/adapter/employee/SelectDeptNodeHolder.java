/*
 * Builds row views for a department-picking tree that works with SelDpFragment, choosing the
 * company, second-level or deeper layout by the constructor's type. Every row shows the name and
 * the bean's staff_num in parentheses, hides its arrow, and is indented by the x64 dimension times
 * the layer. A row keeps normal color only if it passes both lists: it must appear in selectedIds
 * when that list is non-empty, and must not appear in excludedIds. While rows are built, the row
 * whose non-empty id equals fragment.departmentId writes its node into fragment.treeNode.
 * setNodeSelected then recolors the last row built.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.fragment.employee.SelDpFragment;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import de.hdodenhof.circleimageview.CircleImageView;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * 选择部门用的部门树节点Holder
 */
public class SelectDeptNodeHolder extends TreeNode.BaseNodeViewHolder<DeparmentBrosweBean> {

    /**
     * These hold the last row built; each createNodeView replaces them, and setNodeSelected reads
     * them.
     */
    private TextView nameView, numView;
    private ImageView arrowView;
    private View itemView;
    private RelativeLayout rootLayout;
    private int type;

    /**
     * Allow-list: null or empty lets every id pass; entries must be non-null.
     */
    private List<String> selectedIds;
    /**
     * Block-list checked after the allow-list; a match greys the row even when selectedIds also
     * contains its id.
     */
    private List<String> excludedIds;

    /**
     * While rows are built, its departmentId is read and its treeNode is written.
     */
    private SelDpFragment fragment;

    public SelectDeptNodeHolder(Context context, int type, SelDpFragment fragment, List<String> selectedIds, List<String> excludedIds) {
        super(context);
        this.type = type;
        this.fragment = fragment;
        this.selectedIds = selectedIds;
        this.excludedIds = excludedIds;
    }

    @Override
    public View createNodeView(TreeNode node, DeparmentBrosweBean value) {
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

    // selectedIds为空时正常显示，否则不在其中的置灰；在excludedIds中的也置灰
    private void setNameColors(TextView nameView, TextView numView, String id) {
        // Example: with selectedIds ["1","2"] and excludedIds ["2"], id "1" stays normal. Id "2"
        // passes the first loop but is greyed by the second, and id "3" fails the first loop and
        // is greyed.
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

        // Skipped once the row has already failed the allow-list, because this loop can only turn
        // the result false.
        if (isSelected && excludedIds != null && !excludedIds.isEmpty()) {
            for (String excludedId : excludedIds) {
                if (excludedId.equals(id)) {
                    isSelected = false;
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

    private View createHeadView(TreeNode node, DeparmentBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head, null, false);
        CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.ivHead);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        AppUtils.loadCompanyLogo(context, headView);
        // These are only defaults; setNameColors, called at the end, may replace them.
        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.staff_num + ")");
        // The arrow is hidden on every row type here, so the picker shows no expand or edit
        // button.
        arrowView.setVisibility(View.GONE);
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        // Example indent: x64 at 24px and layer 2 give 48px of left padding; the int cast
        // truncates any fraction.
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        // TextUtils.isEmpty keeps a row with a null or empty id from taking the fragment's node; a
        // null departmentId never matches, because equals is called on bean.id.
        if (!TextUtils.isEmpty(bean.id) && bean.id.equals(fragment.departmentId)) {
            fragment.treeNode = node;
        }

        setNameColors(nameView, numView, bean.id);

        return itemView;
    }

    private View createSubDeptView(TreeNode node, DeparmentBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_head_dp, null, false);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);
        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.staff_num + ")");
        arrowView.setVisibility(View.GONE);
        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        if (!TextUtils.isEmpty(bean.id) && bean.id.equals(fragment.departmentId)) {
            fragment.treeNode = node;
        }

        // Runs after the default colors, so the result of both list checks is what shows.
        setNameColors(nameView, numView, bean.id);
        return itemView;
    }

    private View createDeptView(TreeNode node, DeparmentBrosweBean bean) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_eme_dp, null, false);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        numView = (TextView) itemView.findViewById(R.id.tvNum);
        arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt);

        nameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        numView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));

        nameView.setText(bean.department_name);
        numView.setText("(" + bean.staff_num + ")");
        arrowView.setVisibility(View.GONE);

        float x64 = AppUtils2.getDimension(R.dimen.x64);
        rootLayout.setPadding((int) (x64 * bean.layer), 0, 0, 0);

        if (!TextUtils.isEmpty(bean.id) && bean.id.equals(fragment.departmentId)) {
            fragment.treeNode = node;
        }

        // Runs last, so it overrides the firstTextColor set above.
        setNameColors(nameView, numView, bean.id);

        return itemView;
    }

    /**
     * Selecting sets the row's selected state and white text; deselecting sets firstTextColor
     * without repeating the list checks. This reads the view fields, so createNodeView must have
     * run first.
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
