/*
 * Shows a sign-in point on an AMap map view. The point's coordinates arrive through the
 * constructor and the fragment arguments. initViews restores them, creates the MapView and sets up
 * the map once: it shows the my-location layer, centers the camera at zoom 18 and places a marker.
 * The map and coordinates are package-visible so MapLocateClickListener can pan back to the point.
 */
package com.briteren.curato.fragment.sign.old;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.AppUtils2;

/*
 * Description: 签到信息详情-地图显示地理信息
 *
 */
public class MapDetailFragment extends BackHandledFragment {
    /**
     * Stays null until initMap runs. MapLocateClickListener reads it, together with the two
     * coordinates below.
     */
    AMap aMap;
    private MapView mapView;
    private ImageView locationButton;
    double longitude;
    double latitude;

    public MapDetailFragment() {
    }

    /**
     * The argument order is longitude then latitude, the reverse of LatLng, which takes latitude
     * first.
     */
    public MapDetailFragment(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        // Kept in the arguments too, so a fragment the system recreates with the empty
        // constructor gets the same point back.
        Bundle args = new Bundle();
        args.putDouble("longitude", longitude);
        args.putDouble("latitude", latitude);
        setArguments(args);
    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initTitleBar();
        locationButton = (ImageView) rootView.findViewById(R.id.ivLocation);
        mapView = (MapView) rootView.findViewById(R.id.map_view);
        // The arguments override the fields. A fragment built with the empty constructor and no
        // arguments keeps 0.0 for both coordinates.
        if (getArguments() != null) {
            longitude = getArguments().getDouble("longitude");
            latitude = getArguments().getDouble("latitude");
        }
        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMap();
        locationButton.setOnClickListener(new MapLocateClickListener(this));
    }

    private void initTitleBar() {
        titleRight.setVisibility(View.VISIBLE);
        titleText.setText(AppUtils2.getString(R.string.sign_str23));
        titleRight.setVisibility(View.GONE);
        titleLeft.setOnClickListener(new MapBackClickListener(this));
    }


    private void initMap() {
        // This guard applies the style, camera and marker only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMyLocation();
        }
    }

    /**
     * 初始化定位样式并移动到签到地点
     */
    private void setupMyLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.bluepoint));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.anchor(100, 200);
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        // The zoom-only move is followed at once by a move to the sign point at the same zoom 18,
        // so the camera ends centered on the point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),18));
        addLocationMarker(latitude,longitude);
    }


    /**
     * Anchor 0.5, 0.5 puts the icon's center on the coordinate.
     */
    private void addLocationMarker(double latitude, double longitude) {
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.sign_location)))
                .position(new LatLng(latitude, longitude)));
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

}
