/*
 * Thin wrappers over the JPush API that always pass the application context from BaseApplication,
 * so callers need no Context of their own.
 */
package com.briteren.curato.utils;

import android.content.Context;

import com.briteren.curato.BaseApplication;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送: binds this device to the signed-in user (alias "companyId_userId", tag = company id)
 * and turns push on or off. A null alias or tag set clears the binding on logout.
 */
public class PushUtils {

    /** Numbers each request, as JPush wants; nothing reads the answers. */
    private static int sequence;

    private static Context context() {
        return BaseApplication.getContext();
    }

    public static void setAlias(String alias) {
        // Pre-increment, so the first request carries sequence 1 and each later request a new
        // number.
        JPushInterface.setAlias(context(), ++sequence, alias);
    }

    public static void setTags(Set<String> tags) {
        JPushInterface.setTags(context(), ++sequence, tags);
    }

    public static void resumePush() {
        JPushInterface.resumePush(context());
    }

    /**
     * Push stays stopped until resumePush is called.
     */
    public static void stopPush() {
        JPushInterface.stopPush(context());
    }
}
