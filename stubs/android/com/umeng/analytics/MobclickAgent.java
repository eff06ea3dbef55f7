// Stand-in for Umeng Analytics' MobclickAgent (an analytics service): the page calls the app makes.
// Nothing is sent: the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
