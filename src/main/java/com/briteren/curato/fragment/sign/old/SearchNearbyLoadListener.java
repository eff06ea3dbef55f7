/*
 * Loads the next page of nearby results when the list below the map reaches its end. resultPage
 * goes up by one, searchNearby runs again, and showNearbyResults appends the new page.
 */
package com.briteren.curato.fragment.sign.old;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/*
 * Description: 搜索地点-加载更多
 *
 */
class SearchNearbyLoadListener implements XRecyclerView.LoadingListener {

    private final SearchPlaceFragment searchFragment;

    SearchNearbyLoadListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onLoadMore() {
        searchFragment.resultPage += 1;
        searchFragment.searchNearby();
    }

    @Override
    public void onRefresh() {

    }
}
