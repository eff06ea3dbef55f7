/*
 * Declares both sides of face login. The screen receives a login body, a refusal or a network
 * failure, and the presenter takes a context and a photo file to send.
 */
package com.briteren.curato.ui.account.faceLogin;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;

/**
 * Results come back through FaceLoginPresenter, which FaceLoginActivity implements, and the photo
 * goes out through FaceLoginView, which FaceLoginPresenterImpl implements.
 */
public interface FaceLoginContract {

    interface FaceLoginPresenter extends BaseView<Object> {

        /**
         * The whole login body, as for a password login.
         */
        void onLoginSuccess(String response);

        /**
         * No staff member's face matched (or another refusal).
         */
        void onLoginError(ErrorBean error);

        /**
         * Called when no answer came, instead of onLoginError.
         */
        void onNetworkError();
    }

    interface FaceLoginView extends BasePresenter {

        /**
         * The outcome never comes back as a return value; it arrives through one of the three
         * result methods above.
         */
        void loginWithFace(Context context, File faceFile);
    }

}
