/*
 * Click handler for the back button of MapDetailActivity; it closes that activity by calling
 * finish.
 */
package com.briteren.curato.activity.sign.old;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final MapDetailActivity activity;

    BackClickListener(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
