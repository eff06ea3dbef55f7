/*
 * Links the password view to PasswordModel: the constructor registers this presenter with the
 * view, and changePassword starts one request whose ChangePasswordListener calls back into the
 * view.
 */
package com.briteren.curato.ui.setting.password;

import android.content.Context;

public class PasswordPresenterImpl implements PasswordContract.PasswordPresenter {

    /**
     * Package-private so ChangePasswordListener can reach the view.
     */
    PasswordContract.PasswordView view;

    private PasswordModel model;

    public PasswordPresenterImpl(PasswordContract.PasswordView view, PasswordModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void changePassword(Context context, String oldPass, String newPass) {
        model.changePassword(context, oldPass, newPass, new ChangePasswordListener(this));
    }

}
