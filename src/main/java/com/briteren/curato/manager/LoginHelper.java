/*
 * Takes a login response and stores its token, menu, profile, authority and account details in
 * preferences and helpers before deciding where to go. A response flagged as already clocked in
 * ends with a toast, with no navigation or push setup. Otherwise the caller goes straight to the
 * main screen or is routed by face status, and push is bound to the stored ids. Navigation casts
 * the Context to Activity, so callers must pass one.
 */
package com.briteren.curato.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.PadMainActivity;
import com.briteren.curato.activity.login.SetFaceActivity;
import com.briteren.curato.bean.LoginBean;
import com.briteren.curato.bean.MyDataBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppConstants;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.PushUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.UserSession;

import java.util.HashSet;
import java.util.Set;

public class LoginHelper {

    /**
     * 根据返回结果，解析登录时的参数
     *
     * @param result  登录接口返回的json结果
     * @param context
     */
    public static void saveLoginAndNavigate(JsonObject result, Context context, boolean isGoMain, String username, String psw) {
        // A null response returns before anything is written to preferences.
        if (null == result) {
            return;
        }
        saveLoginInfo(result, context, isGoMain, username, psw);
    }

    private static void saveLoginInfo(JsonObject info, Context context, boolean isGoMain, String username, String password) {
        // Gson maps the JSON onto LoginBean. The following lines dereference menuList and info
        // without checks, so both must be present.
        LoginBean bean = new Gson().fromJson(info, LoginBean.class);
        PrefsUtils.putString(context, "is clockin", bean.is_clock_in + "");

        PrefsUtils.putString(context, "heartbeat time", bean.heartbeat_time);
        AppConstants.setHeartbeatTime(bean.heartbeat_time);
        StringBuffer meunuStringBuffer = new StringBuffer();

        // A space is appended after each menu entry. Example: entries a and b are stored as "a b
        // ".
        for (int index = 0; index < bean.menuList.size(); index++) {
            meunuStringBuffer.append(bean.menuList.get(index) + " ");
        }

        PrefsUtils.putString(context, "token", bean.token);

        PrefsUtils.putString(context, "menu list", meunuStringBuffer.toString());

        PrefsUtils.putString(context, "upgrade_notice_code", bean.upgrade_notice_code);

        PrefsUtils.putString(context, "upgrade_notice_img", bean.upgrade_notice_img);

        MyDataBean dataBean = bean.info;
        AppUtils.saveUserInfo(dataBean, context);

        PrefsUtils.putString(context, "user id", dataBean.id);
        UserSession.setCompanyName(context, dataBean.company_name);
        AppUtils.saveAuthority(bean.authority, context);

        // When no username is passed, the stored account falls back to the phone number in the
        // profile.
        AccountPrefs.setAccount(context, TextUtils.isEmpty(username) ? bean.info.phone : username);
        AccountPrefs.setLoginPassword(context, password);

        // The account is saved to CompanyDao only when a password was given, keyed by the stored
        // company number and stamped with the current time in milliseconds.
        if (!TextUtils.isEmpty(password)) {
            CompanyDao.getInstance().saveAccount(AccountPrefs.getCompanyNumber(context), bean.info.company_name,
                    username, bean.token, password, bean.info.company_logo, bean.info.thumb_url, bean.info.sex, System.currentTimeMillis());
        }

        //如果当前人员已经打卡了，就在登录界面提示已打卡,不让登录
        if (1 == bean.is_clock_in) {
            // Everything above has already been saved even though this login is refused here.
            ToastUtils.showToast(context, context.getString(R.string.is_clock_in_tips));
            return;
        } else {
            // isGoMain skips the face-status check.
            if (isGoMain) {
                goToMain(context);
            } else {
                navigateByFaceStatus(context, dataBean.face_status);
            }
            setupPush(context);
        }

    }

    private static void navigateByFaceStatus(Context context, String faceStatus) {
        Intent intent = new Intent();
        // faceStatus must not be null. With "1" the main screen opens and the current Activity
        // finishes. Any other value opens SetFaceActivity with comefrom set to "first" and keeps
        // the current screen beneath it.
        if (faceStatus.equals("1")) {
            // 平板进入平板主界面
            intent.setClass(context, AppUtils.isTablet(context) ? PadMainActivity.class : MainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            intent.setClass(context, SetFaceActivity.class);
            intent.putExtra("comefrom", "first");
            context.startActivity(intent);
        }
    }

    public static void goToMain(Context context) {
        Intent intent = new Intent();
        // Chooses the tablet or phone main screen and finishes the calling Activity, so Back does
        // not return to it.
        intent.setClass(context, AppUtils.isTablet(context) ? PadMainActivity.class : MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 绑定推送用户设备
     */
    private static void setupPush(Context context) {
        // Reads the ids back from preferences, so "company_id" must already be stored for the
        // alias and tag to be meaningful.
        String uid = PrefsUtils.getString(context, "user id");
        String companyId = PrefsUtils.getString(context, "company_id");
        PrefsUtils.getString(context, "token");
        // The alias joins the ids with an underscore. Example: company 12 and user 345 give
        // "12_345".
        PushUtils.setAlias(companyId + "_" + uid);
        // Tags are first cleared with null and then replaced by a set holding only the company id.
        PushUtils.setTags(null);
        Set<String> set = new HashSet<>();
        set.add(companyId);
        PushUtils.setTags(set);
        // Push stays enabled when "allow_push" has never been stored, because the default is true.
        if (PrefsUtils.getBoolean(context, "allow_push", true)) {
            PushUtils.resumePush();
        } else {
            PushUtils.stopPush();
        }
    }
}
