/*
 * Contract for the confirm-password screen: the presenter sets a new password either with a
 * verification code or as an update, and the view is told when a change succeeded.
 */
package com.briteren.curato.ui.setting.password2;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface PasswordContract {

    interface PasswordContractView extends BaseView {

        void onPasswordChanged();
    }

    interface PasswordContractPresenter extends BasePresenter {

        void resetPasswordByCode(Context context, String code, String newPassword);

        void updatePassword(Context context, String newPassword);
    }
}
