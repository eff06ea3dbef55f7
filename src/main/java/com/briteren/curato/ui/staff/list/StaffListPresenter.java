/*
 * Starts a staff-list load through the repository. It passes along the view's list view and a new
 * StaffListCallback that parses the result and updates this presenter's view.
 */
package com.briteren.curato.ui.staff.list;

import android.content.Context;

public class StaffListPresenter implements StaffListContract.Presenter {

    StaffListContract.View view;
    StaffListRepository repository;

    public StaffListPresenter(StaffListContract.View view, StaffListRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadStaffList(Context context) {
        repository.fetchStaffList(context,view.getListView(),new StaffListCallback(this, context));
    }
}
