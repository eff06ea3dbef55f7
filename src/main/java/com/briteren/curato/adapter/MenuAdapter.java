/*
 * Binds each MenuListBean to an item_menu_list row with an icon, a title and a count badge. Rows
 * are recycled through convertView, with a MenuViewHolder kept in the view's tag, so the view
 * lookups run once per inflated row.
 */
package com.briteren.curato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.MenuListBean;

import java.util.List;

/**
 * 侧边菜单适配器 (phone drawer of MenuFragment and the tablet menu column of PadMainActivity)
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * The caller's own list, so counts it changes show after notifyDataSetChanged.
     */
    private List<MenuListBean> menuList;
    private Context context;

    public MenuAdapter(List<MenuListBean> menuList, Context context) {
        this.menuList = menuList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not called.
        if (menuList != null)
            return menuList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MenuViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout params from XML are not applied.
            view = View.inflate(context, R.layout.item_menu_list, null);
            holder = new MenuViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.item_menu_iv_icon);
            holder.title = (TextView) view.findViewById(R.id.item_menu_tv_title);
            holder.count = (TextView) view.findViewById(R.id.item_menu_tv_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MenuViewHolder) view.getTag();
        }

        MenuListBean bean = menuList.get(position);
        holder.icon.setImageResource(bean.icon);
        holder.title.setText(bean.title);
        // 数量为0时不显示角标, 超过99显示99+
        if (bean.count > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(bean.count > 99 ? "99+" : String.valueOf(bean.count));
        } else {
            // The badge is hidden explicitly because a recycled row may still show another row's
            // badge.
            holder.count.setVisibility(View.GONE);
        }
        return view;
    }

    class MenuViewHolder {
        ImageView icon;
        TextView title;
        TextView count;
    }
}
