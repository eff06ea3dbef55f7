/*
 * Lets the user pick a sign-in place. A SupportMapFragment shows the current location, a list
 * below it holds POIs found in a circle around that point, and a slide-out popup runs keyword
 * searches. Both searches are asynchronous AMap POI searches. Their listeners write the lastResult
 * and resultCode fields and call showNearbyResults or showPopupResults, which keep a result only
 * if its query equals the latest query. The title buttons and a keyword pick post a LocationBean
 * on EventBus and close the screen.
 */
package com.briteren.curato.fragment.sign.old;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briteren.curato.R;
import com.briteren.curato.adapter.sign.location.LocationAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.sign.LocationBean;
import com.briteren.curato.manager.LocationManager;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PopupSlideHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * Description: 打卡地点搜索界面
 *
 */
public class SearchPlaceFragment extends BackHandledFragment implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    private static final String MAP_FRAGMENT_TAG = "search_map";
    AMap aMap;
    private SupportMapFragment mapFragment;
    private RelativeLayout rootLayout;
    private ImageView locateButton;
    private LocationAdapter resultAdapter, popupAdapter;
    /**
     * Holds the nearby results under the map, paged through SearchNearbyLoadListener with
     * resultPage.
     */
    XRecyclerView resultList;
    // 弹出搜索栏
    PopupSlideHelper popupHelper;
    private PopupWindow popupWindow;
    /**
     * Holds the keyword results inside the popup, paged through SearchKeywordLoadListener with
     * popupPage.
     */
    XRecyclerView popupList;
    private View popupView, popupAlpha, popupRoot, popupAlphaLayer;
    EditText searchEditText;
    private LinearLayout emptyLayout;
    private ImageView deleteButton;
    private TextView cancelText;
    /**
     * These are never assigned in this class, so PopupSlideHelper receives 0 for both.
     */
    private int offsetX, offsetY;
    // 地点搜索
    private PoiResult poiResult;// POI搜索返回结果
    /**
     * This is the radius of the circular search bound around center, used by both searches.
     */
    private int searchRadius = 100;
    /**
     * city and center are copied from LocationManager.locationBean when the fragment is
     * constructed, so later location changes do not reach this screen's searches.
     */
    private String city = LocationManager.locationBean.city;//城市
    private LatLonPoint center = new LatLonPoint(LocationManager.locationBean.latitude, LocationManager.locationBean.longitude);//中心点
    /**
     * Holds the latest query from either search. A result whose query is not equal to it is
     * dropped, so a nearby result arriving after a keyword search has started is discarded, and
     * the reverse.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * NearbySearchListener and KeywordSearchListener write these just before they call the
     * matching show method.
     */
    PoiResult lastResult;
    int resultCode;
    private List<PoiItem> pois;
    /**
     * Zero-based page numbers for the nearby and keyword searches. The load-more listeners raise
     * them, and popupPage goes back to 0 on each new keyword search.
     */
    int resultPage = 0, popupPage = 0;
    /**
     * Each list is passed to its adapter when the adapter is created, then changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<LocationBean> resultItems = new ArrayList<>();
    private List<LocationBean> popupItems = new ArrayList<>();
    // 点選中的地址
    LocationBean selectedLocation;

    public SearchPlaceFragment() {
    }

    /**
     * Order matters here. rootLayout is looked up before initPopup hands it to PopupSlideHelper,
     * and the map fragment is added before the first nearby search. aMap itself is only fetched
     * later, in onResume.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initTitleBar();
        // 先獲取現在打卡的位置點
        selectedLocation = LocationManager.locationBean;
        // 初始化控件
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root);
        locateButton = (ImageView) rootView.findViewById(R.id.ivLocation);
        resultList = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        // The initial camera is centered on the current location at zoom 18, with no rotation and
        // a 30 degree tilt.
        CameraPosition cp = new CameraPosition.Builder().target(new LatLng(center.getLatitude(), center.getLongitude())).zoom(18)
                .bearing(0).tilt(30).build();
        setupMapFragment(cp);
        initPopup();
        // Requests the first nearby page, with resultPage still 0.
        searchNearby();
        // 綁定監聽器
        locateButton.setOnClickListener(this);
        resultList.setLoadingMoreEnabled(true);
        resultList.setPullRefreshEnabled(false);
        rootView.findViewById(R.id.view_search_tv_search).setOnClickListener(this);
        resultList.setLoadingListener(new SearchNearbyLoadListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, but initAMap only acts while aMap is null, so the style and
        // center marker are applied once.
        initAMap();
    }

    /**
     * 创建地图Fragment
     */
    private void setupMapFragment(CameraPosition cp) {
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.zoomGesturesEnabled(true);
        aMapOptions.scrollGesturesEnabled(true);
        aMapOptions.tiltGesturesEnabled(true);
        aMapOptions.camera(cp);
        // Adds the map fragment only once; if one already exists, the options built above go
        // unused.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(aMapOptions);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.search_container, mapFragment, MAP_FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * 初始化地图样式并标记中心点
     */
    private void initAMap() {
        if (aMap == null) {
            // aMap is null until this runs, so marker and camera calls from the list or the locate
            // button rely on onResume having happened.
            aMap = mapFragment.getMap();
            Log.i("alex", "amapp:::" + aMap);
            // Loads the custom map style from the app's assets and turns it on.
            aMap.setCustomMapStylePath("file:///android_asset/map_custom_style");
            aMap.setMapCustomEnable(true);
            // Marks the location the screen opened with. SearchLocationSelectListener clears this
            // marker when a list item is chosen.
            addLocationMarker(center.getLatitude(), center.getLongitude());
        }
    }

    /**
     * 初始化自定标题
     */
    private void initTitleBar() {
        AppUtils2.resetTextView(titleLeft);
        titleRight.setVisibility(View.VISIBLE);
        titleText.setText(R.string.sign_str14);
        titleRight.setText(R.string.common_confirm);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    /**
     * 初始化弹出的寻找地址
     */
    private void initPopup() {
        // Inflated with a null parent because this view becomes the PopupWindow's content, not
        // part of the fragment's layout.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_search_mail, null);
        searchEditText = (EditText) popupView.findViewById(R.id.popup_window_et_search);
        deleteButton = (ImageView) popupView.findViewById(R.id.popup_window_iv_delete);
        popupRoot = popupView.findViewById(R.id.popupRoot);
        emptyLayout = (LinearLayout) popupView.findViewById(R.id.emptyRoot);
        popupAlpha = popupView.findViewById(R.id.popupAlphaView);
        searchEditText.setFocusable(true);
        cancelText = (TextView) popupView.findViewById(R.id.popup_window_tv_cancel);
        popupList = (XRecyclerView) popupView.findViewById(R.id.popup_window_lv);
        popupAlphaLayer = popupView.findViewById(R.id.popup_window_v_alpha);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // 寻找地点popup
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Focusable so the search box inside the popup can take keyboard input.
        popupWindow.setFocusable(true);// 设置允许获得焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 寻找地点辅助类
        popupHelper = new PopupSlideHelper(rootLayout, titleHeader, offsetX, offsetY, activity, popupWindow);// 弹出寻找地址界面辅助类
        // 绑定监听器
        deleteButton.setOnClickListener(this);
        // Cancel and the dimmed layer both dismiss the popup, and the dismiss listener then slides
        // the search bar back in.
        cancelText.setOnClickListener(this);
        popupAlphaLayer.setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        // A keyboard search starts a fresh keyword search at page 0.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        popupList.setLoadingMoreEnabled(true);
        popupList.setPullRefreshEnabled(false);
        // Only load more is enabled. Pull-to-refresh is off for both lists, and the load
        // listeners' onRefresh does nothing.
        popupList.setLoadingListener(new SearchKeywordLoadListener(this));
    }

    /**
     * 创建位置标记
     */
    void addLocationMarker(double lat, double lng) {
        // Needs aMap, so it must not run before initAMap. Anchor 0.5, 0.5 centers the icon on the
        // point.
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.sign_location)))
                .position(new LatLng(lat, lng)));
    }

    /**
     * 地点回调显示
     */
    final void showNearbyResults() {
        // Drops failed results and any result that belongs to an older query, since every new
        // search replaces query.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && lastResult != null && lastResult.getQuery() != null
                && lastResult.getQuery().equals(query)) {
            poiResult = lastResult;
            pois = poiResult.getPois();
            // The first page is preceded by the current location. Index 0 of the list is therefore
            // the place the screen opened with, and each later page is appended after it.
            if (resultItems.isEmpty()) {
                resultItems.add(LocationManager.locationBean);
            }
            for (int i = 0; i < pois.size(); i++) {
                PoiItem poiItem = pois.get(i);
                LocationBean locationBean = new LocationBean();
                locationBean.latitude = poiItem.getLatLonPoint().getLatitude();
                locationBean.longitude = poiItem.getLatLonPoint().getLongitude();
                String areaName = poiItem.getAdName();
                // The address joins province, the fragment's city, district and snippet with no
                // separator. The name is the item's string form.
                locationBean.address = poiItem.getProvinceName() + city + areaName + poiItem.getSnippet();
                locationBean.name = poiItem.toString();
                resultItems.add(locationBean);
            }
            // The adapter is created on the first successful page and then reused; later pages
            // only notify it of the appended items.
            if (resultAdapter == null) {
                resultAdapter = new LocationAdapter(resultItems);
                resultList.setAdapter(resultAdapter);
                resultAdapter.setOnLocationClickListener(new SearchLocationSelectListener(this));// 位置搜索地址点击事件回调
            } else {
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 改变地理位置
     */
    private void animateToLocation(LatLng latLng, float zoom) {
        // Pans with a 500 ms animation, then applies the given zoom.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 500, null);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * 搜索附近地点
     */
    protected void searchNearby() {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // 构造PoiSearch 对象
        query = new PoiSearch.Query("", "", city);
        // Asks for up to 20 POIs per page at page resultPage, so each load more fetches the next
        // 20.
        query.setPageSize(20);// 设置每页返回最多条数
        query.setPageNum(resultPage);// 设置查询页码
        if (center != null) {
            poiSearch = new PoiSearch(activity, query);
            poiSearch.setOnPoiSearchListener(new NearbySearchListener(this));
            // Limits the search to a circle of searchRadius around center.
            poiSearch.setBound(new PoiSearch.SearchBound(center, searchRadius, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 关键词搜索
     */
    protected void searchKeyword(String keyword) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);// 设置每页返回最多条数
        // Keyword query with the same page size, city and circle as the nearby search, but paged
        // by popupPage.
        query.setPageNum(popupPage);// 设置查询页码
        if (center != null) {
            poiSearch = new PoiSearch(activity, query);
            // A new PoiSearch and listener are made for each request, and results reach
            // showPopupResults through KeywordSearchListener.
            poiSearch.setOnPoiSearchListener(new KeywordSearchListener(this));
            poiSearch.setBound(new PoiSearch.SearchBound(center, searchRadius, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 显示关键词结果函数
     */
    final void showPopupResults() {
        // Only a successful result whose query equals the latest keyword query is shown. A null
        // result or null query is logged and ignored.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (lastResult == null) {
                LogUtils.logError("haha", "数据出错了");
            } else {
                if (lastResult.getQuery() == null) {
                    LogUtils.logError("haha", "数据出错了");
                } else {
                    if (lastResult.getQuery().equals(query)) {
                        poiResult = lastResult;
                        pois = poiResult.getPois();
                        // Page 0 means a new search, so earlier items are cleared. An empty first
                        // page shows the empty view and hides the list. An empty later page just
                        // appends nothing.
                        if (popupPage == 0) {
                            popupItems.clear();
                            if (pois.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);// 显示搜索不到的界面
                                popupAlphaLayer.setVisibility(View.GONE);
                                popupList.setVisibility(View.GONE);
                                return;
                            }
                        }
                        for (int i = 0; i < pois.size(); i++) {
                            PoiItem poiItem = pois.get(i);
                            LocationBean locationBean = new LocationBean();
                            locationBean.latitude = poiItem.getLatLonPoint().getLatitude();
                            locationBean.longitude = poiItem.getLatLonPoint().getLongitude();
                            String areaName = poiItem.getAdName();// 区
                            locationBean.address = poiItem.getProvinceName() + city + areaName + poiItem.getSnippet();
                            locationBean.name = poiItem.toString();
                            popupItems.add(locationBean);
                        }
                        // Visibility is reset on every result, as an earlier empty search may
                        // have hidden the list; the adapter is created once and then notified.
                        // 滚动出空的view还原
                        emptyLayout.setVisibility(View.GONE);// 隐藏搜索不到的界面
                        popupAlphaLayer.setVisibility(View.GONE);
                        popupList.setVisibility(View.VISIBLE);
                        // The adapter is created once with its own vertical layout manager, and
                        // taps on its rows go to SearchItemSelectListener.
                        if (popupAdapter == null) {
                            // 生成adapter
                            popupAdapter = new LocationAdapter(popupItems);
                            popupAdapter.setSelectedPosition(-1);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            popupList.setLayoutManager(layoutManager);
                            popupList.setAdapter(popupAdapter);
                            popupAdapter.setOnLocationClickListener(new SearchItemSelectListener(this));
                        } else {
                            popupAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_search_tv_search:
                // Clears the old text before sliding the keyword popup out.
                searchEditText.setText("");
                popupHelper.slideOut();
                break;
            case R.id.popup_window_iv_delete:
                searchEditText.setText("");
                break;
            case R.id.popup_window_v_alpha:
                popupHelper.dismissPopup();
                break;
            case R.id.popup_window_tv_cancel:
                popupHelper.dismissPopup();
                break;
            case R.id.ivLocation:
                // Returns the camera to selectedLocation, which starts as the current location and
                // follows picks from the nearby list.
                LatLng latLng = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
                break;
            case R.id.tv_top_return_left:
                // Back posts the original current location with isBack set to true, then closes
                // the screen.
                LocationManager.locationBean.isBack = true;
                EventBus.getDefault().post(LocationManager.locationBean);
                closeActivity();
                break;
            case R.id.tv_top_return_right:
                // Confirm posts selectedLocation after setting isBack to false on
                // LocationManager.locationBean. That bean is also selectedLocation until a
                // different list item is picked.
                LocationManager.locationBean.isBack = false;
                EventBus.getDefault().post(selectedLocation);
                closeActivity();
                break;
        }
    }

    /**
     * popup消失函数
     */
    @Override
    public void onDismiss() {
        // Called whenever popupWindow closes; it slides the search bar back in.
        popupHelper.slideIn();// 滑画搜索框出来
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_place;
    }
}
