/*
 * Drives the clock-in page end to end against a stub server that is started fresh for every test,
 * so each test begins from the seed. Each test fixes the phone's position through system
 * properties, logs in and opens the page, then reads its status line. It then taps the button and
 * checks both the punch stored on the server and the records list on the page. The position must
 * be set before openClockIn because the page locates as it opens. Wi-Fi is faked later through
 * Robolectric shadows and is picked up by a refresh tap. The store's punches table is read
 * directly to see what the app sent.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;
import java.util.List;

import stubserver.CuratoServer;

/**
 * Clocking in on the phone (page attendance_signin) and the day's clock-in records. The rule of
 * the seed allows GPS within 500 m of the office (31.2304, 121.4737) and the office Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSignControllerTest {

    private CuratoServer server;
    private View page;

    @Before
    public void start() {
        server = TestApp.startServer();
        // The location permission is granted before any page opens, so the page can locate without
        // stopping to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        // System properties are shared by the whole JVM, so they are cleared here or a later test
        // would start from this test's position.
        System.clearProperty("curato.location.latitude");
        System.clearProperty("curato.location.longitude");
        System.clearProperty("curato.location.address");
        TestApp.stopServer(server);
    }

    /**
     * Sets the position the page reads when it next locates; all three values are passed as
     * strings, for example "31.2305" rather than a number.
     */
    private static void standAt(String latitude, String longitude, String address) {
        System.setProperty("curato.location.latitude", latitude);
        System.setProperty("curato.location.longitude", longitude);
        System.setProperty("curato.location.address", address);
    }

    private void openClockIn(String account) {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        page = TestApp.openPage(main, "attendance_signin");
    }

    /**
     * Reads the live punches table on every call, with no caching, so it sees a punch as soon as
     * the page has stored it; the result keeps the table's order.
     */
    private List<JsonObject> punchesOf(String userId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject p : server.store().table("punches")) {
            if (userId.equals(p.get("user_id").getAsString())) out.add(p);
        }
        return out;
    }

    /** The page's state line once located (the page locates as it opens). */
    private String state() {
        // The wait ends only once the text has left the "Locating" phase, so callers never assert
        // on an in-between state.
        TestApp.waitFor(() -> !TestApp.texts(page.findViewById(R.id.tv_sign_status)).contains("Locating"));
        return TestApp.texts(page.findViewById(R.id.tv_sign_status));
    }

    @Test
    public void clockingInAtTheOfficeByGpsStoresThePunchAndListsIt() {
        // This point is about 0.0001 degree from the office on each axis, roughly a dozen metres,
        // well inside the 500 m allowance.
        standAt("31.2305", "121.4738", "Head office, 1 Park Road");
        openClockIn("13800000003");
        assertTrue(state().contains("In the clock-in area"));
        page.findViewById(R.id.re_sign_btn).performClick();
        // The wait for three punches and the read of index 2 assume this user already has two
        // punches in the seed, so the third is the new one.
        TestApp.waitFor(() -> punchesOf("10003").size() == 3);
        JsonObject punch = punchesOf("10003").get(2);
        assertEquals("gps", punch.get("way").getAsString());
        assertEquals("Head office, 1 Park Road", punch.get("position").getAsString());
        assertTrue(punch.get("time").getAsString().startsWith(LocalDate.now().toString()));
        // Today's records show the new punch with its place.
        String time = punch.get("time").getAsString().substring(11);
        // The stored time is a date, a space and a clock time; dropping the first 11 characters
        // leaves only the clock time, which is what the list row shows.
        TestApp.waitFor(() -> TestApp.texts(page.findViewById(R.id.attendance_list)).contains(time));
        assertTrue(TestApp.texts(page.findViewById(R.id.attendance_list)).contains("Head office, 1 Park Road"));
    }

    @Test
    public void farFromTheOfficeTheButtonStaysOffButTheOfficeWifiClocksIn() {
        // This point is about 0.07 degree north of the office, several kilometres away, so GPS
        // alone does not satisfy the rule.
        standAt("31.3000", "121.5000", "Somewhere else");
        openClockIn("13800000003");
        assertTrue(state().contains("Location failed"));
        assertFalse(page.findViewById(R.id.re_sign_btn).isEnabled());

        // On the office Wi-Fi a retry finds it and the punch goes in by Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The connected Wi-Fi network and its SSID and BSSID are set on the shadows of the
        // application's own connectivity and Wi-Fi services.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office-WiFi");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Tapping refresh makes the page check again now that Wi-Fi is set; the assertion below
        // depends on that second check.
        page.findViewById(R.id.tv_refresh).performClick();
        assertTrue(state().contains("office Wi-Fi"));
        page.findViewById(R.id.re_sign_btn).performClick();
        TestApp.waitFor(() -> punchesOf("10003").size() == 3);
        assertEquals("wifi", punchesOf("10003").get(2).get("way").getAsString());
        assertEquals("Office-WiFi", punchesOf("10003").get(2).get("wifi_name").getAsString());
        TestApp.waitFor(() -> TestApp.texts(page.findViewById(R.id.attendance_list)).contains("Office-WiFi"));
    }

    @Test
    public void theDatePickerShowsThatDaysClockInRecords() {
        openClockIn("13800000003");
        TestApp.waitFor(() -> TestApp.texts(page.findViewById(R.id.attendance_list)).contains("No attendance records"));
        page.findViewById(R.id.tv_date_btn).performClick();
        // Yesterday's records hold the two times asserted below, while today's list starts empty
        // for this user.
        TestApp.pickDate(LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(page.findViewById(R.id.attendance_list)).contains("09:12:03"));
        assertTrue(TestApp.texts(page.findViewById(R.id.attendance_list)).contains("18:01:15"));
        // LocalDate prints as yyyy-MM-dd, so substring(5) keeps the MM-dd part that the date
        // button shows.
        String day = LocalDate.now().minusDays(1).toString().substring(5);
        assertTrue(TestApp.texts(page.findViewById(R.id.tv_date_btn)).contains(day));
    }
}
