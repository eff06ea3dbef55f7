package com.briteren.curato.fragment.checkapply;

import android.support.v4.widget.SwipeRefreshLayout;

class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryFragment fragment;

    HistoryRefreshListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onRefresh() {
        // Page 0 is checkFragment and page 1 is applyFragment. Any other page does nothing.
        switch (fragment.viewPager.getCurrentItem()) {
            case 0:
                fragment.checkFragment.clearItems();
                // When items remain, the first item's id is passed as the start point. Otherwise
                // both ids are blank.
                if (fragment.checkFragment.getItems() != null && fragment.checkFragment.getItems().size() > 0) {
                    fragment.checkFragment.loadData(fragment.checkFragment.getItems().get(0).getId(), "", false, fragment.refreshLayout, true);
                }
                if (fragment.checkFragment.getItems() == null || fragment.checkFragment.getItems().size() <= 0) {
                    fragment.checkFragment.loadData("", "", false, fragment.refreshLayout, true);
                }
                break;
            case 1:
                fragment.applyFragment.clearItems();
                // Same rule as page 0: the first item's id is used when items remain, and blank
                // ids are used otherwise.
                if (fragment.applyFragment.getItems() != null && fragment.applyFragment.getItems().size() > 0) {
                    fragment.applyFragment.loadData(fragment.applyFragment.getItems().get(0).getId(), "", false, fragment.refreshLayout, true);
                }
                if (fragment.applyFragment.getItems() == null || fragment.applyFragment.getItems().size() <= 0) {
                    fragment.applyFragment.loadData("", "", false, fragment.refreshLayout, true);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
