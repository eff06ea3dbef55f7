/*
 * Keeps the search popup's views in step with its text box and runs the search on every change.
 */
package com.briteren.curato.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    private final SearchPopup popup;

    SearchTextWatcher(SearchPopup containingPopup) {
        popup = containingPopup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty query shows the mask in place of the list; any other text shows the list.
        if (s.toString().equals("")) {
            popup.alphaMask.setVisibility(View.VISIBLE);
            popup.resultList.setVisibility(View.GONE);
        } else {
            popup.alphaMask.setVisibility(View.GONE);
            popup.resultList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // if the search input is empty delete icon is hidden
        if (s.length() == 0) {
            popup.clearButton.setVisibility(View.GONE);
        } else {
            popup.clearButton.setVisibility(View.VISIBLE);
        }

        // onSearch runs before the adapter is created or refreshed, so a subclass can update the
        // data the adapter will show. It is also called with an empty keyword once the box is
        // cleared.
        popup.onSearch(s.toString());
        if (popup.adapter == null) {
            popup.adapter = popup.createAdapter();
            popup.resultList.setAdapter(popup.adapter);
        } else {
            popup.adapter.notifyDataSetChanged();
        }
    }

}
