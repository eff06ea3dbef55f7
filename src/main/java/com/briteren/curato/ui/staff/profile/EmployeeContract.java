/*
 * Defines the pair of interfaces for the staff profile screen. The Presenter starts uploads,
 * deletes and single-field updates, each taking a Context and, except for uploadAvatar, a user id.
 * The View receives the results, and every field update reports back through onEmployeeLoaded or
 * onStaffUpdateFailed.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

public interface EmployeeContract {
    interface View extends BaseView {
        void onAvatarUploaded(String[] pics);

        /**
         * Carries the numeric error that DeleteFaceDataCallback reads from the failure response.
         */
        void onErrorCode(int errorId);

        void onStaffUpdateFailed();

        /**
         * Called with the refreshed profile after any single-field update succeeds.
         */
        void onEmployeeLoaded(EmployeeBean.OneEmployeeBean bean);

        void onFaceDeleted();

        void onStaffDeleted();

        void onStaffDeleteFailed();

        void onAvatarUploadFailed();
    }

    interface Presenter extends BasePresenter {

        void uploadAvatar(Context context, File file);

        void deleteFaceData(Context context, String userId);

        void updateName(Context context, String userId, String name);

        void deleteStaff(Context context, String userId);

        void updateGender(Context context, String userId, String gender);

        void updateRole(Context context, String userId, String roleId);

        void updateReportTo(Context context, String userId, String reportTo);

        void updateDepartment(Context context, String userId, String departmentId);

        void updateEmail(Context context, String userId, String email);

        void updateRemark(Context context, String userId, String remark);
    }
}
