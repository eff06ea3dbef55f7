package com.briteren.curato.fragment.sign.old;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/*
 * Description: 搜索关键字加载更多
 * 
 */
class SearchKeywordLoadListener implements XRecyclerView.c {

    private final SearchPlaceFragment searchFragment;

    SearchKeywordLoadListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void b() {
        searchFragment.popupPage += 1;
        // Re-reads the text box, so text edited without submitting becomes the keyword for the
        // next page.
        searchFragment.searchKeyword(searchFragment.searchEditText.getText().toString());

    }

    @Override
    public void a() {

    }
}
