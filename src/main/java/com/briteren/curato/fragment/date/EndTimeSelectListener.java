/*
 * Formats the picked Date with a new SimpleDateFormat on every pick and writes the result into
 * CreateNoticeFragment.endTimeTextView, replacing any earlier text. The text view is the only
 * place this listener puts the value.
 */
package com.briteren.curato.fragment.date;

import com.bigkoo.pickerview.k;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * End-date picker of the notice form: shows the chosen day as yyyy-MM-dd, the form the start date
 * check and the request read.
 */
class EndTimeSelectListener implements k.a {

    final CreateNoticeFragment fragment;

    EndTimeSelectListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Date date) {
        fragment.endTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }
}
