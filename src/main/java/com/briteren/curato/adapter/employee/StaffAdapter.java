/*
 * Binds employee rows grouped by the first character of sortLetters. A row shows a letter header
 * when it is the first of its group, and a divider only when the next row belongs to the same
 * group. The row count comes from the public itemCount field, not from the list. Each row root
 * carries its bean as a tag, so StaffItemClickListener can hand the bean to the
 * OnStaffClickListener. With sections disabled, headers are hidden and divider visibility is left
 * as it was last bound.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.soulwolf.widget.speedyselector.widget.SelectorRelativeLayout;

/**
 * 员工浏览适配器Staff
 */

public class StaffAdapter extends BaseRecyclerAdapter<EmployeeBean.OneEmployeeBean> {

    /**
     * The caller must keep this in step with data; a value above data.size() makes binding and
     * getPositionForSection index past the list.
     */
    public int itemCount;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public StaffAdapter(List<EmployeeBean.OneEmployeeBean> lists) {
        super(lists);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_staff_item;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_empty_staff_right_view;
    }

    /**
     * When false, headers are hidden and dividers are not touched.
     */
    private boolean sectionEnabled = true;

    public void setSectionEnabled(boolean sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean item) {
        updateDividerVisibility(holder.getView(R.id.viewLine1), position);
        updateSectionTitle(holder, position, item);
        bindItemContent(holder, item, position);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {

        holder.getImageView(R.id.emptyIcon).setImageResource(R.mipmap.not_role_icon);
        holder.getTextView(R.id.textViewMessage).setText(AppUtils2.getString(R.string.text3));
    }

    /**
     * Hides the divider on the last row and before a group change. For example, with sort letters
     * A, A, B, row 0 shows it, row 1 hides it and row 2 hides it as the last row. Groups are
     * compared by the index of their first row, found by a linear scan for each bound row.
     */
    private void updateDividerVisibility(View view, int position) {
        if (sectionEnabled) {
            int section = getSortLetter(position);
            if (data.size() == position + 1) {
                view.setVisibility(View.GONE);
            } else {
                if (getPositionForSection(section) != getPositionForSection(getSortLetter(position + 1))) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateSectionTitle(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean item) {
        if (sectionEnabled) {
            int section = getSortLetter(position);
            // The header appears only on the first row of its group and shows the whole
            // sortLetters string.
            if (position == getPositionForSection(section)) {
                holder.getView(R.id.textTitle).setVisibility(View.VISIBLE);
                holder.setText(R.id.textTitle, item.sortLetters);
            } else {
                holder.getView(R.id.textTitle).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.textTitle).setVisibility(View.GONE);
        }
    }

    private void bindItemContent(BaseViewHolder holder, EmployeeBean.OneEmployeeBean item, int position) {
        holder.setText(R.id.roleName, item.name);
        holder.setText(R.id.rolePosition, AppUtils.isNotChineseLanguage(holder.getItemView().getContext()) ? item.role_name_en : item.role_name);
        AppUtils.loadHeadIcon(holder.getItemView().getContext(), item.thumb_url, (CircleImageView) holder.getImageView(R.id.imgRole), Integer.parseInt(item.sex));
        SelectorRelativeLayout itemRoot = (SelectorRelativeLayout) holder.getView(R.id.itemRoot);
        // The bean itself is the tag, read back by StaffItemClickListener.
        itemRoot.setTag(item);
        itemRoot.setOnClickListener(new StaffItemClickListener(this));
    }

    /**
     * Package-visible so StaffItemClickListener can call it; while it is null, taps do nothing.
     */
    OnStaffClickListener itemClickListener2;

    public void setOnItemClickListener(OnStaffClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    public interface OnStaffClickListener {
        void onItemClick(EmployeeBean.OneEmployeeBean bean);
    }

    // 根据ListView的当前位置获取分类的首字母的Char ascii值
    public int getSortLetter(int position) {
        // An empty sortLetters string throws StringIndexOutOfBoundsException.
        return data.get(position).sortLetters.charAt(0);
    }

    // 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Scans rows up to getItemCount(), which here is itemCount. It returns the first index
        // whose uppercased first character equals section, or -1 if none does.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private String getLetterOf(String name) {
        String letter = name.trim().substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (letter.matches("[A-Z]")) {
            return letter;
        } else {
            return "#";
        }
    }

}
