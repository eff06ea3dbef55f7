/*
 * Tests the announcement page of the main screen against the stub server, logged in as different
 * users. The tests cover list order and visibility, opening an announcement and recording the
 * read, deleting allowed and refused, and the read status list. The last test checks that the
 * page's controller leaves EventBus when the activity is destroyed. openPage waits for the adapter
 * to be set, and row finds a row by its text.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.announcement.AnnouncementDetailActivity;
import com.briteren.curato.activity.announcement.ReadStatusListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CuratoServer;

/** The announcement page of the main screen: browse, read, delete, who has read. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementControllerTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs in and opens the announcement page; waits until its list has loaded. */
    private View openPage(String account) {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        View page = TestApp.openPage(main, "notice");
        // The adapter being set is what shows the first load has been bound.
        TestApp.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter() != null);
        return page;
    }

    private RecyclerView openList(String account) {
        return openPage(account).findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only children laid out on screen are searched, so a row scrolled out of view is not
        // found and the helper throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theListShowsTheAnnouncementsOfTheUserNewestFirst() {
        String shown = TestApp.texts(openList("13800000001"));
        assertTrue(shown, shown.contains("Sales meeting"));
        // Newest first: the later announcement must appear before the older one in the combined
        // text.
        assertTrue(shown, shown.indexOf("Sales meeting") < shown.indexOf("Office move"));
    }

    @Test
    public void aStaffMemberSeesOnlyWhatIsAddressedToThemAndCannotPublish() {
        View page = openPage("13800000004");
        String shown = TestApp.texts(page.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("Office move"));
        assertFalse(shown, shown.contains("Sales meeting"));
        // For this user the top-right publish button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_top_right).getVisibility());
    }

    @Test
    public void tappingAnAnnouncementOpensItAndMarksItRead() {
        View row = row(openList("13800000003"), "Office move");
        row.performClick();
        Intent detail = TestApp.started();
        assertEquals(AnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is opened by hand, since a click only records the start in
        // Robolectric.
        AnnouncementDetailActivity screen = TestApp.open(AnnouncementDetailActivity.class, detail);
        TestApp.waitFor(() -> TestApp.texts(screen.findViewById(R.id.title)).contains("Office move"));
        // Opening the detail must record the reader in the notice's reads on the server.
        assertTrue(server.store().record("notices", "601").getAsJsonArray("reads").toString().contains("10003"));
    }

    @Test
    public void longPressingAnAnnouncementAndConfirmingDeletesIt() {
        RecyclerView list = openList("13800000001");
        row(list, "Office move").performLongClick();
        TestApp.popup().findViewById(R.id.submit).performClick();
        // The server record disappears first; the list then drops the row while keeping the other
        // announcement.
        TestApp.waitFor(() -> server.store().record("notices", "601") == null);
        TestApp.waitFor(() -> !TestApp.texts(list).contains("Office move") && TestApp.texts(list).contains("Sales meeting"));
    }

    @Test
    public void anAnnouncementOfSomeoneElseStaysWhenTheServerRefusesToDeleteIt() {
        RecyclerView list = openList("13800000002");
        row(list, "Office move").performLongClick();
        TestApp.popup().findViewById(R.id.submit).performClick();
        // The refusal toast is accepted in either of the two languages the message may come in.
        TestApp.waitFor(() -> ShadowToast.showedToast("没有权限") || ShadowToast.showedToast("You are not allowed to do this"));
        assertNotNull(server.store().record("notices", "601"));
        // After the refusal both the record and its row stay.
        assertTrue(TestApp.texts(list).contains("Office move"));
    }

    @Test
    public void tappingTheReadCountListsWhoHasAndHasNotRead() {
        View row = row(openList("13800000001"), "Office move");
        row.findViewById(R.id.read_value).performClick();
        Intent readers = TestApp.started();
        assertEquals(ReadStatusListActivity.class.getName(), readers.getComponent().getClassName());
        ReadStatusListActivity screen = TestApp.open(ReadStatusListActivity.class, readers);
        View content = screen.findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(content).contains("Wang Fang"));
        String shown = TestApp.texts(content);
        // The names and the two counts in parentheses come from the read status screen.
        assertTrue(shown, shown.contains("Li Ming") && shown.contains("(2)") && shown.contains("(4)"));
    }

    @Test
    public void theListIsNoLongerReloadedByNewsOnceItsScreenIsGone() {
        // The activity is built through a controller so the test can drive its lifecycle to
        // destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, TestApp.logIn("13800000001")).setup();
        TestApp.openPage(screen.get(), "notice");
        // The private controller field is read by reflection to check its EventBus registration
        // directly.
        Object page = ReflectionHelpers.getField(screen.get().getHomeFragment(), "announcementController");
        assertTrue(EventBus.getDefault().isRegistered(page));
        screen.pause().stop().destroy();
        // After destroy the controller must be unregistered, so later events no longer reload its
        // list.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
