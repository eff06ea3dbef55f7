/*
 * Loads the next page of keyword results when the popup list reaches its end. popupPage goes up by
 * one (for example from 0 to 1) and the search box text is searched again, so showPopupResults
 * appends instead of clearing.
 */
package com.briteren.curato.fragment.sign.old;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/*
 * Description: 搜索关键字加载更多
 * 
 */
class SearchKeywordLoadListener implements XRecyclerView.LoadingListener {

    private final SearchPlaceFragment searchFragment;

    SearchKeywordLoadListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onLoadMore() {
        searchFragment.popupPage += 1;
        searchFragment.searchKeyword(searchFragment.searchEditText.getText().toString());

    }

    @Override
    public void onRefresh() {

    }
}
