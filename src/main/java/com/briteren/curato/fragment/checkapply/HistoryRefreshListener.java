/*
 * Handles swipe-to-refresh on the history screen by reloading whichever child list the view pager
 * shows: position 0 is the my-check list, 1 the my-apply list, and other positions are ignored.
 * Each list is cleared, then loaded either from the id of its first item or with both ids empty
 * when it has none. Both cases pass the shared refresh layout and a refresh flag of true.
 */
package com.briteren.curato.fragment.checkapply;

import android.support.v4.widget.SwipeRefreshLayout;

class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryFragment fragment;

    HistoryRefreshListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onRefresh() {
        switch (fragment.viewPager.getCurrentItem()) {
            case 0:
                fragment.mMyCheckFragment.clearItems();
                // The first-item check runs after clearItems; if the list is then null or empty,
                // the next check loads with empty ids instead.
                if (fragment.mMyCheckFragment.getItems() != null && fragment.mMyCheckFragment.getItems().size() > 0) {
                    fragment.mMyCheckFragment.loadData(fragment.mMyCheckFragment.getItems().get(0).getId(), "", false, fragment.refreshLayout, true);
                }
                if (fragment.mMyCheckFragment.getItems() == null || fragment.mMyCheckFragment.getItems().size() <= 0) {
                    fragment.mMyCheckFragment.loadData("", "", false, fragment.refreshLayout, true);
                }
                break;
            case 1:
                // Same steps as position 0, applied to the my-apply list.
                fragment.mMyApplyFragment.clearItems();
                if (fragment.mMyApplyFragment.getItems() != null && fragment.mMyApplyFragment.getItems().size() > 0) {
                    fragment.mMyApplyFragment.loadData(fragment.mMyApplyFragment.getItems().get(0).getId(), "", false, fragment.refreshLayout, true);
                }
                if (fragment.mMyApplyFragment.getItems() == null || fragment.mMyApplyFragment.getItems().size() <= 0) {
                    fragment.mMyApplyFragment.loadData("", "", false, fragment.refreshLayout, true);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
