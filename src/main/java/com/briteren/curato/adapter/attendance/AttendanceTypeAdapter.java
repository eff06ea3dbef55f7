/*
 * Holds the types list by reference and changes it: setCounts writes counts into the beans, and
 * setSelectedIndex moves the highlight; both redraw through notifyDataSetChanged. getView binds
 * the name and the count, and picks the colour by comparing the row with selectedIndex.
 */
package com.briteren.curato.adapter.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.attendacne.AttendanceChooseBean;

import java.util.List;

/**
 * ListView adapter for the attendance type selector: each row shows a type and its count, and the
 * selected row is drawn in the main colour.
 */
public class AttendanceTypeAdapter extends BaseAdapter {
    private Context context;
    private List<AttendanceChooseBean> types;
    /**
     * Position of the highlighted row; a value outside the list, such as -1, highlights nothing.
     */
    private int selectedIndex;

    public AttendanceTypeAdapter(Context context, List<AttendanceChooseBean> types, int selectedIndex) {
        this.context = context;
        this.types = types;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * counts.get(i) is the count of the i-th type; types without a count keep theirs.
     */
    public void setCounts(List<Integer> counts) {
        // Pairs values by index up to the shorter list: with 5 types and 3 counts, types 0 to 2
        // are updated and types 3 and 4 keep their counts.
        if (types != null && counts != null) {
            for (int i = 0; i < types.size() && i < counts.size(); i++) {
                types.get(i).count = counts.get(i);
            }
        }
        // Redraws even when either list was null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (types != null) return types.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        if (types != null) return types.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_attendance_type, null);
            holder = new TypeViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_attendance_type_tv_name);
            holder.countText = (TextView) convertView.findViewById(R.id.item_attendance_type_tv_count);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        AttendanceChooseBean bean = types.get(position);
        holder.nameText.setText(bean.type);
        // String.valueOf is needed because setText(int) would treat the count as a resource id.
        holder.countText.setText(String.valueOf(bean.count));
        // Both texts get the same colour on every bind, so a recycled row loses its old highlight.
        int color = context.getResources().getColor(position == selectedIndex ? R.color.mainColor : R.color.C333333);
        holder.nameText.setTextColor(color);
        holder.countText.setTextColor(color);
        return convertView;
    }

    class TypeViewHolder {
        TextView nameText;
        TextView countText;
    }
}
