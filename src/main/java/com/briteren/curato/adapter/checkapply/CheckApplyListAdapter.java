/*
 * Binds CheckApplyListBean rows into check_list_item views and reuses a holder stored in each
 * row's tag. Date formatting, the head image and the status badge are handed to DateTimeUtils,
 * AppUtils and StatusViewUtils.
 */
package com.briteren.curato.adapter.checkapply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.StatusViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * ListView adapter of the approval and application histories: one row per application, with the sender,
 * type, date and status.
 */
public class CheckApplyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the rows follow the caller's list after notifyDataSetChanged.
     */
    private List<CheckApplyListBean> items;

    public CheckApplyListAdapter(Context context, List<CheckApplyListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached.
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
        ApplyViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.check_list_item, null);
            holder = new ApplyViewHolder();
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.type = (TextView) convertView.findViewById(R.id.type_txt);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }

        CheckApplyListBean item = items.get(position);
        // Every bind sets every field, including the visibility of the content, status and
        // divider, because convertView may carry another row's values.
        holder.title.setText(item.name);
        holder.type.setText(item.apply_name);
        DateTimeUtils.setFormattedDate(holder.date, item.create_time);
        // The content line is always hidden in this list.
        holder.content.setVisibility(View.GONE);
        // The bean has no sex, so the default head is the man's.
        AppUtils.loadHeadIcon(context, item.thumb_url, holder.icon, 1);
        // An empty or null status hides the badge; any other status is parsed as an integer, so a
        // non-numeric status throws NumberFormatException.
        if (!TextUtils.isEmpty(item.status)) {
            holder.status.setVisibility(View.VISIBLE);
            StatusViewUtils.setApplyStatus(context, holder.status, Integer.valueOf(item.status));
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // The last row hides its divider.
        holder.line.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ApplyViewHolder {
        CircleImageView icon;
        TextView title;
        TextView date;
        TextView type;
        TextView content;
        TextView status;
        View line;
    }
}
