// Stand-in for jude's SwipeBackHelper page: the swipe-back settings of one activity. No gesture
// layer exists here, so the setters keep nothing and return the page for chaining.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    SwipeBackPage() {
    }

    /** Swipe-back on or off. */
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }

    /** Share of the screen width, from the left edge, where a swipe may start. */
    public SwipeBackPage setSwipeEdgePercent(float percent) {
        return this;
    }

    /** Gesture sensitivity. */
    public SwipeBackPage setSwipeSensitivity(float value) {
        return this;
    }

    /** Colour of the scrim drawn behind the page while it is dragged. */
    public SwipeBackPage setScrimColor(int color) {
        return this;
    }

    /** Share of the width past which a released page closes. */
    public SwipeBackPage setClosePercent(float percent) {
        return this;
    }

    /** Whether the page below moves along with this one. */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    /** Offset of the page below when it moves along. */
    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    /** Adds a listener for swipe events (none occur here). */
    public SwipeBackPage addListener(SwipeListener listener) {
        return this;
    }
}
