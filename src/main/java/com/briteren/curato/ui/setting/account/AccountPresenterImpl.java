/*
 * Drives both account views from one class: the constructor used decides whether view or codeView
 * is set, and each action sends one AccountModel request with a listener that holds this
 * presenter. A phone change goes through sendCode and then updatePhone, and the safe-code flow
 * goes through requestCode and then verifyCode.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;

public class AccountPresenterImpl implements AccountContract.AccountPresenter {

    /**
     * Only one of view and codeView is set, depending on the constructor, and the other stays
     * null.
     */
    AccountContract.AccountView view;

    AccountContract.SmsCodeView codeView;

    private AccountModel model;

    public AccountPresenterImpl(AccountContract.AccountView view, AccountModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    public AccountPresenterImpl(AccountContract.SmsCodeView codeView, AccountModel model) {
        this.codeView = codeView;
        this.model = model;
        codeView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(Context context, String phone, String type) {
        model.sendCode(context, phone, type, new SendCodeListener(this));
    }

    @Override
    public void updatePhone(Context context, String phone, String code) {
        model.updatePhone(context, phone, code, new UpdatePhoneListener(this));
    }

    @Override
    public void requestCode(Context context) {
        // The empty phone makes SendCodeCallback omit the phone parameter, and updateConfirmPassw
        // is the same type that CheckCodeCallback sends when verifying.
        model.sendCode(context, "", "updateConfirmPassw", new SafeCodeSentListener(this));
    }

    @Override
    public void verifyCode(Context context, String code) {
        model.checkCode(context, code, new CheckCodeListener(this));
    }

}
