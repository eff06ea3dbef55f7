// Stand-in for jude's SwipeBackHelper page: the swipe-back settings of one activity. No gesture
// layer exists here, so the setters keep nothing and return the page for chaining.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    SwipeBackPage() {
    }

    /** Swipe-back on or off. */
    public SwipeBackPage b(boolean enable) {
        return this;
    }

    /** Share of the screen width, from the left edge, where a swipe may start. */
    public SwipeBackPage a(float percent) {
        return this;
    }

    /** Gesture sensitivity. */
    public SwipeBackPage b(float value) {
        return this;
    }

    /** Colour of the scrim drawn behind the page while it is dragged. */
    public SwipeBackPage c(int color) {
        return this;
    }

    /** Share of the width past which a released page closes. */
    public SwipeBackPage c(float percent) {
        return this;
    }

    /** Whether the page below moves along with this one. */
    public SwipeBackPage a(boolean enable) {
        return this;
    }

    /** Offset of the page below when it moves along. */
    public SwipeBackPage a(int offset) {
        return this;
    }

    /** Adds a listener for swipe events (none occur here). */
    public SwipeBackPage a(SwipeListener listener) {
        return this;
    }
}
