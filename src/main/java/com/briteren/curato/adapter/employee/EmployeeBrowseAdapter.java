/*
 * Shows two lists as one: positions 0 to departmentCount()-1 are departments, and later positions
 * are staff at the position minus that count. getItemViewType splits on that count to pick the
 * department layout or the role layout. Every row gets a BrowseItemClickListener, with its
 * position as the tag.
 */
package com.briteren.curato.adapter.employee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

/**
 * One level of the single-choice employee browser: the sub-departments first, then the
 * department's own staff. Either list may be null.
 */
public class EmployeeBrowseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_DEPARTMENT = 0, TYPE_EMPLOYEE = 1;

    private Context context;
    private List<EmployeeBrosweBean> departments;
    private List<EmployeeBean.OneEmployeeBean> users;
    /**
     * Read by BrowseItemClickListener at tap time; null means taps are ignored.
     */
    EmployeeClickListener listener;

    public EmployeeBrowseAdapter(Context context, List<EmployeeBrosweBean> departments,
                                 List<EmployeeBean.OneEmployeeBean> users) {
        this.context = context;
        this.departments = departments;
        this.users = users;
    }

    public void setListener(EmployeeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null departments count as zero, so every position is then staff.
     */
    int departmentCount() {
        return departments == null ? 0 : departments.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 departments and 3 staff give 5 rows, and positions 2 to 4 are staff 0 to 2.
        return departmentCount() + (users == null ? 0 : users.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position < departmentCount() ? TYPE_DEPARTMENT : TYPE_EMPLOYEE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DEPARTMENT ? R.layout.item_browse_department : R.layout.view_browse_role;
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DEPARTMENT) {
            EmployeeBrosweBean department = departments.get(position);
            holder.setText(R.id.tvDepartmentName, department.department_name);
            // Department rows here cannot be picked, so the checkbox of the shared layout is
            // hidden.
            holder.getView(R.id.cbDepartment).setVisibility(View.GONE);
        } else {
            EmployeeBean.OneEmployeeBean user = users.get(position - departmentCount());
            holder.setText(R.id.roleName, user.name);
            holder.setText(R.id.rolePosition, AppUtils.isNotChineseLanguage(context) ? user.role_name_en : user.role_name);
            // sex goes through Integer.parseInt, so a null or non-numeric value throws.
            AppUtils.loadHeadIcon(context, user.thumb_url, holder.getImageView(R.id.imgRole), Integer.parseInt(user.sex));
        }
        // Both row types share the itemRoot id, so one click setup serves them both.
        View root = holder.getView(R.id.itemRoot);
        root.setTag(position);
        root.setOnClickListener(new BrowseItemClickListener(this));
    }
}
