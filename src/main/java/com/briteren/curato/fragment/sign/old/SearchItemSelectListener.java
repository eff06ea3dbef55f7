/*
 * Handles a tap on a keyword search result. The chosen location is posted on the default EventBus
 * with isBack set to false, the search popup is dismissed and the screen closes, skipping the map
 * pick and the confirm button.
 */
package com.briteren.curato.fragment.sign.old;

import com.briteren.curato.adapter.sign.location.LocationAdapter;
import com.briteren.curato.bean.sign.LocationBean;

import org.greenrobot.eventbus.EventBus;

/*
 * Description: 搜索地点-result结果选中
 *
 */
class SearchItemSelectListener implements LocationAdapter.OnLocationClickListener {

    private final SearchPlaceFragment searchFragment;

    SearchItemSelectListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onLocationSelected(LocationBean location) {
        location.isBack = false;
        EventBus.getDefault().post(location);
        searchFragment.popupHelper.dismissPopup();
        searchFragment.closeActivity();
    }
}
