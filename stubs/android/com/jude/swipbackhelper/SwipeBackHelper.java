// Stand-in for jude's SwipeBackHelper: swipe-back gestures are not offered here, so the settings
// the app makes are not kept and nothing visible happens.
package com.jude.swipbackhelper;

import android.app.Activity;

public final class SwipeBackHelper {

    private SwipeBackHelper() {
    }

    /** The page of the given activity, to set its swipe-back settings on. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }

    /** Nothing to register here. */
    public static void onCreate(Activity activity) {
    }

    /** Nothing to attach here. */
    public static void onPostCreate(Activity activity) {
    }

    /** Nothing to forget here. */
    public static void onDestroy(Activity activity) {
    }
}
