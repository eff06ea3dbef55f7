/*
 * A RelativeLayout whose only added behavior is in onSizeChanged; the measure and layout overrides
 * just call the superclass.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度变化时通过回调接口通知布局是否变小
 */
public class CustomRelativeLayout extends RelativeLayout {

    private OnSizeChangedListener listener;

    private boolean shrunk = false;  //高度是否变小了

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // On the first sizing the old dimensions are 0, so the callback never fires then. With no
        // listener set, shrunk is not updated either.
        if (listener != null && oldw != 0 && oldh != 0) {
            // Only a strictly smaller height counts, e.g. 1920 to 1100 gives true, while an equal
            // or larger height gives false. A change in width alone still fires the callback.
            if (h < oldh) {
                shrunk = true;
            } else {
                shrunk = false;
            }

            listener.onSizeChanged(shrunk);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(boolean shrunk);
    }
}
