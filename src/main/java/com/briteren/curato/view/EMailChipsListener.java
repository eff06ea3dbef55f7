/*
 * Forwards events from a ChipsInput to the EMailInputView's listeners: chip events go to
 * onViewClickListener, text and focus events to inputStateListener, each skipped when that
 * listener is null.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.view.chips.model.ChipItem;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.b.b;

class EMailChipsListener implements ChipsInput.b {

    final EMailInputView inputView;

    EMailChipsListener(EMailInputView inputView) {
        this.inputView = inputView;
    }

    /**
     * Forwards the chip to onChipAdded; the cast requires every chip in the input to be a
     * ChipItem, and newSize is not passed on.
     */
    @Override
    public void a(b chip, int newSize) {
        if (this.inputView.onViewClickListener != null) {
            this.inputView.onViewClickListener.onChipAdded((ChipItem) chip);
        }
    }

    @Override
    public void b(b chip, int newSize) {
        if (this.inputView.onViewClickListener != null) {
            this.inputView.onViewClickListener.onChipRemoved((ChipItem) chip);
        }
    }

    @Override
    public void a(CharSequence text) {
        if (this.inputView.inputStateListener != null) {
            this.inputView.inputStateListener.onTextChanged(text);
        }
    }

    @Override
    public void a(View view, boolean fromFocus) {
        if (this.inputView.inputStateListener != null) {
            this.inputView.inputStateListener.onInputFocus(view, fromFocus);
        }
    }
}
