/*
 * Robolectric tests of composing mail, driven from the logged-in mail page against a stub server
 * whose data tables the assertions read directly. Each test reaches the compose screen from the
 * mail page, or from a mail opened in the inbox or the drafts folder, then fills it through the
 * recipient picker and the text fields and taps send or backs out. Results are checked in the
 * server's messages table, in the per-user mail_rows table that marks delivery to an inbox, and in
 * the folder counters on the mail page, which refresh asynchronously and so are polled.
 */
package com.briteren.curato.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.CuratoServer;

/** Writing mail: a new mail to chosen staff, a reply, a forward, a draft kept and sent later. */
@RunWith(RobolectricTestRunner.class)
public class CreateMailActivityTest {

    private CuratoServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openMailPage, so every test calls that first; later steps read the folder
     * counters from this view after the compose screen closes.
     */
    private View mailPage;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Zhang Wei's mail page (no face yet: "skip" opens the main screen). */
    private void openMailPage() {
        // The login helper takes the account's phone number; the mail page and its folders belong
        // to this account for the whole test.
        TestApp.logIn("13800000003");
        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class));
        mailPage = TestApp.openPage(main, "message");
        TestApp.waitForRequests(); // the page loads its folders
    }

    /** Opens the mail of the inbox with the subject. */
    private MailDetailActivity openInboxMail(String subject) {
        mailPage.findViewById(R.id.controller_mail_inbox).performClick();
        // openNext takes the activity that the click just queued, so each click must be followed
        // by the openNext of the screen it starts.
        MailListActivity inbox = TestApp.openNext(MailListActivity.class);
        View list = inbox.findViewById(R.id.recyclerView);
        // The inbox fills asynchronously; clicking before the subject appears would find no row.
        TestApp.waitFor(() -> TestApp.texts(list).contains(subject));
        TestApp.clickText(list, subject);
        return TestApp.openNext(MailDetailActivity.class);
    }

    /** Picks staff in the picker that the recipients field opens, and confirms. */
    private static void chooseRecipients(CreateMailActivity screen, String... names) {
        // The picker opens from the image inside the recipients field, not from the field itself.
        screen.findViewById(R.id.create_mail_receivers).findViewById(R.id.image).performClick();
        SelectPersonActivity picker = TestApp.openNext(SelectPersonActivity.class);
        View list = picker.findViewById(android.R.id.content);
        // Only the first name is awaited, on the rule that the picker's list loads in one go;
        // names must not be empty, or names[0] throws.
        TestApp.waitFor(() -> TestApp.texts(list).contains(names[0]));
        for (String name : names) {
            TestApp.find(list, R.id.itemRoot, name).performClick();
        }
        // The top-right action confirms the picked staff and returns them to the compose screen.
        TestApp.click(picker, R.id.tv_top_return_right);
    }

    private static void write(CreateMailActivity screen, String title, String content) {
        ((EditText) screen.findViewById(R.id.etTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.etContent)).setText(content);
    }

    /** The messages of the server with the title. */
    private List<JsonObject> messages(String title) {
        // Scans the stored messages, not the app, so the result shows what the server actually
        // saved; every record must carry a title, or get("title") fails.
        return server.store().table("messages").stream()
                .filter(m -> title.equals(m.get("title").getAsString())).collect(Collectors.toList());
    }

    /** Whether the user has an unread copy of the message in the inbox. */
    private boolean inInbox(String userId, JsonObject message) {
        // Delivery is proven by a mail_rows row that links this user id, the inbox box and the
        // message id; the message record alone would not show who received it.
        return server.store().table("mail_rows").stream().anyMatch(r -> userId.equals(r.get("user_id").getAsString())
                && "inbox".equals(r.get("box").getAsString()) && message.get("id").getAsString().equals(r.get("message_id").getAsString()));
    }

    @Test
    public void aNewMailGoesToTheChosenColleagueAndShowsAmongMySentMail() {
        openMailPage();
        mailPage.findViewById(R.id.iv_top_right).performClick();
        CreateMailActivity screen = TestApp.openNext(CreateMailActivity.class);

        chooseRecipients(screen, "Wang Fang");
        write(screen, "Stand-up", "Moved to 9:30 tomorrow.");
        // The same top-right action sends; the screen finishing is the only signal the test waits
        // on that the send completed.
        TestApp.click(screen, R.id.tv_top_return_right);
        TestApp.waitFor(screen::isFinishing);

        JsonObject sent = messages("Stand-up").get(0);
        // The test expects status 1 for a sent message, against 3 for a saved draft in the draft
        // test below.
        assertEquals("1", sent.get("status").getAsString());
        assertTrue(inInbox("10002", sent));
        // The outbox counter is polled because the mail page reloads its counts asynchronously
        // after the compose screen closes.
        TestApp.waitFor(() -> "1".contentEquals(((TextView) mailPage.findViewById(R.id.controller_mail_tv_outbox_count)).getText()));
    }

    @Test
    public void aMailWithoutRecipientsOrSubjectIsNotSent() {
        openMailPage();
        mailPage.findViewById(R.id.iv_top_right).performClick();
        CreateMailActivity screen = TestApp.openNext(CreateMailActivity.class);
        // Taken before any send attempt, so an equal count afterwards proves no message reached
        // the server.
        int before = server.store().table("messages").size();

        write(screen, "Stand-up", "Moved to 9:30 tomorrow.");
        TestApp.click(screen, R.id.tv_top_return_right);
        // Sending with a subject but no recipient stops at a toast, before any request.
        assertEquals(screen.getString(R.string.create_mail_no_receiver), ShadowToast.getTextOfLatestToast());

        chooseRecipients(screen, "Wang Fang");
        // A subject of a single space counts as empty: with a recipient chosen, nothing is stored
        // and the screen stays open.
        write(screen, " ", "Moved to 9:30 tomorrow.");
        TestApp.click(screen, R.id.tv_top_return_right);
        // Lets any request the click might have started land before the count is compared, so a
        // late save could not slip past the check.
        TestApp.waitForRequests();
        assertEquals(before, server.store().table("messages").size());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aReplyGoesToTheSenderWithTheQuotedMail() {
        openMailPage();
        MailDetailActivity detail = openInboxMail("Quarterly numbers");

        TestApp.click(detail, R.id.ivReply);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the reply-or-forward list is the plain reply.
        choice.getListView().performItemClick(null, 0, 0); // Reply
        CreateMailActivity screen = TestApp.openNext(CreateMailActivity.class);
        assertEquals("Re: Quarterly numbers", ((EditText) screen.findViewById(R.id.etTitle)).getText().toString());
        assertTrue(((EditText) screen.findViewById(R.id.etContent)).getText().toString()
                .endsWith("Please send me your quarterly numbers by Friday."));
        // The reply arrives with its recipient already filled in, so sending is enabled without
        // using the picker.
        assertTrue(screen.findViewById(R.id.tv_top_return_right).isEnabled());
        TestApp.click(screen, R.id.tv_top_return_right);
        TestApp.waitFor(screen::isFinishing);

        JsonObject reply = messages("Re: Quarterly numbers").get(0);
        assertTrue(inInbox("10002", reply));
        // Sending a reply closes the mail it answered as well as the compose screen.
        assertTrue(detail.isFinishing()); // the mail replied to closes too
    }

    @Test
    public void aForwardCarriesTheMailToOthers() {
        openMailPage();
        MailDetailActivity detail = openInboxMail("Welcome");

        TestApp.click(detail, R.id.ivReply);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The welcome mail carries no copy, so no reply-to-all entry is offered and Forward sits
        // at position 1.
        assertEquals("Forward", choice.getListView().getItemAtPosition(1)); // no copy to reply to all
        choice.getListView().performItemClick(null, 1, 1);
        CreateMailActivity screen = TestApp.openNext(CreateMailActivity.class);
        assertEquals("Fw: Welcome", ((EditText) screen.findViewById(R.id.etTitle)).getText().toString());
        chooseRecipients(screen, "Wang Fang");
        TestApp.click(screen, R.id.tv_top_return_right);
        TestApp.waitFor(screen::isFinishing);

        assertTrue(inInbox("10002", messages("Fw: Welcome").get(0)));
    }

    @Test
    public void aMailLeftUnsentIsKeptAsADraftAndSentFromTheDrafts() {
        openMailPage();
        mailPage.findViewById(R.id.iv_top_right).performClick();
        CreateMailActivity screen = TestApp.openNext(CreateMailActivity.class);
        chooseRecipients(screen, "Wang Fang");
        write(screen, "Budget", "First figures attached later.");

        // Backing out of a filled compose screen asks what to do; idle lets that dialog show
        // before it is read.
        screen.onBackPressed();
        TestApp.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // Save draft
        TestApp.waitFor(screen::isFinishing);
        JsonObject draft = messages("Budget").get(0);
        // A saved draft gets status 3 and, unlike a sent mail, no inbox row for the recipient.
        assertEquals("3", draft.get("status").getAsString());
        assertTrue(!inInbox("10002", draft));

        // The drafts counter reaches 2: the new draft plus one the fixture data already holds.
        TestApp.waitFor(() -> "2".contentEquals(((TextView) mailPage.findViewById(R.id.controller_mail_tv_drafts_count)).getText()));
        mailPage.findViewById(R.id.controller_mail_drafts).performClick();
        MailListActivity drafts = TestApp.openNext(MailListActivity.class);
        TestApp.waitFor(() -> TestApp.texts(drafts.findViewById(R.id.recyclerView)).contains("Budget"));
        TestApp.clickText(drafts.findViewById(R.id.recyclerView), "Budget");
        CreateMailActivity again = TestApp.openNext(CreateMailActivity.class);
        assertEquals("First figures attached later.", ((EditText) again.findViewById(R.id.etContent)).getText().toString());
        TestApp.click(again, R.id.tv_top_return_right);
        TestApp.waitFor(again::isFinishing);

        // draft is the record object held by the store, so this reads the status the server wrote
        // on that same record when the draft was sent; the send updates the draft rather than
        // adding a new message.
        assertEquals("1", draft.get("status").getAsString());
        assertTrue(inInbox("10002", draft));
        // The open drafts list reloads, and the sent draft leaves it.
        TestApp.waitFor(() -> !TestApp.texts(drafts.findViewById(R.id.recyclerView)).contains("Budget"));
    }
}
