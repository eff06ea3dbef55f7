/*
 * Click listener that closes the CompanyRegisterActivity it was given; the top bar's back view
 * uses it.
 */
package com.briteren.curato.activity.registerCompany;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CompanyRegisterActivity activity;

    BackClickListener(CompanyRegisterActivity companyRegisterActivity) {
        activity = companyRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
