/*
 * ListView adapter for attendance rows built on the view-holder pattern. A newly inflated row
 * stores an AttendanceViewHolder with its child views as the row's tag, and recycled rows read it
 * back. Each row shows the avatar, name, a date line with the scheduled span, the shift name, and
 * the clock-in and clock-out times, each colored by its info flag. The adapter keeps the caller's
 * list instance, so setData and clear modify that same list.
 */
package com.briteren.curato.adapter.attendance;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.attendacne.AttendanceBean;
import com.briteren.curato.utils.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AttendanceListAdapter extends BaseAdapter {
    private Context context;
    private List<AttendanceBean.AttendanceInfo> items;
    /**
     * A single listener instance is shared by every row's avatar.
     */
    private View.OnClickListener clickListener = new AttendanceClickListener(this);

    public AttendanceListAdapter(Context context, List<AttendanceBean.AttendanceInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<AttendanceBean.AttendanceInfo> list) {
        // The list is cleared before copying, so list must not be the adapter's own list, or
        // addAll would add nothing. Both items and list must be non-null.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items == null)
            return;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView requests no views.
        if (items != null) return items.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) return items.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent. The holder tag set below lets later passes
            // skip findViewById.
            convertView = View.inflate(context, R.layout.item_attendance_listview, null);
            holder = new AttendanceViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_attendance_tv_name);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.item_attendance_iv_icon);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_attendance_tv_date);
            holder.classText = (TextView) convertView.findViewById(R.id.item_attendance_tv_calsses);
            holder.startWorkText = (TextView) convertView.findViewById(R.id.item_attendance_tv_startwork);
            holder.endWorkText = (TextView) convertView.findViewById(R.id.item_attendance_tv_endwork);
            convertView.setTag(holder);
        } else {
            holder = (AttendanceViewHolder) convertView.getTag();
        }
        AttendanceBean.AttendanceInfo user_info = items.get(position);
        AppUtils.loadHeadIcon(context, user_info.thumb_url, holder.avatar, user_info.sex);
        holder.avatar.setOnClickListener(clickListener);
        holder.nameText.setText(user_info.name);
        // The date line is built as the date, two spaces, then the start and end schedule times
        // joined by "-". Each time is first passed through AppUtils.extractHostPort.
        String dateStr = user_info.date;
        dateStr += "  ";
        dateStr += AppUtils.extractHostPort(user_info.s_schedule_time);
        dateStr += "-";
        dateStr += AppUtils.extractHostPort(user_info.e_schedule_time);
        holder.dateText.setText(dateStr);
        holder.classText.setText(user_info.schedule_name);
        String unfinished = context.getResources().getString(R.string.attendance_attendance_info);

        // s_time is trimmed before the emptiness check, so a whitespace-only value counts as
        // missing and shows the placeholder string in #888888. A null s_time throws
        // NullPointerException.
        if (TextUtils.isEmpty(user_info.s_time.trim())) {
            holder.startWorkText.setText(unfinished);
            holder.startWorkText.setTextColor(Color.parseColor("#888888"));
        } else {
            holder.startWorkText
                    .setText(AppUtils.extractHostPort(user_info.s_time.trim()));
            // Comparing String.valueOf against "1" works whether s_info holds text or a number.
            // "1" gives #888888, and every other value gives #ce5b58.
            if ("1".equals(String.valueOf(user_info.s_info))) {
                holder.startWorkText.setTextColor(Color.parseColor("#888888"));
            } else {
                holder.startWorkText.setTextColor(Color.parseColor("#ce5b58"));
            }
        }
        // The end time follows the same rules as the start time, using e_time and e_info.
        if (TextUtils.isEmpty(user_info.e_time.trim())) {
            holder.endWorkText.setText(unfinished);
            holder.endWorkText.setTextColor(Color.parseColor("#888888"));
        } else {
            holder.endWorkText.setText(AppUtils.extractHostPort(user_info.e_time.trim()));
            if ("1".equals(String.valueOf(user_info.e_info))) {
                holder.endWorkText.setTextColor(Color.parseColor("#888888"));
            } else {
                holder.endWorkText.setTextColor(Color.parseColor("#ce5b58"));
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row.
     */
    class AttendanceViewHolder {
        TextView nameText, dateText, classText, startWorkText, endWorkText;
        CircleImageView avatar;
    }

}
