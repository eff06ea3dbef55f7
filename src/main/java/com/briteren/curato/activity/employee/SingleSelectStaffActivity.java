/*
 * Opens the staff picker with an optional preselection and an int limit. Both launchers store a
 * list of EmployeeBean.OneEmployeeBean under "list" and the limit under "max". onCreate casts the
 * list back and passes both values to SingleSelectStaffFragment.newInstance. startWithId builds
 * that list itself from a single id.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.fragment.employee.SingleSelectStaffFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleSelectStaffActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // The list cast is unchecked. A missing "max" falls back to -1, the same value the
        // launcher documents as its default.
        SingleSelectStaffFragment singleSelectStaffFragment = SingleSelectStaffFragment.newInstance(
                (List<EmployeeBean.OneEmployeeBean>) getIntent().getSerializableExtra("list"),
                getIntent().getIntExtra("max", -1));
        addFragment(singleSelectStaffFragment);
    }


    /**
     * @param selections 已选中的员工
     * @param max        默认 -1
     */
    public static void startWithList(Context context, List<EmployeeBean.OneEmployeeBean> selections, int max) {
        Intent intent = new Intent(context, SingleSelectStaffActivity.class);
        // The List must be a Serializable implementation, or this cast throws ClassCastException.
        intent.putExtra("list", (Serializable) selections);
        intent.putExtra("max", max);
        context.startActivity(intent);
    }

    /***
     * @param id      选中员工的id，为空时不预选
     */
    public static void startWithId(Context context, String id, int max) {
        Intent intent = new Intent(context, SingleSelectStaffActivity.class);
        // Example: an id of null or "" leaves the list empty, so nothing is preselected. An id of
        // "42" gives a one-element list whose bean carries only that id, with no other field set
        // here.
        List<EmployeeBean.OneEmployeeBean> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(id)) {
            EmployeeBean.OneEmployeeBean bean = new EmployeeBean.OneEmployeeBean();
            bean.id = id;
            ids.add(bean);
        }
        intent.putExtra("list", (Serializable) ids);
        intent.putExtra("max", max);
        context.startActivity(intent);
    }

}
