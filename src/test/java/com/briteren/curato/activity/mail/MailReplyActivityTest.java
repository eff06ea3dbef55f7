/*
 * Robolectric tests of the quick reply screen, opened directly with a mail taken from the list the
 * mail page loads into MailController. The screen prefills the recipient, the subject and the
 * quoted body from that mail; sending adds a message to the server's table, and the screen closes
 * only when the send succeeds. The tests read the last stored message to see what was sent.
 */
package com.briteren.curato.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.controller.home.MailController;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CuratoServer;

/** The quick reply screen (nothing in the app starts it; it is opened with the mail it reads). */
@RunWith(RobolectricTestRunner.class)
public class MailReplyActivityTest {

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

    /** Zhang Wei's mail page loads his inbox; the quick reply opens on Wang Fang's mail. */
    private MailReplyActivity replyToQuarterlyNumbers() {
        TestApp.logIn("13800000003");
        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class));
        TestApp.openPage(main, "message");
        // The mail page's requests fill MailController.inboxList; the lookup below needs them
        // finished, or findFirst is empty and get throws.
        TestApp.waitForRequests();
        MailListBean mail = MailController.inboxList.stream().filter(m -> "Quarterly numbers".equals(m.title)).findFirst().get();
        // The reply screen reads the mail from the mailbean extra, so it is opened directly with
        // the chosen mail.
        return TestApp.open(MailReplyActivity.class, new Intent(app, MailReplyActivity.class).putExtra("mailbean", mail));
    }

    private JsonObject lastMessage() {
        // Takes the last record of the table, on the rule that the stub server appends each new
        // message at the end.
        return server.store().table("messages").get(server.store().table("messages").size() - 1);
    }

    @Test
    public void theQuickReplyGoesToTheSenderWithTheQuotedMail() {
        MailReplyActivity reply = replyToQuarterlyNumbers();
        assertEquals("Wang Fang", ((TextView) reply.findViewById(R.id.tvReceive)).getText().toString());
        assertEquals("Re: Quarterly numbers", ((EditText) reply.findViewById(R.id.etTitle)).getText().toString());

        TestApp.click(reply, R.id.tv_top_return_right);
        TestApp.waitFor(reply::isFinishing);

        JsonObject sent = lastMessage();
        assertEquals("Re: Quarterly numbers", sent.get("title").getAsString());
        // The recipient is the original sender, user 10002.
        assertEquals("10002", sent.get("user_id").getAsString());
        assertTrue(sent.get("content").getAsString().endsWith("Please send me your quarterly numbers by Friday."));
    }

    @Test
    public void aReplyWithoutSubjectOrRefusedByTheServerStaysOpen() {
        MailReplyActivity reply = replyToQuarterlyNumbers();
        int before = server.store().table("messages").size();

        ((EditText) reply.findViewById(R.id.etTitle)).setText("  ");
        TestApp.click(reply, R.id.tv_top_return_right);
        // A subject of spaces counts as empty and only raises a toast.
        assertEquals(reply.getString(R.string.mail_reply_reply_title_not_empty), ShadowToast.getTextOfLatestToast());

        // Wang Fang has left the company meanwhile: the server has no one to deliver to.
        server.store().table("users").removeIf(u -> "10002".equals(u.get("id").getAsString()));
        ((EditText) reply.findViewById(R.id.etTitle)).setText("Re: Quarterly numbers");
        TestApp.click(reply, R.id.tv_top_return_right);
        // The refusal is shown as a failure toast, polled because the reply arrives
        // asynchronously.
        TestApp.waitFor(() -> reply.getString(R.string.mail_send_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());
        // Neither attempt stored a message, and the screen stays open for another try.
        assertEquals(before, server.store().table("messages").size());
    }
}
