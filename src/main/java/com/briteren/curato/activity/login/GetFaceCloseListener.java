/*
 * Finishes the face-capture screen whenever the attached view is clicked.
 */
package com.briteren.curato.activity.login;

import android.view.View;

class GetFaceCloseListener implements View.OnClickListener {
    final GetFaceActivity activity;

    GetFaceCloseListener(GetFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
