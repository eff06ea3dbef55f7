/*
 * Holds the editable list of shifts: AddShiftItemView rows live in listLayout, with an add button
 * below in multi-shift mode. Rows are created by setIsMultiShifts or rebuilt from the static
 * AttSetRuleFragment.ruleDraft by refreshShifts, and each row's title index is the child count at
 * the moment it is created. getAllTimeData reads the rows back in child order into ScheduleItem
 * objects, which getAndCheckData writes into the draft and validates according to type. Week days
 * for type 1 pass through the static WeekdayPickerPopup.typeDays list by row position.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.briteren.curato.R;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.fragment.scheduling.AttSetRuleFragment;
import com.briteren.curato.fragment.scheduling.ShiftDetailFragment;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.popup.WeekdayPickerPopup;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.utils.scheduling.MultiShiftConditionHandler;

import java.util.ArrayList;
import java.util.List;

import net.soulwolf.widget.speedyselector.widget.SelectorRelativeLayout;

/**
 * 描述：添加班次的容器
 */
public class AddShiftLinearLayout extends LinearLayout {

    public LinearLayout listLayout;
    OnAddClickListener addClickListener;
    SelectorRelativeLayout addShiftLayout;
    Context context;
    private MultiShiftConditionHandler conditionHandler;
    /**
     * Set by setType: 1 adds week-day data and uses the cyclic check, 2 uses checkSchedule, and
     * any other value skips validation. It also reaches setTitle, where 1 selects the fixed-shift
     * label.
     */
    private int type = 0;
    /**
     * Static, so every instance shares it; refreshShifts overwrites it with a snapshot of the
     * rows, and getDataBeforeNotify copies that snapshot to ShiftDetailFragment.shiftInfo.
     */
    private static List<ShiftBean.ScheduleItem> scheduleCache = new ArrayList<>();

    public interface OnAddClickListener {
        void onAddClick(AddShiftItemView addShiftItemView);
    }

    /**
     * 添加新班次的点击监听
     */
    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public AddShiftLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        conditionHandler = new MultiShiftConditionHandler(this.context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_shift, this, true);
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        addShiftLayout = (SelectorRelativeLayout) findViewById(R.id.addShiftLayout);

    }

    public AddShiftLinearLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    final AddShiftItemView createShiftView(boolean isSingleShift) {
        final AddShiftItemView itemView = new AddShiftItemView(getContext());
        if (isSingleShift) {
            itemView.setItemView(true);
        } else {
            itemView.setItemView(false);
            // The index is read before the caller adds the view, so it equals the position the row
            // will take. With two rows present, the new one gets index 2 and, for type 1, the
            // label ending in "C".
            itemView.setTitle(listLayout.getChildCount(), getType());
            itemView.setOnItemDelListener(new ItemDelCallback(this));
        }
        return itemView;
    }

    final void showDeleteConfirm(final AddShiftItemView addShiftItemView, final TipsDialog tipsDialog) {
        // The dialog and row are handed to ShiftRemoveListener; this method only sets the texts
        // and shows the dialog.
        tipsDialog.setSubmitText(context.getString(R.string.confirm))
                .setCancelText(context.getString(R.string.let_me_think_deeply))
                .setSubtitle(context.getString(R.string.sure_to_delete))
                .setListener(new ShiftRemoveListener(this, tipsDialog, addShiftItemView))
                .show();
    }

    /**
     * 指定序号的班次是否还没有选择星期
     */
    private boolean isWeekDayFixed(int day) {
        // True when the week-day entry for that row position is blank; typeDays must already hold
        // an entry at day.
        return TextFormatUtils.isBlank(WeekdayPickerPopup.typeDays.get(day));
    }

    /**
     * 设置为单班/多班
     *
     * @param multiShifts 是否为多班
     */
    public void setIsMultiShifts(boolean multiShifts) {
        // Each call appends one row without clearing listLayout, so two calls leave two rows.
        if (multiShifts) {
            showMultiShiftMode();
        } else {
            showSingleShiftMode();
        }
    }

    private void showSingleShiftMode() {
        addShiftLayout.setVisibility(View.GONE);
        listLayout.addView(createShiftView(true));
    }

    private void showMultiShiftMode() {
        listLayout.addView(createShiftView(false));
        showAddButton();
    }

    private void showAddButton() {
        addShiftLayout.setVisibility(View.VISIBLE);
        // Every call sets a new AddShiftClickListener, replacing the previous one.
        addShiftLayout.setOnClickListener(new AddShiftClickListener(this));
    }

    public String[] getWorkStartTime() {
        // All six array getters share this pattern: one slot per child in listLayout order, and
        // every child must be an AddShiftItemView for the cast to succeed.
        String[] workStartTime = new String[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            workStartTime[i] = addShiftItemView.getWorkStartTime();
        }
        return workStartTime;
    }

    public String[] getWorkEndTime() {
        String[] workEndTime = new String[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            workEndTime[i] = addShiftItemView.getWorkEndTime();
        }
        return workEndTime;
    }

    public String[] getShiftName() {
        String[] shiftName = new String[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            shiftName[i] = addShiftItemView.getShiftName();
        }
        return shiftName;
    }

    public String[] getRestStartTime() {
        String[] restStartTime = new String[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            restStartTime[i] = addShiftItemView.getRestStartTime();
        }
        return restStartTime;
    }

    public String[] getRestEndTime() {
        String[] restEndTime = new String[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            restEndTime[i] = addShiftItemView.getRestEndTime();
        }
        return restEndTime;
    }

    public int[] getRestSwitch() {
        int[] ints = new int[listLayout.getChildCount()];
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            AddShiftItemView addShiftItemView = (AddShiftItemView) listLayout.getChildAt(i);
            ints[i] = addShiftItemView.getRestSwitch();
        }
        return ints;
    }

    /**
     * 返回控件的数据是否已经选择、是否符合条件
     */
    public boolean getAndCheckData() {
        // The draft is written before validation, so it holds the current rows even when the check
        // returns false.
        AttSetRuleFragment.ruleDraft.schedule_info = getAllTimeData();
        new Gson().toJson(getAllTimeData());
        Log.i("dick", "typeeeeee11:" + getType());

        // Type 2 and type 1 run different MultiShiftConditionHandler checks on a freshly built
        // list; any other type returns true unchecked.
        if (getType() == 2) {
            return conditionHandler.checkSchedule(getAllTimeData());
        } else if (getType() == 1) {
            return conditionHandler.checkCyclicSchedule(getAllTimeData());
        }
        return true;
    }

    /**
     * 重新设置班次的数据
     *
     * @param singleShift 单班时只显示其中一个
     */
    public void refreshShifts(boolean singleShift) {
        // Visibility is set first so the three-row check below can still hide the button.
        if (singleShift) {
            addShiftLayout.setVisibility(View.GONE);
        } else {
            showAddButton();
        }
        // Rows are rebuilt from the draft only when ruleMode is 2, and they are appended to any
        // rows already present rather than replacing them.
        if (AttendanceRuleHelper.ruleMode == 2) {
            if (AttSetRuleFragment.ruleDraft.schedule_info != null) {
                for (int i = 0, j = AttSetRuleFragment.ruleDraft.schedule_info.size(); i < j; i++) {

                    AddShiftItemView addShiftItemView;
                    if (singleShift) {
                        addShiftItemView = createShiftView(true);
                    } else {
                        addShiftItemView = createShiftView(false);
                    }
                    ShiftBean.ScheduleItem scheduleItem = AttSetRuleFragment.ruleDraft.schedule_info.get(i);

                    // Empty stored times fall back to the nine_aclock, eighteen_aclock,
                    // twelve_aclock and thridteen_aclock string resources.
                    addShiftItemView.setWorkStartTime(TextUtils.isEmpty(scheduleItem.s_time) ? context.getString(R.string.nine_aclock) : scheduleItem.s_time);
                    addShiftItemView.setWorkEndTime(TextUtils.isEmpty(scheduleItem.e_time) ? context.getString(R.string.eighteen_aclock) : scheduleItem.e_time);
                    addShiftItemView.setRestStartTime(TextUtils.isEmpty(scheduleItem.s_rest_time) ? context.getString(R.string.twelve_aclock) : scheduleItem.s_rest_time);
                    addShiftItemView.setRestEndTime(TextUtils.isEmpty(scheduleItem.e_rest_time) ? context.getString(R.string.thridteen_aclock) : scheduleItem.e_rest_time);

                    // Overrides the label createShiftView set from the row index.
                    addShiftItemView.setShiftName(scheduleItem.schedule_name);
                    if (getType() == 1 &&
                            AttendanceRuleHelper.ruleMode == 2) {
                        // set replaces an existing element and does not grow the list, so typeDays
                        // must already have an entry at i.
                        WeekdayPickerPopup.typeDays.set(i, scheduleItem.week_day);
                    }

                    addShiftItemView.setRestSwitchStatus(scheduleItem.rest);


                    listLayout.addView(addShiftItemView);
                }
            }

        }

        // Once three or more rows exist the add button is hidden, matching the A, B and C labels
        // in AddShiftItemView.setTitle.
        if (listLayout.getChildCount() >= 3) {
            addShiftLayout.setVisibility(GONE);
        }
        // The snapshot covers every row after the rebuild, including rows present before the call.
        scheduleCache = getAllTimeData();
    }

    public static void getDataBeforeNotify(){
        ShiftDetailFragment.shiftInfo.schedule_info = scheduleCache;
    }

    /**
     * 返回控件的所有数据
     */
    public List<ShiftBean.ScheduleItem> getAllTimeData() {
        List<ShiftBean.ScheduleItem> scheduleItems = new ArrayList<>();
        int viewCount = listLayout.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            ShiftBean.ScheduleItem scheduleItem = new ShiftBean.ScheduleItem();
            scheduleItem.s_time = String.valueOf(getWorkStartTime()[i]);
            scheduleItem.e_time = String.valueOf(getWorkEndTime()[i]);
            scheduleItem.s_rest_time = String.valueOf(getRestStartTime()[i]);
            scheduleItem.e_rest_time = String.valueOf(getRestEndTime()[i]);
            // The int switch is stored as text, so 1 becomes "1", which setRestSwitchStatus reads
            // back as checked.
            scheduleItem.rest = String.valueOf(getRestSwitch()[i]);
            scheduleItem.schedule_name = getShiftName()[i];
            if (getType() == 1) {
                // Week days are matched to rows only by position, so typeDays must stay in the
                // same order as the rows.
                String weekDay = WeekdayPickerPopup.typeDays.get(i);
                scheduleItem.week_day = weekDay;
                // The default applies only with ruleMode 1 and exactly one row; otherwise a blank
                // week day is stored as it is.
                if (AttendanceRuleHelper.ruleMode == 1 &&
                        viewCount == 1) {
                    // 只有一个班次且未选择星期时，默认周一到周五
                    if (TextFormatUtils.isBlank(weekDay))
                        weekDay = "1,2,3,4,5";
                    scheduleItem.week_day = weekDay;
                }
                Log.i("dick","fixedWeekDayData::" + scheduleItem.week_day);
            }
            scheduleItems.add(scheduleItem);
        }
        return scheduleItems;
    }

    public void setType(int type) {
        this.type = type;
    }

    final int getType() {
        return this.type;
    }
}
