/*
 * Drives the main screen's mail page against a stub server that is started before each test and
 * stopped after it. The test logs in, opens the page and waits for its folder requests, checks the
 * three folder counters against the stored mail, then taps the drafts folder and the top-right
 * icon and checks which screen each tap starts.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.activity.mail.MailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** The mail page (menu key "message"): the three folders with their counts. */
@RunWith(RobolectricTestRunner.class)
public class MailControllerTest {

    /**
     * Each test gets a fresh server, and stop() shuts it down again, so no stored mail or changed
     * counts carry over from one test into the next.
     */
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

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theMailPageCountsUnreadMailDraftsAndSentMailAndOpensTheFolders() {
        // Zhang Wei: two unread mails, one draft, nothing sent (no face yet: "skip" opens the main screen).
        TestApp.logIn("13800000003");
        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class));
        View page = TestApp.openPage(main, "message");
        // The counters are filled only when the folder requests answer, so reading them before
        // this wait would see the layout's initial text instead of the server's counts.
        TestApp.waitForRequests(); // the page loads its folders

        assertEquals("2", text(page, R.id.controller_mail_tv_inbox_count));
        assertEquals("1", text(page, R.id.controller_mail_tv_drafts_count));
        assertEquals("0", text(page, R.id.controller_mail_tv_outbox_count));

        page.findViewById(R.id.controller_mail_drafts).performClick();
        Intent folder = TestApp.started();
        assertEquals(MailListActivity.class.getName(), folder.getComponent().getClassName());
        // The drafts folder is opened with type 2. Because 0 is the default value here, a missing
        // extra fails this check rather than passing it by chance.
        assertEquals(2, folder.getIntExtra("type", 0));
        page.findViewById(R.id.iv_top_right).performClick();
        assertEquals(CreateMailActivity.class.getName(), TestApp.started().getComponent().getClassName());
    }
}
