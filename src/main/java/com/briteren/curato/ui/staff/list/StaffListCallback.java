/*
 * Parses the staff-list JSON, from the cache or from the network, into department beans using the
 * repository's DepartmentLoader. It then fills their counts and hands the list with list_type to
 * the view as a UserListBean.
 */
package com.briteren.curato.ui.staff.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.PrefsUtils;

import java.util.List;

class StaffListCallback implements DataCallback<String> {

    final StaffListPresenter presenter;
    final Context context;

    StaffListCallback(StaffListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(String jsonStr) {
        // parse department list
            JsonObject info = new JsonParser().parse(jsonStr).getAsJsonObject().getAsJsonObject("info");
            int list_type = info.getAsJsonPrimitive("list_type").getAsInt();
            new Gson();
            new StringListTypeToken(this);
            JsonArray departmentList = info.getAsJsonArray("department_list");
            // fetchStaffList creates model before it calls back on either path, so model is
            // non-null here. The company name and id come from preferences.
            List<EmployeeBrosweBean> departments = presenter.repository.model.parseDepartments(departmentList, 1,
                    PrefsUtils.getString(context, "companyname"), PrefsUtils.getString(context, "company_id"));
            presenter.repository.model.fillCounts(departments);

        UserListBean bean = new UserListBean();
        bean.userList = departments;
        bean.list_type = list_type;
        presenter.view.showUserList(bean);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
