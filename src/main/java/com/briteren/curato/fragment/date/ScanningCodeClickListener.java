/*
 * Calls the fragment's closeActivity when the title bar's left item is tapped.
 */
package com.briteren.curato.fragment.date;

import android.view.View;

class ScanningCodeClickListener implements View.OnClickListener {
        final ScanningCodeFragment fragment;

        ScanningCodeClickListener(ScanningCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.closeActivity();
        }
    }
