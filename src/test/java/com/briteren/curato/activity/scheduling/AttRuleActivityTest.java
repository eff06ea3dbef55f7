/*
 * Walks the attendance-rule screens as the admin account against the stub server. A new rule goes
 * through the name-and-type step, the shifts step, optional shift settings and the member step. It
 * is stored only once the member step's confirmation popup is submitted. A rule's detail opens
 * from its list row and leads to editing its members or deleting it. Assertions read both the
 * screen texts, compared in the bar-separated form the checks here use, and the stub server's
 * rules table, searched by rule_name.
 */
package com.briteren.curato.activity.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.briteren.curato.view.LoginEditView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TreeSet;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class AttRuleActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /**
     * The decor view covers the whole window, title bar included, so texts there are found along
     * with the content.
     */
    private static View screen(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The rule list as the shift table's top-right button opens it, for the admin. */
    private AttRuleActivity rules() {
        TestApp.logIn("13800000001");
        AttRuleActivity rules = TestApp.open(AttRuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttRuleActivity.class));
        // Waiting for the seeded rule's name makes sure the list's load request has been answered.
        TestApp.waitFor(() -> TestApp.texts(screen(rules)).contains("Office hours"));
        return rules;
    }

    /**
     * A linear scan by rule_name. Null means no stored rule has that name, which the tests use to
     * check that nothing was saved yet.
     */
    private JsonObject rule(String name) {
        for (JsonObject r : server.store().table("rules")) {
            if (name.equals(r.get("rule_name").getAsString())) {
                return r;
            }
        }
        return null;
    }

    /** Taps the person in the people picker the screen opened and confirms the choice. */
    private static void togglePeople(String... names) {
        SelectPersonActivity people = TestApp.openNext(SelectPersonActivity.class);
        // Waits on the first name only, since all names arrive with the same load. The bars make
        // only a text exactly equal to the name count.
        TestApp.waitFor(() -> TestApp.texts(screen(people)).contains("|" + names[0] + "|"));
        for (String name : names) {
            TestApp.clickText(screen(people), name);
        }
        // Each tap on a name toggles it, so a name already chosen is removed; the top-right button
        // then confirms.
        TestApp.click(people, R.id.tv_top_return_right);
    }

    /** Opens a rule's detail from the list, as a tap on its row does. */
    private ShiftDetailActivity detailOf(AttRuleActivity rules, String name) {
        TestApp.clickText(screen(rules), name);
        ShiftDetailActivity detail = TestApp.openNext(ShiftDetailActivity.class);
        TestApp.waitFor(() -> TestApp.texts(screen(detail)).contains("|" + name + "|"));
        return detail;
    }

    /** Taps the edit icon of a section of the rule's detail. */
    private static void tapEdit(ShiftDetailActivity detail, int section) {
        // The edit icon is the first child of the section's first child, so a change to that
        // nesting breaks this helper.
        ViewGroup top = (ViewGroup) ((ViewGroup) detail.findViewById(section)).getChildAt(0);
        top.getChildAt(0).performClick();
        TestApp.idle();
    }

    /** Steps through the first two screens of a new rule: its name and type, then its shifts. */
    private AttSetDetailRuleActivity newRuleShifts(AttRuleActivity rules, String ruleName) {
        TestApp.click(rules, R.id.iv_right);
        AttSetRuleActivity name = TestApp.openNext(AttSetRuleActivity.class);
        ((EditText) name.findViewById(R.id.etRuleName)).setText(ruleName);
        // selLayout1 picks the first rule type. A rule made this way is stored with rule_type 1
        // and listed as Fixed hours.
        TestApp.click(name, R.id.selLayout1);
        TestApp.click(name, R.id.iv_right);
        return TestApp.openNext(AttSetDetailRuleActivity.class);
    }

    @Test
    public void theListShowsEachRuleWithItsTypeHeadcountAndShifts() {
        String shown = TestApp.texts(screen(rules()));
        // 6人 is the headcount: Office hours starts with six members.
        assertTrue(shown, shown.contains("|Office hours|Fixed hours 6人|Monday Tuesday Wednesday Thursday Friday |Day shift 09:00-18:00 (Mon,Tue,Wed,Thu,Fri)"));
    }

    @Test
    public void aNewRuleIsSavedAfterItsStepsAndTakesItsMembersFromTheirOldRule() {
        AttRuleActivity rules = rules();
        AttSetDetailRuleActivity shifts = newRuleShifts(rules, "Evening team");
        TestApp.click(shifts, R.id.advSettingLayout);
        ShiftSettingActivity settings = TestApp.openNext(ShiftSettingActivity.class);
        ViewGroup applies = settings.findViewById(R.id.apply_setting);
        // The apply options come from a request, and four rows appear once it is answered.
        TestApp.waitFor(() -> applies.getChildCount() == 4);
        // Tapping the icon of the second of these rows is followed by attendance_apply being saved
        // as 1,3,4.
        applies.getChildAt(1).findViewById(R.id.icon).performClick();
        // "Late after": a wheel of minutes, 0 to 120 in steps of 5.
        TestApp.click(settings, R.id.late_btn);
        AlertDialog minutes = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = minutes.findViewById(R.id.numberPicker);
        // Steps of 5 from 0 to 120 give 25 positions, so the highest index is 120 / 5 = 24.
        assertEquals(24, wheel.getMaxValue());
        // Confirming without turning the wheel keeps the first position, which is saved as
        // late_least_time 0.
        minutes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.click(settings, R.id.iv_right);
        // The settings screen closes on its confirm, handing back to the shifts step.
        assertTrue(settings.isFinishing());
        TestApp.click(shifts, R.id.iv_right);
        SetRangeActivity range = TestApp.openNext(SetRangeActivity.class);
        TestApp.click(range, R.id.addRagne);
        // The person picked here already belongs to Office hours.
        togglePeople("Chen Jing");
        assertTrue(TestApp.texts(screen(range)).contains("|Chen Jing|"));
        TestApp.click(range, R.id.iv_right);
        TestApp.waitFor(TestApp::popupShown);
        // Before saving, the popup names each picked person with the rule they are in now, and
        // nothing is stored until it is submitted.
        assertTrue(TestApp.texts(TestApp.popup()).contains("Chen Jing (Office hours)"));
        assertNull(rule("Evening team"));
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> rule("Evening team") != null);

        JsonObject created = rule("Evening team");
        assertEquals("1", created.get("rule_type").getAsString());
        // The new rule holds only the picked person, id 10004. Its days 1 to 5 and its single
        // 09:00-18:00 shift are left as the draft had them, since this test changed neither.
        assertEquals("10004", created.get("user_id").getAsString());
        assertEquals("1,2,3,4,5", created.get("week_day").getAsString());
        assertEquals("1,3,4", created.get("attendance_apply").getAsString());
        assertEquals("0", created.get("late_least_time").getAsString());
        JsonObject shift = created.getAsJsonArray("schedule").get(0).getAsJsonObject();
        assertEquals("09:00", shift.get("s_time").getAsString());
        assertEquals("18:00", shift.get("e_time").getAsString());
        // Submitting also takes 10004 out of Office hours, which keeps its other five members.
        assertEquals("10001,10002,10003,10005,10006", rule("Office hours").get("user_id").getAsString());
        TestApp.waitFor(() -> range.isFinishing() && shifts.isFinishing());
        // The list reloads with the new rule and its headcount of 1.
        TestApp.waitFor(() -> TestApp.texts(screen(rules)).contains("|Evening team|Fixed hours 1人|"));
    }

    @Test
    public void aTakenNameIsRefusedBeforeTheNextStep() {
        AttRuleActivity rules = rules();
        TestApp.click(rules, R.id.iv_right);
        AttSetRuleActivity name = TestApp.openNext(AttSetRuleActivity.class);
        // A tap with the name still empty starts nothing either.
        TestApp.click(name, R.id.iv_right);
        ((EditText) name.findViewById(R.id.etRuleName)).setText("Office hours");
        TestApp.click(name, R.id.iv_right);
        assertEquals("A rule with this name already exists", ShadowToast.getTextOfLatestToast());
        // Neither tap opened the next step.
        assertNull(TestApp.started());
    }

    @Test
    public void aShiftSlotIsRenamedInTheDraft() {
        AttSetDetailRuleActivity shifts = newRuleShifts(rules(), "Evening team");
        assertTrue(TestApp.texts(screen(shifts)).contains("|Shift A|"));
        TestApp.click(shifts, R.id.rename);
        ScheduleRenameActivity rename = TestApp.openNext(ScheduleRenameActivity.class);
        ((LoginEditView) rename.findViewById(R.id.name)).setContentText("Late");
        TestApp.click(rename, R.id.iv_right);
        assertTrue(rename.isFinishing());
        String shown = TestApp.texts(screen(shifts));
        // The rename replaces Shift A and adds no second slot.
        assertTrue(shown, shown.contains("|Late|Work hours|") && !shown.contains("Shift A"));
        // A name may hold the underscore that the rename message uses as its separator.
        TestApp.click(shifts, R.id.rename);
        rename = TestApp.openNext(ScheduleRenameActivity.class);
        ((LoginEditView) rename.findViewById(R.id.name)).setContentText("Late_2");
        TestApp.click(rename, R.id.iv_right);
        // The whole of Late_2 is kept as the slot's name.
        assertTrue(TestApp.texts(screen(shifts)).contains("|Late_2|Work hours|"));
    }

    @Test
    public void theDetailShowsTheRulesShiftsSettingsAndMembers() {
        String shown = TestApp.texts(screen(detailOf(rules(), "Office hours")));
        assertTrue(shown, shown.contains("|Fixed hours|"));
        assertTrue(shown, shown.contains("|Day shift|09:00-18:00|"));
        assertTrue(shown, shown.contains("|Li Ming|") && shown.contains("|Liu Yang|"));
    }

    @Test
    public void theMembersOfARuleAreEdited() {
        ShiftDetailActivity detail = detailOf(rules(), "Office hours");
        // The valid_area section's edit icon opens the member step, listing the rule's present
        // members.
        tapEdit(detail, R.id.valid_area);
        SetRangeActivity range = TestApp.openNext(SetRangeActivity.class);
        assertTrue(TestApp.texts(screen(range)).contains("|Li Ming|"));
        TestApp.click(range, R.id.addRagne);
        // Tapping a person who is already a member removes that person from the rule.
        togglePeople("Li Ming");
        TestApp.click(range, R.id.iv_right);
        TestApp.waitFor(range::isFinishing);
        // Compared as sets, so only who belongs is checked and not the order the ids are stored
        // in.
        assertEquals(new TreeSet<>(Arrays.asList("10002", "10003", "10004", "10005", "10006")),
                new TreeSet<>(Arrays.asList(rule("Office hours").get("user_id").getAsString().split(","))));
        TestApp.waitFor(() -> !TestApp.texts(screen(detail)).contains("|Li Ming|"));
    }

    @Test
    public void aRuleIsDeletedOnConfirmOnly() {
        AttRuleActivity rules = rules();
        ShiftDetailActivity detail = detailOf(rules, "Office hours");
        // The detail's top-right button asks for confirmation in a popup. Cancel dismisses it
        // without deleting; a second tap is then confirmed with submit.
        TestApp.click(detail, R.id.iv_right);
        TestApp.popup().findViewById(R.id.cancel).performClick();
        TestApp.click(detail, R.id.iv_right);
        TestApp.popup().findViewById(R.id.submit).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertNull(rule("Office hours"));
        // The list drops the deleted rule once the detail closes.
        TestApp.waitFor(() -> !TestApp.texts(screen(rules)).contains("Office hours"));
    }
}
