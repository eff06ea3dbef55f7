/*
 * Feeds a ListView with department name strings, one row per entry. getView reuses recycled row
 * views and keeps their child lookups in a DepartmentViewHolder stored as the view's tag. A null
 * list is treated as empty.
 */
package com.briteren.curato.adapter.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    private List<String> departments;
    private int selection;

    public DepartmentAdapter(Context context, List<String> departments, int selection) {
        this.context = context;
        this.departments = departments;
        this.selection = selection;
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        if (departments != null)
            return departments.size();
        return 0;
    }


    /**
     * 返回item的内容
     */
    @Override
    public Object getItem(int position) {
        if (departments != null) {
            return departments.get(position);
        }
        return null;
    }


    /**
     * 返回item的id
     */
    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        DepartmentViewHolder holder;
        // Inflates only when there is no recycled view; the tagged holder lets later calls skip
        // findViewById.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_department_listview, null);
            holder = new DepartmentViewHolder();
            view.setTag(holder);
            holder.name = (TextView) view.findViewById(R.id.item_department_tv_name);
            holder.sign = (ImageView) view.findViewById(R.id.item_department_iv_sign);
        } else {
            view = convertView;
            // Assumes the recycled view was built by this adapter, so its tag is a
            // DepartmentViewHolder.
            holder = (DepartmentViewHolder) view.getTag();
        }

        // getView is reached only when getCount was non-zero, so departments is non-null here.
        String content = departments.get(position);
        holder.name.setText(content);
        // The sign icon is hidden on every row but still keeps its space, as INVISIBLE does not
        // remove it from layout.
        holder.sign.setVisibility(View.INVISIBLE);

        return view;
    }

    class DepartmentViewHolder {
        TextView name;
        ImageView sign;
    }
}
