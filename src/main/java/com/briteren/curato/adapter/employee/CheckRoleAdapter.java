/*
 * Binds employee beans into rows showing the name, a role title chosen by app language, a head
 * icon and a checkbox that mirrors each bean's checked flag. Each row root stores its position as
 * a tag and gets a CheckRoleClickListener. That listener flips the box, writes the new state back
 * into the bean at that position and rebinds the list.
 */
package com.briteren.curato.adapter.employee;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

public class CheckRoleAdapter extends BaseRecyclerAdapter<EmployeeBean.OneEmployeeBean> {

    public CheckRoleAdapter(List<EmployeeBean.OneEmployeeBean> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_browse_check_role;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean item) {
        holder.setText(R.id.roleName, item.name);
        holder.setText(R.id.rolePosition, AppUtils.isNotChineseLanguage(holder.getItemView().getContext()) ? item.role_name_en : item.role_name);
        // The sex string is parsed as a decimal int before it reaches the icon loader, so a
        // non-numeric value throws NumberFormatException during binding.
        AppUtils.loadHeadIcon(holder.getItemView().getContext(), item.thumb_url, holder.getImageView(R.id.imgRole), Integer.parseInt(item.sex));
        final CheckBox cbRole = (CheckBox) holder.getView(R.id.cbRole);
        cbRole.setChecked(item.checked);
        RelativeLayout rlyt = (RelativeLayout) holder.getView(R.id.itemRoot);
        // CheckRoleClickListener reads this int tag back to find the bean in data.
        rlyt.setTag(position);
        rlyt.setOnClickListener(new CheckRoleClickListener(this, cbRole));
    }
}
