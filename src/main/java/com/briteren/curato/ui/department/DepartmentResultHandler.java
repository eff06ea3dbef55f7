/*
 * Turns the raw directory response into the tree the view shows. It reads info.list_type and
 * info.department_list, and places the top level under the company name and id kept in
 * preferences. It then parses and counts through the presenter's loader and passes a UserListBean
 * to the view.
 */
package com.briteren.curato.ui.department;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.PrefsUtils;

import java.util.List;

class DepartmentResultHandler implements DataCallback<String> {

    final DepartmentPresenter presenter;
    final Context context;

    DepartmentResultHandler(DepartmentPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        JsonObject jo = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("info");
        int list_type = jo.getAsJsonPrimitive("list_type").getAsInt();

        String companyName = PrefsUtils.getString(context, "companyname");
        String companyId = PrefsUtils.getString(context, "company_id");

        JsonArray departments = jo.getAsJsonArray("department_list");
        // Starting at layer 1 marks the top departments as companies and makes the stored company
        // their parent.
        List<EmployeeBrosweBean> departmentList = presenter.loader.parseDepartments(departments, 1, companyName,
                companyId);
        // Must come after parsing, because the counts are computed from the children lists that
        // parseDepartments fills in.
        presenter.loader.fillCounts(departmentList);

        UserListBean userListBean = new UserListBean();
        userListBean.userList = departmentList;
        userListBean.list_type = list_type;

        presenter.view.showUsers(userListBean);
    }

    /**
     * Failures are ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {

    }

}
