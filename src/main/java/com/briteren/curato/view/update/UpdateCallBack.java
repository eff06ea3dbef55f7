/*
 * Handles the version-check reply. onSuccess parses the JSON, stores the latest version code and
 * name in UserSession, and picks a forced update dialog, an optional one or none. The parsed
 * UpdateResult stays in a field because the dialog's later onConfirm and onCancel read it.
 * Confirming hands the download URL and forced flag to UpdateManager. Every path that ends without
 * a forced update calls NoUpdateListener when one was given.
 */
package com.briteren.curato.view.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;

import java.util.Arrays;

/**
 * 说明 未使用FastJson解析版本信息
 */
public class UpdateCallBack extends BaseCallback implements BaseActivity.ConfirmCallback {

    private NoUpdateListener noUpdateListener;
    /**
     * Filled by onSuccess. onConfirm and onCancel read result.info, so they assume onSuccess has
     * already run.
     */
    private UpdateResult result = new UpdateResult();

    public interface NoUpdateListener {
        void noUpdate();
    }

    public UpdateCallBack(Context context) {
        super(context);
    }

    public UpdateCallBack(Context context, NoUpdateListener callback) {
        super(context);
        noUpdateListener = callback;
    }

    @Override
    protected String getUrl() {
        // Fixed request address. onSuccess expects the reply to be a JSON object holding
        // download_url and an info object.
        return "https://updates.example/application.php/Home/User/getVersionInfo";
    }

    @Override
    protected void onSuccess(String response) {
        // Every field below is required; a missing key or a reply that is not an object makes
        // parsing fail with an exception.
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        String downloadUrl = jsonObject.getAsJsonPrimitive("download_url").getAsString();
        JsonObject infoObject = jsonObject.getAsJsonObject("info");
        String title = infoObject.getAsJsonPrimitive("title").getAsString();
        String content = infoObject.getAsJsonPrimitive("content").getAsString();
        String titleEn = infoObject.getAsJsonPrimitive("title_en").getAsString();
        String contentEn = infoObject.getAsJsonPrimitive("content_en").getAsString();
        String versionName = infoObject.getAsJsonPrimitive("version_name").getAsString();
        String versionCode = infoObject.getAsJsonPrimitive("version_code").getAsString();
        // Read here, but replaced below by the value derived from android_force_update.
        int noUpdatePlay = infoObject.getAsJsonPrimitive("noUpdateNoPlay").getAsInt();
        String forceUpdate = infoObject.getAsJsonPrimitive("android_force_update").getAsString();
        UpdateResult.UpdateInfo info = new UpdateResult.UpdateInfo();
        info.title = title;
        info.content = content;
        info.titleEn = titleEn;
        info.contentEn = contentEn;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.noUpdateNoPlay = noUpdatePlay;
        info.forceUpdate = forceUpdate;
        result.downloadUrl = downloadUrl;
        result.info = info;
        /**
         * 是否强制更新
         */
        boolean forcedUpdate = !TextUtils.isEmpty(result.info.forceUpdate)
                && Arrays.asList(result.info.forceUpdate.split("\\D+"))
                        .contains(String.valueOf(UserSession.getVersionCode(context)));
        // forcedUpdate splits android_force_update on runs of non-digits and looks for the
        // installed version code. For example, "12,15" gives [12, 15], so an installed code of 15
        // is forced and 14 is not. The result overwrites noUpdateNoPlay as 1 or 0, the flag that
        // onConfirm and onCancel test.
        result.info.noUpdateNoPlay = forcedUpdate ? 1 : 0;
        // Stored before any dialog appears so that UpdateManager can name the APK after the latest
        // version name.
        UserSession.setLatestVersionNum(context, "" + result.info.versionCode);
        UserSession.setLatestVersionName(context, result.info.versionName);
        boolean isEng = AppUtils.isNotChineseLanguage(context);
        // A forced dialog is shown only when the installed version is also lower than the
        // server's. Otherwise a lower version gets the ordinary dialog, and an up-to-date app
        // reports no update.
        if (forcedUpdate
                && UserSession.isVersionLower(context, "" + result.info.versionCode)) {
            BaseActivity activity = (BaseActivity) ActivityStack.getTopActivity();
            activity.showCustomDialog(false, isEng ? result.info.titleEn : result.info.title, isEng ? result.info.contentEn : result.info.content, AppUtils2.getString(R.string.common_cancel),
                    AppUtils2.getString(R.string.updateImm), this);
        } else if (UserSession.isVersionLower(context, "" + result.info.versionCode)) {
            BaseActivity activity = (BaseActivity) ActivityStack.getTopActivity();
            activity.showDialog(isEng ? result.info.titleEn : result.info.title, isEng ? result.info.contentEn : result.info.content, AppUtils2.getString(R.string.common_cancel),
                    AppUtils2.getString(R.string.updateImm), this);
        } else {
            if (noUpdateListener != null)
                noUpdateListener.noUpdate();
        }
    }

    @Override
    protected void onFailure(String response) {
        // Failures and errors are treated like no update, so the caller's flow continues.
        if (noUpdateListener != null)
            noUpdateListener.noUpdate();
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);
        if (noUpdateListener != null)
            noUpdateListener.noUpdate();
    }

    @Override
    protected boolean needsLoadingDialog() {
        return false;
    }

    @Override
    public void onConfirm() {
        // For an optional update the caller continues at once while the download proceeds; a
        // forced update withholds noUpdate.
        if (result.info.noUpdateNoPlay == 0) {
            if (noUpdateListener != null)
                noUpdateListener.noUpdate();
        }
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString(UpdateManager.KEY_DOWNLOAD_URL, result.downloadUrl);
        // The forced flag travels as KEY_DOWNLOAD_SIGN, and UpdateManager passes it on as the
        // cancel argument of the downloading dialog.
        bundle.putInt(UpdateManager.KEY_DOWNLOAD_SIGN, result.info.noUpdateNoPlay);
        message.setData(bundle);
        UpdateManager.getInstance().handleDownloadMessage(message);
    }

    @Override
    public void onCancel() {
        // Declining a forced update closes every Activity in the stack; declining an optional one
        // continues as no update.
        if (result.info.noUpdateNoPlay == 1) {
            ActivityStack.finishAllActivities();
        } else {
            if (noUpdateListener != null)
                noUpdateListener.noUpdate();
        }
    }

}
