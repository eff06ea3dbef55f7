/*
 * View side of the older login, which only needs to receive the raw JSON of a successful login.
 */
package com.briteren.curato.ui.login.first;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * The login screen of the older version (FirstLoginActivity). A refusal is shown by the request.
 */
public interface FirstLoginView extends BaseView<BasePresenter> {

    void onLoginSuccess(String responseJson);
}
