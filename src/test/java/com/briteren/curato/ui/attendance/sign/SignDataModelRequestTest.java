/*
 * Runs SignDataModel's requests against a JDK HttpServer on a free loopback port, which the
 * curato.server system property points them at. The server's handler records the method, path,
 * APIVERSION header and decoded form body of each request in volatile fields, then replies with
 * whatever answer currently holds. Result keeps what the DataCallback received and counts its
 * calls, and await runs the main looper until that count is above zero. The tests cover a success
 * envelope, a failure envelope, an unreachable server and a body that is not JSON.
 */
package com.briteren.curato.ui.attendance.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briteren.curato.R;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.PrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The request layer (callback.BaseCallback) as SignDataModel's requests use it, against a small
 * server on 127.0.0.1 that the setting curato.server points them at.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDataModelRequestTest {

    /**
     * Stored under "token" in the preferences before each test; every request must send it back as
     * its "token" form field.
     */
    private static final String TOKEN = "0123456789abcdef0123456789abcdef";

    private HttpServer server;
    private Application app;
    /**
     * These fields are volatile because the server thread writes them while the test thread reads
     * them.
     */
    private volatile String answer;
    // what the server saw of the last request
    private volatile String method;
    private volatile String path;
    private volatile String apiVersion;
    private volatile Map<String, String> form;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "token", TOKEN);
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            apiVersion = exchange.getRequestHeaders().getFirst("APIVERSION");
            try (InputStream in = exchange.getRequestBody()) {
                // Reads the whole body before replying and decodes it as a URL-encoded form, so
                // the assertions compare plain values.
                form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Each test sets answer before it sends a request. The reply's exact length is sent up
            // front, so the response has a fixed length.
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The property is set after start(), so it holds the port the system actually chose.
        System.setProperty("curato.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("curato.server");
        // stop(0) closes the server at once without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void aSuccessEnvelopeReachesTheSuccessPathAfterAFormPostToTheServerSetting() {
        answer = "{\"status\":true,\"info\":{\"wifi_allow_record\":1,\"gps_allow_record\":0,"
                + "\"wifi_config\":1,\"gps_config\":2}}";
        Result<AttendanceSignConfig> result = new Result<>();
        // The argument order is longitude, latitude, position, Wi-Fi code and Wi-Fi name, as the
        // expected form below confirms.
        new SignDataModel().requestSignConfig(app, "120.15", "30.28", "西湖区 1号", "aa:bb:cc", "office", result);
        await(result);

        assertNull(result.error);
        AttendanceSignConfig config = result.value;
        assertEquals(1, config.wifi_allow_record);
        assertEquals(0, config.gps_allow_record);
        assertEquals(2, config.gps_config);
        // the code's host (api.example) was replaced by the setting; the path stayed
        assertEquals("POST", method);
        assertEquals("/application.php/Home/User/getRecordConfig", path);
        // The request layer adds this API version header to the request, and the test checks its
        // exact value.
        assertEquals("2.3.5", apiVersion);
        Map<String, String> expected = new HashMap<>();
        expected.put("token", TOKEN);
        expected.put("longitude", "120.15");
        expected.put("latitude", "30.28");
        expected.put("position", "西湖区 1号");
        expected.put("wifi_code", "aa:bb:cc");
        expected.put("wifi_name", "office");
        // An exact map comparison also fails if the request sends any extra form field.
        assertEquals(expected, form);

        // an "info" array reaches the list request's success path
        answer = "{\"status\":true,\"info\":[{\"record_type\":\"1\",\"position\":\"Gate\",\"time\":\"09:01\"}]}";
        Result<ArrayList<AttendanceSignItemBean>> log = new Result<>();
        new SignDataModel().requestRecordLog(app, "2024-05-06", log);
        await(log);
        assertEquals(1, log.value.size());
        assertEquals("Gate", log.value.get(0).position);
        assertEquals("/application.php/Home/Attendance/getRecordLog", path);
        assertEquals("2024-05-06", form.get("date"));
    }

    @Test
    public void aFailureEnvelopeReachesTheFailurePathAsAnErrorBean() {
        // A failure envelope: its msg, msg_en, code and error fields end up in the ErrorBean
        // fields msg, msg_en, code and errorId.
        answer = "{\"status\":false,\"msg\":\"没有记录\",\"msg_en\":\"No records\",\"code\":5,\"error\":4}";
        Result<ArrayList<AttendanceSignItemBean>> result = new Result<>();
        new SignDataModel().requestRecordLog(app, "2024-05-06", result);
        await(result);

        assertNull(result.value);
        ErrorBean error = result.error;
        assertEquals("没有记录", error.msg);
        assertEquals("No records", error.msg_en);
        assertEquals(5, error.code);
        assertEquals(4, error.errorId);
        assertFalse(error.isNetFail);
        // Exactly one call shows the failure path did not also reach the success path.
        assertEquals(1, result.calls);
        // a server's refusal is no network error: no toast
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noAnswerOrABodyThatIsNoEnvelopeReachesOnErrorOnly() throws Exception {
        // a closed port: the base tells the user, the request's onError reports a net failure
        int closedPort;
        // Binds a free port and closes the socket at once, so the request's connection is refused
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("curato.server", "http://127.0.0.1:" + closedPort);
        Result<AttendanceSignConfig> result = new Result<>();
        new SignDataModel().requestWifiPosition(app, "0", "0", "", "", "", result);
        await(result);
        assertNull(result.value);
        assertTrue(result.error.isNetFail);
        assertNull(result.error.msg);
        assertEquals(1, result.calls);
        // Only a network error shows this toast; a refusal from the server shows none, as the
        // previous test checks.
        assertEquals(app.getString(R.string.common_net_message), ShadowToast.getTextOfLatestToast());

        // an answer that is no JSON envelope is an error too, not a failure
        System.setProperty("curato.server", "http://127.0.0.1:" + server.getAddress().getPort());
        answer = "<html>Bad gateway</html>";
        Result<AttendanceSignConfig> bad = new Result<>();
        new SignDataModel().requestWifiPosition(app, "0", "0", "", "", "", bad);
        await(bad);
        assertTrue(bad.error.isNetFail);
        assertEquals(1, bad.calls);
        // The recorded path shows the request reached the server, even though its HTML body was
        // then treated as a network error.
        assertEquals("/application.php/Home/User/wifiAndPositionRecord", path);
    }

    /** Runs the main looper until the request's answer arrived (at most 10 s). */
    private static void await(Result<?> result) {
        // The limit is 10 s of wall-clock time. Each loop runs the posted callbacks, then sleeps 5
        // ms so the network thread can progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.calls == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle runs anything the answer posted after the call count changed.
        shadowOf(Looper.getMainLooper()).idle();
        // Passing null when calls is still 0 makes the assertion fail with the timeout message.
        assertNotNull("no answer within 10 s", result.calls == 0 ? null : result);
    }

    /**
     * Splits the body on "&" and skips empty pieces; an empty body gives one empty piece and so an
     * empty map. A pair without "=" gets the value "", so "a=1&b" gives a=1 and b="". A repeated
     * key keeps its last value. Decoding as UTF-8 lets non-ASCII positions come back unchanged.
     */
    private static Map<String, String> parseForm(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    /** What a screen's DataCallback received. */
    static class Result<T> implements DataCallback<T> {
        T value;
        ErrorBean error;
        /**
         * Counts both the success and the failure path, so await ends on either one and the tests
         * can check that exactly one of them was called.
         */
        int calls;

        @Override
        public void onSuccess(T bean) {
            value = bean;
            calls++;
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            error = errorBean;
            calls++;
        }
    }
}
