/*
 * Connects the staff profile View to EmployeeService. Each field update calls the one updateStaff
 * method with only its own argument filled and empty strings elsewhere, so UpdateStaffCallback
 * sends just that field; uploads and deletes use their own service methods. Every call gets a new
 * listener bound to this presenter, and the listener reports the outcome through the
 * package-private view field.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import java.io.File;

public class EmployeePresenter implements EmployeeContract.Presenter {
    EmployeeContract.View view;
    private EmployeeService service;

    public EmployeePresenter(EmployeeContract.View view, EmployeeService service) {
        this.view = view;
        this.service = service;

        view.setPresenter(this);
    }

    @Override
    public void uploadAvatar(Context context, File file) {
        service.uploadAvatar(context, file, new AvatarUploadListener(this));
    }

    @Override
    public void deleteFaceData(Context context, String userId) {
        service.deleteFaceData(context, userId, new DeleteFaceListener(this));
    }

    @Override
    public void updateName(Context context, String userId, String name) {
        // After userId the argument order is name, gender, roleId, departmentId, remark, email,
        // reportTo; here only the name slot is set.
        service.updateStaff(context, userId, name, "", "", "", "", "", "", new ProfileLoadListener(this));
    }

    @Override
    public void deleteStaff(Context context, String userId) {
        service.deleteStaff(context, userId, new DeleteStaffListener(this));
    }

    @Override
    public void updateGender(Context context, String userId, String gender) {
        service.updateStaff(context, userId, "", gender, "", "", "", "", "", new GenderUpdateListener(this));
    }

    @Override
    public void updateRole(Context context, String userId, String roleId) {
        service.updateStaff(context, userId, "", "", roleId, "", "", "", "", new RoleUpdateListener(this));
    }

    @Override
    public void updateReportTo(Context context, String userId, String reportTo) {
        // reportTo is the last slot, after six empty strings. For example, updateReportTo(ctx,
        // "7", "3") leads to params holding only the token, id=7 and report_to=3.
        service.updateStaff(context, userId, "", "", "", "", "", "", reportTo, new ReportToUpdateListener(this));
    }

    @Override
    public void updateDepartment(Context context, String userId, String departmentId) {
        service.updateStaff(context, userId, "", "", "", departmentId, "", "", "", new DepartmentUpdateListener(this));
    }

    @Override
    public void updateEmail(Context context, String userId, String email) {
        service.updateStaff(context, userId, "", "", "", "", "", email, "", new EmailUpdateListener(this));
    }

    @Override
    public void updateRemark(Context context, String userId, String remark) {
        service.updateStaff(context, userId, "", "", "", "", remark, "", "", new RemarkUpdateListener(this));
    }

    @Override
    public void start() {

    }
}
