/*
 * When the date picker text changes, shows the new date in both views, stores it on the fragment
 * and requests the first page as a refresh.
 */
package com.briteren.curato.fragment.sign;

import com.briteren.curato.view.ArrowLinearLayout;

class SignRecordDateListener implements ArrowLinearLayout.OnUpdateTxtListener {

    final SignRecordFragment f;

    SignRecordDateListener(SignRecordFragment fragment) {
        f = fragment;
    }

    @Override
    public void onTxtUpdate(String content) {
        f.dateLayout.setContentTxt(content);
        f.dateTxt.setText(content);
        f.date = content;
        f.requestList("", false, true);
    }

}
