// Stand-in for AMap's SupportMapFragment: a support Fragment showing the placeholder MapView; its
// map controller exists from creation, so getMap() works before the view is made.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private AMapOptions options;
    private AMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance(AMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(options != null ? options.getCamera() : null);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext(), options);
        view.setMap(getMap());
        return view;
    }
}
