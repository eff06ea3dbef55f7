/*
 * Search popup for SelectPersonFragment. Each search stores the keyword and filters the fragment's
 * employees. The results appear in an EmployeeRoleAdapter over filteredEmployees, and checks made
 * there are written back through PersonSearchCheckListener.
 */
package com.briteren.curato.fragment.employee;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.employee2.EmployeeRoleAdapter;
import com.briteren.curato.popup.SearchPopup;

class PersonSearchHelper extends SearchPopup {
    final SelectPersonFragment fragment;

    PersonSearchHelper(SelectPersonFragment fragment, Context context, View target, RelativeLayout container) {
        super(context, target, container);
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        fragment.keyword = keyword;
        fragment.filterEmployees(fragment.keyword);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is kept on the fragment so that onSelect can refresh it later.
        fragment.listAdapter = new EmployeeRoleAdapter(fragment.filteredEmployees);
        fragment.listAdapter.setListener(new PersonSearchCheckListener(this));
        return fragment.listAdapter;
    }

    @Override
    public void onSelect(String keyword) {
        // Before createAdapter has run there is no adapter, so the filter is skipped.
        if (fragment.listAdapter != null) {
            fragment.filterEmployees(keyword);
            fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
