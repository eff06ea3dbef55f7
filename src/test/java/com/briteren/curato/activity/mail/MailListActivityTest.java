/*
 * Robolectric tests of a mail folder list reached from the logged-in mail page, against a stub
 * server whose tables the tests read and also change directly. Long presses open a list of
 * actions, and the test picks one by its label; search runs in a popup over all folders;
 * pull-to-refresh and the main screen's periodic reload show records added to the server while the
 * folder is open.
 */
package com.briteren.curato.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.CuratoServer;

/** A mail folder (inbox, drafts, sent): its list, search, delete and mark read. */
@RunWith(RobolectricTestRunner.class)
public class MailListActivityTest {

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

    /** Zhang Wei's mail page, then a tap on one of its folders. */
    private MailListActivity openFolder(int folder) {
        // Every test here uses the same account, so record ids such as 7003 and 7008 name rows of
        // its inbox.
        TestApp.logIn("13800000003");
        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class));
        View page = TestApp.openPage(main, "message");
        // Folders are clicked only after the page's requests settle, so the folder has its data to
        // open with.
        TestApp.waitForRequests(); // the page loads its folders
        page.findViewById(folder).performClick();
        return TestApp.openNext(MailListActivity.class);
    }

    private static View list(MailListActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Picks a row of the action list the long press opened. */
    private static void chooseAction(String action) {
        // Finds the action by its label rather than by a fixed position, because the set of
        // actions differs with the mail: a read mail offers only Delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (action.equals(dialog.getListView().getItemAtPosition(i))) {
                dialog.getListView().performItemClick(null, i, i);
                // idle runs the click handling, so a request it starts is under way before the
                // caller waits on it; an action that is missing fails the test with its name.
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    @Test
    public void inTheInboxALongPressMarksAMailReadOrDeletesIt() {
        MailListActivity inbox = openFolder(R.id.controller_mail_inbox);
        String shown = TestApp.texts(list(inbox));
        assertTrue(shown, shown.contains("Welcome") && shown.contains("Quarterly numbers"));

        TestApp.longClickText(list(inbox), "Welcome");
        chooseAction("Mark as read");
        TestApp.waitForRequests();
        // Marking the mail read changes its row on the server to 2.
        assertEquals("2", server.store().record("mail_rows", "7003").get("read_status").getAsString());

        TestApp.longClickText(list(inbox), "Quarterly numbers");
        chooseAction("Delete");
        TestApp.waitFor(() -> !TestApp.texts(list(inbox)).contains("Quarterly numbers"));
        // Deleting removes the row itself, and only that row: the other mail stays listed.
        assertNull(server.store().record("mail_rows", "7008"));
        assertTrue(TestApp.texts(list(inbox)).contains("Welcome"));
    }

    @Test
    public void aReadMailOffersOnlyDelete() {
        MailListActivity inbox = openFolder(R.id.controller_mail_inbox);
        TestApp.longClickText(list(inbox), "Welcome");
        chooseAction("Mark as read");
        TestApp.waitForRequests();
        assertEquals("2", server.store().record("mail_rows", "7003").get("read_status").getAsString());

        TestApp.longClickText(list(inbox), "Welcome");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once the mail is read, the long press offers a single action, the Delete that
        // chooseAction found by name above.
        assertEquals(1, dialog.getListView().getCount());
    }

    @Test
    public void searchFindsTheMailsOfAllFoldersAndOpensTheOneChosen() {
        MailListActivity inbox = openFolder(R.id.controller_mail_inbox);
        TestApp.click(inbox, R.id.view_search_tv_search);
        // popup returns the content of the search window the tap opened.
        View search = TestApp.popup();
        ((EditText) search.findViewById(R.id.popup_window_et_search)).setText("numbers");
        // idle lets the text change run the search before the results are read.
        TestApp.idle();

        View results = search.findViewById(R.id.popup_window_lv);
        String found = TestApp.texts(results);
        assertTrue(found, found.contains("Quarterly numbers")); // inbox
        // Results come from every folder: a draft matches alongside the inbox mail.
        assertTrue(found, found.contains("Draft: numbers")); // drafts
        assertFalse(found, found.contains("Welcome"));
        TestApp.clickText(results, "Quarterly numbers");
        Intent detail = TestApp.started();
        assertEquals(MailDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is started with the search extra set to true, marking that it came
        // from search.
        assertTrue(detail.getBooleanExtra("search", false));
    }

    /** Adds a record to the server's data, as another device of the company would have. */
    private void add(String table, String json) {
        // Gson's parser accepts the single-quoted JSON written below, and adding to the live table
        // makes the record visible to the next request the app sends.
        server.store().table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void pullingTheDraftsDownAddsOnlyTheDraftsSavedSince() {
        MailListActivity drafts = openFolder(R.id.controller_mail_drafts);
        // Meanwhile Zhang Wei saved another draft on another device.
        String later = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        add("messages", "{'id':'704','company_id':'1001','sender':'10003','title':'Draft: plan','content':'Next steps',"
                + "'user_id':'10002','attachments':[],'status':'3','create_time':'" + later + "','update_time':'" + later + "'}");

        TestApp.pullToRefresh(drafts.findViewById(R.id.refreshView));
        TestApp.waitFor(() -> TestApp.texts(list(drafts)).contains("Draft: plan"));

        String shown = TestApp.texts(list(drafts));
        // Equal first and last index means the draft already listed appears once: the refresh adds
        // the new draft without loading the old ones again.
        assertEquals(shown, shown.indexOf("Draft: numbers"), shown.lastIndexOf("Draft: numbers"));
        // The newer draft is listed above the older one.
        assertTrue(shown, shown.indexOf("Draft: plan") < shown.indexOf("Draft: numbers"));
    }

    @Test
    public void mailThatArrivesWhileAFolderIsOpenShowsInIt() {
        MailListActivity inbox = openFolder(R.id.controller_mail_inbox);
        add("messages", "{'id':'705','company_id':'1001','sender':'10002','title':'Visit plan','content':'See you at 10.',"
                + "'user_id':'10003','attachments':[],'status':'1','create_time':'" + LocalDate.now() + " 09:00:00'}");
        // A message needs its own mail_rows row, here unread in user 10003's inbox, before it
        // counts as delivered to that user.
        add("mail_rows", "{'id':'7010','message_id':'705','user_id':'10003','box':'inbox','read_status':'1','cc':'0'}");

        // Moves the clock 2000 ms ahead so the main screen's periodic reload runs; the open folder
        // then shows the new mail and keeps the old one.
        TestApp.passTime(2000); // the main screen's heartbeat: the mail page, still the current one, loads what is new
        TestApp.waitFor(() -> TestApp.texts(list(inbox)).contains("Visit plan"));
        assertTrue(TestApp.texts(list(inbox)).contains("Quarterly numbers"));
    }
}
