/*
 * Wraps one RecyclerView that shows one list at a time: departments, single-click employees or
 * multi-check employees. Each set… method builds a new adapter of its kind, gives the RecyclerView
 * a fresh LinearLayoutManager, sets the adapter and then registers the listener on it. The refresh
 * methods reach whichever adapter fields are set, skipping the null ones.
 */
package com.briteren.curato.view.browseView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.DepartmentAdapter;
import com.briteren.curato.adapter.employee.DepartmentSelectListener;
import com.briteren.curato.adapter.employee.EmployeeClickListener;
import com.briteren.curato.adapter.employee.EmployeeBrowseAdapter;
import com.briteren.curato.adapter.employee.EmployeeMultiCheckListener;
import com.briteren.curato.adapter.employee.MultiCheckAdapter;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.bean.employee.EmployeeBean.OneEmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;

import java.util.List;

/*
 * 浏览视图列表都是用这个
 * */
public class BrowseListView extends LinearLayout {
    private Context context;
    private DepartmentAdapter departmentAdapter;
    private EmployeeBrowseAdapter employeeAdapter;
    private MultiCheckAdapter multiCheckAdapter;
    private RecyclerView recyclerView;

    public BrowseListView(Context context) {
        this(context, null);
    }

    public BrowseListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Inflating with this as the root attaches the layout to this view, which is why
        // findViewById below can find the RecyclerView.
        inflate(context, R.layout.view_browse_list, this);

        recyclerView = findViewById(R.id.recyclerView);
    }

    //检查选中更新部门列表
    public void refreshDepartments() {
        if (departmentAdapter != null) {
            departmentAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 设置多选员工列表和数据(在BrowseView中使用)
     * */
    public void setCheckableEmployees(int itemSize, int depNum, List<EmployeeBrosweBean> employeeBeans
            , List<OneEmployeeBean> users, EmployeeMultiCheckListener listener) {

        // BrowseView passes the page's index in its container as itemSize.
        multiCheckAdapter = new MultiCheckAdapter(context, employeeBeans, users, depNum, itemSize);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(multiCheckAdapter);
        multiCheckAdapter.setListener(listener);
    }

    //设置部门列表数据(在BrowseView中使用)
    public void setDepartmentList(List<DeparmentBrosweBean> departmentBeans
            , DepartmentSelectListener listener) {

        departmentAdapter = new DepartmentAdapter(context, departmentBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(departmentAdapter);
        departmentAdapter.setListener(listener);
    }

    /*
     * 设置员工列表和数据点击监听器
     * */
    public void setEmployeeList(List<EmployeeBrosweBean> employeeBeans
            , List<OneEmployeeBean> users, EmployeeClickListener listener) {
        employeeAdapter = new EmployeeBrowseAdapter(context, employeeBeans, users);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(employeeAdapter);
        employeeAdapter.setListener(listener);
    }

    //刷新部门和员工的列表显示
    public void refreshAllAdapters() {
        // An adapter set by an earlier setter stays assigned after a later setter replaces it on
        // the RecyclerView, so this can also notify a list that is no longer shown.
        if (employeeAdapter != null) {
            employeeAdapter.notifyDataSetChanged();
        }

        if (departmentAdapter != null) {
            departmentAdapter.notifyDataSetChanged();
        }

        if (multiCheckAdapter != null) {
            multiCheckAdapter.refresh();
        }
    }


    /***
     * 当选中某个员工时刷新选中状态(多选下使用)
     *
     * */
    public void refreshEmployees() {
        if (multiCheckAdapter != null) {
            multiCheckAdapter.refresh();
        }
    }

    //获取全选CheckBox的选中状态
    public boolean getCBALLStatus() {
        // False for department or single-click lists, where no multi-check adapter exists.
        if (multiCheckAdapter == null) {
            return false;
        } else {
            return multiCheckAdapter.isAllChecked();
        }
    }
}
