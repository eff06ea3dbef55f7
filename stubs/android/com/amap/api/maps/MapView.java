// Stand-in for AMap's MapView: no map tiles can be drawn here, so it shows a plain light
// placeholder with the text "Map"; getMap() gives the controller that records camera and markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context, AMapOptions options) {
        super(context);
        init(options);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    private void init(AMapOptions options) {
        map = new AMap(options != null ? options.getCamera() : null);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
        TextView label = new TextView(getContext());
        label.setText("Map");
        label.setTextColor(Color.GRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shares one controller with its fragment, so both see the same camera and markers. */
    void setMap(AMap map) {
        this.map = map;
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}
