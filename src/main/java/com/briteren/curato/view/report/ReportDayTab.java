/*
 * Builds two equal-width, 40dp-tall text tabs in code, left then right, and keeps one of them
 * highlighted. The view is its own click listener: a click first moves the highlight, then calls
 * the matching listener if one is set.
 */
package com.briteren.curato.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * Two tabs side by side for the report date: the left one picks the current day (or week), the
 * right one the one before. The tapped tab is highlighted and reported to its listener; the left
 * tab starts highlighted.
 */
public class ReportDayTab extends LinearLayout implements View.OnClickListener {

    private TextView leftTab;
    private TextView rightTab;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public ReportDayTab(Context context) {
        this(context, null);
    }

    public ReportDayTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        leftTab = createTab(context, R.string.report_day_tab_left);
        rightTab = createTab(context, R.string.report_day_tab_right);
        // Only the colors change here; no listener is called for this starting state.
        select(leftTab);
    }

    private TextView createTab(Context context, int textResId) {
        TextView tab = new TextView(context);
        tab.setText(textResId);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(this);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // Width 0 with weight 1 gives each tab half of the row.
        addView(tab, new LayoutParams(0, height, 1));
        return tab;
    }

    private void select(TextView tab) {
        // Both tabs are recolored on every call, so exactly one shows the main color.
        leftTab.setTextColor(getResources().getColor(tab == leftTab ? R.color.mainColor : R.color.secondTextColor));
        rightTab.setTextColor(getResources().getColor(tab == rightTab ? R.color.mainColor : R.color.secondTextColor));
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already highlighted calls its listener again.
        if (v == leftTab) {
            select(leftTab);
            if (leftClickListener != null) {
                leftClickListener.onLeftClick();
            }
        } else if (v == rightTab) {
            select(rightTab);
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
}
