/*
 * Checks that opening the announcements page starts NoviceGuideActivity only once. The test takes
 * the guide's intent from Robolectric's record of started activities, opens the guide, and closes
 * it with its button. It then leaves the page, comes back, and expects no second guide.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CuratoServer;

/** The beginner guide of a feature opens the first time its page is opened, and only then. */
@RunWith(RobolectricTestRunner.class)
public class NoviceGuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** The next guide the app opened, or null. */
    private Intent nextGuide() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(NoviceGuideActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void theAnnouncementsGuideShowsOnTheFirstVisitOnly() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        TestApp.openPage(main, "notice");
        Intent first = nextGuide();
        assertEquals("notice", first.getStringExtra("type"));

        // Robolectric only records started activities, so the guide is built from the recorded
        // intent.
        NoviceGuideActivity guide = TestApp.open(NoviceGuideActivity.class, first);
        assertEquals(app.getString(R.string.date_notice_title), ((TextView) guide.findViewById(R.id.tv_top_return_title)).getText().toString());
        TestApp.click(guide, R.id.immediate_use);
        assertTrue(guide.isFinishing());

        // Switching to home and back opens the announcements page a second time.
        TestApp.openPage(main, "-1");
        TestApp.openPage(main, "notice");
        assertNull(nextGuide());
    }
}
