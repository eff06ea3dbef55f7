/*
 * Shows a list of department names in a full-width drop-down popup and reports the choice through
 * a Callback. The constructor builds everything at once. It inflates the list layout, configures
 * the window, puts a DepartmentAdapter over the given names, and wires an ItemClickListener and a
 * DismissListener that both hold this popup and the callback. A tap passes the position and the
 * name read from items to onItemSelected and then closes the popup, so onDismiss follows every
 * selection.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briteren.curato.R;
import com.briteren.curato.adapter.date.DepartmentAdapter;

import java.util.List;

public class DepartmentPopup extends PopupWindow {

    private Activity activity;
    /**
     * Left package-visible because ItemClickListener looks up the tapped name here by position, so
     * it must keep the adapter's row order.
     */
    List<String> items;
    private DepartmentAdapter adapter;

    public DepartmentPopup(Activity activity, List<String> items, Callback callback) {
        this.activity = activity;
        this.items = items;
        setupList(callback);
    }

    private void setupList(Callback callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_attendance_department, null);
        ListView listView = (ListView) contentView.findViewById(R.id.popup_window_v_department_listview);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);

        if (adapter == null) {
            adapter = new DepartmentAdapter(activity, items, 0);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new ItemClickListener(this, callback));
        } else
            adapter.notifyDataSetChanged();

        setOnDismissListener(new DismissListener(this, callback));
    }

    public void showBelow(View anchor) {
        this.showAsDropDown(anchor);
    }

    public interface Callback {
        void onDismiss();

        void onItemSelected(int position, String department);
    }
}
