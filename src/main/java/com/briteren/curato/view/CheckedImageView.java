/*
 * An ImageView with a checked flag that it exposes as the state_checked drawable state, so a
 * state-list image can switch on it. setChecked and toggle change the flag, and
 * refreshDrawableState rebuilds the state through onCreateDrawableState. drawableStateChanged then
 * pushes that state to the current image drawable, and one listener hears each real change.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {

    protected boolean checked;

    protected OnCheckedChangeListener listener;

    public static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public CheckedImageView(Context context) {
        this(context, null);
    }

    public CheckedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }


    private void initState() {
        checked = false;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {

        // Setting the current value again does nothing: the state is not refreshed and the
        // listener is not called.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (listener != null) {
                // Runs after the flag and drawable state are updated, so isChecked already returns
                // the new value inside the callback.
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableStates = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableStates, CHECKED_STATE_SET);
        }
        return drawableStates;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getDrawable();
        if (null != drawable) {
            // Applies the merged state to the image drawable itself, so it shows its checked or
            // unchecked variant.
            drawable.setState(getDrawableState());
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckedImageView view, boolean isChecked);
    }
}
