/*
 * Forwards the outcome of a sign-configuration request to the sign screen. A success hands the
 * parsed config to showSignConfig and a failure hands the ErrorBean to showSignConfigError, both
 * through the presenter's view field.
 */
package com.briteren.curato.ui.attendance.sign;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.ui.DataCallback;

class SignConfigCallbackAdapter implements DataCallback<AttendanceSignConfig> {
        final SignPresenter presenter;
        
        SignConfigCallbackAdapter(SignPresenter presenter) {
            this.presenter = presenter;
        }
        
        @Override
        public void onSuccess(AttendanceSignConfig data) {
            presenter.view.showSignConfig(data);
        }
        
        @Override
        public void onFailure(ErrorBean error) {
            presenter.view.showSignConfigError(error);
        }
    }
