/*
 * One shift row for the shift editor: it inflates a title plus a work-hours and a rest-hours
 * TimeSlotSelView and exposes their times and switch for the parent container to collect. The
 * parent calls setItemView, then setTitle, to choose whether the title controls are live and what
 * label shows. The row also subscribes to String events on the default EventBus for renames,
 * registering in the constructor, again on attach if a detach removed it, and unregistering on
 * detach.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.fragment.scheduling.AttSetRuleFragment;
import com.briteren.curato.utils.ChineseNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：添加班次的子项
 */
public class AddShiftItemView extends LinearLayout {

    /**
     * Zero-based position from setTitle; resetTitle matches rename messages against it, so rows
     * sharing an index are renamed together.
     */
    int shiftIndex;
    public TimeSlotSelView workHoursView;
    public TimeSlotSelView restHoursView;
    private Context context;
    private RelativeLayout titleLayout;
    private TextView shiftNumText;
    private ImageView delIcon;
    private ImageView renameIcon;
    OnItemDelListener itemDelListener;


    public AddShiftItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public AddShiftItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registering here lets a row receive rename events before it is attached;
        // onAttachedToWindow checks isRegistered so it does not register twice.
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_set_rule_item, this, true);

        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        workHoursView = (TimeSlotSelView) findViewById(R.id.workHours);
        restHoursView = (TimeSlotSelView) findViewById(R.id.restHours);
        shiftNumText = (TextView) findViewById(R.id.tvShiftNum);
        delIcon = (ImageView) findViewById(R.id.ivDelShift);
        renameIcon = (ImageView) findViewById(R.id.rename);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void onSlotChanged(int startTime, int endTime, TimeSlotSelView timeSlotSelView) {

    }


    /**
     * 当设置为单班时，不显示顶部的标题和删除的按钮
     *
     * @param isSingleShift 是否为单班
     */
    public void setItemView(boolean isSingleShift) {
        // Only the multi-shift branch wires the delete and rename icons; a single-shift row hides
        // the whole title, so they cannot be reached.
        if (isSingleShift) {
            titleLayout.setVisibility(GONE);
        } else {
            delIcon.setOnClickListener(new AddShiftItemClickListener(this));
            renameIcon.setOnClickListener(new RenameClickListener(this));
        }
    }

    /**
     * 设置班次的标题和顺序
     *
     * @param index           班次的数组变量，数值为从0增加
     * @param attSchedultType 考勤班次类型
     */
    public void setTitle(int index, int attSchedultType) {
        String shiftName = "";
        // The row at index 0 hides its delete icon, so the first shift cannot be deleted from its
        // own row.
        if (index == 0) {
            delIcon.setVisibility(GONE);
        } else {
            delIcon.setVisibility(VISIBLE);
        }
        shiftIndex = index;

        switch (index) {
            case 0:
                shiftName = "A";
                break;
            case 1:
                shiftName = "B";
                break;
            case 2:
                shiftName = "C";
                break;
        }
        // Example: index 1 asks ChineseNumberUtils for the numeral of 2, and any type other than 1
        // shows "第" + numeral + "班"; type 1 shows the fixed-shift resource text followed by "B".
        // Indices above 2 leave the letter empty.
        String chineseNum = ChineseNumberUtils.toChineseNumber(index + 1);
        if (attSchedultType != 1) {
            shiftNumText.setText("第" + chineseNum + "班");
        } else {
            shiftNumText.setText(context.getString(R.string.schedule_fixed_shift_name) + shiftName);
        }
    }

    final String getShiftText() {
        return shiftNumText.getText().toString();
    }

    /**
     * 收到 "rename_新名称_班次序号" 形式的消息时，更新对应班次的名称
     */
    @Subscribe
    public void resetTitle(String message){
        // Expects "rename_<name>_<index>". The index is taken after the last "_", so the name may
        // contain "_".
        String[] x = message.split("_");
        // Everything after the last "_" must parse as an integer. Example: "rename_Night_1" gives
        // last = 12, index "1" and name substring(7, 12) = "Night", applied only by the row whose
        // shiftIndex is 1.
        if (x[0].equals("rename")){
            int last = message.lastIndexOf('_');
            if (shiftIndex == Integer.valueOf(message.substring(last + 1))){
                shiftNumText.setText(message.substring(x[0].length() + 1, last));
            }
        }
    }

    public void removeScheduleItem(int shiftIndex) {
        // Removes by position from the static draft shared with AttSetRuleFragment, so shiftIndex
        // must match the item's position in schedule_info.
        AttSetRuleFragment.ruleDraft.schedule_info.remove(shiftIndex);
    }

    public interface OnItemDelListener {
        void onItemDel(AddShiftItemView addShiftItemView, int shiftIndex);
    }

    public void setOnItemDelListener(OnItemDelListener listener) {
        itemDelListener = listener;
    }

    public String getWorkStartTime() {
        return workHoursView.getTime1();
    }

    public String getWorkEndTime() {
        return workHoursView.getTime2();
    }

    public String getRestStartTime() {
        return restHoursView.getTime1();
    }

    public String getRestEndTime() {
        return restHoursView.getTime2();
    }

    public String getShiftName() {
        return shiftNumText.getText().toString();
    }

    public void setShiftName(String name) {
        shiftNumText.setText(name);
    }

    public int getRestSwitch() {
        return restHoursView.getSwitch();
    }

    public void setWorkStartTime(String time) {
        workHoursView.setTime1(time);
    }

    public void setWorkEndTime(String time) {
        workHoursView.setTime2(time);
    }

    public void setRestStartTime(String time) {
        restHoursView.setTime1(time);
    }

    public void setRestEndTime(String time) {
        restHoursView.setTime2(time);
    }

    public void setRestSwitchStatus(String status){
        // Only the exact string "1" checks the switch; "0", "" or any other value unchecks it.
        if (status.equals("1"))
            restHoursView.switchButton.setChecked(true);
        else
            restHoursView.switchButton.setChecked(false);
    }
}
