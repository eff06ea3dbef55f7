/*
 * A ScrollView that tells an optional listener, on every scroll change, whether it is at the very
 * top. The listener is called again with the same value while scrolling continues, so receivers
 * get repeats.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class TopScrollView extends ScrollView {

    private ScrollViewListener scrollListener;

    public TopScrollView(Context context) {super(context);}

    public TopScrollView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only the first child is checked. With no child, the method returns before notifying the
        // listener.
        View contentView = getChildAt(0);
        if (contentView == null)
            return;

        int contentViewHeight = contentView.getBottom();
        int scrollViewHeight = getHeight();
        int fullScrollHandleHeight = contentViewHeight - scrollViewHeight;
        int currentScrollHandleHeight = getScrollY();
        if (scrollListener != null) {
            // "Top" means scrollY is exactly 0. For example, scrolling from 40 to 0 reports true,
            // and scrolling from 0 to 10 reports false.
            scrollListener.onScrollTopChanged(getScrollY() == 0);
        }
    }


    public interface ScrollViewListener {
        void onScrollTopChanged(boolean scrollTop);
    }

}
