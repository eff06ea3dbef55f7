// Stand-in for the JPush push SDK: there is no push service here. It records the settings the app
// makes, and no notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static boolean debugMode;
    static boolean initialised;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialised = true;
    }
}
