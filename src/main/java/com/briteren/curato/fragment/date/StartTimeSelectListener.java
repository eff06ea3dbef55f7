/*
 * On every pick, formats the chosen Date with a new SimpleDateFormat and writes it into
 * CreateNoticeFragment.startTimeTextView, replacing the earlier text. The listener stores the
 * value nowhere but that text view.
 */
package com.briteren.curato.fragment.date;

import com.bigkoo.pickerview.k;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Start-date picker of the notice form: shows the chosen day as yyyy-MM-dd, the form the end date
 * check and the request read.
 */
class StartTimeSelectListener implements k.a {

    final CreateNoticeFragment fragment;

    StartTimeSelectListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Date date) {
        fragment.startTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }
}
