/*
 * Keeps CreateMailFragment's copy list in step with the CC chip input: a click opens the person
 * picker, an added chip is appended unless one with the same subtitle exists, a removal updates
 * the list and the all-selected flag, and the more callback strips focus from the body and subject
 * fields.
 */
package com.briteren.curato.fragment.mail;

import android.view.View;

import com.briteren.curato.view.EMailInputView;
import com.briteren.curato.view.chips.model.ChipItem;

/** 传阅人添加或删除 */
class CcInputListener implements EMailInputView.OnViewClickListener {
    final CreateMailFragment fragment;

    CcInputListener(CreateMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onViewClick(View view) {
        // Set before selectPerson runs, so the flag already marks the CC field when the picker
        // opens.
        fragment.showingReceivers = false;
        fragment.selectPerson(view);
    }

    @Override public void onChipAdded(ChipItem item) {
        boolean add = true;
        for (int i = 0; i < fragment.copyList.size(); i++) {
            ChipItem value = fragment.copyList.get(i);
            // The subtitle is the duplicate key, and the loop does not break, so a match anywhere
            // blocks the add.
            if (value.getSubtitle().equals(item.getSubtitle())) add = false;
        }
        if (add) fragment.copyList.add(item);
    }

    @Override public void onChipRemoved(ChipItem item) {
        fragment.copyList.remove(item);
        // A removal can only turn allCcSelected from true to false, and only once the list is
        // empty.
        if (fragment.allCcSelected)
            fragment.allCcSelected = !fragment.copyList.isEmpty();
    }

    @Override public void onMoreClick() {
        fragment.contentEdit.clearFocus();
        fragment.contentEdit.setFocusable(false);
        fragment.titleEdit.clearFocus();
        fragment.titleEdit.setFocusable(false);
    }
}
