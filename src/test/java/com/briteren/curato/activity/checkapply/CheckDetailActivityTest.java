/*
 * Exercises the application detail screen against the stub server, both as the current approver
 * and as the sender. openDetail logs an account in and waits for loading to finish. Actions go
 * through popups, and their outcome is read from the stored application and its rows, found by
 * list_id. Several tests reshape records 501 and 502 in the store before or after a screen opens,
 * to reach a case the seed does not hold.
 */
package com.briteren.curato.activity.checkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/**
 * An application's detail and what its approver (mode 1) or sender (mode 0) does there, as the
 * approval lists open it. Seed: 501 is Zhang Wei's leave, waiting for Wang Fang, then Li Ming;
 * 502 is Chen Jing's approved overtime.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckDetailActivityTest {

    /**
     * A fresh server is started before each test and stopped after it, so the edits tests make to
     * 501 and 502 do not carry over.
     */
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private CheckDetailActivity openDetail(String account, String applyId, int mode) {
        TestApp.logIn(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckDetailActivity.class);
        intent.putExtra("apply_id", applyId);
        intent.putExtra("apply_detail_mode", mode);
        CheckDetailActivity detail = TestApp.open(CheckDetailActivity.class, intent);
        // The loading view going away marks the detail as loaded; before that the fields and
        // buttons are not yet filled.
        TestApp.waitFor(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Tests change the returned record with addProperty, and the screens see those changes; the
     * setups below rely on that.
     */
    private JsonObject apply(String id) {
        return server.store().record("applies", id);
    }

    /** The approval row (sender, step or copy) of the application with this list id. */
    private JsonObject row(String applyId, String listId) {
        // A linear search over the rows by list_id; a missing id fails the test with an
        // AssertionError that names it, not with a null.
        for (com.google.gson.JsonElement e : apply(applyId).getAsJsonArray("rows")) {
            if (listId.equals(e.getAsJsonObject().get("list_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no row " + listId);
    }

    /**
     * Throws a NullPointerException if the key is absent, so a field the server never wrote fails
     * the test.
     */
    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    @Test
    @Config(qualifiers = "h700dp") // the fields leave room for only part of the steps: all of them show
    public void theDetailShowsTheApplicationItsProgressAndTheApproversButtons() {
        CheckDetailActivity detail = openDetail("13800000002", "501", 1);
        assertEquals("Zhang Wei Leave", ((android.widget.TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("Waiting for Wang Fang to approve", TestApp.texts(detail.findViewById(R.id.let_whom_check)).replace("|", ""));
        String fields = TestApp.texts(detail.findViewById(R.id.detail_container));
        assertTrue(fields, fields.contains("Annual leave") && fields.contains("Family trip"));
        String progress = TestApp.texts(detail.findViewById(R.id.progress_recyclerview));
        // The progress list is ordered by step: the first approver comes before the administrator.
        assertTrue(progress, progress.indexOf("Wang Fang") < progress.indexOf("Li Ming"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.manage_part).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.self_part).getVisibility());
    }

    @Test
    public void approvingWithACommentMovesTheApplicationToTheNextApprover() {
        CheckDetailActivity detail = openDetail("13800000002", "501", 1);
        TestApp.click(detail, R.id.agree);
        View popup = TestApp.popup();
        ((EditText) popup.findViewById(R.id.input_area)).setText("Enjoy");
        popup.findViewById(R.id.agree).performClick();
        // Row 5002 is the first step, taken by account 13800000002; agreeing sets its check_status
        // to "1" and activates the next step, 5003.
        TestApp.waitFor(() -> "1".equals(s(row("501", "5002"), "check_status")));
        assertEquals("Enjoy", s(row("501", "5002"), "comment"));
        assertEquals("1", s(row("501", "5003"), "active"));
        // The screen reloads: now it waits for the administrator.
        TestApp.waitFor(() -> TestApp.texts(detail.findViewById(R.id.let_whom_check)).contains("Li Ming"));
    }

    @Test
    public void rejectingEndsTheApplicationAndASignatureTypeSendsTheDrawnSignature() {
        CheckDetailActivity detail = openDetail("13800000002", "501", 1);
        TestApp.click(detail, R.id.reject);
        View popup = TestApp.popup();
        // The reject popup hides its agree button, so the single button left is the rejection.
        assertEquals(View.GONE, popup.findViewById(R.id.agree).getVisibility());
        ((EditText) popup.findViewById(R.id.input_area)).setText("Busy week");
        popup.findViewById(R.id.reject).performClick();
        // Rejection ends the whole application at status "3", and also marks the step that
        // rejected it.
        TestApp.waitFor(() -> "3".equals(s(apply("501"), "status")));
        assertEquals("3", s(row("501", "5002"), "check_status"));

        // Chen Jing's overtime 502 made to need a handwritten signature and to wait for Zhao Lei.
        JsonObject overtime = apply("502");
        // Putting 502 back to pending with a signature requirement, and making step 5006 active
        // again, makes account 13800000005 its current approver.
        overtime.addProperty("status", "1");
        overtime.addProperty("hand_sign", "1");
        row("502", "5006").addProperty("check_status", "0");
        row("502", "5006").addProperty("active", "1");
        // The signature is saved to the phone's (mounted) storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CheckDetailActivity second = openDetail("13800000005", "502", 1);
        TestApp.click(second, R.id.agree);
        TestApp.popup().findViewById(R.id.agree).performClick();
        SignatureActivity pad = TestApp.openNext(SignatureActivity.class);
        View signature = pad.findViewById(R.id.activity_signature_signature_pad);
        // One stroke: down, move and up share the same down time with rising event times, so the
        // pad records a line and not an empty signature.
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 80, 0));
        // The top-right icon confirms the signature; the pad must close, and the approval then
        // goes out with the image.
        TestApp.click(pad, R.id.iv_right);
        assertTrue(pad.isFinishing());
        TestApp.waitFor(() -> "1".equals(s(row("502", "5006"), "check_status")));
        // A non-empty sign_img shows the drawn signature reached the server with the approval.
        assertFalse(s(row("502", "5006"), "sign_img").isEmpty());
    }

    @Test
    public void theSenderPassesAStepToTheApproverTheyChoose() {
        // 501's first step is left for Zhang Wei to choose between the two managers.
        row("501", "5002").addProperty("user_id", "");
        row("501", "5002").addProperty("candidates", "10002,10005");
        CheckDetailActivity detail = openDetail("13800000003", "501", 0);
        // Tapping a candidate's name in the progress list asks for confirmation naming that
        // person.
        TestApp.clickText(detail.findViewById(R.id.progress_recyclerview), "Zhao Lei");
        View confirm = TestApp.popup();
        assertTrue(TestApp.texts(confirm).contains("Zhao Lei"));
        confirm.findViewById(R.id.submit).performClick();
        // Confirming stores the chosen id, 10005, on the step, and the screen then waits for that
        // person.
        TestApp.waitFor(() -> "10005".equals(s(row("501", "5002"), "user_id")));
        TestApp.waitFor(() -> TestApp.texts(detail.findViewById(R.id.let_whom_check)).contains("Zhao Lei"));
    }

    @Test
    public void theSenderWithdrawsTheApplication() {
        CheckDetailActivity detail = openDetail("13800000003", "501", 0);
        TestApp.click(detail, R.id.withdraw);
        TestApp.popup().findViewById(R.id.submit).performClick();
        // Status "4" is a withdrawn application; the screen closes with a toast.
        TestApp.waitFor(() -> "4".equals(s(apply("501"), "status")));
        TestApp.waitFor(detail::isFinishing);
        assertEquals("Withdrawn", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedApprovalOrWithdrawalShowsTheServersMessage() {
        CheckDetailActivity detail = openDetail("13800000002", "501", 1);
        // The status changes after the screen has loaded, so the buttons are still offered while
        // the server refuses; String.valueOf turns an absent toast into "null" so the wait can
        // poll before one appears.
        apply("501").addProperty("status", "4"); // withdrawn meanwhile
        TestApp.click(detail, R.id.agree);
        TestApp.popup().findViewById(R.id.agree).performClick();
        TestApp.waitFor(() -> "当前不是您审批".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Status "1" is restored first so the sender's screen opens with withdraw offered;
        // approving it afterwards makes the server refuse the withdrawal.
        apply("501").addProperty("status", "1");
        CheckDetailActivity own = openDetail("13800000003", "501", 0);
        apply("501").addProperty("status", "2"); // approved meanwhile
        TestApp.click(own, R.id.withdraw);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> "该申请不能撤回".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a refusal the sender's screen stays open.
        assertFalse(own.isFinishing());
    }

    @Test
    public void theSenderRemindsTheCurrentApprover() {
        CheckDetailActivity detail = openDetail("13800000003", "501", 0);
        assertTrue(detail.findViewById(R.id.urge).isEnabled());
        TestApp.click(detail, R.id.urge);
        TestApp.popup().findViewById(R.id.submit).performClick();
        // Reminding stamps reminded_at on the current step's row, 5002, and then the screen
        // closes.
        TestApp.waitFor(() -> row("501", "5002").has("reminded_at"));
        TestApp.waitFor(detail::isFinishing);
    }

    @Test
    public void aFinishedApplicationShowsItsStateAndOffersNoAction() {
        // Account 13800000004 sent 502, which is already approved, so no reminder or action is
        // offered and no waiting line is shown.
        CheckDetailActivity detail = openDetail("13800000004", "502", 0);
        assertFalse(detail.findViewById(R.id.urge).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.self_part).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.manage_part).getVisibility());
        assertFalse(TestApp.texts(detail.findViewById(R.id.let_whom_check)).contains("Waiting for"));
    }
}
