/*
 * Tests the sign-in page of the main screen against the stub server. The position comes from the
 * curato.location system properties, which start() sets after granting the fine-location
 * permission and stop() clears. visits() reads the server's stored visits, so a test can see what
 * a submit wrote. The tests cover a stored visit, a refusal without a location, a refusal after
 * the five-minute limit, the history of a picked day, opening one record from it, and the team
 * statistics leading to one person's history.
 */
package com.briteren.curato.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.sign.NewSignDetailActivity;
import com.briteren.curato.activity.sign.SignRecordActivity;
import com.briteren.curato.activity.sign.SignStatisticsActivity;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.SignItemView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

import stubserver.CuratoServer;

/** The sign-in page of the main screen: signing in at a customer's site. */
@RunWith(RobolectricTestRunner.class)
public class SignControllerTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
        // The permission is granted before any screen opens, so the page can ask for a position as
        // soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The latitude string "31.2400" comes back as the stored double 31.24; the address is the
        // text the tests wait for on the page.
        System.setProperty("curato.location.latitude", "31.2400");
        System.setProperty("curato.location.longitude", "121.4900");
        System.setProperty("curato.location.address", "88 Harbour Street");
    }

    @After
    public void stop() {
        // System properties outlive a test, so all three are cleared each time. This matters
        // because a missing latitude is itself a tested case.
        System.clearProperty("curato.location.latitude");
        System.clearProperty("curato.location.longitude");
        System.clearProperty("curato.location.address");
        TestApp.stopServer(server);
    }

    /**
     * Returns the store's table as it is when called. Calling it inside a waitFor lambda therefore
     * sees rows that a submit has just added.
     */
    private List<JsonObject> visits() {
        return server.store().table("visits");
    }

    @Test
    public void signingInAtASiteStoresTheVisitWithThePlace() {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000003"));
        View page = TestApp.openPage(main, "signin");
        // Waits for both the address and a count of 0 visits today, so the page has both its
        // position and its count before the fields are filled in.
        TestApp.waitFor(() -> TestApp.texts(page).contains("88 Harbour Street") && TestApp.texts(page.findViewById(R.id.tvSignNum)).contains("0"));
        ((SignItemView) page.findViewById(R.id.objItem)).setContentText("Acme Trading");
        ((SignItemView) page.findViewById(R.id.reasonItem)).setContentText("Delivered the samples");
        page.findViewById(R.id.signRlyt).performClick();

        NewSignDetailActivity detail = TestApp.openNext(NewSignDetailActivity.class);
        TestApp.click(detail, R.id.submit);
        // The visits table starts with two visits, so a size of 3 means the submit was stored, and
        // index 2 is the new row.
        TestApp.waitFor(() -> visits().size() == 3);
        JsonObject visit = visits().get(2);
        assertEquals("10003", visit.get("user_id").getAsString());
        assertEquals("Acme Trading", visit.get("client").getAsString());
        assertEquals("Delivered the samples", visit.get("detail").getAsString());
        assertEquals("88 Harbour Street", visit.get("location").getAsString());
        // The latitude is compared as a double with a tolerance of 1e-6 rather than as text.
        assertEquals(31.24, visit.get("latitude").getAsDouble(), 1e-6);
        TestApp.waitFor(detail::isFinishing);
        // After the detail screen finishes, the page's count must go from 0 to 1, which shows the
        // page reloads its count.
        TestApp.waitFor(() -> TestApp.texts(page.findViewById(R.id.tvSignNum)).contains("1"));
    }

    @Test
    public void aSignInNeedsALocationAndASubmitWithinFiveMinutesOfOpeningIt() {
        // The latitude is removed before the page opens, so from the start the page has no
        // position; it shows the location_tip2 dialog instead.
        System.clearProperty("curato.location.latitude");
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000003"));
        View page = TestApp.openPage(main, "signin");
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.location_tip2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        page.findViewById(R.id.signRlyt).performClick();
        // Drains every started intent. None of them may be the detail screen, which proves that a
        // tap without a position opens nothing.
        for (Intent next; (next = TestApp.started()) != null; ) {
            assertNotEquals(NewSignDetailActivity.class.getName(), next.getComponent().getClassName());
        }

        System.setProperty("curato.location.latitude", "31.2400");
        // With the latitude back, ten minutes of time pass; only after that must the page show the
        // address again.
        TestApp.passTime(10 * 60 * 1000);
        TestApp.waitFor(() -> TestApp.texts(page).contains("88 Harbour Street"));
        page.findViewById(R.id.signRlyt).performClick();
        NewSignDetailActivity detail = TestApp.openNext(NewSignDetailActivity.class);
        // Moves the stored start time of the sign-in six minutes back, past the five-minute limit,
        // so the submit shows the sign_str27 message instead of storing a visit.
        PrefsUtils.putLong(detail, "sign_in_begin_time", System.currentTimeMillis() - 6 * 60 * 1000);
        TestApp.click(detail, R.id.submit);
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.sign_str27), shadowOf(timeout).getMessage().toString());
        // Confirming the timeout dialog closes the detail screen. The visits table still holds
        // only its two stored rows.
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(detail.isFinishing());
        assertEquals(2, visits().size());
    }

    /** Logs in, opens the sign-in page and taps its top-right icon (history or statistics). */
    private View openTopRight(String account) {
        // Starts a new main screen for the given account, so each test can choose whose history or
        // statistics it sees.
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        View page = TestApp.openPage(main, "signin");
        View topRight = page.findViewById(R.id.iv_top_right);
        // The icon is clicked only once it is VISIBLE. The returned page lets a caller keep
        // reading it, though the tests use the screen that the click opens.
        TestApp.waitFor(() -> topRight.getVisibility() == View.VISIBLE);
        topRight.performClick();
        return page;
    }

    private static void pickDay(View screen, LocalDate day) {
        // The date row's arrow text opens the date picker, and pickDate then chooses the given
        // day.
        screen.findViewById(R.id.date).findViewById(R.id.arrow_txt_content).performClick();
        TestApp.pickDate(day);
    }

    @Test
    public void myHistoryListsMyVisitsOfThePickedDay() {
        openTopRight("13800000003");
        View history = TestApp.openNext(SignRecordActivity.class).findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(history).contains("Zhang Wei"));
        // The history opens on today, where the user's name appears but the address visited the
        // day before does not. Picking yesterday must bring that address in.
        assertFalse(TestApp.texts(history).contains("88 Harbour Street"));
        pickDay(history, LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(history).contains("88 Harbour Street"));
    }

    @Test
    public void tappingAVisitOfTheHistoryShowsThatRecord() {
        TestApp.logIn("13800000003");
        // As a row of the team statistics opens one person's history of a day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignRecordActivity.class);
        intent.putExtra("userId", "10003");
        intent.putExtra("date", LocalDate.now().minusDays(1).toString());
        View history = TestApp.open(SignRecordActivity.class, intent).findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(history).contains("88 Harbour Street"));
        TestApp.clickText(history, "88 Harbour Street");

        NewSignDetailActivity record = TestApp.openNext(NewSignDetailActivity.class);
        View shown = record.findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(shown).contains("Acme Trading"));
        String texts = TestApp.texts(shown);
        // The record screen must show the visit's other stored fields, not only the client name it
        // was found by.
        assertTrue(texts, texts.contains("Presented the new product line") && texts.contains("Follow up next week"));
    }

    @Test
    public void theTeamStatisticsCountWhoSignedInAndOpenOnePersonsHistory() {
        openTopRight("13800000002");
        View stats = TestApp.openNext(SignStatisticsActivity.class).findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(stats).contains("Sales"));
        pickDay(stats, LocalDate.now().minusDays(1));
        TestApp.waitFor(() -> TestApp.texts(stats).contains("Zhang Wei"));
        // Of the department's two people on that day, one signed in and one did not; the counts
        // and labels are checked as one bar-joined run.
        TestApp.waitFor(() -> TestApp.texts(stats).contains("1|people|Signed in|1|people|Not signed in"));
        TestApp.clickText(stats, "Zhang Wei");

        // The row click only starts an intent, so the test opens SignRecordActivity with that same
        // intent to check the history it leads to.
        Intent person = TestApp.started();
        assertEquals(SignRecordActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("10003", person.getStringExtra("userId"));
        View history = TestApp.open(SignRecordActivity.class, person).findViewById(android.R.id.content);
        TestApp.waitFor(() -> TestApp.texts(history).contains("88 Harbour Street"));
    }
}
