/*
 * Declares both sides of the SMS-code flows that password reset and sign-up share. The presenter
 * asks for a code or sets a new password. The screen hears that a code was sent, that the reset
 * worked, or that the request was refused with code 2; other refusals have no method here.
 */
package com.briteren.curato.ui.account.passwordReset;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Results come back through PasswordResetPresenter, which the screens implement
 * (ForgetPwdActivity, PhoneRegisterActivity, CompanyRegisterActivity), and requests go out through
 * PasswordResetView, which PasswordResetPresenterImpl implements.
 */
public interface PasswordResetContract {

    interface PasswordResetPresenter extends BaseView<Object> {

        /**
         * The phone number the code went to.
         */
        void onCodeSent(String telephone);

        /**
         * The whole answer of a successful reset.
         */
        void onPasswordReset(String response);

        /**
         * Refusal code 2: no such account (forgetPassword), or the phone is already registered
         * (tryout).
         */
        void onAccountNotFound();
    }

    interface PasswordResetView extends BasePresenter {

        /**
         * type is "forgetPassword" or "tryout".
         */
        void sendVerifyCode(Context context, String account, String type);

        /**
         * The password goes as typed; ResetPasswordCallback sends its md5 with the account and
         * code.
         */
        void resetPassword(Context context, String account, String code, String password);
    }

}
