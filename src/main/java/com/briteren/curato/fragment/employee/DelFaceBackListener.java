/*
 * Back button handler for DelFaceDataFragment that closes the hosting activity when the view is
 * clicked.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

class DelFaceBackListener implements View.OnClickListener {
    final DelFaceDataFragment fragment;

    DelFaceBackListener(DelFaceDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeActivity();
    }
}
