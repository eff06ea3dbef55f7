/*
 * Runs employee search from the search box. Any text swaps the alphabetical view for the results
 * list. Each non-empty edit rebuilds the results by searching the shared browse list, creating the
 * search adapter on first use and notifying it after that.
 */
package com.briteren.curato.controller.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briteren.curato.adapter.employee.EmployeeListAdapter;

class EmployeeSearchWatcher implements TextWatcher {

    final EmployeeController controller;

    EmployeeSearchWatcher(EmployeeController controller){
        this.controller = controller;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals("")) {
            controller.alphaView.setVisibility(View.VISIBLE);
            controller.searchListView.setVisibility(View.GONE);
        } else {
            controller.alphaView.setVisibility(View.GONE);
            controller.searchListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box leaves the old results in place; only the clear button is hidden.
        if (s.length() == 0) {
            controller.clearButton.setVisibility(View.GONE);
        } else {
            controller.clearButton.setVisibility(View.VISIBLE);
            String keyword = controller.searchInput.getText().toString();
            // Emptied first so that matches for the previous keyword are not kept.
            controller.searchResults.clear();
            controller.searchStaff(EmployeeController.browseList, keyword);
            // The adapter is created once and reused for later keywords.
            if (controller.searchAdapter == null) {
                controller.searchAdapter = new EmployeeListAdapter(controller.context, controller.searchResults);
                controller.searchListView.setAdapter(controller.searchAdapter);
            } else {
                controller.searchAdapter.notifyDataSetChanged();
            }
        }
    }
}
