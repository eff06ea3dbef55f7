/*
 * Robolectric tests of clocking in at the kiosk. Before each test, the front camera is set up, the
 * 13800000003 account logs in so its token can serve as the QR text, and then the kiosk account
 * logs in and is marked as device admin. openCheck opens the kiosk, taps scan and opens
 * FaceCheckActivity from the started intent. Faces are fed by calling the presenter's uploadFace
 * with an image file, and QR codes by handing the camera one synthetic preview frame.
 * confirmation() opens the confirm screen that follows. Punches are counted from the stub store's
 * punches table.
 */
package com.briteren.curato.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.receiver.AdminReceiver;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import stubserver.CuratoServer;

/** Clocking in at the kiosk by a face check or a QR code, then confirming the record. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    /**
     * This is the first account's session token, kept before the second login replaces the stored
     * token.
     */
    private String zhangWeisCode;

    @Before
    public void start() {
        server = TestApp.startServer();
        // The front camera is arranged before any screen opens a camera.
        TestApp.frontCamera();
        // Zhang Wei's phone shows his QR code (his session token); then the kiosk is set up for Li Ming.
        TestApp.logIn("13800000003");
        zhangWeisCode = PrefsUtils.getString(app, "token");
        TestApp.logIn("13800000001");
        // The kiosk was made device admin when it was set up (else it asks for that first).
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Taps "scan" on the kiosk. */
    private FaceCheckActivity openCheck() {
        ClockActivity clock = TestApp.open(ClockActivity.class, new Intent(app, ClockActivity.class));
        TestApp.click(clock, R.id.tvScanner);
        // getNextStartedActivity takes the intent off the queue, so a later confirmation() sees
        // only what comes after it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceCheckActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(FaceCheckActivity.class, next);
    }

    private ComfirmDataActivity confirmation() {
        // Polls with peek until the next screen has been started, then takes that intent off the
        // queue.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ComfirmDataActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(ComfirmDataActivity.class, next);
    }

    /** Holds a QR code with the text up to the kiosk's camera: one preview frame (its Y plane). */
    private static void showQrCode(FaceCheckActivity check, String text) throws WriterException {
        Camera camera = check.mCameraView.getCameraManager().a.a();
        // The frame size comes from the camera's preview parameters, so the code fills exactly one
        // full frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR matrix is rendered at the frame's full width and height, so matrix position (x,
        // y) matches pixel (x, y).
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A 4:2:0 YUV frame is a full-size Y plane followed by chroma data half that size. For
        // 640×480, that is 307200 Y bytes and 460800 bytes in all. Only the Y plane is written
        // below; the chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luminance 0 and a light one becomes 255, row by row, at
                // offset y·width + x.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // One frame is delivered to the preview callback the screen has registered.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Today's kiosk punches of the user ("" for anyone's). */
    private long kioskPunchesToday(String userId) {
        // LocalDate.toString gives yyyy-MM-dd, so only punches whose time text begins with today's
        // date are counted, and only those whose way is "kiosk".
        String today = LocalDate.now().toString();
        return server.store().table("punches").stream()
                .filter(p -> "kiosk".equals(p.get("way").getAsString()) && p.get("time").getAsString().startsWith(today))
                .filter(p -> userId.isEmpty() || userId.equals(p.get("user_id").getAsString()))
                .count();
    }

    @Test
    public void aRecognisedFaceIsConfirmedAndPunched() {
        FaceCheckActivity check = openCheck();
        // faceOf gives an image that the stub server recognises as user 10002.
        check.mPresenter.uploadFace(check, TestApp.faceOf(server, "10002"));
        ComfirmDataActivity confirm = confirmation();
        // The scan screen finishes once the confirm screen has been started.
        assertTrue(check.isFinishing());
        assertEquals("Wang Fang", ((TextView) confirm.findViewById(R.id.activity_comfirm_data_tv_name)).getText().toString());

        TestApp.click(confirm, R.id.btn_confirm);
        // The punch is written only after the confirmation, and exactly one today for 10002 shows
        // it was not doubled.
        TestApp.waitFor(confirm::isFinishing);
        assertEquals(1, kioskPunchesToday("10002"));
    }

    @Test
    public void aColleaguesQrCodeClocksHimIn() throws Exception {
        FaceCheckActivity check = openCheck();
        // The QR text is the session token followed at once by the current Unix time in seconds,
        // with no separator.
        showQrCode(check, zhangWeisCode + System.currentTimeMillis() / 1000);
        ComfirmDataActivity confirm = confirmation();
        assertEquals("Zhang Wei", ((TextView) confirm.findViewById(R.id.activity_comfirm_data_tv_name)).getText().toString());

        TestApp.click(confirm, R.id.btn_confirm);
        assertTrue(confirm.isFinishing());
        // Confirming clocks in the account whose token the code held, 10003, and not the kiosk's
        // own account.
        assertEquals(1, kioskPunchesToday("10003"));
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A missing dialog reads as "", so the wait condition in refusal can call isEmpty without
        // a null check.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Checks the face at the kiosk and returns the message of the refusal it shows (closing it). */
    private static String refusal(FaceCheckActivity check, File face) {
        // The previous latest dialog is kept so that a new one can be told apart by identity.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        check.mPresenter.uploadFace(check, face);
        // The loading dialog (no message) shows first; the refusal comes in a dialog of its own.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !latestMessage().isEmpty());
        String message = latestMessage();
        // Dismissed so that the next call waits for a dialog of its own.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    @Test
    public void anUnknownFaceOrNotMePunchesNothing() throws Exception {
        FaceCheckActivity check = openCheck();
        File stranger = new File(app.getCacheDir(), "stranger.png");
        // Three bytes that form no image of any known face.
        Files.write(stranger.toPath(), new byte[]{1, 2, 3});
        // The first two failures show the server's message as it stands.
        assertEquals("人脸识别失败，请重试", refusal(check, stranger));
        assertEquals("人脸识别失败，请重试", refusal(check, stranger));
        // The third failure in a row says so instead of the server's message.
        assertEquals(AppUtils2.getString(R.string.clock_tip2), refusal(check, stranger));

        // After three failures, a recognised face still leads to the confirmation screen.
        check.mPresenter.uploadFace(check, TestApp.faceOf(server, "10002"));
        ComfirmDataActivity confirm = confirmation();
        // The "not me" button restarts the scan screen and closes the confirmation without
        // punching.
        TestApp.click(confirm, R.id.btn_error);
        assertEquals(FaceCheckActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        // The empty user id counts anyone's kiosk punches today, and there are none.
        assertEquals(0, kioskPunchesToday(""));
    }
}
