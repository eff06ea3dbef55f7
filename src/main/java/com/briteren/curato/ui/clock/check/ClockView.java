/*
 * Declares the callbacks that FaceListener and QRCodeListener call.
 */
package com.briteren.curato.ui.clock.check;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BaseView;

/**
 * The kiosk's check screen of the older version (FaceCheckActivity2); the same callbacks as
 * ui.facecheck.FaceCheckContract.View.
 */
public interface ClockView extends BaseView<ClockPresenter> {

    /**
     * Called for either check when the ErrorBean has isNetFail set.
     */
    void processNetFailure();

    /**
     * Gets the raw answer string of a matched face.
     */
    void processCheckFace(String response);

    void processCheckFaceStatusFalse(ErrorBean errorBean);

    void processCheckQRCode(String response);

    void processCheckQRCodeStatusFalse(ErrorBean errorBean);
}
