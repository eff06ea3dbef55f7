/*
 * FrameLayout that only stores how many spots to draw, read once from its XML attributes;
 * SpotsDialog reads getSpotsCount and adds that many animated views into it.
 */
package com.briteren.curato.dialog.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.briteren.curato.R;

public class ProgressLayout extends FrameLayout {

    private static final int DEFAULT_COUNT = 5;
    private int spotsCount;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("Instantiatable")
    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleRes is passed as 0, so only the XML attributes, the theme and defStyleAttr can
        // supply the count.
        init(attrs, defStyleAttr, 0);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Get attributes set by a user
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.Dialog, defStyleAttr, defStyleRes);

        // Reads the int at index 1 of the Dialog styleable array and falls back to 5 when that
        // attribute is absent.
        spotsCount = a.getInt(1, DEFAULT_COUNT);

        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();
    }

    public int getSpotsCount() {
        return spotsCount;
    }
}
