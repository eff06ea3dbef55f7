/*
 * Registers itself with its view on construction and turns each loadAgreement call into a model
 * fetch whose callback carries the position back to the view.
 */
package com.briteren.curato.ui.agreement;

import android.content.Context;

public class GuidePresenter implements AgreementContract.Presenter {

    private AgreementModel model;
    AgreementContract.View view;

    public GuidePresenter(AgreementContract.View view, AgreementModel model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override public void start() {

    }

    @Override public void loadAgreement(Context context, int position) {
        model.fetchAgreement(context, new LoadAgreementCallback(this, position));
    }
}
