/*
 * Reads the app's installed version from PackageManager and stores profile fields such as company,
 * department, name, sex, role and avatar link through PrefsUtils. Each profile field is a getter
 * and setter pair over one string key. The getters return an empty string when nothing was stored,
 * except the latest version number, which defaults to "0". isVersionLower connects the two halves:
 * it compares a version code from outside, such as one saved with setLatestVersionNum, with the
 * installed code.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class UserSession {

  public static boolean isVersionLower(Context context,String versionInService) {
    // Both sides are parsed as integers, so an empty or non-numeric string throws
    // NumberFormatException. For example, service 12 against local 11 returns true, and 12 against
    // 12 returns false.
    int serviceVersion = Integer.parseInt(versionInService);
    // 获取本地版本
    String versionCodeString = UserSession.getVersionCode(context);
    int localVersion = Integer.parseInt(versionCodeString);
    if (localVersion < serviceVersion) {
      return true;
    }
    return false;
  }

  public static String getVersionCode(Context context) {
    // Starts at "0", so a failed package lookup reports the lowest code and any positive outside
    // code then compares as newer.
    String versionCode = "0";
    if (context == null){
      throw new NullPointerException("context不能为空");
    }

    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(
              context.getPackageName(), 0);
      versionCode = pi.versionCode + "";
    } catch (PackageManager.NameNotFoundException e) {
      // 取不到时使用默认值
    }
    return versionCode;
  }

  public static String getVersionName(Context context) {
    // The fixed fallback name is returned only when the package lookup fails.
    String versionName = "2.2.0";
    if (context == null) {
      throw new NullPointerException("context不能为空");
    }
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(
              context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // 取不到时使用默认值
    }
    return versionName;
  }

  public static String getCompanyName(Context context) {
    return PrefsUtils.getString(context, "companyname", "");
  }

  public static void setCompanyName(Context context, String companyname) {
    PrefsUtils.putString(context, "companyname", companyname);
  }

  public static String getDepartmentId(Context context) {
    return PrefsUtils.getString(context, "department_id", "");
  }

  public static void setDepartmentId(Context context, String department_id) {
    PrefsUtils.putString(context, "department_id", department_id);
  }

  public static String getDepartmentName(Context context) {
    return PrefsUtils.getString(context, "department_name", "");
  }

  public static void setDepartmentName(Context context, String department_name) {
    PrefsUtils.putString(context, "department_name", department_name);
  }

  public static String getSex(Context context) {
    return PrefsUtils.getString(context, "sex", "");
  }

  public static void setSex(Context context, String sex) {
    PrefsUtils.putString(context, "sex", sex);
  }

  public static String getId(Context context) {
    return PrefsUtils.getString(context, "id", "");
  }

  public static void setId(Context context, String id) {
    PrefsUtils.putString(context, "id", id);
  }

  public static String getLatestVersionNum(Context context) {
    // The "0" default keeps the value parseable by isVersionLower even before anything has been
    // stored.
    return PrefsUtils.getString(context, "lastest_version_num", "0");
  }

  public static void setLatestVersionNum(Context context, String version) {
    PrefsUtils.putString(context, "lastest_version_num", version);
  }
  public static String getLatestVersionName(Context context) {
    return PrefsUtils.getString(context, "lastest_version_name", "");
  }
  public static void setLatestVersionName(Context context, String version) {
    PrefsUtils.putString(context, "lastest_version_name", version);
  }
  public static String getRoleNameEn(Context context) {
    String roleNameEn = PrefsUtils.getString(context, "role_name_en", "");
    // Falls back to the role_name value when no English role name is stored, so callers get a role
    // name whenever either key is set.
    if (TextUtils.isEmpty(roleNameEn)) {
      roleNameEn = getRoleName(context);
    }
    return roleNameEn;
  }

  public static void setRoleNameEn(Context context, String roleNameEn) {
    PrefsUtils.putString(context, "role_name_en", roleNameEn);
  }

  public static String getRoleName(Context context) {
    return PrefsUtils.getString(context, "role_name", "");
  }

  public static void setRoleName(Context context, String roleName) {
    PrefsUtils.putString(context, "role_name", roleName);
  }

  public static String getName(Context context) {
    return PrefsUtils.getString(context, "name", "");
  }

  public static void setName(Context context, String name) {
    PrefsUtils.putString(context, "name", name);
  }

  public static String getThumbUrl(Context context) {
    return PrefsUtils.getString(context, "thumb_url", "");
  }

  public static void setThumbUrl(Context context, String thumb_url) {
    PrefsUtils.putString(context, "thumb_url", thumb_url);
  }
}
