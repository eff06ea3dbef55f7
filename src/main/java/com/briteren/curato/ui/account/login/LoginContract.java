/*
 * Declares both sides of password login. The screen takes a login body or an ErrorBean. The
 * presenter takes either credentials or a request to reload the session from the stored token, and
 * both requests report through the same two result methods.
 */
package com.briteren.curato.ui.account.login;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Results come back through LoginPresenter, which the screens that log in implement
 * (LoginActivity, CompanyRegisterActivity), and requests go out through LoginView, which
 * LoginPresenterImpl implements.
 */
public interface LoginContract {

    interface LoginPresenter extends BaseView<Object> {

        /**
         * The whole login body (token, info, authority, menuList, agreement_info, ...).
         */
        void onLoginSuccess(String result);

        /**
         * The server's refusal, or an empty bean with isNetFail set when no answer came.
         */
        void onLoginError(ErrorBean errorBean);
    }

    /**
     * Both requests report only through the LoginPresenter methods above, never through return
     * values.
     */
    interface LoginView extends BasePresenter {

        /**
         * The password goes as typed; the request sends its md5.
         */
        void login(Context context, String companyNumber, String account, String password, String action);

        /**
         * Reloads the login body for the stored token.
         */
        void loadLoginInfo(Context context);
    }

}
