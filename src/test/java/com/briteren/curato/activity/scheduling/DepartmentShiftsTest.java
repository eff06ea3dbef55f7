/*
 * Tests the department shift screens by opening them directly with the extras the shift list would
 * pass, logged in as the admin before each test. salesShifts builds that list's bean for
 * department 102 from the stub server's shifts table, shift finds a stored shift by name, and
 * intent addresses a screen. The tests add a shift with picked times, rename and delete an
 * existing one, and save a default week. They then read the shifts and default_schedules tables to
 * check what the screens sent.
 */
package com.briteren.curato.activity.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/**
 * A department's shifts and default week, on the screens the shift list (AllEditSchedulingFragment)
 * opens with these extras; no screen of the app shows that list itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentShiftsTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
        // One login serves every test here, since none needs a second account.
        TestApp.logIn("13800000001");
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** The shifts of Sales as the shift list holds them. */
    private BanCiListBean salesShifts() {
        // Rows of department 102 are kept in table order, wrapped as {"info": [...]} and parsed
        // with Gson into BanCiListBean. In the tests below, info.get(0) is then shift 302 and
        // info.get(1) is shift 303.
        JsonArray info = new JsonArray();
        for (JsonObject shift : server.store().table("shifts")) {
            if ("102".equals(shift.get("department_id").getAsString())) {
                info.add(shift);
            }
        }
        JsonObject list = new JsonObject();
        list.add("info", info);
        return new Gson().fromJson(list, BanCiListBean.class);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * A linear scan by schedule_name that returns null when no shift matches.
     */
    private JsonObject shift(String name) {
        for (JsonObject s : server.store().table("shifts")) {
            if (name.equals(s.get("schedule_name").getAsString())) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void aShiftIsAddedWithItsNameAndPickedTimes() {
        AddSchedulingActivity add = TestApp.open(AddSchedulingActivity.class, intent(AddSchedulingActivity.class).putExtra("departmentId", "102"));
        // Saving with an empty name is refused with a toast and stores nothing.
        TestApp.click(add, R.id.tv_top_return_right);
        assertEquals("Please enter a shift name", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etContentTitle)).setText("Night");
        TestApp.click(add, R.id.tvBanCiStartTime);
        // The time picker sits in TestApp's popup, and btnSubmit confirms it.
        TimePicker picker = TestApp.popup().findViewById(R.id.timePicker);
        picker.setHour(6);
        picker.setMinute(30);
        TestApp.popup().findViewById(R.id.btnSubmit).performClick();
        // The end time reuses the picker found for the start and sets only its hour, so the minute
        // stays at 30 and the end becomes 23:30.
        TestApp.click(add, R.id.tvBanCiEndTime);
        picker.setHour(23);
        TestApp.popup().findViewById(R.id.btnSubmit).performClick();
        TestApp.click(add, R.id.tv_top_return_right);
        TestApp.waitFor(add::isFinishing);
        JsonObject night = shift("Night");
        assertEquals("102", night.get("department_id").getAsString());
        assertEquals("6:30", night.get("s_time").getAsString()); // picked times go without a leading zero
        assertEquals("23:30", night.get("e_time").getAsString());
    }

    @Test
    public void aShiftIsRenamed() {
        BanCiListBean shifts = salesShifts();
        EditSchedulingActivity edit = TestApp.open(EditSchedulingActivity.class, intent(EditSchedulingActivity.class)
                .putExtra("banCiItem", shifts.info.get(0)).putExtra("banCiListBean", shifts));
        EditText name = edit.findViewById(R.id.tvContentTitle);
        // The name field starts out with the shift's current name.
        assertEquals("Early shift", name.getText().toString());
        name.setText("Early bird");
        TestApp.click(edit, R.id.tv_top_return_right);
        TestApp.waitFor(edit::isFinishing);
        JsonObject renamed = server.store().record("shifts", "302");
        assertEquals("Early bird", renamed.get("schedule_name").getAsString());
        // Only the name changes; the start time of 07:00 is stored as before.
        assertEquals("07:00", renamed.get("s_time").getAsString());
    }

    @Test
    public void aShiftIsDeletedOnConfirm() {
        BanCiListBean shifts = salesShifts();
        EditSchedulingActivity edit = TestApp.open(EditSchedulingActivity.class, intent(EditSchedulingActivity.class)
                .putExtra("banCiItem", shifts.info.get(1)).putExtra("banCiListBean", shifts));
        TestApp.click(edit, R.id.tvDelete);
        // Deleting asks first, and the dialog's positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertNull(server.store().record("shifts", "303"));
    }

    @Test
    public void theDefaultWeekIsSetDayByDay() {
        // A default-week bean holding only the department id, parsed from its JSON.
        DefaultSchedulingBean week = new Gson().fromJson("{\"info\":{\"department_id\":\"102\"}}", DefaultSchedulingBean.class);
        DefaultSchedulingActivity screen = TestApp.open(DefaultSchedulingActivity.class, intent(DefaultSchedulingActivity.class)
                .putExtra("banCiListBean", salesShifts()).putExtra("defaultSchedulingBean", week));
        TestApp.click(screen, R.id.layoutMon);
        // The choice list belongs to the popup that Monday's tap opens, and the same ListView is
        // used again for Saturday.
        ListView choices = TestApp.popup().findViewById(R.id.popup_window_v_scheduling_confirm_listview);
        // Item 1 of the choices is stored for Monday as shift 303.
        choices.performItemClick(null, 1, 1);
        TestApp.click(screen, R.id.layoutSat);
        choices.performItemClick(null, 2, 2);
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("|Late shift|"));
        TestApp.click(screen, R.id.tv_top_return_right);
        TestApp.waitFor(screen::isFinishing);
        // The saved row has one field per day, keyed Mon, Sat and so on, holding the value stored
        // for that day.
        JsonObject saved = server.store().table("default_schedules").get(0);
        assertEquals("102", saved.get("department_id").getAsString());
        assertEquals("303", saved.get("Mon").getAsString());
        assertEquals("-1", saved.get("Sat").getAsString());
    }
}
