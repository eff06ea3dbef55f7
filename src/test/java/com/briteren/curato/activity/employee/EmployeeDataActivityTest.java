/*
 * Robolectric tests of the staff directory and the profile screen. staffPage logs in, opens
 * MainActivity's staff page and waits for its department section. profileOf taps a person,
 * scrolling first if they are not shown, and opens the profile. The tests check what the admin
 * sees and that confirming the phone dialog copies the number. They check that a staff account
 * sees phones only in its own department, and that tapping the avatar opens the enlarged view with
 * the user's name.
 */
package com.briteren.curato.activity.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.BigHeadIconActivity;
import com.briteren.curato.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CuratoServer;

/**
 * Each test starts and stops its own stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeDataActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Logs in and opens the staff directory page. */
    static View staffPage(String account) {
        // logIn returns the intent that opens MainActivity as a logged-in user.
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn(account));
        View page = TestApp.openPage(main, "staff");
        // The page counts as loaded once its text contains "Departments|".
        TestApp.waitFor(() -> TestApp.texts(page).contains("Departments|"));
        return page;
    }

    /** Taps the person in the staff directory (scrolled to the end if need be), as the profile is reached. */
    static EmployeeDataActivity profileOf(View staffPage, String name) {
        // Matching "|name|" requires a view whose whole text is the name. If none is shown yet,
        // the list is scrolled to its last item and the looper is idled so the newly bound rows
        // can be read.
        if (!TestApp.texts(staffPage).contains("|" + name + "|")) {
            RecyclerView list = staffPage.findViewById(R.id.recyclerView);
            // On an empty adapter this position would be -1, so the page must already hold rows.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestApp.idle();
        }
        TestApp.clickText(staffPage, name);
        return TestApp.openNext(EmployeeDataActivity.class);
    }

    @Test
    public void theProfileShowsThePersonAndThePhoneIsCopiedOnConfirm() {
        EmployeeDataActivity profile = profileOf(staffPage("13800000001"), "Wang Fang");
        String shown = TestApp.texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Wang Fang|"));
        // The profile shows the department, the position and the report-to person as separate view
        // texts.
        assertTrue(shown, shown.contains("|Sales|") && shown.contains("|Manager|") && shown.contains("|Li Ming|"));

        TestApp.click(profile, R.id.phonenum);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button copies the number; the test then idles before reading the
        // clipboard.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds Wang Fang's phone exactly.
        assertEquals("13800000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void staffSeeAndCopyOnlyThePhonesOfTheirOwnDepartment() {
        View page = staffPage("13800000004");
        EmployeeDataActivity colleague = profileOf(page, "Zhao Lei");
        // Zhao Lei shares this account's department, so his phone is shown.
        assertTrue(TestApp.texts(colleague.getWindow().getDecorView()).contains("|13800000005|"));
        EmployeeDataActivity other = profileOf(page, "Liu Yang");
        // Liu Yang is in another department, so his phone does not appear anywhere on his profile.
        assertFalse(TestApp.texts(other.getWindow().getDecorView()).contains("13800000006"));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestApp.click(other, R.id.phonenum);
        // The latest dialog is still the earlier one, so tapping the hidden phone opened no
        // dialog.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingTheAvatarOpensItEnlarged() {
        EmployeeDataActivity profile = profileOf(staffPage("13800000001"), "Wang Fang");
        TestApp.click(profile, R.id.head);
        BigHeadIconActivity big = TestApp.openNext(BigHeadIconActivity.class);
        // The single enlarged image shows and the pager is hidden, and the user's name arrives as
        // an intent extra.
        assertEquals(View.VISIBLE, big.findViewById(R.id.big_head).getVisibility());
        assertEquals(View.GONE, big.findViewById(R.id.viewpager).getVisibility());
        assertEquals("Wang Fang", big.getIntent().getStringExtra("big_head_user_name"));
    }
}
