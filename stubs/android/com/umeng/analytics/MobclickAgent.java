// Stand-in for Umeng Analytics' MobclickAgent under the obfuscated names the app calls:
// b(context) = page resumed, a(context) = page paused. Nothing is sent: the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }
}
