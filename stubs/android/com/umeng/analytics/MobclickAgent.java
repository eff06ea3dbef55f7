// Stand-in for Umeng Analytics' MobclickAgent under the obfuscated names the app calls:
// b(context) = page resumed, a(context) = page paused. Nothing is sent; the calls are only counted
// and logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static int resumeCount;
    private static int pauseCount;

    private MobclickAgent() {
    }

    /** Page paused. */
    public static synchronized void a(Context context) {
        pauseCount++;
        Log.d(TAG, "onPause " + (context != null ? context.getClass().getName() : null));
    }

    /** Page resumed. */
    public static synchronized void b(Context context) {
        resumeCount++;
        Log.d(TAG, "onResume " + (context != null ? context.getClass().getName() : null));
    }

    public static synchronized int getResumeCount() {
        return resumeCount;
    }

    public static synchronized int getPauseCount() {
        return pauseCount;
    }
}
