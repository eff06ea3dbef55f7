/*
 * Declares both sides of the trial sign-up. The presenter takes the five form values, and the
 * screen hears only about a success.
 */
package com.briteren.curato.ui.account.tryout;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Results come back through TryoutPresenter, which CompanyRegisterActivity implements, and the
 * sign-up goes out through TryoutView, which TryoutPresenterImpl implements.
 */
public interface TryoutContract {

    interface TryoutPresenter extends BaseView<Object> {

        /**
         * The whole answer: info holds company_id, phone and the new plain password.
         */
        void onTryoutSuccess(String response);
    }

    interface TryoutView extends BasePresenter {

        /**
         * verifyCode is the SMS code the screen requested earlier through the password-reset
         * contract with type "tryout".
         */
        void submitTryout(Context context, String phone, String email, String companyName, String name, String verifyCode);
    }

}
