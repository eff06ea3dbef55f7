package com.briteren.curato.ui.setting.account;

import android.content.Context;

public class AccountPresenterImpl implements AccountContract.AccountPresenter {

    AccountContract.AccountView view;

    private AccountModel model;

    public AccountPresenterImpl(AccountContract.AccountView view, AccountModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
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

}
