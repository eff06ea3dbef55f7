package com.briteren.curato.fragment.employee;

import com.briteren.curato.adapter.employee.EmployeeTreeHolder2;

/**
 * Same refresh as PersonListRefreshListener, but it reaches the fragment through
 * the tree-loading task (SelectPersonFragment.LoadTreeTask).
 */
class PersonListWrapperRefreshListener implements EmployeeTreeHolder2.OnCheckChangeListener {
    final SelectPersonFragment.LoadTreeTask wrapper;

    PersonListWrapperRefreshListener(SelectPersonFragment.LoadTreeTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCheckChanged() {
        wrapper.fragment.updateCheckedCount();
        // leftAdapter may not exist yet. The count is always updated, but the list is redrawn only
        // when present.
        if (wrapper.fragment.leftAdapter != null)
            wrapper.fragment.leftAdapter.notifyDataSetChanged();
    }
}
