/*
 * ListView adapter for a department's shifts. getItem maps positions onto the shift list, shifted
 * by one when a default-schedule row leads. getView binds rows through a holder cached in the
 * row's tag, and a null item stands for that default row.
 */
package com.briteren.curato.adapter.scheduling;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.scheduling.BanCiListBean;

import java.util.List;

/**
 * Lists a department's shifts by name and work time. With showDefault, row 0 is the entry for the
 * default weekly schedule and shift i sits in row i + 1; without it, row i is shift i.
 */
public class BanCiListAdapter extends BaseAdapter {

    private Context context;
    private List<BanCiListBean.BanCiItem> shifts;
    private boolean showDefault;

    public BanCiListAdapter(Context context, List<BanCiListBean.BanCiItem> shifts, boolean showDefault) {
        this.context = context;
        this.shifts = shifts;
        this.showDefault = showDefault;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so with showDefault the list still shows the single default
        // row.
        int count = shifts != null ? shifts.size() : 0;
        return showDefault ? count + 1 : count;
    }

    /**
     * The default row has no shift and gives null.
     */
    @Override
    public Object getItem(int position) {
        if (showDefault) {
            // Example with showDefault and 3 shifts: getCount is 4, row 0 gives null, and row 3
            // gives shifts.get(2).
            return position == 0 ? null : shifts.get(position - 1);
        }
        return shifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BanCiViewHolder holder;
        // Only fresh rows are inflated and searched with findViewById; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_banci_list, null);
            holder = new BanCiViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tvBanCiName);
            holder.time = (TextView) view.findViewById(R.id.tvBanCiTime);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BanCiViewHolder) view.getTag();
        }

        BanCiListBean.BanCiItem item = (BanCiListBean.BanCiItem) getItem(position);
        if (item == null) {
            holder.name.setText(R.string.scheduling_setting_default_title);
            // Cleared explicitly because a recycled view may still show another shift's times.
            holder.time.setText("");
        } else {
            holder.name.setText(item.schedule_name);
            // The rest shift has no times and shows its name only.
            if (TextUtils.isEmpty(item.s_time) && TextUtils.isEmpty(item.e_time)) {
                holder.time.setText("");
            } else {
                holder.time.setText(item.s_time + "-" + item.e_time);
            }
        }
        return view;
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    class BanCiViewHolder {
        TextView name;
        TextView time;
    }
}
