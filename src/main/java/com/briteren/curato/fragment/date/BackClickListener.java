/*
 * Forwards the header tap to NoticeDetailFragment.goBack, which chooses between popping the
 * fragment and closing the activity. The listener holds no state.
 */
package com.briteren.curato.fragment.date;

import android.view.View;

/**
 * Leaves NoticeDetailFragment when the header's return button is tapped: pops it on a pad, closes
 * its activity on a phone.
 */
class BackClickListener implements View.OnClickListener {
    private final NoticeDetailFragment fragment;

    BackClickListener(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
