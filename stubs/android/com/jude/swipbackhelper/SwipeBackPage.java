// Stand-in for jude's SwipeBackHelper page: holds the swipe-back settings of one activity.
// The setters only record their values (no gesture layer exists here) and return the page for chaining.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    final Activity activity;
    final List<SwipeListener> listeners = new ArrayList<>();
    boolean swipeBackEnabled;
    float edgePercent;
    float sensitivity;
    int scrimColor;
    float closePercent;
    boolean relateEnabled;
    int relateOffset;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    /** Swipe-back on or off. */
    public SwipeBackPage b(boolean enable) {
        swipeBackEnabled = enable;
        return this;
    }

    /** Share of the screen width, from the left edge, where a swipe may start. */
    public SwipeBackPage a(float percent) {
        edgePercent = percent;
        return this;
    }

    /** Gesture sensitivity. */
    public SwipeBackPage b(float value) {
        sensitivity = value;
        return this;
    }

    /** Colour of the scrim drawn behind the page while it is dragged. */
    public SwipeBackPage c(int color) {
        scrimColor = color;
        return this;
    }

    /** Share of the width past which a released page closes. */
    public SwipeBackPage c(float percent) {
        closePercent = percent;
        return this;
    }

    /** Whether the page below moves along with this one. */
    public SwipeBackPage a(boolean enable) {
        relateEnabled = enable;
        return this;
    }

    /** Offset of the page below when it moves along. */
    public SwipeBackPage a(int offset) {
        relateOffset = offset;
        return this;
    }

    /** Adds a listener for swipe events (none occur here). */
    public SwipeBackPage a(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }
}
