/*
 * Shows one row per person for the month, with avatar, name, role and four counts. The late,
 * leave-early and absence counts switch to the warning color when above zero.
 */
package com.briteren.curato.adapter.attendance;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.attendacne.AttendanceMonthInfo;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

public class AttendanceSummaryAdapter extends BaseRecyclerAdapter<AttendanceMonthInfo.AttendanceDaySumBean> {
    public AttendanceSummaryAdapter(List<AttendanceMonthInfo.AttendanceDaySumBean> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.attendance_index_mon_summary_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, AttendanceMonthInfo.AttendanceDaySumBean item) {
        holder.setText(R.id.name, item.name);
        holder.setText(R.id.position, item.role_name);
        AppUtils.loadHeadIcon(context, item.thumb_url, holder.getImageView(R.id.avatar), item.sex);
        // Concatenating with "" makes each int count a String for display.
        holder.setText(R.id.txt0, "" + item.normal_count);
        holder.setText(R.id.txt1, "" + item.late_count);
        holder.setText(R.id.txt2, "" + item.leave_early_count);
        holder.setText(R.id.txt3, "" + item.absence_count);
        // Each count is colored on its own. For example, late 2, early 0 and absence 1 make the
        // late and absence texts warning-colored and the early text secondary. Both branches
        // always set a color, so a recycled row never keeps a previous person's warning color.
        holder.getTextView(R.id.txt1).setTextColor(item.late_count > 0 ?
                AppUtils2.getColor(R.color.warningColor): AppUtils2.getColor(R.color.secondTextColor));
        holder.getTextView(R.id.txt2).setTextColor(item.leave_early_count > 0 ?
                AppUtils2.getColor(R.color.warningColor): AppUtils2.getColor(R.color.secondTextColor));
        holder.getTextView(R.id.txt3).setTextColor(item.absence_count > 0 ?
                AppUtils2.getColor(R.color.warningColor): AppUtils2.getColor(R.color.secondTextColor));
    }
}
