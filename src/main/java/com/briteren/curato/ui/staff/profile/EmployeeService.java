/*
 * Starts the staff profile requests: each method builds the matching BaseCallback subclass and
 * calls sendRequest, so results come back later through the DataCallback.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

import java.io.File;

public class EmployeeService {
    public void updateStaff(Context context, String userId, String name, String gender, String roleId,
                            String departmentId, String remark, String email,
                            String reportTo, DataCallback<EmployeeBean.OneEmployeeBean> callback) {
        // The constructor takes name, roleId, departmentId, gender, remark, email, reportTo, so
        // the arguments are regrouped here and gender moves from second to fourth place.
        new UpdateStaffCallback(this, context, userId, name, roleId, departmentId, gender,
                remark, email, reportTo, callback).sendRequest();
    }

    public void deleteFaceData(Context context, String userId, DataCallback callback) {
        new DeleteFaceDataCallback(this, context, userId, callback).sendRequest();
    }

    public void deleteStaff(Context context, String userId, DataCallback callback) {
        new DeleteStaffCallback(this, context, userId, callback).sendRequest();
    }

    public void uploadAvatar(Context context, File file, DataCallback<String[]> callback) {
        new UploadAvatarCallback(this, context, file, callback).sendRequest();
    }
}
