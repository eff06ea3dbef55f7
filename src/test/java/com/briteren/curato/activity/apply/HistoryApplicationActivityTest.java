/*
 * A Robolectric test of the application-history screen against the stub server. It adds a new
 * application to the store, then fires a pull-to-refresh and a load-more before either answer
 * arrives. The newly added record must still end up as the first row.
 */
package com.briteren.curato.activity.apply;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.XListview.XListView;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.fragment.apply.HistoryApplyFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** My application history: Chen Jing (10004) sent 502. */
@RunWith(RobolectricTestRunner.class)
public class HistoryApplicationActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void aNewApplicationPulledInWhileOlderOnesLoadComesFirst() {
        TestApp.logIn("13800000004");
        HistoryApplicationActivity screen = TestApp.open(HistoryApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryApplicationActivity.class));
        XListView list = screen.findViewById(R.id.activity_history_listview);
        // Waits until the adapter holds at least one record besides the header and footer views.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        JsonObject sent = server.store().record("applies", "502").deepCopy();
        JsonObject senderRow = sent.getAsJsonArray("rows").get(0).getAsJsonObject();
        // The clone's first row gets list_id 9001, which identifies the new entry in the final
        // assertion.
        senderRow.addProperty("list_id", "9001");
        sent.addProperty("id", "510");
        // The rows are replaced so that the copied application carries only that one row.
        sent.add("rows", new JsonArray());
        sent.getAsJsonArray("rows").add(senderRow);
        server.store().table("applies").add(sent);

        // A pull at the top and a scroll to the end, both sent before either answer is in.
        HistoryApplyFragment history = (HistoryApplyFragment) screen.getSupportFragmentManager().getFragments().get(0);
        history.onRefresh();
        history.onLoadMore();
        TestApp.waitForRequests();
        // The adapter counts header views, so the first record sits at index
        // getHeaderViewsCount(), not 0.
        assertEquals("9001", ((CheckApplyListBean) list.getAdapter().getItem(list.getHeaderViewsCount())).list_id);
    }
}
