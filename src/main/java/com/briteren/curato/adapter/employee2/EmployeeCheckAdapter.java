/*
 * Binds a list of employees as a checkable contact list. Each row shows a letter section title
 * only on the first item of its letter, and a divider only when the next item has the same letter.
 * It also shows name, role text in English or Chinese by locale, a head icon and a check box. Taps
 * go to EmployeeCheckClickListener, which reads the package-visible listener, maxSelectCount and
 * selectedCount fields to apply a selection limit and report changes. Sections are found by the
 * first position that has a given letter, so items with the same first letter must be next to each
 * other in data.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

/**
 * Description: 成员选择界面 通讯录列表 adapter
 */

public class EmployeeCheckAdapter extends BaseRecyclerAdapter<EmployeeBean.OneEmployeeBean> {

    OnEmployeeCheckedListener listener;
    /**
     * -1 means no limit; any other value is compared by the click listener against selectedCount
     * before a new row may be checked.
     */
    int maxSelectCount = -1;
    /**
     * Read by the click listener but never changed by a tap, so the caller must keep it current
     * through setSelectedCount.
     */
    int selectedCount;

    public EmployeeCheckAdapter(List<EmployeeBean.OneEmployeeBean> data) {
        super(data);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        holder.getImageView(R.id.emptyIcon).setImageResource(R.mipmap.not_role_icon);
        holder.getTextView(R.id.textViewMessage).setText(AppUtils2.getString(R.string.text8));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean item) {
        bindSectionTitle(holder, position, item);    // section header

        // divider line
        View adjacentLine = holder.getView(R.id.viewLine1);
        // The divider is shown or hidden on every bind because views are recycled and keep the
        // last visibility set.
        updateDividerVisibility(adjacentLine, position);

        // content
        bindContent(holder, item, position);
    }

    /**
     * Hides the divider for the last item and for an item whose next item starts another section.
     * For letters A, A, B: position 0 keeps its line (both section starts are 0), position 1 hides
     * it (0 against 2), and position 2 hides it as the last item.
     */
    private void updateDividerVisibility(View view, int position) {
        int currentLetter = getSortLetter(position);
        if (data.size() == position + 1) {
            view.setVisibility(View.GONE);
            return;
        }
        int nextLetter = getSortLetter(position + 1);
        int nextSection = getFirstPositionOfLetter(nextLetter);
        int currentSection = getFirstPositionOfLetter(currentLetter);

        if (currentSection != nextSection) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void bindSectionTitle(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean item) {
        int sortLetter = getSortLetter(position);
        int section = getFirstPositionOfLetter(sortLetter);
        // The title is shown only when this position is the first one found for its letter, so
        // later items of the same letter hide it.
        if (position == section) {
            holder.getView(R.id.textTitle).setVisibility(View.VISIBLE);
            holder.setText(R.id.textTitle, item.sortLetters);
        } else {
            holder.getView(R.id.textTitle).setVisibility(View.GONE);
        }
    }

    private void bindContent(BaseViewHolder holder, EmployeeBean.OneEmployeeBean item, int position) {
        // bind text
        holder.setText(R.id.roleName, item.name);
        holder.setText(R.id.rolePosition, AppUtils.isNotChineseLanguage(holder.getItemView().getContext())?item.role_name_en:item.role_name);

        // bind image
        AppUtils.loadHeadIcon(holder.getItemView().getContext(), item.thumb_url,
                holder.getImageView(R.id.imgRole), Integer.parseInt(item.sex));
        // bind check
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbRole);
        // State comes from item.checked, so a recycled check box shows the bean's state rather
        // than the previous row's.
        checkBox.setChecked(item.checked);

        // bind click listener
        RelativeLayout root = (RelativeLayout) holder.getView(R.id.itemRoot);
        // The bean rides on the root view's tag so the click listener can write the new checked
        // state back to it.
        root.setTag(item);
        // A new listener is made on each bind so it holds this row's check box.
        root.setOnClickListener(new EmployeeCheckClickListener(this, checkBox));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_staff_item_check;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setOnItemCheckedListener(OnEmployeeCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnEmployeeCheckedListener {
        void onItemChecked(EmployeeBean.OneEmployeeBean bean);
    }

    /**
     * Returns the character code of the first sortLetters character, with no case change; an empty
     * sortLetters throws StringIndexOutOfBoundsException.
     */
    public int getSortLetter(int position) {
        return data.get(position).sortLetters.charAt(0);
    }

    /**
     * 获取index首字母的位置
     */
    public int getFirstPositionOfLetter(int index) {
        // Linear scan from the top on every call; each item's first letter is upper-cased before
        // it is compared with index, and -1 is returned when no item matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i)
                    .sortLetters.toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == index) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取首字段*/
    private String getIndexLetter(String name) {
        // Takes the first character after trimming and upper-cases it, falling back to "#" for
        // anything outside A to Z; " bob" gives "B" and "张三" gives "#". A blank name throws
        // StringIndexOutOfBoundsException.
        String letter = name.trim().substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

}
