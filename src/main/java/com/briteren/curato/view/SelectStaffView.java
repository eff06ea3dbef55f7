/*
 * A LinearLayout with no behavior of its own; it gives the selected-staff layout a type and
 * declares the callback used when the staff change.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder of the selected-staff chips; StaffSelectAdapter reports removals through
 * OnStaffChangedListener.
 */
public class SelectStaffView extends LinearLayout {

    public SelectStaffView(Context context) {
        this(context, null);
    }

    public SelectStaffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStaffChangedListener {
        /**
         * Carries no data, only the fact that a change happened.
         */
        void onStaffChanged();
    }
}
