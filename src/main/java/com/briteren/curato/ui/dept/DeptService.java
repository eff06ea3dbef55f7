/*
 * Starts department requests: each method builds the matching callback from its arguments and
 * calls sendRequest, so the result arrives later through the DataCallback rather than as a return
 * value.
 */
package com.briteren.curato.ui.dept;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class DeptService {
    public void updateDept(Context context, String name, String departmentId, String parentId, DataCallback<String> callback) {
        new UpdateDeptCallback(this, context, name, departmentId, parentId, callback).sendRequest();
    }

    public void deleteDept(Context context, String departmentId, DataCallback<String> callback) {
        new DeleteDeptCallback(this, context, departmentId, callback).sendRequest();
    }
}
