/*
 * Plain holder with public fields and no logic. versionCode and forceUpdate are kept as strings,
 * as the server sends them.
 */
package com.briteren.curato.view.update;

/**
 * The version check's answer: where the package is and what the new version says.
 */
public class UpdateResult {

    public String downloadUrl;
    public UpdateInfo info;

    public static class UpdateInfo {
        public String title;
        public String content;
        public String titleEn;
        public String contentEn;
        public String versionName;
        public String versionCode;
        /**
         * 1 when the app may not be used without this update.
         */
        public int noUpdateNoPlay;
        /**
         * The version codes that must update, as sent by the server.
         */
        public String forceUpdate;
    }
}
