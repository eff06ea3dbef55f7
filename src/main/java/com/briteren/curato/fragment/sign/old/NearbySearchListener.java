/*
 * Receives nearby POI search results for SearchPlaceFragment. It stores the result and code in the
 * fragment's lastResult and resultCode fields and calls a() on the main result list. It then
 * renders them with showNearbyResults, which appends them to the list below the map.
 */
package com.briteren.curato.fragment.sign.old;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/*
 * Description: 搜索地点监听
 *
 */
class NearbySearchListener implements PoiSearch.OnPoiSearchListener {

    private final SearchPlaceFragment searchFragment;

    NearbySearchListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        searchFragment.lastResult = result;
        searchFragment.resultCode = resultCode;
        searchFragment.resultList.a();
        searchFragment.showNearbyResults();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int resultCode) {
    }
}
