/*
 * Robolectric tests of reading one mail, reached through login, the mail page and a folder list
 * against a stub server. The tests check what the detail screen shows and the read_status of the
 * per-user mail_rows records the server keeps. Opening a mail marks only its own row read; paging
 * or deleting moves the same screen on to the next mail of the folder rather than closing it.
 */
package com.briteren.curato.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.EmployeeDataActivity;
import com.briteren.curato.bean.employee.EmployeeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CuratoServer;

/** Reading a mail: its details, marking it read, paging through the folder, deleting, the sender. */
@RunWith(RobolectricTestRunner.class)
public class MailDetailActivityTest {

    private CuratoServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs in, opens a folder from the mail page, then the mail with the subject. */
    private MailDetailActivity openMail(String account, int folder, String subject) {
        // logIn returns the intent the login flow would start; when that is not the main screen,
        // the main screen is opened from a new intent instead, so both kinds of account reach the
        // mail page.
        Intent next = TestApp.logIn(account);
        MainActivity main = TestApp.open(MainActivity.class,
                next.getComponent().getClassName().equals(MainActivity.class.getName()) ? next : new Intent(app, MainActivity.class));
        View page = TestApp.openPage(main, "message");
        TestApp.waitForRequests(); // the page loads its folders
        page.findViewById(folder).performClick();
        MailListActivity list = TestApp.openNext(MailListActivity.class);
        // Waits for the subject in the list, then again in the detail title, because both screens
        // load their data asynchronously.
        TestApp.waitFor(() -> TestApp.texts(list.findViewById(R.id.recyclerView)).contains(subject));
        TestApp.clickText(list.findViewById(R.id.recyclerView), subject);
        MailDetailActivity detail = TestApp.openNext(MailDetailActivity.class);
        TestApp.waitFor(() -> TestApp.texts(detail.findViewById(R.id.activity_mail_detail_tv_title)).contains(subject));
        return detail;
    }

    /**
     * Reads a field of the server's record; a row that was deleted makes record return null and
     * this call fail, so it is used only on rows that still exist.
     */
    private String readStatus(String row) {
        return server.store().record("mail_rows", row).get("read_status").getAsString();
    }

    @Test
    public void openingAMailShowsItMarksItReadAndPagesThroughTheFolder() {
        // Zhang Wei's inbox: Wang Fang's "Quarterly numbers" (copied to Li Ming), then "Welcome".
        MailDetailActivity detail = openMail("13800000003", R.id.controller_mail_inbox, "Quarterly numbers");

        assertEquals("Please send me your quarterly numbers by Friday.",
                ((TextView) detail.findViewById(R.id.activity_mail_detail_tv_content)).getText().toString());
        // The recipient lists stay hidden until this tap; the reads after it would otherwise find
        // no names.
        TestApp.click(detail, R.id.tvShow); // the recipients show on request
        View receivers = detail.findViewById(R.id.receiveView);
        TestApp.waitFor(() -> TestApp.texts(receivers).contains("Zhang Wei"));
        String to = TestApp.texts(receivers);
        // The first mail shows no reply-to-all label, while the second mail shows it at the end of
        // this test, so the label depends on the mail shown.
        assertFalse(to, to.contains(detail.getString(R.string.mail_reply_reply_all_user)));
        assertTrue(TestApp.texts(detail.findViewById(R.id.copyView)).contains("Li Ming"));
        // Opening marks only this mail's row read: the test expects 2 for row 7008, while row 7003
        // of the next mail stays at 1 until it is paged to.
        TestApp.waitFor(() -> "2".equals(readStatus("7008")));
        assertEquals("1", readStatus("7003"));

        TestApp.click(detail, R.id.ivNext);
        TestApp.waitFor(() -> "2".equals(readStatus("7003")));
        assertEquals("Welcome", ((TextView) detail.findViewById(R.id.activity_mail_detail_tv_title)).getText().toString());
        TestApp.waitFor(() -> TestApp.texts(receivers).contains(detail.getString(R.string.mail_reply_reply_all_user)));
        // At the last mail of the folder the next arrow stops being clickable instead of wrapping
        // around.
        assertFalse(detail.findViewById(R.id.ivNext).isClickable()); // the last of the folder
    }

    @Test
    public void deletingAMailRemovesItAndShowsTheNextOne() {
        MailDetailActivity detail = openMail("13800000003", R.id.controller_mail_inbox, "Quarterly numbers");

        TestApp.click(detail, R.id.ivDel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> server.store().record("mail_rows", "7008") == null);

        TestApp.waitFor(() -> "Welcome".contentEquals(((TextView) detail.findViewById(R.id.activity_mail_detail_tv_title)).getText()));
        // The detail screen stays open and moves on to the next mail rather than closing.
        assertFalse(detail.isFinishing());
        // Only this user's row is deleted; the shared message record stays for the other
        // recipients.
        assertTrue(server.store().record("messages", "702") != null); // the others keep their copies
    }

    @Test
    public void theSendersNameOpensTheSendersProfile() {
        MailDetailActivity detail = openMail("13800000003", R.id.controller_mail_inbox, "Quarterly numbers");

        TestApp.click(detail, R.id.tvSendName);
        EmployeeDataActivity profile = TestApp.openNext(EmployeeDataActivity.class);
        // The profile screen receives the sender as a serialized bean under the employeeBean
        // extra.
        EmployeeBean.OneEmployeeBean sender = (EmployeeBean.OneEmployeeBean) profile.getIntent().getSerializableExtra("employeeBean");
        assertEquals("10002", sender.id);
        assertEquals("Wang Fang", sender.name);
    }

    @Test
    public void inTheSentFolderIAmTheSenderAndCannotReplyToMyself() {
        MailDetailActivity detail = openMail("13800000001", R.id.controller_mail_outbox, "Welcome");

        // When the signed-in user sent the mail, both the sender link and the reply button are
        // disabled.
        assertFalse(detail.findViewById(R.id.tvSendName).isEnabled());
        assertFalse(detail.findViewById(R.id.ivReply).isEnabled());
        // Even a mail opened from the sent folder ends with its row marked read.
        assertEquals("2", readStatus("7001"));
    }
}
