/*
 * Shows a vertical list of staff rows, each with a checkbox, avatar, name and role; the checked
 * state lives in each bean's checked field, not in the views. setListData stores the list and
 * marks the preset picks, and initLayout creates the RecyclerView and adapter that draw it. A row
 * tap goes through StaffRowClickListener to toggle, which applies the pick limit, redraws every
 * row and reports the new count. getSelList reads the picks back by scanning the flags.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Staff picker: one checkable row per employee. setListData gives the staff, the employees already
 * picked (matched by id) and the most that may be picked; initLayout then builds the list. With a
 * limit of 1 a tap moves the single choice; a limit of 0 or less means no limit. Every change is
 * reported through StaffCountListener with the number now picked.
 */
public class SingleSelRoleView extends LinearLayout {

    /**
     * Holds the caller's list itself, so checked flags written here are seen by anyone else
     * holding it; it starts empty so getSelList and the adapter work before setListData.
     */
    private List<EmployeeBean.OneEmployeeBean> staffList = new ArrayList<>();
    private int maxCount;
    private RecyclerView recyclerView;
    private StaffAdapter adapter;
    private StaffCountListener countListener;

    public SingleSelRoleView(Context context) {
        this(context, null);
    }

    public SingleSelRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Marks the staff whose id is in selected as checked; other staff are unchecked.
     */
    public void setListData(List<EmployeeBean.OneEmployeeBean> staff,
                            List<EmployeeBean.OneEmployeeBean> selected, int maxCount) {
        // A null staff list becomes an empty one. Every flag is reset first, so a bean is checked
        // only when some non-null entry of selected has an equal non-null id; a staff bean with a
        // null id is never checked.
        this.staffList = staff == null ? new ArrayList<EmployeeBean.OneEmployeeBean>() : staff;
        this.maxCount = maxCount;
        for (EmployeeBean.OneEmployeeBean bean : staffList) {
            bean.checked = false;
            if (selected != null) {
                for (EmployeeBean.OneEmployeeBean sel : selected) {
                    if (sel != null && sel.id != null && sel.id.equals(bean.id)) {
                        bean.checked = true;
                        break;
                    }
                }
            }
        }
        // Before initLayout there is no adapter yet; the data is drawn when initLayout creates it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list from the data given to setListData. root is the screen's layout holding this
     * view and header its title bar; the list fills this view below the header.
     */
    public void initLayout(LinearLayout root, View header) {
        // Only the first call builds and adds the RecyclerView; later calls just redraw, so a
        // second call never adds a second list.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new StaffAdapter();
            recyclerView.setAdapter(adapter);
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnStaffSelListener(StaffCountListener listener) {
        countListener = listener;
    }

    /**
     * The picked staff, in list order.
     */
    public List<EmployeeBean.OneEmployeeBean> getSelList() {
        // Built fresh on each call, so its size is the current pick count; toggle relies on this
        // both for the limit and for the count it reports.
        List<EmployeeBean.OneEmployeeBean> selList = new ArrayList<>();
        for (EmployeeBean.OneEmployeeBean bean : staffList) {
            if (bean.checked) {
                selList.add(bean);
            }
        }
        return selList;
    }

    /**
     * Gets the position bound to the row's listener. For an unchecked bean with limit 1, all flags
     * are cleared first so the tapped bean becomes the only pick. With limit 3 and three picked,
     * tapping a fourth returns early with no redraw and no callback. Unchecking is never blocked,
     * so under limit 1 tapping the picked row leaves none picked and reports 0.
     */
    final void toggle(int position) {
        EmployeeBean.OneEmployeeBean bean = staffList.get(position);
        if (!bean.checked) {
            if (maxCount == 1) {
                for (EmployeeBean.OneEmployeeBean other : staffList) {
                    other.checked = false;
                }
            } else if (maxCount > 0 && getSelList().size() >= maxCount) {
                // The limit is reached: the tap is ignored.
                return;
            }
        }
        bean.checked = !bean.checked;
        // Every row is redrawn because under limit 1 another row may have just lost its check.
        adapter.notifyDataSetChanged();
        if (countListener != null) {
            countListener.updateStaffCount(getSelList().size());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    class StaffAdapter extends RecyclerView.Adapter<StaffHolder> {

        @Override
        public StaffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setBackgroundColor(getResources().getColor(R.color.white));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
            StaffHolder holder = new StaffHolder(row);
            holder.checkBox = new CheckBox(context);
            // The checkbox ignores taps and focus so the row's listener gets them; the box only
            // mirrors bean.checked as set in onBindViewHolder.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            row.addView(holder.checkBox);
            holder.avatar = new CircleImageView(context);
            LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
            avatarParams.leftMargin = dp(8);
            row.addView(holder.avatar, avatarParams);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(10), 0, 0, 0);
            holder.nameView = new TextView(context);
            holder.nameView.setTextColor(getResources().getColor(R.color.firstTextColor));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.roleView = new TextView(context);
            holder.roleView.setTextColor(getResources().getColor(R.color.secondTextColor));
            holder.roleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(holder.nameView);
            texts.addView(holder.roleView);
            row.addView(texts);
            return holder;
        }

        @Override
        public void onBindViewHolder(StaffHolder holder, int position) {
            EmployeeBean.OneEmployeeBean bean = staffList.get(position);
            holder.checkBox.setChecked(bean.checked);
            holder.nameView.setText(bean.name);
            holder.roleView.setText(bean.role_name);
            // sex defaults to 1 when the bean's value is empty or not all digits, e.g. "2" gives 2
            // and "x" gives 1; it is passed on with thumb_url to AppUtils.loadHeadIcon.
            int sex = 1;
            if (!TextUtils.isEmpty(bean.sex) && TextUtils.isDigitsOnly(bean.sex)) {
                sex = Integer.parseInt(bean.sex);
            }
            AppUtils.loadHeadIcon(getContext(), bean.thumb_url, holder.avatar, sex);
            // A new listener is set at each bind with the current position; because toggle redraws
            // every row, positions are rebound after each change.
            holder.itemView.setOnClickListener(new StaffRowClickListener(SingleSelRoleView.this, position));
        }

        @Override
        public int getItemCount() {
            return staffList.size();
        }
    }

    static class StaffHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        CircleImageView avatar;
        TextView nameView;
        TextView roleView;

        StaffHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StaffCountListener {
        void updateStaffCount(int count);
    }
}
