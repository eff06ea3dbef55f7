/*
 * Forwards the outcome of a wifi-and-position record request to the sign screen. A success hands
 * the returned config to showWifiPositionResult and a failure hands the ErrorBean to
 * showWifiPositionError, both through the presenter's view field.
 */
package com.briteren.curato.ui.attendance.sign;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.ui.DataCallback;

class WifiPositionCallbackAdapter implements DataCallback<AttendanceSignConfig> {
        final SignPresenter presenter;
        
        WifiPositionCallbackAdapter(SignPresenter presenter) {
            this.presenter = presenter;
        }
        
        @Override
        public void onSuccess(AttendanceSignConfig data) {
            presenter.view.showWifiPositionResult(data);
        }
        
        @Override
        public void onFailure(ErrorBean error) {
            presenter.view.showWifiPositionError(error);
        }
    }
