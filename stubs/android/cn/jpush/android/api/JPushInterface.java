// Stand-in for the JPush push SDK: there is no push service here. It records the settings the app
// makes, and no notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    static boolean debugMode;
    static boolean initialised;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialised = true;
    }

    static String alias;
    static Set<String> tags;
    static boolean pushStopped;

    /** sequence only matches a real SDK's callback to its call; nothing calls back here. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
