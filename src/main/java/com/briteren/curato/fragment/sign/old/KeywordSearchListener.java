/*
 * Receives keyword POI search results for SearchPlaceFragment. It stores the result and code in
 * the fragment's lastResult and resultCode fields, calls a() on the popup list, then has the
 * fragment render them with showPopupResults.
 */
package com.briteren.curato.fragment.sign.old;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

class KeywordSearchListener implements PoiSearch.OnPoiSearchListener {

    private final SearchPlaceFragment searchFragment;

    KeywordSearchListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // NearbySearchListener writes these same two fields, and showPopupResults drops the result
        // unless its query equals the fragment's latest query.
        searchFragment.lastResult = result;
        searchFragment.resultCode = resultCode;
        searchFragment.popupList.a();
        searchFragment.showPopupResults();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int resultCode) {
    }
}
