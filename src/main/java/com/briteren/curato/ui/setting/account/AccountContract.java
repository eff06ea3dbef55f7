/*
 * Declares the account settings contract: one presenter serves two views, one for changing the
 * phone number and one for the SMS check before a new safe code. Both views declare onCodeSent, so
 * either can follow a code request.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AccountContract {

    interface AccountView extends BaseView {

        void onCodeSent();

        void onPhoneUpdated();

    }

    /**
     * The SMS step before a new safe code (SmsComfirmFragment): the code went out, or it checked
     * out and the safe code may be changed.
     */
    interface SmsCodeView extends BaseView {

        void onCodeSent();

        void openSafeCodeUpdate();

    }

    interface AccountPresenter extends BasePresenter {

        /**
         * type is sent unchanged as the request's type parameter, and SendCodeCallback leaves an
         * empty phone out of the request.
         */
        void sendCode(Context context, String phone, String type);

        void updatePhone(Context context, String phone, String code);

        /**
         * Sends a safe-code SMS code to the user's own phone.
         */
        void requestCode(Context context);

        /**
         * The code is checked under the updateConfirmPassw type, which is the same type
         * requestCode sends.
         */
        void verifyCode(Context context, String code);

    }

}
