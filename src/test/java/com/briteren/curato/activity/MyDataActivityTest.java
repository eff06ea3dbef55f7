/*
 * Exercises the profile screens against the stub server. Each test logs in as the admin, opens the
 * profile by tapping the drawer avatar, and may open the editor through its edit icon. It then
 * changes one field through EditTextActivity, a list dialog or ChangePhoneActivity. Results are
 * checked on both sides: the server's user record, read through me(), and what the screens or
 * saved prefs show. Saves reach the server asynchronously, so most checks wait on the record
 * instead of asserting at once.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.employee.EditTextActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.activity.setting.ChangePhoneActivity;
import com.briteren.curato.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.CuratoServer;

/** My profile: view it from the drawer, change avatar, name, sex, remark and phone number. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private JsonObject me() {
        // Reads the admin's user record from the stub store on every call, so waits see the latest
        // server-side values.
        return server.store().record("users", "10001");
    }

    /** Logs in as the admin and opens my profile by tapping the avatar in the drawer. */
    private MyDataActivity openProfile() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        // The drawer avatar exists only once the menu fragment has inflated its view.
        TestApp.waitFor(() -> main.findViewById(R.id.fragment_menu_iv_photo) != null);
        TestApp.click(main, R.id.fragment_menu_iv_photo);
        return TestApp.openNext(MyDataActivity.class);
    }

    /** My profile's edit screen, opened with the profile's edit icon. */
    private MyDataEditActivity openEditor() {
        MyDataActivity profile = openProfile();
        TestApp.click(profile, R.id.iv_right);
        return TestApp.openNext(MyDataEditActivity.class);
    }

    @Test
    public void myProfileShowsMyDetails() {
        // Gathers every text under the profile's content view into one string, which is also the
        // message of a failing assert.
        String shown = TestApp.texts(openProfile().findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Li Ming") && shown.contains("Management") && shown.contains("Administrator"));
        assertTrue(shown, shown.contains("13800000001") && shown.contains("li.ming@example.com"));
    }

    @Test
    public void aPictureFromTheGalleryBecomesMyAvatar() {
        MyDataEditActivity editor = openEditor();
        String before = me().get("thumb_url").getAsString();
        TestApp.click(editor, R.id.head_con);
        // Tapping the avatar row shows a dialog first. Its positive button leads to the gallery
        // picker, which the next lines confirm is ImageGridActivity.
        AlertDialog noCamera = ShadowAlertDialog.getLatestAlertDialog();
        noCamera.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), gallery.getComponent().getClassName());

        ImageItem picked = new ImageItem();
        picked.path = TestApp.faceOf(server, "10002").getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // Returns the picker's result as if a picture had been chosen: one ImageItem whose path is
        // a stub-server face file, under the extra key the picker uses.
        shadowOf(editor).receiveResult(gallery, 1004, new Intent().putExtra("extra_result_items", items));
        // The upload first changes the server's thumb_url. The saved pref must then end with that
        // new value, so both the upload and the local save are covered.
        TestApp.waitFor(() -> !before.equals(me().get("thumb_url").getAsString()));
        TestApp.waitFor(() -> PrefsUtils.getString(editor, "thumb_url").endsWith(me().get("thumb_url").getAsString()));
    }

    @Test
    public void aNewNameAndSexAreSavedAndShown() {
        MyDataEditActivity editor = openEditor();
        TestApp.click(editor, R.id.name);
        EditTextActivity input = TestApp.openNext(EditTextActivity.class);
        ((EditText) input.findViewById(R.id.etName)).setText("Li Ming Jr.");
        TestApp.click(input, R.id.iv_right);
        TestApp.waitFor(() -> "Li Ming Jr.".equals(me().get("name").getAsString()));
        TestApp.waitFor(() -> TestApp.texts(editor.findViewById(R.id.name)).contains("Li Ming Jr."));

        TestApp.click(editor, R.id.sex);
        // Picking list position 1 saves sex "2" on the server; position 0 then saves "1", so both
        // choices are covered.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        TestApp.waitFor(() -> "2".equals(me().get("sex").getAsString()));
        TestApp.click(editor, R.id.sex);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        TestApp.waitFor(() -> "1".equals(me().get("sex").getAsString()));
    }

    @Test
    public void mySavedRemarkShowsAgainAfterTheNextLogin() {
        MyDataEditActivity editor = openEditor();
        TestApp.click(editor, R.id.remark);
        EditTextActivity input = TestApp.openNext(EditTextActivity.class);
        ((EditText) input.findViewById(R.id.etRemark)).setText("Back on Monday");
        TestApp.click(input, R.id.iv_right);
        TestApp.waitFor(() -> "Back on Monday".equals(me().get("remark").getAsString()));
        // Pending requests finish before a second main screen and profile are opened. openProfile
        // logs in again, so the remark shown must come back from the server, not from the editor.
        TestApp.waitForRequests();
        String shown = TestApp.texts(openProfile().findViewById(R.id.remark));
        assertTrue(shown, shown.contains("Back on Monday"));
    }

    @Test
    public void aMalformedMailIsNotSaved() {
        MyDataEditActivity editor = openEditor();
        TestApp.click(editor, R.id.mail);
        EditTextActivity input = TestApp.openNext(EditTextActivity.class);
        ((EditText) input.findViewById(R.id.etMail)).setText("li.ming@");
        TestApp.click(input, R.id.iv_right);
        // An address with nothing after the at sign is rejected with this toast, and the input
        // screen stays open.
        assertEquals(input.getString(R.string.common_email_not_right), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // Waiting for all requests before reading the record ensures no late save slipped through
        // after the toast.
        TestApp.waitForRequests();
        assertEquals("li.ming@example.com", me().get("email").getAsString());
    }

    @Test
    public void aNewPhoneNumberConfirmedWithItsSmsCodeReplacesMineAndLogsMeOut() {
        MyDataEditActivity editor = openEditor();
        TestApp.click(editor, R.id.phonenum);
        ChangePhoneActivity change = TestApp.openNext(ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.etPhone)).setText("13900000009");
        TestApp.click(change, R.id.getCode);
        // The stub store records the code it would send by SMS, and the test reads it back to type
        // it in.
        TestApp.waitFor(() -> server.store().lastCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.etCode)).setText(server.store().lastCode("13900000009"));
        TestApp.click(change, R.id.changePhoneBtn);
        TestApp.waitFor(() -> "13900000009".equals(me().get("phone").getAsString()));
        // A changed number ends the session, so the app opens the login screen.
        TestApp.openNext(LoginActivity.class);
        assertTrue(change.isFinishing());
    }

    @Test
    public void theNumberIsKeptWhenItIsTakenOrTheCodeIsWrong() {
        MyDataEditActivity editor = openEditor();
        TestApp.click(editor, R.id.phonenum);
        ChangePhoneActivity change = TestApp.openNext(ChangePhoneActivity.class);
        EditText phone = change.findViewById(R.id.etPhone);
        TextView getCode = change.findViewById(R.id.getCode);
        // The button's label is kept so the test can show no countdown started for a number that
        // is already taken.
        String label = getCode.getText().toString();
        phone.setText("13800000002");
        TestApp.click(change, R.id.getCode);
        TestApp.waitForRequests();
        // The number belongs to another user, so no code is sent and the label stays as it was.
        assertEquals(label, getCode.getText().toString());
        assertNull(server.store().lastCode("13800000002"));

        phone.setText("13900000009");
        TestApp.click(change, R.id.getCode);
        // A label ending in "s" shows the countdown began, so a code was sent for the free number.
        TestApp.waitFor(() -> getCode.getText().toString().endsWith("s"));
        String code = server.store().lastCode("13900000009");
        ((EditText) change.findViewById(R.id.etCode)).setText(code.equals("000000") ? "111111" : "000000");
        TestApp.click(change, R.id.changePhoneBtn);
        TestApp.waitForRequests();
        // With a wrong code, the admin's number stays the old one and the change screen stays
        // open.
        assertEquals("13800000001", me().get("phone").getAsString());
        assertFalse(change.isFinishing());
    }
}
