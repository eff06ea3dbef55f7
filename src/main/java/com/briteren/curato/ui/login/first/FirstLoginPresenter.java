/*
 * Presenter side of the older login screen: one call sends company number, account and password.
 */
package com.briteren.curato.ui.login.first;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

public interface FirstLoginPresenter extends BasePresenter {

    void login(Context context, String companyNumber, String account, String password);
}
