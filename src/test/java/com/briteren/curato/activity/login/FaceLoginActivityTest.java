/*
 * Tests face login against the stub server, with a front camera set up through TestApp. Setup
 * remembers company 1001 so the login screen shows the face link; openFaceLogin taps it, checks
 * the intent that was started and opens FaceLoginActivity from it. submitFace hands the screen a
 * picture file, and the tests then check either the started main screen and the stored session or
 * the refusal dialog with no token saved.
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class FaceLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
        TestApp.frontCamera();
        // The login screen offers face login once a company number is remembered.
        AccountPrefs.setCompanyNumber(app, "1001");
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Opens face login from the login screen's "face login" link, as the app does. */
    private FaceLoginActivity openFaceLogin() {
        LoginActivity login = TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        TestApp.click(login, R.id.tv_face_login);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceLoginActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(FaceLoginActivity.class, next);
    }

    @Test
    public void anEnrolledFaceLogsItsOwnerIn() {
        FaceLoginActivity face = openFaceLogin();
        // faceOf supplies the picture enrolled for user 10001; success means MainActivity was
        // started, the user id was saved, and the server maps the saved token back to 10001.
        face.submitFace(TestApp.faceOf(server, "10001"));
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10001", PrefsUtils.getString(app, "user id"));
        assertEquals("10001", server.store().sessionUser(PrefsUtils.getString(app, "token")));
    }

    @Test
    public void anUnknownFaceIsRefusedWithTheServersMessage() throws Exception {
        FaceLoginActivity face = openFaceLogin();
        // Four arbitrary bytes in the cache directory, a picture that matches no enrolled face.
        File stranger = new File(app.getCacheDir(), "stranger.png");
        Files.write(stranger.toPath(), new byte[]{1, 2, 3, 4});
        face.submitFace(stranger);
        // The loading dialog shows first; the refusal comes in a dialog of its own.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The server's message has to be shown as it is, no screen may start, and no token may be
        // stored.
        assertEquals("人脸识别失败，未找到匹配的员工", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The "" default makes a missing token read as empty instead of null.
        assertEquals("", PrefsUtils.getString(app, "token", ""));
    }
}
