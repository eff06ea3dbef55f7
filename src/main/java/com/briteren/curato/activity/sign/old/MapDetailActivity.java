/*
 * Shows a single sign-in location on an AMap map. onCreate reads the coordinates from the intent,
 * falling back to the current position cached in LocationManager.locationBean, builds the starting
 * camera and adds a SupportMapFragment; onResume then takes the map from that fragment once and
 * places a centered marker on the point. The location and map fields are package-private so that
 * LocateClickListener can reuse them to recenter the camera.
 */
package com.briteren.curato.activity.sign.old;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.manager.LocationManager;
import com.briteren.curato.utils.AppUtils2;

/**
 * 描述：签到地图显示页Activity
 */
public class MapDetailActivity extends BaseActivity {

    private static final String MAP_TAG = "map";

    /**
     * Point to display, set in onCreate; LocateClickListener reads it to recenter the camera.
     */
    LatLng location;
    /**
     * Null until the first onResume; initMap relies on that null check so the marker is added only
     * once.
     */
    AMap map;
    protected TextView returnButton;
    protected TextView titleView;

    private SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        ((LinearLayout) findViewById(R.id.root_llyt)).addView(createStatusView(this), 0);

        returnButton = (TextView) findViewById(R.id.tv_top_return_left);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);

        titleView.setText(AppUtils2.getString(R.string.sign_str23));

        returnButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        // Each coordinate falls back on its own, so an intent carrying only "longitude" is
        // combined with the cached current latitude.
        double longitude = intent.getDoubleExtra("longitude", LocationManager.locationBean.longitude);
        double latitude = intent.getDoubleExtra("latitude", LocationManager.locationBean.latitude);

        location = new LatLng(latitude, longitude);
        // Starting view: zoom 18, bearing 0, tilt 30; LocateClickListener returns to these same
        // values.
        showMap(new CameraPosition.Builder().target(location).zoom(18).bearing(0).tilt(30).build());

        findViewById(R.id.ivLocation).setOnClickListener(new LocateClickListener(this));
    }

    private void showMap(CameraPosition cameraPosition) {
        AMapOptions options = new AMapOptions();
        options.zoomGesturesEnabled(true);
        options.scrollGesturesEnabled(true);
        options.tiltGesturesEnabled(true);
        options.camera(cameraPosition);

        // The fragment is created and committed only once per activity instance, so a later
        // showMap call keeps the existing fragment and its camera options are not applied.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(options);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, mapFragment, MAP_TAG);
            transaction.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initMap();
    }

    private void initMap() {

        // onResume runs every time the screen comes back, so this null check keeps the marker from
        // being added again on each return.
        if (map == null) {
            map = mapFragment.getMap();
            addLocationMarker();
        }
    }

    private void addLocationMarker() {
        MarkerOptions options = new MarkerOptions();
        // Anchoring at (0.5, 0.5) puts the center of the bitmap, not its bottom edge, on the
        // coordinate.
        options.anchor(0.5f, 0.5f);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sign_location);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        options.icon(descriptor);
        options.position(location);
        map.addMarker(options);
    }
}
