/*
 * Shows the update dialog once per app version by comparing a stored version string with the
 * current one.
 */
package com.briteren.curato.ui;

import android.content.Context;

import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;

public class GuidePageHelper {

    /**
     * 判断是否显示更新公告，并保存当前版本号
     */
    public static void showGuideIfNeeded(Context context, String title, String content, String url) {
        LogUtils.logError("SSS", "进来了......");
        LogUtils.logError("SSS", "保存的版本号：" + PrefsUtils.getString(context, "version_num_for_guide_page", "0"));
        LogUtils.logError("SSS", "当前版本号：" + UserSession.getVersionCode(context));
        // The default "0" makes the first run differ; for example, stored "0" against a current
        // "12" shows the dialog.
        if (!PrefsUtils.getString(context, "version_num_for_guide_page", "0").equals(UserSession.getVersionCode(context))) {
            DisplayUtils.showUpdateDialog(context,
                    title, content, url);
        }
        // The version is saved whether or not the dialog showed, so the next call with the same
        // version skips it.
        PrefsUtils.putString(context, "version_num_for_guide_page", UserSession.getVersionCode(context));
    }
}
