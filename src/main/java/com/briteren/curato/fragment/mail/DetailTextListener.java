/*
 * Passes text tapped in the detail screen's TextShowView unchanged to
 * MailDetailFragment.openContact.
 */
package com.briteren.curato.fragment.mail;

import com.briteren.curato.view.TextShowView;

class DetailTextListener implements TextShowView.ItemClickListener {
    final MailDetailFragment fragment;

    DetailTextListener(MailDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onTextSelected(String value) {
        fragment.openContact(value);
    }

}
