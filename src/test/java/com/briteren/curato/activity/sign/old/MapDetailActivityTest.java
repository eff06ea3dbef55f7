/*
 * Opens a stored sign-in record for id 901 and taps its place row, then checks that the map screen
 * shows the seeded coordinates. The record screen loads from the stub server, so the test waits
 * for the place text before tapping.
 */
package com.briteren.curato.activity.sign.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.sign.NewSignDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** Showing a sign-in's place on the map, from the place of a sign-in record. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void tappingThePlaceOfASignInRecordShowsItOnTheMap() {
        TestApp.logIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignDetailActivity.class);
        intent.putExtra("id", "901");
        View record = TestApp.open(NewSignDetailActivity.class, intent).findViewById(android.R.id.content);
        // The record loads asynchronously, and tapping before the place text appears would hit an
        // empty row.
        TestApp.waitFor(() -> TestApp.texts(record).contains("88 Harbour Street"));
        record.findViewById(R.id.placeItem).performClick();

        MapDetailActivity map = TestApp.openNext(MapDetailActivity.class);
        // Reads the map screen's location field directly, not the map view.
        LatLng shown = map.location;
        // Compared with a 1e-6 tolerance, since the coordinates are doubles.
        assertEquals(31.24, shown.latitude, 1e-6);
        assertEquals(121.49, shown.longitude, 1e-6);
    }
}
