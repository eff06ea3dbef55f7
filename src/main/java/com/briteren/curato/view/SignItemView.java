/*
 * Builds a form row in code rather than inflating it: a label on the left and an EditText that
 * fills the rest, on a white background with 15sp text. The constructor reads the label and hint
 * from the layout attributes and hides the label when it ends up empty. Callers read and write the
 * input through the content accessors. Once any click listener is attached, the row takes all
 * touches, so the input cannot get focus and the whole row acts as a button.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * One row of the sign-in form: a label and an input. The label is taken from android:text and the
 * input's hint from android:hint in the layout. While a click listener is set on the row, taps go
 * to the row instead of the input.
 */
public class SignItemView extends LinearLayout {

    private TextView titleView;
    private EditText contentEdit;

    public SignItemView(Context context) {
        this(context, null);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Padding is 16dp at the sides and 4dp at top and bottom; with the 48dp minimum height, a
        // single line of 15sp text stays vertically centered.
        int padding = dp(16);
        setPadding(padding, dp(4), padding, dp(4));
        setMinimumHeight(dp(48));

        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.firstTextColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentEdit = new EditText(context);
        contentEdit.setBackgroundColor(getResources().getColor(R.color.transparent));
        contentEdit.setTextColor(getResources().getColor(R.color.firstTextColor));
        contentEdit.setHintTextColor(getResources().getColor(R.color.secondTextColor));
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the input take all the width left after the label, and the
        // 12dp margin separates the two.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        contentParams.leftMargin = dp(12);
        addView(contentEdit, contentParams);

        if (attrs != null) {
            // The attributes are read in this array order, so index 0 is android:text and index 1
            // is android:hint; the array is recycled as soon as both values are copied out.
            TypedArray array = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.hint});
            CharSequence title = array.getText(0);
            CharSequence hint = array.getText(1);
            array.recycle();
            if (title != null) titleView.setText(title);
            if (hint != null) contentEdit.setHint(hint);
        }
        // A row with no label, or an empty one, hides the label with GONE so it takes no space,
        // and drops the input's 12dp margin so the input starts right at the 16dp padding.
        if (titleView.getText().length() == 0) {
            titleView.setVisibility(GONE);
            ((LayoutParams) contentEdit.getLayoutParams()).leftMargin = 0;
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen and truncates the
     * result, e.g. 16dp at density 2.0 gives 32 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setContentText(String text) {
        contentEdit.setText(text);
    }

    public String getContentText() {
        return contentEdit.getText().toString();
    }

    /**
     * colorResId is a color resource, e.g. R.color.mainColor.
     */
    public void setContentTextColor(int colorResId) {
        // The id is resolved through the row's resources on each call; an id that is not a color
        // resource fails in getColor.
        contentEdit.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Returning true sends the whole gesture to the row's own onTouchEvent, so the EditText never
     * gets focus or the keyboard while a listener is set; with no listener the normal LinearLayout
     * rule applies and the input stays editable.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
