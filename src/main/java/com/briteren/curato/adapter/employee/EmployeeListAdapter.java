/*
 * Fills a list widget with one row per employee, showing the name, role name and an avatar chosen
 * from the thumbnail URL and sex. Rows are recycled: getView inflates view_browse_role only when
 * no convertView is offered. It stores the looked-up children in a ListItemHolder kept as the
 * view's tag. A null list makes getCount report zero rows. OnItemClickListener defines the
 * callback for a tap on an employee bean.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.soulwolf.widget.speedyselector.widget.SelectorRelativeLayout;

public class EmployeeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as the caller's list without a copy, so edits to it appear once the adapter is
     * notified of the change.
     */
    private List<EmployeeBean.OneEmployeeBean> employees;

    public EmployeeListAdapter(Context context, List<EmployeeBean.OneEmployeeBean> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public int getCount() {
        if (employees != null) {
            return employees.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (employees != null) {
            return position;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_browse_role, null);
            holder = new ListItemHolder();
            holder.itemRoot = (SelectorRelativeLayout) convertView.findViewById(R.id.itemRoot);
            holder.nameView = (TextView) convertView.findViewById(R.id.roleName);
            holder.positionView = (TextView) convertView.findViewById(R.id.rolePosition);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.imgRole);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        EmployeeBean.OneEmployeeBean bean = employees.get(position);
        // The row root is made non-clickable so it does not take the tap itself, which leaves item
        // clicks to the list.
        holder.itemRoot.setClickable(false);
        holder.nameView.setText(bean.name);
        holder.positionView.setText(bean.role_name);
        // bean.sex must be an integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        AppUtils.loadHeadIcon(context, bean.thumb_url, holder.avatarView, Integer.parseInt(bean.sex));
        return convertView;
    }

    /**
     * Holds the four child views of one row; each inflated row keeps its own instance in its tag.
     */
    class ListItemHolder {
        public SelectorRelativeLayout itemRoot;
        public TextView nameView, positionView;
        public CircleImageView avatarView;
    }

    /**
     * Tap on an employee of the list.
     */
    public interface OnItemClickListener {
        void onItemClick(EmployeeBean.OneEmployeeBean bean);
    }
}
