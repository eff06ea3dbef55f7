/*
 * Binds DeparmentBrosweBean rows into item_browse_department views through BaseViewHolder and
 * reports taps to a DepartmentSelectListener. The checked department is stored in the beans'
 * checked flag. To move the pick, the owner changes the beans and refreshes the adapter; the
 * adapter itself never changes them.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;

import java.util.List;

/**
 * One level of the single-choice department browser. A row shows whether its department is the
 * picked one; its arrow, shown only when there are sub-departments, opens the next level.
 */
public class DepartmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    List<DeparmentBrosweBean> departments;
    /**
     * Read by DepartmentRowClickListener at tap time, so a listener set after binding still
     * applies; null means taps are ignored.
     */
    DepartmentSelectListener listener;

    public DepartmentAdapter(Context context, List<DeparmentBrosweBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    public void setListener(DepartmentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_browse_department, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        DeparmentBrosweBean bean = departments.get(position);
        holder.setText(R.id.tvDepartmentName, bean.department_name);
        ((CheckBox) holder.getView(R.id.cbDepartment)).setChecked(bean.checked);
        View next = holder.getView(R.id.ivDepartmentNext);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without
        // sub-departments keep the same layout.
        next.setVisibility(bean.children == null || bean.children.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The position tags are rewritten on every bind, so they follow recycled rows.
        View root = holder.getView(R.id.itemRoot);
        root.setTag(position);
        // Each bind makes new listener objects: a tap on the root picks the department and a tap
        // on the arrow opens it.
        root.setOnClickListener(new DepartmentRowClickListener(this, false));
        next.setTag(position);
        next.setOnClickListener(new DepartmentRowClickListener(this, true));
    }
}
