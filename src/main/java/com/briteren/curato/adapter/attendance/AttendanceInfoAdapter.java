/*
 * Lists one person's daily attendance records, each showing name, role, weekday, date, avatar and
 * a strip of state chips built from the record's itemData. getItemCount always counts one row more
 * than there are records, and that trailing row is bound as a transparent spacer with no content.
 * Rows are recycled between the spacer and data rows. For that reason showEmptyRow and bindDataRow
 * each set every shared view's visibility and the row background, so either one can safely follow
 * the other.
 */
package com.briteren.curato.adapter.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

public class AttendanceInfoAdapter extends BaseRecyclerAdapter<AttendanceInfoListItemBean> {
    public AttendanceInfoAdapter(List<AttendanceInfoListItemBean> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 1, and three records yield 4. In that case positions 0 to 2
        // are data rows and position 3 is the spacer.
        return (data == null || data.isEmpty()) ? 1: data.size() + 1;
    }

    /**
     * The trailing position has no entry in data, so the position must be checked before item is
     * used.
     */
    @Override
    protected void convert(BaseViewHolder holder, int position, AttendanceInfoListItemBean item) {
        // 最后一项 - 补全display用空row
        if (position >= data.size()) showEmptyRow(holder);
        // 数据row显示
        else bindDataRow(holder, position, item);
    }

    private void showEmptyRow(BaseViewHolder holder) {
        // The text views use INVISIBLE so the spacer keeps its layout space, while the avatar and
        // state strip use GONE.
        holder.getTextView(R.id.name).setVisibility(View.INVISIBLE);
        holder.getTextView(R.id.role).setVisibility(View.INVISIBLE);
        holder.getTextView(R.id.day).setVisibility(View.INVISIBLE);
        holder.getTextView(R.id.date).setVisibility(View.INVISIBLE);
        holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        holder.getView(R.id.activity_mydata_iv_icon).setVisibility(View.GONE);
        holder.getView(R.id.attStateLayout).setVisibility(View.GONE);
        holder.getItemView().setBackgroundColor(AppUtils2.getColor(R.color.transparent));
    }
    private void bindDataRow(BaseViewHolder holder, int position, AttendanceInfoListItemBean item) {
        holder.getTextView(R.id.name).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.role).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.day).setVisibility(View.VISIBLE);
        holder.getView(R.id.line).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.date).setVisibility(View.VISIBLE);
        holder.getView(R.id.activity_mydata_iv_icon).setVisibility(View.VISIBLE);
        holder.getView(R.id.attStateLayout).setVisibility(View.VISIBLE);
        holder.setText(R.id.name, item.name);
        AppUtils.loadHeadIcon(context, item.thumb_url, holder.getImageView(R.id.activity_mydata_iv_icon), item.sex);
        holder.setText(R.id.role, item.role_name);
        holder.setText(R.id.day, item.week_day);
        holder.setText(R.id.date, item.date);

        LinearLayout workStateView = (LinearLayout) holder.getView(R.id.attStateLayout);
        // This clears the chips left by the previous record bound to this recycled view; without
        // it, chips would pile up on every rebind. itemData must be non-null.
        workStateView.removeAllViews();
        int length = item.itemData.size();
        for (int i = 0; i < length; i++) {
            AttendanceSumDayBean.AttendanceInfoItemBean stateItem = item.itemData.get(i);
            View stateView = createStateView(stateItem.type_name, stateItem.value, stateItem.status);
            // Adding at index i keeps the chips in itemData order.
            workStateView.addView(stateView, i);
        }
        holder.getItemView().setBackgroundColor(AppUtils2.getColor(R.color.white));
    }

    private View createStateView(String state, String date, int is_late) {
        // The chip is inflated without a parent because addView attaches it. The icon and the name
        // both start hidden, and the switch reveals exactly one of them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_work_state,null,false);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView tvTypeName = (TextView) view.findViewById(R.id.tvTypeName);
        ivIcon.setVisibility(View.GONE);
        tvTypeName.setVisibility(View.GONE);
        // The three listed type names each map to an icon, and any other name is shown as text. A
        // null name throws NullPointerException in the string switch.
        switch (state) {
            case "打卡上班":
                ivIcon.setImageResource(R.mipmap.n_home_up_icon);
                ivIcon.setVisibility(View.VISIBLE);
                break;

            case "打卡下班":
                ivIcon.setImageResource(R.mipmap.n_home_down_icon);
                ivIcon.setVisibility(View.VISIBLE);
                break;

            case "工时":
                ivIcon.setImageResource(R.mipmap.n_home_free_time_icon);
                ivIcon.setVisibility(View.VISIBLE);
                break;

            default:
                tvTypeName.setVisibility(View.VISIBLE);
                tvTypeName.setText(state);
                break;
        }
        TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
        // A nonzero status gets the secondary text color, and zero gets the warning color.
        if (is_late != 0) {
            tvValue.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
        } else {
            tvValue.setTextColor(AppUtils2.getColor(R.color.warningColor));
        }
        // At most five characters are kept. For example, "08:30:00" becomes "08:30" and "8:05"
        // stays as it is; a null value throws.
        String text = date.length() > 5 ?
                date.substring(0, 5) : date;
        tvValue.setText(text);
        return view;
    }

    @Override
    protected int getItemLayoutId() {
        return  R.layout.attendance_user_info_item;
    }

    /**
     * Supplies the layout that the base adapter uses for its empty state.
     */
    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_date_empty;
    }
}
