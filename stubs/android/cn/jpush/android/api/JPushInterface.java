// Stand-in for the JPush push SDK: there is no push service here. Its calls do nothing, and no
// notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** sequence only matches a real SDK's callback to its call; nothing calls back here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
