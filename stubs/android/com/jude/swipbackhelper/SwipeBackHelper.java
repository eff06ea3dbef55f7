// Stand-in for jude's SwipeBackHelper: swipe-back gestures are not offered here. It keeps one
// SwipeBackPage per activity that records the settings the app makes; nothing visible happens.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    /** The page of the given activity (created on first use). */
    public static synchronized SwipeBackPage a(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            PAGES.put(activity, page);
        }
        return page;
    }

    /** onCreate: registers the activity's page. */
    public static void b(Activity activity) {
        a(activity);
    }

    /** onPostCreate: nothing to attach here. */
    public static void c(Activity activity) {
        a(activity);
    }

    /** onDestroy: forgets the activity's page. */
    public static synchronized void d(Activity activity) {
        SwipeBackPage page = PAGES.remove(activity);
        if (page != null) {
            page.listeners.clear();
        }
    }
}
