/*
 * Summary row with a title and a number, inflated from a layout. The two number setters differ
 * only in the color resource they apply, so whichever one is called last sets the color.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * 个人考勤汇总界面的跳转项目
 */
public class PerAttSumItemView extends LinearLayout {

    private TextView titleView;
    private TextView numView;

    public PerAttSumItemView(Context context) {
        this(context, null);
    }

    public PerAttSumItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_per_att_sum_item, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        numView = (TextView) findViewById(R.id.tvNum);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // setText already relayouts and redraws the TextView; invalidate here only redraws this
        // container.
        invalidate();
    }

    public void setRedTextNum(String num) {
        numView.setText(num);
        // getColor(int) resolves the color without a theme; it is deprecated since API 23 but
        // still returns the resource value.
        numView.setTextColor(getResources().getColor(R.color.CEF4B4B));
        invalidate();
    }

    public void setBlueTextNum(String num) {
        numView.setText(num);
        numView.setTextColor(getResources().getColor(R.color.C4A90E2));
        invalidate();
    }
}
