/*
 * ViewPager subclass whose two constructors read the device's scaled touch slop, the distance a
 * touch must move before it counts as a drag; it overrides nothing, so paging behaves as in
 * ViewPager.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

/**
 * 控制月视图
 */
public class MonthViewPager extends ViewPager {

    private int lastX, lastY;
    private int touchSlop;

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MonthViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
