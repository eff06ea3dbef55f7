/*
 * Tests the face enrolment offered after a login by a user with no face data. logIn returns the
 * intent that the login started, and for 13800000003 it must be SetFaceActivity. Accepting opens
 * GetFaceActivity, hands it a captured file through onFaceCaptured and taps collect, after which
 * the stored record has face_status "1" and face_md5; skipping opens MainActivity and leaves
 * face_status "0".
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.CuratoServer;

/** Enrolling my face after the first login (SetFaceActivity, then GetFaceActivity), or skipping it. */
@RunWith(RobolectricTestRunner.class)
public class GetFaceActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
        TestApp.frontCamera();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Zhang Wei (10003) has no face enrolled, so his login offers the enrolment. */
    private SetFaceActivity logInWithoutAFace() {
        Intent next = TestApp.logIn("13800000003");
        assertEquals(SetFaceActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(SetFaceActivity.class, next);
    }

    private JsonObject zhangWei() {
        return server.store().record("users", "10003");
    }

    @Test
    public void aCapturedFaceIsEnrolledAndTheMainScreenOpens() throws Exception {
        SetFaceActivity offer = logInWithoutAFace();
        // The two choices are found by their text inside the content view.
        TestApp.clickText(offer.findViewById(android.R.id.content), "Collect now");
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(GetFaceActivity.class.getName(), capture.getComponent().getClassName());
        GetFaceActivity get = TestApp.open(GetFaceActivity.class, capture);

        File face = new File(app.getCacheDir(), "captured.png");
        // The file's content is a known string, so its md5 can be worked out again in the
        // assertion.
        Files.write(face.toPath(), "a captured face".getBytes(StandardCharsets.UTF_8));
        // true with the file is passed as a successful capture; tapping collect then uploads it,
        // and MainActivity starts once the server has answered.
        get.onFaceCaptured(true, face);
        TestApp.click(get, R.id.collect);

        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", zhangWei().get("face_status").getAsString());
        // The server matches faces by the md5 of the enrolled picture.
        assertEquals(AppUtils.md5Hex("a captured face"), zhangWei().get("face_md5").getAsString());
    }

    @Test
    public void skippingTheEnrolmentOpensTheMainScreenWithoutAFace() {
        SetFaceActivity offer = logInWithoutAFace();
        TestApp.clickText(offer.findViewById(android.R.id.content), "Not now");
        // Checked right after the click with no wait, so skipping starts the main screen within
        // the click and stores nothing.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", zhangWei().get("face_status").getAsString());
    }
}
