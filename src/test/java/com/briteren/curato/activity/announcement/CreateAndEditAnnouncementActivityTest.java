/*
 * Drives the announcement editor against a stub server and judges the outcome from the server's
 * "notices" table rather than from the screen. openEditor logs in account 13800000001, opens the
 * editor from the notice page's top-right icon and types a title and content. pickRecipient makes
 * the round trip through the staff picker and back. A test then commits and waits for the store to
 * change, or checks that it did not change.
 */
package com.briteren.curato.activity.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.CuratoServer;

/** Publishing an announcement: from the announcement page's add icon, recipients from the staff picker. */
@RunWith(RobolectricTestRunner.class)
public class CreateAndEditAnnouncementActivityTest {

    /**
     * A fresh server is started before each test and stopped after it, so every test starts from
     * the same seed of two notices.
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

    /** The editor as the admin opens it from the announcement page, with title and content typed. */
    private CreateAndEditAnnouncementActivity openEditor() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        // The notice page's top-right icon must start the editor; the intent it started is
        // checked, then opened, so the editor gets the extras the page set.
        TestApp.openPage(main, "notice").findViewById(R.id.iv_top_right).performClick();
        Intent editor = TestApp.started();
        assertEquals(CreateAndEditAnnouncementActivity.class.getName(), editor.getComponent().getClassName());
        CreateAndEditAnnouncementActivity screen = TestApp.open(CreateAndEditAnnouncementActivity.class, editor);
        ((TextView) screen.findViewById(R.id.title)).setText("Fire drill");
        ((TextView) screen.findViewById(R.id.content)).setText("Friday at 15:00, meet in the yard.");
        return screen;
    }

    /** Picks the person in the staff picker the editor opens, and confirms. */
    private static void pickRecipient(CreateAndEditAnnouncementActivity editor, String name) {
        TestApp.click(editor, R.id.push);
        Intent picker = TestApp.started();
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        SelectPersonActivity screen = TestApp.open(SelectPersonActivity.class, picker);
        View content = screen.findViewById(android.R.id.content);
        // The staff list loads asynchronously, so the wait for the name to appear keeps find from
        // running against an empty list.
        TestApp.waitFor(() -> TestApp.texts(content).contains(name));
        TestApp.find(content, R.id.itemRoot, name).performClick();
        // Confirming must finish the picker; only then does the chosen person go back to the
        // editor.
        TestApp.click(screen, R.id.tv_top_return_right);
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the store on every call, so waitFor polling sees rows added after the call began.
     */
    private List<JsonObject> notices() {
        return server.store().table("notices");
    }

    @Test
    public void publishingSendsTheAnnouncementToThePickedPeople() {
        CreateAndEditAnnouncementActivity editor = openEditor();
        pickRecipient(editor, "Chen Jing");
        TestApp.click(editor, R.id.commit);
        // The seed holds two notices, so the new one is the third row, at index 2.
        TestApp.waitFor(() -> notices().size() == 3);
        JsonObject created = notices().get(2);
        assertEquals("Fire drill", created.get("title").getAsString());
        // 10004 is the id of the person picked in the picker, and send_all "0" records a targeted
        // send.
        assertEquals("10004", created.get("user_id").getAsString());
        assertEquals("0", created.get("send_all").getAsString());
        TestApp.waitFor(editor::isFinishing);
    }

    @Test
    public void nothingIsSentWithoutRecipientsOrWhenTheEndIsBeforeTheBeginning() {
        CreateAndEditAnnouncementActivity editor = openEditor();
        // The first commit has no recipient; idling lets any request it sent complete, so the
        // count checked at the end also covers this attempt.
        TestApp.click(editor, R.id.commit);
        TestApp.idle();

        pickRecipient(editor, "Chen Jing");
        TestApp.click(editor, R.id.begin_date);
        // Moving the begin date to tomorrow puts it after the end date, which is left at its
        // default, and so triggers the time check.
        TestApp.pickDate(LocalDate.now().plusDays(1));
        TestApp.click(editor, R.id.commit);
        assertEquals(editor.getString(R.string.time_invalid_tips), ShadowToast.getTextOfLatestToast());
        TestApp.idle();
        // Only the two seeded notices remain, so neither commit created one, and the editor stays
        // open for correction.
        assertEquals(2, notices().size());
        assertFalse(editor.isFinishing());
    }
}
