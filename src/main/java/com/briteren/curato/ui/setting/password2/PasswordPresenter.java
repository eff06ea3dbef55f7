/*
 * Presenter for the confirm-password screen. Each of its two operations goes to PasswordModel with
 * its own listener, and both listeners call the view's onPasswordChanged on success, so the view
 * cannot tell which path succeeded.
 */
package com.briteren.curato.ui.setting.password2;

import android.content.Context;

/**
 * 确认密码模块的Presenter
 */

public class PasswordPresenter implements PasswordContract.PasswordContractPresenter {

    private PasswordModel model;
    PasswordContract.PasswordContractView view;

    public PasswordPresenter(PasswordContract.PasswordContractView view, PasswordModel model) {
        this.view = view;
        this.model = model;
        // The presenter registers itself on the view during construction, so the view holds it as
        // soon as the presenter exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void resetPasswordByCode(Context context, String code, String newPassword) {
        model.resetPasswordByCode(context, code, newPassword, new ResetPasswordByCodeListener(this));
    }

    @Override
    public void updatePassword(Context context, String newPassword) {
        model.updatePassword(context, newPassword, new UpdatePasswordListener(this));
    }
}
