/*
 * Creates a department by building a new AddDeptCallback and sending it. memberId is sent as the
 * request's staffs value, and the field keeps only the latest request.
 */
package com.briteren.curato.ui.dept.add;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

public class DeptModel {

    private BaseCallback callback;
    public void addDept(Context c, String deptName, String memberId, String parentId, final DataCallback<String> listener) {
        callback = new AddDeptCallback(this, c, deptName, memberId, parentId, listener);
        callback.sendRequest();
    }
}
