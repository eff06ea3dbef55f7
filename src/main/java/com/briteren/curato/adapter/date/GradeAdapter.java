/*
 * Feeds a ListView with labelled rows, each with an icon and a check mark on the selected row.
 * labels and icons are parallel arrays indexed by the same position, and the row count comes from
 * labels alone. setSelectedPosition only records the choice; getView reads it while binding, so
 * rows show a change only after they are redrawn.
 */
package com.briteren.curato.adapter.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * 自定义适配器类
 */
public class GradeAdapter extends BaseAdapter {

    private Context context;
    /**
     * icons must be at least as long as labels, because getView indexes both with the same
     * position.
     */
    private String[] labels;
    private int[] icons;

    /**
     * Starts at 0, so the first row carries the check mark until another is set.
     */
    private int selectedPosition = 0;

    public GradeAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    /*
     * 设置，选中项
     */
    public void setSelectedPosition(int position) {
        // Stores the index without refreshing the list; the caller has to trigger a redraw.
        selectedPosition = position;
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        // A null array counts as zero rows.
        if (labels != null)
            return labels.length;
        return 0;
    }


    /**
     * 返回item的内容
     */
    @Override
    public Object getItem(int position) {
        if (labels != null) {
            return labels[position];
        }
        return null;
    }


    /**
     * 返回item的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GradeViewHolder holder;
        // Inflates only when no recycled view exists; otherwise the cached holder comes from the
        // tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_date_notice_grade_listview, null);
            holder = new GradeViewHolder();
            view.setTag(holder);
            holder.label = (TextView) view.findViewById(R.id.item_department_tv_name);
            holder.sign = (ImageView) view.findViewById(R.id.item_department_iv_sign);
            holder.check = (ImageView) view.findViewById(R.id.iv_choose);
        } else {
            view = convertView;
            holder = (GradeViewHolder) view.getTag();
        }

        holder.label.setText(labels[position]);
        holder.sign.setVisibility(View.VISIBLE);

        // Hiding first clears a check left over on a recycled row; for example, if
        // selectedPosition is 2 and row 2's view is reused for row 5, the check disappears.
        holder.check.setVisibility(View.GONE);
        if (position == selectedPosition)
            holder.check.setVisibility(View.VISIBLE);

        // The icon resource id is resolved through the context's resources on each bind.
        Drawable drawable = (Drawable) context.getResources().getDrawable(icons[position]);
        holder.sign.setImageDrawable(drawable);

        return view;
    }

    class GradeViewHolder {
        TextView label;
        ImageView sign;
        ImageView check;
    }
}
