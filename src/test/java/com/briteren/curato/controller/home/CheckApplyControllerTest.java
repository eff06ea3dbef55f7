/*
 * Exercises the approval page's three tabbed lists against a stub server whose seed holds
 * application 501. Each test logs in as a different seed account, opens the page through the main
 * activity and taps a tab. It then waits for that tab's list to settle and reads the rows by their
 * joined texts. A tap on a row is checked through the Intent recorded for the next started
 * activity. That check covers the apply_id and the detail mode extra, which is 1 in the approver's
 * view and 0 in the sender's. The last test grows the store to 25 waiting applications to check
 * paging at 20 per page.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.checkapply.ApplyTypeMenuActivity;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** The approval page: its three lists (waiting for me, my applications, copied to me). */
@RunWith(RobolectricTestRunner.class)
public class CheckApplyControllerTest {

    private CuratoServer server;
    private MainActivity main;
    private View page;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs in, opens the approval page and taps the tab; returns the tab's list once loaded. */
    private View tab(String account, int index) {
        // main and page are kept in fields so that tests can reach their views after tab()
        // returns, for example the top-right button.
        main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        page = TestApp.openPage(main, "approve");
        TabLayout tabs = main.findViewById(R.id.checkapply_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        ViewPager pager = main.findViewById(R.id.checkapply_viewpager);
        // The tab's fragment is taken from the adapter and its root view is read; with no adapter
        // the list is null and the wait below cannot succeed.
        View list = pager.getAdapter() == null ? null
                : ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // Any of three texts ends the wait: a pending row, the empty-list text, or the string
        // shown to an account that may not approve.
        TestApp.waitFor(() -> TestApp.texts(list).contains("Pending") || TestApp.texts(list).contains("No data")
                || TestApp.texts(list).contains(main.getString(R.string.home_date_str3)));
        return list;
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // Only rows that are laid out are children of the RecyclerView, so a row scrolled off
        // screen is not found and the helper throws.
        ViewGroup rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes the test fail at the lookup, with the missing
        // text in the message.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theApplicationWaitingForMyApprovalIsListedAndOpensItsDetail() {
        View list = tab("13800000002", 0);
        row(list, "Family trip").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckDetailActivity.class.getName(), next.getComponent().getClassName());
        // A tap from the approver's list sends detail mode 1; the sender's tap in the next test
        // sends 0.
        assertEquals("501", next.getStringExtra("apply_id"));
        assertEquals(1, next.getIntExtra("apply_detail_mode", -1));
    }

    @Test
    public void myApplicationInProgressIsListedAndOpensInTheSendersMode() {
        View list = tab("13800000003", 1);
        row(list, "Family trip").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("501", next.getStringExtra("apply_id"));
        assertEquals(0, next.getIntExtra("apply_detail_mode", -1));
    }

    @Test
    public void anApplicationCopiedToMeIsListed() {
        View list = tab("13800000006", 2);
        assertTrue(TestApp.texts(row(list, "Family trip")).contains("Zhang Wei"));
    }

    @Test
    public void theWaitingListIsEmptyBeforeMyTurnAndClosedToStaffWithoutTheRight() {
        // The admin approves 501 only after the manager.
        assertTrue(TestApp.texts(tab("13800000001", 0)).contains("No data"));
        // Calling stop and start in the middle of the test restarts the stub server, so the second
        // login runs against a fresh seed.
        stop();
        start();
        View staff = tab("13800000003", 0);
        // Staff without the approving right see this string instead of rows, and the seed
        // application does not appear.
        assertTrue(TestApp.texts(staff).contains(main.getString(R.string.home_date_str3)));
        assertFalse(TestApp.texts(staff).contains("Family trip"));
    }

    @Test
    public void theTopRightButtonOpensTheTypeChoice() {
        tab("13800000003", 0);
        page.findViewById(R.id.iv_top_right).performClick();
        assertEquals(ApplyTypeMenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeCardsOpenTheApprovalPageOnTheirTab() {
        main = TestApp.open(MainActivity.class, TestApp.logIn("13800000003"));
        View home = TestApp.openPage(main, "-1");
        home.findViewById(R.id.itemMyApply).performClick();
        // The half-second lets the page switch and the tab selection settle before the pager's
        // current item is read.
        TestApp.passTime(500);
        ViewPager pager = main.findViewById(R.id.checkapply_viewpager);
        assertEquals(1, pager.getCurrentItem());
        View list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        TestApp.waitFor(() -> TestApp.texts(list).contains("Family trip"));
    }

    @Test
    public void aLongWaitingListLoadsItsNextPageAtTheEnd() {
        // 24 more applications like 501, each waiting for Wang Fang: 25 in all, 20 a page.
        for (int i = 1; i <= 24; i++) {
            // Each copy is a deep copy, so the edits below leave record 501 itself untouched.
            JsonObject copy = server.store().record("applies", "501").deepCopy();
            copy.addProperty("id", String.valueOf(1000 + i));
            copy.addProperty("content", "Trip " + i);
            for (JsonElement row : copy.getAsJsonArray("rows")) {
                JsonObject r = row.getAsJsonObject();
                // Each row keeps its last digit and moves into a block of ids for its copy: for i
                // = 3 and a list_id ending in 2 the new id is 20000 + 30 + 2 = 20032, so row ids
                // never clash across copies or with 501.
                r.addProperty("list_id", String.valueOf(20000 + 10 * i + r.get("list_id").getAsInt() % 10));
            }
            server.store().table("applies").add(copy);
        }
        View list = tab("13800000002", 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds 20 of the 25 applications plus two extra rows.
        assertEquals(20 + 2, rows.getAdapter().getItemCount()); // with the header and footer rows
        // Scrolled to its end, the list asks for the rest: the 5 older ones, once each.
        TestApp.waitFor(() -> {
            // Each poll scrolls far past the end until the seed's 501 shows; as the oldest
            // application, it is on the second page.
            rows.scrollBy(0, 100000);
            return TestApp.texts(rows).contains("Family trip");
        });
        TestApp.passTime(500);
        // After the extra time the count is 27, which shows that the five-item second page was
        // added once and not twice.
        assertEquals(25 + 2, rows.getAdapter().getItemCount());
    }
}
