/*
 * Sizes the pager to the page registered for the current position: setObjectForPosition records
 * pages, and onMeasure measures the current one with unbounded height and then forces exactly that
 * height. setCurrentPosition and resetHeight copy the stored height into the LinearLayout params.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoAdapterViewPager extends ViewPager {
    private int pageHeight = 0;
    private int currentPosition;
    private HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();

    public AutoAdapterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdapterViewPager(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按当前页内容的高度来确定自身高度
        if (viewsByPosition.size() > currentPosition) {
            View view = viewsByPosition.get(currentPosition);
            if (view == null) {
                pageHeight = 0;
            } else {
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pageHeight = view.getMeasuredHeight();// 这里其实是高度
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        if (viewsByPosition.size() > position) {
            // The cast requires the parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                layoutParams.height = pageHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the page at position with the height its caller measured for it.
     */
    public void resetHeight(int position, int height) {
        // Height is stored first because setCurrentPosition copies pageHeight into the layout
        // params.
        pageHeight = height;
        setCurrentPosition(position);
    }

    public void setObjectForPosition(View view, int position) {
        viewsByPosition.put(position, view);
    }
}
