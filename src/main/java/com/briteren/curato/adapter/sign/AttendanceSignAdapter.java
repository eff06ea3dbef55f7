/*
 * Lists a day's clock records as rows with an icon, an info text and the time. Type "5" shows the
 * location icon with the position, and type "6" shows the Wi-Fi icon with the network name. The
 * empty state is restyled into a white block that fills its parent, with its own icon and message.
 */
package com.briteren.curato.adapter.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;

import java.util.List;

public class AttendanceSignAdapter extends BaseRecyclerAdapter<AttendanceSignItemBean> {
    public AttendanceSignAdapter(List<AttendanceSignItemBean> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_attendance_clock_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, AttendanceSignItemBean item) {
        ImageView iconView = holder.getImageView(R.id.iv_icon);
        TextView infoView = holder.getTextView(R.id.tv_info);
        TextView timeView = holder.getTextView(R.id.tv_time);
        // Only these two type values set the icon and the info text. getType must be non-null,
        // since equals is called on it.
        if(item.getType().equals("5")){
            iconView.setBackgroundResource(R.mipmap.n_rule_location_icon);
            infoView.setText(item.getPosition());
        }else if(item.getType().equals("6")){
            iconView.setBackgroundResource(R.mipmap.n_rule_wifi_icon);
            infoView.setText(item.getWifi_name());
        }
        View line = holder.getView(R.id.line);
        // The divider is hidden below the last record only.
        if(position == (data.size()-1)){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        timeView.setText(item.getTime());
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        // The base empty binding is not called here. The empty view's root must be a LinearLayout
        // containing emptyIcon and textViewMessage, or the casts fail.
        LinearLayout itemView = (LinearLayout) holder.getItemView();
        // -1 is MATCH_PARENT for both width and height. The margins are raw pixels, 100 above and
        // 100 below.
        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(-1, -1);
        itemViewParams.setMargins(0, 100, 0, 100);
        itemView.setLayoutParams(itemViewParams);
        itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        ImageView emptyIcon = (ImageView) holder.getView(R.id.emptyIcon);
        emptyIcon.setImageResource(R.mipmap.attendance_empty_status);
        TextView tv = (TextView) holder.getView(R.id.textViewMessage);
        tv.setText(R.string.attendance_no_record);
    }
}
