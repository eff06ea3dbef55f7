/*
 * Dismisses the WebViewDialogFra dialog when its cancel text is tapped, then hides the soft
 * keyboard using the tapped view.
 */
package com.briteren.curato.fragment.dialogfragment;

import android.view.View;

import com.briteren.curato.utils.AppUtils2;

class DialogDismissClickListener implements View.OnClickListener {
        final WebViewDialogFra fragment;

        DialogDismissClickListener(WebViewDialogFra fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getDialog().dismiss();
            AppUtils2.hideKeyboard(v);
        }
    }
