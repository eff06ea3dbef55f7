/*
 * Second step of building an attendance rule. It reads the static draft and rule type kept by
 * AttSetRuleFragment and shows either the shift list (types 1 and 2) or the work-hours and
 * last-clock items (type 3). The next button writes the displayed values back into the same draft
 * and opens SetRangeActivity, but only if the shift list's check passes. The back button asks for
 * confirmation instead of closing at once. EventBus commands close the screen once a schedule is
 * created or updated.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.scheduling.SetRangeActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.popup.WeekdayPickerPopup;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.AddShiftLinearLayout;
import com.briteren.curato.view.CSettingItemView;

import org.greenrobot.eventbus.Subscribe;

public class AttSetDetailRuleFragment extends BackHandledFragment implements View.OnClickListener {

    NestedScrollView scrollRoot;
    AddShiftLinearLayout shiftList;
    CSettingItemView workHoursItem;
    CSettingItemView lastClockItem;

    /**
     * These values are read from the draft in bindSettings; collectRuleData takes its values from
     * the views, not from these fields.
     */
    String workTime;
    String recordLimit;
    String weekDay;

    private CSettingItemView workDayItem;
    private CSettingItemView advSettingItem;
    private View mainLines;

    /**
     * The weekday picker popup, given this fragment, the shift time data and the rule type in
     * initViews.
     */
    WeekdayPickerPopup rulePresenter;

    TipsDialog confirmDialog;

    /**
     * Read from the arguments, where a missing value means 1, and used only in backToRuleList. The
     * layout follows the static AttSetRuleFragment.entranceType instead.
     */
    private int entranceType;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_att_set_detail_rule;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        AttendanceRuleHelper.syncRuleFromDetail();
        AttendanceRuleHelper.fillRuleDefaults();

        confirmDialog = new TipsDialog(activity);
        rulePresenter = new WeekdayPickerPopup(activity, this);

        entranceType = getArguments().getInt("schedule_rule_high_class_entrance_type", 1);

        titleText.setText(R.string.shift_str1);
        rightIcon.setImageResource(R.drawable.selector_next_btn);
        rightIcon.setVisibility(View.VISIBLE);

        scrollRoot = (NestedScrollView) findViewChecked(R.id.scRoot);
        shiftList = (AddShiftLinearLayout) findViewChecked(R.id.shiftList);
        workHoursItem = (CSettingItemView) findViewChecked(R.id.workHoursLayout);
        lastClockItem = (CSettingItemView) findViewChecked(R.id.lastClockLayout);
        workDayItem = (CSettingItemView) findViewChecked(R.id.workDayLayout);
        advSettingItem = (CSettingItemView) findViewChecked(R.id.advSettingLayout);
        mainLines = findViewChecked(R.id.main_lines);

        // Needs the item views found above and AttSetRuleFragment.ruleDraft, which
        // AttSetRuleFragment.initViews creates; if the draft is null, this throws.
        bindSettings();

        // Types 1 and 2 differ only in the value passed to setType. Both show the shift list and
        // hide the time items and divider lines; type 3 shows the time items, hides the list and
        // makes the time items clickable. ruleMode 1 turns on multi-shift mode, ruleMode 2
        // refreshes the list, and any other value leaves it as it is.
        switch (AttSetRuleFragment.entranceType) {
            case AttSetRuleFragment.TYPE_1:
                shiftList.setType(1);
                if (AttendanceRuleHelper.ruleMode == 1) {
                    shiftList.setIsMultiShifts(true);
                } else if (AttendanceRuleHelper.ruleMode == 2) {
                    shiftList.refreshShifts(false);
                }

                workHoursItem.setVisibility(View.GONE);
                lastClockItem.setVisibility(View.GONE);
                mainLines.setVisibility(View.GONE);
                shiftList.setVisibility(View.VISIBLE);
                break;
            case AttSetRuleFragment.TYPE_2:
                shiftList.setType(2);
                if (AttendanceRuleHelper.ruleMode == 1) {
                    shiftList.setIsMultiShifts(true);
                } else if (AttendanceRuleHelper.ruleMode == 2) {
                    shiftList.refreshShifts(false);
                }

                workHoursItem.setVisibility(View.GONE);
                lastClockItem.setVisibility(View.GONE);
                mainLines.setVisibility(View.GONE);
                shiftList.setVisibility(View.VISIBLE);
                break;
            case AttSetRuleFragment.TYPE_3:
                workHoursItem.setVisibility(View.VISIBLE);
                lastClockItem.setVisibility(View.VISIBLE);
                shiftList.setVisibility(View.GONE);
                workHoursItem.setOnClickListener(new StartTimeClickListener(this));
                lastClockItem.setOnClickListener(new EndTimeClickListener(this));
                break;
        }

        // These three listeners are set for every type, so work day and advanced settings stay
        // reachable even in type 3.
        workDayItem.setOnClickListener(new TimeSlotConfirmListener(this));
        advSettingItem.setOnClickListener(new ShiftSettingClickListener(this));
        shiftList.setOnAddClickListener(new ScrollToItemListener(this));

        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        // The popup gets the shift list's time data as it stands after the type setup above.
        rulePresenter.setShifts(shiftList.getAllTimeData());
        rulePresenter.setMode(AttSetRuleFragment.entranceType);
    }

    private void bindSettings() {
        workHoursItem.setTitle(R.string.shift_str21);
        lastClockItem.setTitle(R.string.shift_str22);
        workDayItem.setTitle(R.string.shift_str15);
        advSettingItem.setTitle(R.string.shift_str16);

        workHoursItem.setIcon(R.mipmap.n_today_time_icon);
        lastClockItem.setIcon(R.mipmap.n_tomorrow_time_icon);
        workDayItem.setIcon(R.mipmap.n_sign_date_icon);
        advSettingItem.setIcon(R.mipmap.n_rule_advanced_settings_icon);

        workTime = AttSetRuleFragment.ruleDraft.rule_work_time;
        recordLimit = AttSetRuleFragment.ruleDraft.record_limit_time;
        // rule_work_time is kept in seconds and shown formatted; collectRuleData converts the
        // displayed text back with toSeconds. The record limit is shown unchanged.
        workHoursItem.setSubTitle(DateTimeUtils.formatSeconds(workTime));
        lastClockItem.setSubTitle(recordLimit);

        weekDay = AttSetRuleFragment.ruleDraft.week_day;
        refreshWeekDaySubtitle();
    }

    public void refreshWeekDaySubtitle() {
        // Reads week_day from the draft, not from the weekDay field, so calling this after the
        // draft changes shows the new days.
        String subTitle = DateTimeUtils.weekdayTitles(activity, AttSetRuleFragment.ruleDraft.week_day);
        workDayItem.setSubTitle(subTitle);
    }

    /**
     * The draft fields are written even when the shift list check fails; only the return value
     * reports that check.
     */
    private boolean collectRuleData() {
        String title = workHoursItem.getSubTitleText();
        AttSetRuleFragment.ruleDraft.rule_work_time = DateTimeUtils.toSeconds(title);
        AttSetRuleFragment.ruleDraft.record_limit_time = lastClockItem.getSubTitleText();

        return shiftList.getAndCheckData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // Back does not close directly: it opens the confirmation dialog, and
                // DialogResultListener handles the answer.
                showConfirmDialog();
                break;
            case R.id.iv_right:
                this.presentSetRangeView();
                break;
        }
    }

    private void presentSetRangeView() {
        // If the check fails, the user stays on this screen.
        if (!collectRuleData()) return;
        startActivity(new Intent(activity, SetRangeActivity.class));
    }

    public void showConfirmDialog() {
        confirmDialog.setSubmitText(activity.getResources().getString(R.string.confirm))
                .setCancelText(activity.getResources().getString(R.string.let_me_think_deeply))
                .setSubtitle(activity.getResources().getString(R.string.apply_attendance_rule_tips))
                .setListener(new DialogResultListener(this))
                .show();
    }

    /**
     * Any schedule_updated command closes this screen. schedule_created closes it only when the
     * argument type is TYPE_1.
     */
    @Subscribe
    public void backToRuleList(String command) {
        if (command.equals("schedule_updated")) {
            closeActivity();
        } else if (command.equals("schedule_created") && entranceType == AttSetRuleFragment.TYPE_1) {
            closeActivity();
        }
    }
}
