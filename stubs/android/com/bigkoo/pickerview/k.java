// Stand-in for Android-PickerView's TimePopupWindow (short name k): a PopupWindow with a bar of
// "Cancel"/"OK" and year / month / day wheels (android.widget.NumberPicker, built in code). OK
// passes the chosen date (at midnight) to the listener set with a(k.a) and closes the popup.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class k extends PopupWindow {

    /** Told the chosen date when OK is pressed (OnTimeSelectListener). */
    public interface a {
        void a(Date date);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final m type;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private a listener;

    /**
     * @param english English button labels ("Cancel"/"OK") instead of Chinese
     * @param isPad   larger spacing for the pad layout
     */
    public k(Context context, m type, boolean english, boolean isPad) {
        super(context);
        this.type = type;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) ((isPad ? 24 : 12) * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = button(context, english ? "Cancel" : "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = button(context, english ? "OK" : "确定", pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date chosen = selectedDate();
                if (listener != null) {
                    listener.a(chosen);
                }
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View gap = new View(context);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad / 2, pad, pad / 2);
        year = wheel(context, MIN_YEAR, MAX_YEAR, wheels);
        month = wheel(context, 1, 12, wheels);
        day = wheel(context, 1, 31, wheels);
        if (type == m.YEAR_MONTH) {
            day.setVisibility(View.GONE);
        }
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        a(new Date());
    }

    private static TextView button(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#1E88E5"));
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static NumberPicker wheel(Context context, int min, int max, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        parent.addView(picker, lp);
        return picker;
    }

    /** Whether the wheels wrap around from their last value to their first (setCyclic). */
    public void a(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    /** Turns the wheels to this date (setTime); null means today. */
    public void a(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        year.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, cal.get(Calendar.YEAR))));
        month.setValue(cal.get(Calendar.MONTH) + 1);
        updateDayRange();
        day.setValue(Math.min(cal.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
    }

    /** Shows the picker at the given place, turned to the given date (showAtLocation). */
    public void a(View parent, int gravity, int x, int y, Date date) {
        a(date);
        showAtLocation(parent, gravity, x, y);
    }

    /** Sets the listener told the chosen date (setOnTimeSelectListener). */
    public void a(a listener) {
        this.listener = listener;
    }

    private void updateDayRange() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date selectedDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year.getValue(), month.getValue() - 1, type == m.YEAR_MONTH ? 1 : day.getValue());
        return cal.getTime();
    }
}
