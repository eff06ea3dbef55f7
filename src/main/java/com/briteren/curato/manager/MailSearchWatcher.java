/*
 * Drives a mail search box. On each edit it toggles the placeholder, the clear button and the
 * result list, asks MailController to filter by the current text, and shows the shared
 * MailController.searchResults through a lazily created adapter. refreshResults reruns the last
 * filter, and the container view appears only when nothing matches.
 */
package com.briteren.curato.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.utils.AppUtils2;

public class MailSearchWatcher implements TextWatcher {
    private String keyword;
    private RecyclerView recyclerView;
    private View emptyView;
    private View container;
    private ImageView clearButton;
    Context context;
    private View rightView;
    private View leftView;
    private MailListAdapter adapter;

    public MailSearchWatcher(Context context, RecyclerView recyclerView, View emptyView, ImageView clearButton, View rightView, View leftView, View container) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.container = container;
        this.clearButton = clearButton;
        this.rightView = rightView;
        this.leftView = leftView;
        this.container.setBackgroundColor(AppUtils2.getColor(R.color.white));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged, so these visibilities are provisional, and
        // afterTextChanged resets the list's visibility from the filter results.
        if (s.toString().equals("")) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        // The keyword is kept so that refreshResults can rerun the same filter.
        keyword = s.toString();

        MailController.filterMails(keyword);

        // The first edit creates an adapter bound to the searchResults list object, and later
        // edits only notify it. This works only while filterMails updates that same list instead
        // of replacing it.
        if (adapter == null) {
            adapter = new MailListAdapter(MailController.searchResults, true);
            adapter.setOnItemClickListener(new MailItemClickHandler(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // When the filter matches nothing, the container is shown and the list hidden, whatever
        // onTextChanged set before.
        if (MailController.searchResults.isEmpty()) {
            container.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshResults() {
        // Before the first edit there is no adapter, so the call does nothing.
        if (adapter != null) {
            MailController.filterMails(keyword);
            adapter.notifyDataSetChanged();
        }
    }
}
