/*
 * Declares the three outcomes FaceLoginListener delivers: success with the raw answer, a server
 * refusal, or a network failure.
 */
package com.briteren.curato.ui.login.face;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BaseView;

/**
 * The face login screen of the older version (FaceLoginActivity2).
 */
public interface FaceLoginView extends BaseView<FaceLoginPresenter> {

    void onNetError();

    void showError(ErrorBean errorBean);

    void onLoginSuccess(String responseJson);
}
