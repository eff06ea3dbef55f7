/*
 * Opens department selection from the sign summary screen. It passes the fragment's activity and
 * current departmentId to SelDpActivity.startWithDepartment, and it ignores the department name
 * the callback receives.
 */
package com.briteren.curato.fragment.sign;

import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.view.ArrowLinearLayout;

/**
 * 部门选择跳转
 */
class SignSumDepartmentListener implements ArrowLinearLayout.OnUpdateTxtListener {

    private final SignSumFragment sumFragment;

    SignSumDepartmentListener(SignSumFragment signSumFragment) {
        this.sumFragment = signSumFragment;
    }

    @Override
    public void onTxtUpdate(String departmentName) {
        SelDpActivity.startWithDepartment(sumFragment.activity, sumFragment.departmentId, 6, true);
    }
}
