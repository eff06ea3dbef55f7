/*
 * Keeps CreateMailFragment's receiver list in step with the recipient chip input and ties the send
 * button to it. After every add and removal, the button is updated to whether any receiver
 * remains. A click opens the person picker with showingReceivers set, and the more callback strips
 * focus from the body and subject fields.
 */
package com.briteren.curato.fragment.mail;

import android.view.View;

import com.briteren.curato.view.EMailInputView;
import com.briteren.curato.view.chips.model.ChipItem;

/** 收件人添加或删除 */
class RecipientInputListener implements EMailInputView.OnViewClickListener {
    final CreateMailFragment fragment;

    RecipientInputListener(CreateMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onViewClick(View view) {
        // Set before selectPerson runs, so the flag already marks the recipient field when the
        // picker opens.
        fragment.showingReceivers = true;
        fragment.selectPerson(view);
    }

    @Override public void onChipAdded(ChipItem item) {
        boolean add = true;
        for (int i = 0; i < fragment.receiverList.size(); i++) {
            ChipItem value = fragment.receiverList.get(i);
            // The subtitle decides duplicates; a repeated chip is not added, but the send button
            // is still updated.
            if (value.getSubtitle().equals(item.getSubtitle())) add = false;
        }

        if (add) fragment.receiverList.add(item);

        fragment.updateSendButton(fragment.receiverList != null && !fragment.receiverList.isEmpty());
    }

    @Override public void onChipRemoved(ChipItem item) {
        fragment.receiverList.remove(item);

        // When all receivers were selected, emptying the list clears the flag and turns send off.
        // While the list is not empty, both branches turn send on.
        if (fragment.allReceiversSelected) {
            fragment.allReceiversSelected = !fragment.receiverList.isEmpty();
            fragment.updateSendButton(fragment.allReceiversSelected);
        } else {
            fragment.updateSendButton(fragment.receiverList != null && !fragment.receiverList.isEmpty());
        }
    }

    @Override public void onMoreClick() {
        // Focus is removed and both fields are made non-focusable, and nothing here makes them
        // focusable again.
        fragment.contentEdit.clearFocus();
        fragment.contentEdit.setFocusable(false);
        fragment.titleEdit.clearFocus();
        fragment.titleEdit.setFocusable(false);
    }
}
