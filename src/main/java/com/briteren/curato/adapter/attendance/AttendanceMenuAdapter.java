/*
 * Renders attendance type buttons, each showing a type name and its count, with one button
 * highlighted as selected. The selection is held in selectedIndex, which starts at the first item.
 * onItemClicked changes it and then redraws the whole list.
 */
package com.briteren.curato.adapter.attendance;

import android.widget.RadioButton;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;

import java.util.List;

public class AttendanceMenuAdapter extends BaseRecyclerAdapter<AttendanceSumDayBean.AttendanceTypeBean> {
    private int selectedIndex = 0;

    public AttendanceMenuAdapter(List<AttendanceSumDayBean.AttendanceTypeBean> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.attendance_index_menu_blue_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, AttendanceSumDayBean.AttendanceTypeBean item) {
        RadioButton btn = (RadioButton) holder.getView(R.id.btn);
        holder.setText(R.id.txt, item.name);
        // Concatenating with "" turns the int count into text.
        holder.setText(R.id.btn, "" + item.count);
        // Positions 1 to 3 use the red style, and every other position, including 0 and 4 onward,
        // uses the blue style. For example, with selectedIndex 2, button 2 is white on the red
        // drawable, while button 0 has main-color text on the blue _n drawable.
        if (position > 0 && position < 4) {
            if (position == selectedIndex) {
                btn.setTextColor(context.getResources().getColor(R.color.white));
                btn.setBackgroundResource(R.drawable.shape_attendance_index_menu_red_btn);
            } else {
                btn.setTextColor(context.getResources().getColor(R.color.attendance_index_menu_red));
                btn.setBackgroundResource(R.drawable.shape_attendance_index_menu_red_btn_n);
            }
        } else {
            if (position == selectedIndex) {
                btn.setTextColor(context.getResources().getColor(R.color.white));
                btn.setBackgroundResource(R.drawable.shape_attendance_index_menu_blue_btn);
            } else {
                btn.setTextColor(context.getResources().getColor(R.color.curato_main_color));
                btn.setBackgroundResource(R.drawable.shape_attendance_index_menu_blue_btn_n);
            }
        }
        // The click is bound to the radio button itself, not to the row's item view.
        bindClickListener(btn, position);
    }

    @Override
    protected void onItemClicked(int position) {
        super.onItemClicked(position);
        // After the base handling runs, a tap on the already selected button skips the redraw.
        // Otherwise notifyDataSetChanged repaints both the old and the new selection.
        if (selectedIndex == position) return;
        selectedIndex = position;
        this.notifyDataSetChanged();
    }
}
