/*
 * Opens the person picker, seeded with the chips already selected. Both launchers store the
 * selection list under "return", and startWithSelectionAndUser also stores a UserListBean under
 * "userbean". onCreate reads both back and passes them to SelectPersonFragment.newInstance, so
 * with startWithSelection the bean argument is null.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.fragment.employee.SelectPersonFragment;
import com.briteren.curato.view.chips.model.ChipItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */

public class SelectPersonActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        Intent intent = getIntent();
        // Unchecked cast: the extra must deserialize as an ArrayList of ChipItem, or a
        // ClassCastException is thrown here.
        ArrayList<ChipItem> msg = (ArrayList<ChipItem>) intent.getSerializableExtra("return");
        // The UserListBean cast lets null through, so a missing "userbean" is passed on as null.
        // Any other type under that key throws ClassCastException.
        SelectPersonFragment selectPersonFragment = SelectPersonFragment.newInstance(msg, (UserListBean) intent.getSerializableExtra("userbean"));
        addFragment(selectPersonFragment);
    }

    /***
     * 启动
     *
     * @param selections 当前选中的人
     */
    public static void startWithSelection(Context context, List<ChipItem> selections) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        // The cast to Serializable selects the serializable putExtra overload. A List
        // implementation that is not Serializable throws ClassCastException here, before the
        // activity starts.
        intent.putExtra("return", (Serializable) selections);
        context.startActivity(intent);
    }

    /***
     * 启动多数据
     *
     * @param selections 当前选中的人
     */
    public static void startWithSelectionAndUser(Context context, List<ChipItem> selections,UserListBean bean) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("return", (Serializable) selections);
        // The selection is stored the same way as in startWithSelection, with the user bean added
        // under its own key.
        intent.putExtra("userbean", bean);
        context.startActivity(intent);
    }
}
