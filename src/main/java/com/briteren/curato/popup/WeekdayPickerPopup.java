/*
 * A popup of weekday buttons that edits the week_day list of AttSetRuleFragment.ruleDraft. When
 * mode is 1, each day is tied to a shift index picked in a ScheduleFixedPopup and labelled with
 * that shift's name. Otherwise the days are plain toggles loaded from the draft's week_day. The
 * buttons exist only after the first setMode, which builds them once and then loads their state.
 * Every change writes the checked days back to the draft. Submitting also fills the static
 * typeDays and dayTypes and asks the fragment to refresh its subtitle.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.fragment.scheduling.AttSetDetailRuleFragment;
import com.briteren.curato.fragment.scheduling.AttSetRuleFragment;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;

import java.util.ArrayList;
import java.util.List;

public class WeekdayPickerPopup extends BasePopup implements View.OnClickListener {

    //保存班次--班次ids
    public static List<String> typeDays = new ArrayList<>();
    //保存当前按钮状态
    public static List<Integer> dayTypes = new ArrayList<>();
    private AttSetDetailRuleFragment fragment;
    private View contentView;
    private int mode; //标识智能排班和固定排班
    /**
     * Index of the day button last tapped; applyShift and clearDay use it to find the button and
     * its title.
     */
    private int selectedPosition = -1;
    private List<ShiftBean.ScheduleItem> shifts = new ArrayList<>();
    private List<RadioButton> dayButtons = new ArrayList();
    private String[] weekTitles;
    /**
     * True until the first setMode builds the buttons; setShifts relabels buttons only once this
     * is false.
     */
    private boolean firstShow = true;

    public WeekdayPickerPopup(Activity context, AttSetDetailRuleFragment fragment) {
        super(context);
        this.mode = -1;
        this.fragment = fragment;
        // typeDays is static, so each new popup resets it to three empty entries.
        initTypeDays();
        weekTitles = this.context.getResources().getStringArray(R.array.week_titles);
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.schedule_fixed_workday_popwindow, null);
        return contentView;
    }

    @Override
    public View getMainView() {
        return findView(R.id.popup_main);
    }

    @Override
    protected Animation createAnimation() {
        return getEnterAnimation();
    }

    @Override
    protected View getDismissArea() {
        return contentView.findViewById(R.id.dismiss_area);
    }

    //保存选择
    private void saveSelectedDays() {

        // Rebuilds both static lists from the buttons. dayTypes gets one entry per button: the
        // shift index if checked, or 10 if not. typeDays gets the day values for shifts 0 to 2.
        // For example, with button 0 checked for shift 1 and buttons 1 and 2 for shift 0, dayTypes
        // starts 1, 0, 0, 10 and typeDays becomes "1,2", "7", "".
        dayTypes = new ArrayList<>();
        String daySequence0 = "";
        String daySequence1 = "";
        String daySequence2 = "";

        for (int i = 0; i < dayButtons.size(); i++) {
            dayTypes.add(10);
            RadioButton button = dayButtons.get(i); //按钮i
            int selectStatus = (int) button.getTag(R.id.account); //ids的位置

            if (button.isChecked()) { //选中
                dayTypes.set(i, selectStatus);

                // Only shift indexes 0 to 2 have a slot in typeDays; a checked button whose index
                // is -1 or above 2 is recorded in dayTypes only.
                switch (selectStatus) {
                    case 0:
                        daySequence0 = joinDay(daySequence0, button.getTag(R.id.asset).toString());
                        break;
                    case 1:
                        daySequence1 = joinDay(daySequence1, button.getTag(R.id.asset).toString());
                        break;
                    case 2:
                        daySequence2 = joinDay(daySequence2, button.getTag(R.id.asset).toString());
                        break;
                    default:
                        break;
                }
            }
            Log.i("jdoe", "mappp:::" + String.valueOf(dayTypes.get(i)));
        }

        typeDays.set(0, daySequence0);
        typeDays.set(1, daySequence1);
        typeDays.set(2, daySequence2);
    }

    /**
     * Each button carries its state in view tags: switch_status is the toggle flag, tag is its
     * index, asset is its day value, and account is its shift index, or -1 for none. The text
     * prefix depends on mode at the time this runs.
     */
    private void buildDayButtons() {
        LinearLayout buttonPanel = (LinearLayout) findView(R.id.popup_main);
        int daysCount = weekTitles.length;

        Log.i("jdoe", "weekkk:" + daysCount);

        for (int i = 0; i < daysCount; i++) {

            LinearLayout dayLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.schedule_setting_radiobutton, null);
            RadioButton dayButton = (RadioButton) dayLayout.findViewById(R.id.icon);
            dayButton.setTag(R.id.switch_status, false);
            dayButton.setTag(R.id.tag, i);
            // The first title maps to day value 7 and the rest to their index, so seven titles
            // give 7, 1, 2, 3, 4, 5, 6. Saved and loaded week_day lists all use these values.
            if (i == 0)
                dayButton.setTag(R.id.asset, 7);
            else
                dayButton.setTag(R.id.asset, i);
            dayButton.setTag(R.id.account, -1);

            if (mode != 1)
                dayButton.setText(weekTitles[i]);
            else
                dayButton.setText("每" + weekTitles[i]);

            dayButton.setOnClickListener(this);

            buttonPanel.addView(dayLayout);
            dayButtons.add(dayButton);
        }
    }

    /**
     * Checks each button whose day value appears in the comma list; for example, "1,3,7" checks
     * buttons 1, 3 and 0. Buttons not listed are left as they are.
     */
    private void loadRuleDays() {
        String ruleWeekDays = AttSetRuleFragment.ruleDraft.week_day; //规则记录的星期
        Log.i("jdoe", "week_day_normal::" + ruleWeekDays);
        String[] dayIndices = ruleWeekDays.split(",");

        int totalButtons = dayButtons.size();
        for (int i = 0; i < totalButtons; i++) {
            RadioButton dayButton = dayButtons.get(i);
            for (String dayIndex : dayIndices) {
                if (dayIndex.equals(dayButton.getTag(R.id.asset).toString())) {
                    dayButton.setChecked(true);
                    dayButton.setTag(R.id.switch_status, true);
                }
            }

        }
    }

    private void loadShiftDays() {
        int shiftCount = shifts.size();
        for (int i = 0; i < shiftCount; i++) {
            ShiftBean.ScheduleItem shift = shifts.get(i);
            String days;
            // A shift without week days falls back to the values 1 to 5 when
            // AttendanceRuleHelper.ruleMode is 1.
            if (TextFormatUtils.isBlank(shift.week_day) && AttendanceRuleHelper.ruleMode == 1)
                days = "1,2,3,4,5";
            else
                days = shift.week_day;
            String[] scheduleDays = days.split(",");
            for (int ii = 0; ii < dayButtons.size(); ii++) {
                RadioButton button = dayButtons.get(ii);
                for (String day : scheduleDays) {
                    if (TextFormatUtils.isBlank(day))
                        continue;
                    if (day.equals(button.getTag(R.id.asset).toString())) {
                        // Later shifts overwrite earlier ones that share a day, so a button ends
                        // up tied to the last matching shift.
                        button.setTag(R.id.account, i);
                        button.setChecked(true);
                        button.setTag(R.id.switch_status, true);
                        String shiftName = shift.schedule_name;
                        if (TextFormatUtils.isBlank(shiftName))
                            shiftName = context.getString(R.string.schedule_fixed_shift_name) + "A";
                        button.setText(buildLabel("每" + weekTitles[ii], shiftName));
                    }
                }
            }
        }
    }

    /**
     * Ties the last tapped day to the chosen shift, then checks it, relabels it and saves the week
     * days.
     */
    public void applyShift(int shiftIndex, String shiftName) {
        RadioButton button = dayButtons.get(getSelectedPosition()); //popup选中的工作日
        button.setChecked(true);
        button.setTag(R.id.switch_status, true);

        button.setText(buildLabel("每" + weekTitles[getSelectedPosition()], shiftName));
        button.setTag(R.id.account, shiftIndex);
        saveWeekDays();
    }

    /**
     * Unties a day from its shift: unchecks it, restores the plain label and resets its shift
     * index to -1 before saving.
     */
    public void clearDay(int selectedPosition) {
        RadioButton button = dayButtons.get(selectedPosition);
        button.setChecked(false);
        button.setTag(R.id.switch_status, false);
        button.setText("每" + weekTitles[getSelectedPosition()]);
        button.setTag(R.id.account, -1);
        saveWeekDays();
    }

    private void initTypeDays() {
        typeDays = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            typeDays.add("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:

                boolean selected = (boolean) v.getTag(R.id.switch_status);
                int shiftIndex = (int) v.getTag(R.id.tag); //选的是第几个工作日
                selectedPosition = shiftIndex;
                // In shift mode, a tap on a checked day clears it. A tap on an unchecked day opens
                // the shift picker and marks the day checked straight away, before any shift is
                // chosen.
                if (mode == 1) { //按班次排班
                    ScheduleFixedPopup popup = new ScheduleFixedPopup(context, this);
                    if (selected) {
                        v.setTag(R.id.switch_status, false);
                        this.clearDay(getSelectedPosition());
                    } else {
                        popup.setItems(shifts, getSelectedPosition());
                        popup.show();
                        v.setTag(R.id.switch_status, true);
                    }
                } else {
                    if (selected) {
                        v.setTag(R.id.switch_status, false);
                    } else {
                        v.setTag(R.id.switch_status, true);
                    }
                }

                ((RadioButton) v).setChecked((boolean) v.getTag(R.id.switch_status));
                saveWeekDays();
                break;
        }
    }

    /**
     * Writes the checked day values as a comma list in button order, so buttons 0 and 2 checked
     * give "7,2"; no checked day gives an empty string.
     */
    private void saveWeekDays() {
        int totalButtons = dayButtons.size();
        String selectedDays = "";
        for (int i = 0; i < totalButtons; i++) {
            RadioButton button = dayButtons.get(i);
            int dayValue = (int) button.getTag(R.id.asset);
            if (button.isChecked()) {
                if (TextFormatUtils.isBlank(selectedDays)) {
                    selectedDays += dayValue;
                } else {
                    selectedDays += "," + dayValue;
                }
            }
        }
        AttSetRuleFragment.ruleDraft.week_day = selectedDays;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (firstShow) {
            buildDayButtons();
            firstShow = false;
        }
        this.refreshDays();
    }

    /**
     * Adds a comma only after the first value: "" plus "3" gives "3", then "3" plus "5" gives
     * "3,5".
     */
    private String joinDay(String base, String addition) {
        if (TextFormatUtils.isBlank(base))
            return base + addition;
        return base + "," + addition;
    }

    private void refreshDays() {
        if (mode != 1) {
            this.loadRuleDays();
        } else {
            this.loadShiftDays();
        }
    }

    /**
     * Before the first setMode only the list is stored; afterwards, the labels of days already
     * tied to a shift are rebuilt from it.
     */
    public void setShifts(List<ShiftBean.ScheduleItem> shifts) {
        this.shifts = shifts;
        if (!firstShow)
            refreshShiftTexts();
    }

    private void refreshShiftTexts() {
        int count = dayButtons.size();
        for (int i = 0; i < count; i++) {
            RadioButton button = dayButtons.get(i);
            int position = (int) button.getTag(R.id.account);
            // The stored shift index is used to look up the name, so it must still be valid in the
            // current shifts list.
            if (position != -1)
                button.setText(buildLabel("每" + weekTitles[i], shifts.get(position).schedule_name));
        }
    }

    private Spanned buildLabel(String day, String shift) {
        // Names of nine characters or more are cut to nine and followed by "...", so even a name
        // of exactly nine characters gains the ellipsis.
        if (shift.length() >= 9)
            shift = shift.substring(0, 9) + "...";
        return Html.fromHtml(day + "<font color='#9E9EA8'>&nbsp;&nbsp;&nbsp;&nbsp;" + shift + "</font>");
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();

        // Runs after the base submit handling, then fills the static lists and refreshes the
        // fragment's week day subtitle.
        saveSelectedDays();
        fragment.refreshWeekDaySubtitle();
    }
}
