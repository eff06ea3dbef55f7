/*
 * A plain LinearLayout with no behavior of its own; both constructors pass straight through to
 * LinearLayout, and the one-argument form passes null attributes.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Owner of the tips dialog that SelectionRefreshListener dismisses.
 */
public class ShiftOwnerView extends LinearLayout {

    public ShiftOwnerView(Context context) {
        this(context, null);
    }

    public ShiftOwnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
