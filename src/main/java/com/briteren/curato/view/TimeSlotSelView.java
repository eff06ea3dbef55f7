/*
 * A row for choosing a start and an end time, with titles, an optional icon and an optional switch
 * that turns the two selectors on or off. The constructor inflates the layout, binds the views,
 * applies the styled attributes and then attaches listeners. That order matters: the attributes
 * write into the bound views, and updateTextColors reads the switch. Tapping a selector opens a
 * CTimePickerDialog in hour-minute or minute mode, aimed at the matching time text. Callers read
 * the times as strings and the switch as 1 or 0.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.dialog.CTimePickerDialog;

import net.soulwolf.widget.speedyselector.widget.SelectorLinearLayout;

public class TimeSlotSelView extends RelativeLayout implements View.OnClickListener {

    public SwitchCompat switchButton;
    public SelectorLinearLayout startSelector, endSelector;
    public TextView titleView, title1View, title2View, startTimeView
            , endTimeView;
    private ImageView iconView;

    //0：时分选择，1：分钟选择
    private int mode;
    private boolean switchEnabled;
    private final int modeHour = 0;
    private final int modeMinute = 1;
    /**
     * applyAttributes overwrites this with getString(10), which is null when the attribute is
     * absent.
     */
    private String dialogTitle = "";
    /**
     * Read from indices 9 and 8 with defaults 0 and 60. They are passed to the minute dialog as
     * its lower and upper values.
     */
    private int minMinute;
    private int maxMinute;

    public TimeSlotSelView(Context context) {
        this(context, null);
    }

    public TimeSlotSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_slot, this, true);
        bindViews();
        applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.TimeSlotSelView));
        bindListeners();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        title1View = (TextView) findViewById(R.id.tvTitle1);
        title2View = (TextView) findViewById(R.id.tvTitle2);
        startTimeView = (TextView) findViewById(R.id.tvTime1);
        endTimeView = (TextView) findViewById(R.id.tvTime2);
        startSelector = (SelectorLinearLayout) findViewById(R.id.selLayout1);
        endSelector = (SelectorLinearLayout) findViewById(R.id.selLayout2);
        switchButton = (SwitchCompat) findViewById(R.id.switchBtn);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    private void applyAttributes(TypedArray array) {
        mode = array.getInt(7, 0);
        switchEnabled = array.getBoolean(2, false);
        String title = array.getString(4);
        String title1 = array.getString(5);
        String title2 = array.getString(6);
        String time1 = array.getString(0);
        String time2 = array.getString(1);
        minMinute = array.getInteger(9, 0);
        maxMinute = array.getInteger(8, 60);
        dialogTitle = array.getString(10);
        int iconId = array.getResourceId(3, -1);
        array.recycle();
        // An empty or missing string leaves the text the layout already has.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(title1)) title1View.setText(title1);
        if (!TextUtils.isEmpty(title2)) title2View.setText(title2);
        if (!TextUtils.isEmpty(time1)) startTimeView.setText(time1);
        if (!TextUtils.isEmpty(time2)) endTimeView.setText(time2);
        if (iconId != -1) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        }
        // INVISIBLE still reserves the switch's space in the layout, unlike GONE.
        if (!switchEnabled) switchButton.setVisibility(View.INVISIBLE);
        updateTextColors();
    }

    /**
     * Package-visible and final. With the switch enabled, unchecked greys both times and disables
     * both selectors, and checked restores them. Without the switch, only the colors are set and
     * the selectors keep their enabled state.
     */
    final void updateTextColors() {
        if (switchEnabled) {
            if (!switchButton.isChecked()) {
                startTimeView.setTextColor(getResources().getColor(R.color.secondTextColor));
                endTimeView.setTextColor(getResources().getColor(R.color.secondTextColor));
                setLayoutEnabled(startSelector,false);
                setLayoutEnabled(endSelector,false);
            } else {
                startTimeView.setTextColor(getResources().getColor(R.color.firstTextColor));
                endTimeView.setTextColor(getResources().getColor(R.color.firstTextColor));
                setLayoutEnabled(startSelector,true);
                setLayoutEnabled(endSelector,true);
            }
        }else{
            startTimeView.setTextColor(getResources().getColor(R.color.firstTextColor));
            endTimeView.setTextColor(getResources().getColor(R.color.firstTextColor));
        }
    }

    private void bindListeners() {
        switchButton.setOnCheckedChangeListener(new CheckedChangeListener(this));
        startSelector.setOnClickListener(this);
        endSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selLayout1:
                // In minute mode the picker opens with the current text. Otherwise the hour-minute
                // dialog opens with the fixed arguments 9, 0 for the start; the end uses 18, 0.
                if (mode == modeMinute)
                    showMinutePicker(startTimeView);
                else
                    new CTimePickerDialog().showHourMinuteDialog(getContext(), startTimeView, 9, 0);
                break;
            case R.id.selLayout2:
                if (mode == modeMinute)
                    showMinutePicker(endTimeView);
                else
                    new CTimePickerDialog().showHourMinuteDialog(getContext(), endTimeView, 18, 0);
                break;
        }
    }

    private void showMinutePicker(TextView textView) {
        // The current text is passed as the initial value. The MinutePickedListener is built with
        // this view and the target text view, so the result is tied to the tapped selector.
        new CTimePickerDialog().showMinuteDialog(getContext(), minMinute, maxMinute, 1, textView.getText().toString(), dialogTitle, new MinutePickedListener(this, textView));
    }

    public String getTime1(){
        return startTimeView.getText().toString();
    }
   public String getTime2(){
        return endTimeView.getText().toString();
    }
    public void setTime1(String time) {
        startTimeView.setText(time);
    }
    public void setTime2(String time) {
        endTimeView.setText(time);
    }
    /**
     * Returns 1 when checked and 0 otherwise. This also holds when switchEnabled is false and the
     * switch is hidden.
     */
    public int getSwitch(){
        return switchButton.isChecked()?1:0;
    }
    /**
     * Sets both clickable and enabled, so the selector stops taking taps and reports itself as
     * disabled.
     */
    private void setLayoutEnabled(LinearLayout layout, boolean enabled) {
        layout.setClickable(enabled);
        layout.setEnabled(enabled);
    }
}
