package com.briteren.curato.ui.setting.account;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AccountContract {

    interface AccountView extends BaseView<BasePresenter> {

        void onCodeSent();

        void onPhoneUpdated();

    }

    interface AccountPresenter extends BasePresenter {

        void sendCode(Context context, String phone, String type);

        void updatePhone(Context context, String phone, String code);

    }

}
