/*
 * Holds the name of the custom permission for push messages as a string constant.
 */
package com.briteren.curato;

/**
 * 自定义极光推送权限
 */
public final class PushPermissions {

    public static final class MessagePermission {
        /**
         * 推送权限
         */
        public static final String PERMISSION = "com.briteren.curato.permission.JPUSH_MESSAGE";
    }
}
