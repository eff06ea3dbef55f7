/*
 * Declares the password screen's contract: the view learns only that a change succeeded, and the
 * presenter takes the old and new passwords as typed, with hashing done later in
 * ChangePasswordCallback.
 */
package com.briteren.curato.ui.setting.password;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface PasswordContract {

    interface PasswordView extends BaseView<PasswordPresenter> {

        void onPasswordChanged();

    }

    interface PasswordPresenter extends BasePresenter {

        void changePassword(Context context, String oldPass, String newPass);

    }

}
