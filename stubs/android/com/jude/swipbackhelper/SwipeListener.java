// Stand-in for jude's SwipeBackHelper listener interface: what an activity hears while its page is
// swiped back. No swipe happens here, so the methods are never called.
package com.jude.swipbackhelper;

public interface SwipeListener {
    /** The page moved: percent of the width, and pixels. */
    void onScroll(float percent, int px);

    /** A drag started at the edge. */
    void onEdgeTouch();

    /** The page was swiped far enough to close. */
    void onScrollToClose();
}
