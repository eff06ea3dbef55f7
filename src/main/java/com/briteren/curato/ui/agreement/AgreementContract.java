/*
 * Pairs the agreement screen with its presenter: loadAgreement starts a fetch, and showAgreement
 * later receives both URLs plus the position that was passed in.
 */
package com.briteren.curato.ui.agreement;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AgreementContract {

    interface View extends BaseView<BasePresenter> {

        void showAgreement(String agreementUrl, String privacyPolicyUrl, int position);
    }

    interface Presenter extends BasePresenter {

        void loadAgreement(Context context, int position);
    }
}
