/*
 * Adapter for one level of a checkable department and employee browser. It maps adapter positions
 * onto two backing lists that sit behind a leading select-all row. Binding draws each row from its
 * bean's checked flag and tags the row, and a department's arrow, with its position.
 * MultiCheckClickListener reads that tag back and calls onRowClick, which turns the position into
 * a list index and asks the listener for the opposite state. The adapter never writes a flag, so
 * the rows and the select-all box only match the beans after the listener updates them and calls
 * refresh().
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
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

/**
 * One level of the multi-choice employee browser: a select-all row, then the sub-departments, then
 * the department's own staff. Each row shows its bean's checked flag; the listener changes the
 * flags and refresh() redraws them.
 */
public class MultiCheckAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row kinds. The select-all row and department rows share one layout; employee rows use
     * another.
     */
    private static final int TYPE_ALL = 0, TYPE_DEPARTMENT = 1, TYPE_EMPLOYEE = 2;

    private Context context;
    private List<EmployeeBrosweBean> departments;
    private List<EmployeeBean.OneEmployeeBean> users;
    /**
     * depNum is the level of the department this list opens (-1 for the root); itemSize is the
     * number of levels shown before this one, so this list's departments sit at level itemSize + 1.
     */
    private int depNum;
    private int itemSize;
    /**
     * Package-visible. While it is null, onRowClick drops every tap.
     */
    EmployeeMultiCheckListener listener;

    public MultiCheckAdapter(Context context, List<EmployeeBrosweBean> departments,
                             List<EmployeeBean.OneEmployeeBean> users, int depNum, int itemSize) {
        this.context = context;
        this.departments = departments;
        this.users = users;
        this.depNum = depNum;
        this.itemSize = itemSize;
        // Stamps every department bean with its level, itemSize + 1. The write goes into the
        // objects the caller passed in, so the caller sees it too. A null departments list is
        // allowed and counts as empty.
        if (departments != null) {
            for (EmployeeBrosweBean department : departments) {
                department.depNum = itemSize + 1;
            }
        }
    }

    public void setListener(EmployeeMultiCheckListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * True when there is at least one row and every department and person in it is checked.
     */
    public boolean isAllChecked() {
        // An empty level reports false, so its select-all box shows unchecked rather than
        // vacuously checked.
        if (departmentCount() + userCount() == 0) {
            return false;
        }
        if (departments != null) {
            for (EmployeeBrosweBean department : departments) {
                if (!department.checked) {
                    return false;
                }
            }
        }
        if (users != null) {
            for (EmployeeBean.OneEmployeeBean user : users) {
                if (!user.checked) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null-safe counts. Every position calculation goes through these, so a null list behaves like
     * an empty one.
     */
    int departmentCount() {
        return departments == null ? 0 : departments.size();
    }

    int userCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {
        int rows = departmentCount() + userCount();
        // The select-all row only shows above something to select.
        return rows == 0 ? 0 : rows + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ALL;
        }
        // Position 0 is select-all, 1..departmentCount are departments, and the rest are
        // employees. With 2 departments and 3 users there are 6 rows: position 2 is department
        // index 1, and position 3 is employee index 3 - 1 - 2 = 0.
        return position - 1 < departmentCount() ? TYPE_DEPARTMENT : TYPE_EMPLOYEE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Select-all uses the department layout, which is why its branch sets the department ids.
        int layout = viewType == TYPE_EMPLOYEE ? R.layout.view_browse_check_role : R.layout.item_browse_department;
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ALL) {
            // isAllChecked walks both lists on every bind of this row, so the box tracks the beans
            // after each refresh().
            holder.getTextView(R.id.tvDepartmentName).setText(R.string.browse_select_all);
            ((CheckBox) holder.getView(R.id.cbDepartment)).setChecked(isAllChecked());
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            holder.getView(R.id.ivDepartmentNext).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_DEPARTMENT) {
            EmployeeBrosweBean department = departments.get(position - 1);
            holder.setText(R.id.tvDepartmentName, department.department_name);
            ((CheckBox) holder.getView(R.id.cbDepartment)).setChecked(department.checked);
            View next = holder.getView(R.id.ivDepartmentNext);
            next.setVisibility(View.VISIBLE);
            // The arrow gets its own listener with open = true, so tapping it opens the
            // department, while a tap on the rest of the row toggles its check.
            next.setTag(position);
            next.setOnClickListener(new MultiCheckClickListener(this, true));
        } else {
            // The employee index skips the select-all row and every department row.
            EmployeeBean.OneEmployeeBean user = users.get(position - 1 - departmentCount());
            holder.setText(R.id.roleName, user.name);
            holder.setText(R.id.rolePosition, AppUtils.isNotChineseLanguage(context) ? user.role_name_en : user.role_name);
            // user.sex must hold an integer as text. Integer.parseInt throws NumberFormatException
            // on anything else, and the bind fails.
            AppUtils.loadHeadIcon(context, user.thumb_url, holder.getImageView(R.id.imgRole), Integer.parseInt(user.sex));
            ((CheckBox) holder.getView(R.id.cbRole)).setChecked(user.checked);
        }
        View root = holder.getView(R.id.itemRoot);
        // The position is tagged again on every bind, so a recycled view reports its current
        // position rather than an old one.
        root.setTag(position);
        // Every row, select-all included, toggles through its root view. A new listener object is
        // made on each bind.
        root.setOnClickListener(new MultiCheckClickListener(this, false));
    }

    /**
     * Hands a tap on a row (or, with open, on its arrow) to the listener; a check asks for the
     * opposite of what the row shows.
     */
    final void onRowClick(int position, boolean open) {
        if (listener == null) {
            return;
        }
        int type = getItemViewType(position);
        if (type == TYPE_ALL) {
            // Asks for the inverse of the whole level: when everything is checked the request is
            // false, and when anything is unchecked it is true.
            listener.onAllChecked(!isAllChecked());
        } else if (type == TYPE_DEPARTMENT) {
            int index = position - 1;
            if (open) {
                listener.onDepartmentClick(index);
            } else {
                // The department index is position - 1. Only the arrow, with open set, navigates;
                // a tap on the row asks to flip that department's check.
                listener.onDepartmentChecked(index, !departments.get(index).checked);
            }
        } else {
            int index = position - 1 - departmentCount();
            // The inverse of the employee's current flag; the listener decides whether to apply
            // it.
            listener.onEmployeeChecked(index, !users.get(index).checked);
        }
    }
}
