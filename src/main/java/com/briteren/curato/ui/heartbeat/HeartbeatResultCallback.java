/*
 * Passes a successful heartbeat response to the view through the presenter's package-visible view
 * field; a failure makes no call to the view.
 */
package com.briteren.curato.ui.heartbeat;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class HeartbeatResultCallback implements DataCallback<String> {

    final HeartbeatPresenter presenter;

    HeartbeatResultCallback(HeartbeatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onHeartbeat(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
