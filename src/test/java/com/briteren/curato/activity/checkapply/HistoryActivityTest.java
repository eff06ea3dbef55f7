/*
 * Robolectric tests of the approval history screen, each run against a stub server that is started
 * before the test and stopped after it, so every test begins from the same seed. A test logs in as
 * a seeded account, opens HistoryActivity with a plain intent, and reads a tab's list only once
 * that list has been filled. The first test checks tab 0 and the search popup, which filters by
 * the sender's name and opens the detail screen with the application's id. The second test selects
 * tab 1 by tapping the tab strip.
 */
package com.briteren.curato.activity.checkapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/**
 * Approval history: what I handled (tab 0), my finished applications (tab 1), search by name.
 * Seed: 502 is Chen Jing's overtime, approved by Zhao Lei and Li Ming; 501 is still pending.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Replaced for every test, so changes one test makes to the store never reach the next.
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

    private HistoryActivity openHistory(String account) {
        TestApp.logIn(account);
        return TestApp.open(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
    }

    /** The list of the tab, once the server's answer is shown. */
    private static View list(HistoryActivity history, int tab) {
        ViewPager pager = history.findViewById(R.id.checkapply_history_viewpager);
        // The page is reached through the adapter's fragment for the tab index, and its view is
        // read directly. The wait below polls until that page's RecyclerView has an adapter, which
        // the test takes to mean the server's answer has been shown.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // The lambda reads the local variable page, which is why it is declared once and never
        // reassigned.
        TestApp.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter() != null);
        return page;
    }

    @Test
    public void anApplicationIHandledIsListedAndTheSearchFindsItBySendersName() {
        HistoryActivity history = openHistory("13800000001");
        View handled = list(history, 0);
        assertTrue(TestApp.texts(handled).contains("Release testing"));
        // An application this account did not handle must not appear on tab 0.
        assertFalse(TestApp.texts(handled).contains("Family trip"));

        TestApp.click(history, R.id.search_btn);
        // Simulated time is moved on 400 ms before the popup is looked up, so the popup is read
        // only after that delay has run.
        TestApp.passTime(400);
        View search = TestApp.popup();
        ((EditText) search.findViewById(R.id.popup_window_et_search)).setText("chen");
        // Setting the text only queues the filtering; running the main looper until it is idle
        // lets the results list update before it is read.
        TestApp.idle();
        View results = search.findViewById(R.id.popup_window_lv);
        assertTrue(TestApp.texts(results).contains("Chen Jing"));
        TestApp.clickText(results, "Release testing");
        Intent next = TestApp.started();
        assertEquals(CheckDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the row passes the application's id as a string extra, so this ties the "Release
        // testing" row to seed application 502.
        assertEquals("502", next.getStringExtra("apply_id"));

        ((EditText) search.findViewById(R.id.popup_window_et_search)).setText("wang");
        // The same results view is read again after a name that matches no sender, so the earlier
        // match must be gone from it.
        TestApp.idle();
        assertFalse(TestApp.texts(results).contains("Release testing"));
    }

    @Test
    public void myFinishedApplicationIsListedButNotMyPendingOne() {
        HistoryActivity finished = openHistory("13800000004");
        // The TabLayout's first child is the tab strip, and its child at index 1 is the second
        // tab, so clicking it selects tab 1.
        TabLayout tabs = finished.findViewById(R.id.checkapply_history_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(TestApp.texts(list(finished, 1)).contains("Release testing"));

        // This account is taken to have only a pending application, so its finished list must not
        // show it.
        HistoryActivity pending = openHistory("13800000003");
        tabs = pending.findViewById(R.id.checkapply_history_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(TestApp.texts(list(pending, 1)).contains("Family trip"));
    }
}
