/*
 * Declares the kiosk check screen and its presenter. The presenter sends a photo or a QR code. The
 * view gets the raw answer, a refusal, or a network failure.
 */
package com.briteren.curato.ui.facecheck;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

/**
 * The kiosk's check of a face photo or an employee's QR code. A match only shows who it is; the
 * punch is saved on the confirmation screen.
 */
public interface FaceCheckContract {

    interface View extends BaseView<Presenter> {

        /**
         * The whole answer: info holds user_info and attendance_info.
         */
        void processCheckQRCode(String info);

        /**
         * The whole answer, in the shape of ClockFaceBean.
         */
        void processCheckFace(String info);

        /**
         * Gets the ErrorBean parsed from the body of a refused face check.
         */
        void processCheckFaceStatusFalse(ErrorBean bean);

        void processCheckQRCodeStatusFalse(ErrorBean bean);

        /**
         * Called for either check when the error has isNetFail set.
         */
        void processNetFailure();
    }

    interface Presenter extends BasePresenter {

        /**
         * Sends the photo file as the image for the face check.
         */
        void uploadFace(Context context, File file);

        /**
         * code is the employee's 32-character code, time its "yyyy-MM-dd HH:mm:ss".
         */
        void checkQRCode(Context context, String code, String time);
    }

}
