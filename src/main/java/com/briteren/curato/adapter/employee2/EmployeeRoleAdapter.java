/*
 * Lists employees with a name, a role title, a head icon and a check box for multiple selection. A
 * row tap goes through RoleClickListener, which flips the bean's checked flag, updates the box and
 * notifies the OnRoleSelectedListener in the listener field. The selection state is kept on the
 * beans, so rebinding a recycled row restores its box from bean.checked.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;
import android.widget.CheckBox;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

public class EmployeeRoleAdapter extends BaseRecyclerAdapter<EmployeeBean.OneEmployeeBean> {
    OnRoleSelectedListener listener;

    public EmployeeRoleAdapter(List<EmployeeBean.OneEmployeeBean> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_browse_check_role;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean model) {
        bindRole(holder, model, position);
    }

    private void bindRole(BaseViewHolder holder, EmployeeBean.OneEmployeeBean bean, int position) {
        holder.getTextView(R.id.roleName).setText(bean.name);
        holder.getTextView(R.id.rolePosition).setText(AppUtils.isNotChineseLanguage(context) ? bean.role_name_en : bean.role_name);
        // bean.sex is a string that is parsed with Integer.parseInt, so a null or non-numeric
        // value throws while the row is being bound.
        AppUtils.loadHeadIcon(context, bean.thumb_url, holder.getImageView(R.id.imgRole), Integer.parseInt(bean.sex));
        // The last row shows viewLine2 instead of viewLine1, so it gets a different bottom divider
        // from the rows above it.
        if (position == data.size() - 1) {
            holder.getView(R.id.viewLine1).setVisibility(View.GONE);
            holder.getView(R.id.viewLine2).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.viewLine2).setVisibility(View.GONE);
            holder.getView(R.id.viewLine1).setVisibility(View.VISIBLE);
        }
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbRole);
        checkBox.setChecked(bean.checked);
        // RoleClickListener finds the bean in data through this position tag; the tag is reset on
        // every bind because rows are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new RoleClickListener(this, checkBox));
    }

    public interface OnRoleSelectedListener {
        void onRoleSelected(EmployeeBean.OneEmployeeBean bean);
    }

    public void setListener(OnRoleSelectedListener listener) {
        this.listener = listener;
    }
}
