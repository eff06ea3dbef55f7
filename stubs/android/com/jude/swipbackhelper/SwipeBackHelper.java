// Stand-in for jude's SwipeBackHelper: swipe-back gestures are not offered here, so the settings
// the app makes are not kept and nothing visible happens.
package com.jude.swipbackhelper;

import android.app.Activity;

public final class SwipeBackHelper {

    private SwipeBackHelper() {
    }

    /** The page of the given activity, to set its swipe-back settings on. */
    public static SwipeBackPage a(Activity activity) {
        return new SwipeBackPage();
    }

    /** onCreate: nothing to register here. */
    public static void b(Activity activity) {
    }

    /** onPostCreate: nothing to attach here. */
    public static void c(Activity activity) {
    }

    /** onDestroy: nothing to forget here. */
    public static void d(Activity activity) {
    }
}
