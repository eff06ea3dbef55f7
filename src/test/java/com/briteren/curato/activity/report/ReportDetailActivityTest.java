/*
 * Exercises the report detail screen, which opens with a reportId extra and a reportIds extra
 * listing the ids of the list it came from, comma-separated in list order. open logs in and waits
 * for the loading requests. shown collects the texts of the page at both ends, and readBy checks
 * the stored report's reads array. The tests cover marking a report read on opening and paging
 * with the previous and next buttons. They also cover posting a comment through the input popup,
 * and a disabled comment button for an account without the right to reply.
 */
package com.briteren.curato.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** Reading a report from a list (paging through it), which marks it read, and commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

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

    /** Opens a report as a list item does: its id and the ids of the list, in list order. */
    private ReportDetailActivity open(String account, String id, String ids) {
        TestApp.logIn(account);
        ReportDetailActivity screen = TestApp.open(ReportDetailActivity.class,
                new Intent(app, ReportDetailActivity.class).putExtra("reportId", id).putExtra("reportIds", ids));
        TestApp.waitForRequests();
        return screen;
    }

    /** What the report's page shows, from the report down to its last comment (scrolled there). */
    private static String shown(ReportDetailActivity screen) {
        RecyclerView page = screen.findViewById(R.id.recyclerView);
        StringBuilder all = new StringBuilder(TestApp.texts(page));
        // A RecyclerView binds only the rows on screen, so the texts are read once at the top and
        // again after scrolling to the last item, which takes in comments further down. With no
        // adapter it scrolls to 0.
        page.scrollToPosition(page.getAdapter() == null ? 0 : page.getAdapter().getItemCount() - 1);
        TestApp.idle();
        all.append(TestApp.texts(page));
        // Scrolling back to the top leaves the page as it was, so repeated calls inside a wait
        // start from the same place.
        page.scrollToPosition(0);
        TestApp.idle();
        return all.toString();
    }

    private boolean readBy(String reportId, String userId) {
        // Matching the id with its quotes keeps a shorter id from matching inside a longer one:
        // "1000" would not match inside "10001".
        return server.store().record("reports", reportId).getAsJsonArray("reads").toString().contains("\"" + userId + "\"");
    }

    @Test
    public void openingAReportMarksItReadAndThePagerShowsTheOthersOfTheList() {
        // Li Ming opens Wang Fang's daily report from yesterday's team list, then Zhang Wei's.
        ReportDetailActivity screen = open("13800000001", "803", "803,801");
        TestApp.waitFor(() -> shown(screen).contains("Team meeting; reviewed the sales pipeline."));
        assertTrue(readBy("803", "10001"));
        assertTrue(screen.findViewById(R.id.next_btn).isShown());
        assertFalse(screen.findViewById(R.id.pre_btn).isShown());

        TestApp.forgetLastTap();
        TestApp.click(screen, R.id.next_btn);
        TestApp.waitFor(() -> shown(screen).contains("Visited two customers; prepared the offer for Acme."));
        TestApp.waitFor(() -> shown(screen).contains("Good work, send the offer tomorrow.")); // its comment
        // After paging to 801, the last id of the list, the first report's text is gone and the
        // next button hides.
        assertFalse(shown(screen).contains("Team meeting"));
        assertFalse(screen.findViewById(R.id.next_btn).isShown());
    }

    @Test
    public void aCommentIsPostedAndShownUnderTheReport() {
        ReportDetailActivity screen = open("13800000001", "803", "803");
        View button = screen.findViewById(R.id.comment_btn);
        long t = SystemClock.uptimeMillis();
        // The comment button gets a down event and an up event 50 ms apart at the same point,
        // instead of performClick, so anything listening to touches on it sees a full tap.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.idle();
        View input = TestApp.popup();
        ((EditText) input.findViewById(R.id.input_area)).setText("Thanks, well done.");
        input.findViewById(R.id.send_btn).performClick();
        TestApp.waitFor(() -> shown(screen).contains("Thanks, well done."));

        // The newest comment row is read from the end of the comments table.
        JsonObject comment = server.store().table("comments").get(server.store().table("comments").size() - 1);
        assertEquals("803", comment.get("report_id").getAsString());
        assertEquals("10001", comment.get("user_id").getAsString());
        assertEquals("Thanks, well done.", comment.get("content").getAsString());
        // Sending also closes the input popup.
        assertFalse(TestApp.popupShown());
    }

    @Test
    public void staffWithoutTheReplyRightCannotComment() {
        // Zhang Wei reads his own report: staff may write reports but not comment on them.
        ReportDetailActivity screen = open("13800000003", "801", "801");
        TestApp.waitFor(() -> shown(screen).contains("Visited two customers"));
        // The report still loads, but the comment button is disabled.
        assertFalse(screen.findViewById(R.id.comment_btn).isEnabled());
    }
}
