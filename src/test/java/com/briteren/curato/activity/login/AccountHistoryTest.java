/*
 * Tests the login screen's drop-down lists of remembered companies and accounts, which CompanyDao
 * keeps in the app's database. Setup deletes every remembered company, then logs in three times
 * against the stub server so that two accounts of company 1001 end up remembered, and opens a
 * fresh login screen. openHistory taps a field's arrow, requires the popup to be showing and
 * returns its list; accounts() reads back what the database keeps for a company.
 */
package com.briteren.curato.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.LoginEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.CuratoServer;

/** Picking or deleting a remembered company / account on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {

    /**
     * Robolectric's application, used for preferences, intents and finding the latest popup.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CuratoServer server;
    private LoginActivity login;

    @Before
    public void start() {
        server = TestApp.startServer();
        // The remembered accounts live in the app's database, which outlasts a test.
        for (CAccountBean company : CompanyDao.getInstance().getDistinctAccounts()) {
            CompanyDao.getInstance().deleteByCompany(company.company_code);
        }
        // Li Ming logs in, then Wang Fang, then Li Ming again (his remembered row is updated, not
        // added); each logs out again (the token goes).
        for (String account : new String[]{"13800000001", "13800000002", "13800000001"}) {
            TestApp.logIn(account);
            PrefsUtils.putString(app, "token", "");
        }
        // Opened after the logins, so it starts from the final remembered state, with company 1001
        // and the last account filled in.
        login = TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** Taps the arrow of a login field and returns the rows of the list that drops down. */
    private RecyclerView openHistory(LoginEditView field) {
        field.getIvRightRight().performClick();
        TestApp.idle();
        // The app's latest popup is taken to be the list just opened; the assert fails the test at
        // once if the tap showed nothing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.recyclerView_popup_login);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only for rows on screen; the lists here hold one or two.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> accounts(String company) {
        List<String> out = new ArrayList<>();
        for (CAccountBean bean : CompanyDao.getInstance().getAccounts(company)) {
            out.add(bean.account);
        }
        return out;
    }

    @Test
    public void aRememberedAccountFillsTheForm() {
        assertEquals("1001", login.companyNumView.getContentText());
        assertEquals("13800000001", login.accountView.getContentText());

        RecyclerView rows = openHistory(login.accountView);
        // Three logins leave two rows because the repeated login updated its row; picking row 1
        // fills both the other account and its password.
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 1).performClick();
        assertEquals("13800000002", login.accountView.getContentText());
        assertEquals("123456", ((LoginEditView) login.findViewById(R.id.pwd)).getContentText());
        // one row per company, however many of its accounts are remembered
        assertEquals(1, openHistory(login.companyNumView).getAdapter().getItemCount());
    }

    @Test
    public void deletingForgetsAnAccountOrAWholeCompany() {
        RecyclerView rows = openHistory(login.accountView);
        row(rows, 0).findViewById(R.id.iv_del_account).performClick();
        // Deleting row 0 removes that account from the database, leaving only 13800000002 for
        // company 1001.
        assertEquals(List.of("13800000002"), accounts("1001"));
        // Li Ming was the remembered login, so the form is emptied.
        assertEquals("", login.accountView.getContentText());

        // The company number is set back to 1001 before its list is opened; deleting its only row
        // removes every account of that company, closes the popup and hides the field's arrow.
        login.companyNumView.setContentText("1001");
        rows = openHistory(login.companyNumView);
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).findViewById(R.id.iv_del_account).performClick();
        assertEquals(List.of(), accounts("1001"));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, login.companyNumView.getIvRightRight().getVisibility());
    }
}
