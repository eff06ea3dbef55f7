/*
 * Static, field-free helpers used across the app: screen-size queries, Glide image loading with a
 * fixed placeholder and error image per image type, JPEG compression of bitmaps, and conversions
 * between delimited strings and arrays or lists. saveUserInfo and saveAuthority flatten the
 * profile and permission beans into separate string preferences through PrefsUtils, and
 * loadUserInfo rebuilds the profile bean from the same keys, so key names in these methods must
 * stay in step. loadCompanyLogo without a URL reads the "company_logo" value that saveUserInfo
 * writes. The screen helpers take their context from BaseApplication.getContext() instead of a
 * parameter.
 */
package com.briteren.curato.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.bean.MyDataBean;
import com.briteren.curato.bean.date.AuthorityBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * 更新缓存
     */
    public static void refreshCache() {
        // Removes whatever directory FileStorageUtils.getIconDir() names, so cached icons are
        // fetched again on next use.
        FileStorageUtils.deleteDir(FileStorageUtils.getIconDir());
    }

    /**
     * 给一个数组字符串按数值从小到大排序
     */
    public static void sortNumericStrings(String[] array) {
        // Bubble sort in place: each outer pass carries the smallest remaining value down to index
        // i. Values compare as ints, so ["10","2","33"] becomes ["2","10","33"], not the text
        // order. A non-numeric or out-of-range element throws NumberFormatException.
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = array.length - 1; j > i; j--) {
                // 如果靠后面的比他前面的那个位置的元素小了，那么就交换这两个位置的元素
                if (Integer.parseInt(array[j]) < Integer.parseInt(array[j - 1])) {
                    String change;
                    change = array[j];
                    array[j] = array[j - 1];
                    array[j - 1] = change;
                }
            }
        }
    }

    /**
     * 获取ip地址字符串的前两部分
     */
    public static String extractHostPort(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String[] split = origin.split(":");
        return split[0] + ":" + split[1];
    }

    /**
     * 判断一个字符串是否是数字
     */
    public static boolean isDigitsOnly(String str) {
        // The pattern allows zero digits and matches() must cover the whole string, so "" returns
        // true, "123" true and "12a" false; null throws.
        final Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 屏幕分辨率 宽
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display in its current rotation, so it swaps with the
        // height when the device turns.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 屏幕分辨率 高
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 屏幕可用高度
     */
    @SuppressWarnings("deprecation")
    public static int getUsableScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Full display height minus the status bar height from getStatusBarHeight.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int statusHeight = getStatusBarHeight(BaseApplication.getContext());
        // If the status bar lookup failed it returns -1, so the result is screenHeight + 1.
        return screenHeight - statusHeight;
    }

    /**
     * 屏幕宽高中较小的一边
     */
    @SuppressWarnings("deprecation")
    public static int getMinScreenSide() {
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        final int width = wm.getDefaultDisplay().getWidth();
        final int height = wm.getDefaultDisplay().getHeight();
        // Shorter side, independent of rotation: 1080x1920 gives 1080 in portrait and landscape.
        return height < width ? height : width;
    }

    /**
     * 通过反射获取状态栏高度，失败返回-1
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            // Reads the platform's internal dimen resource id for the status bar through
            // reflection, since that id is not in the public R class.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            // The field holds a resource id; getDimensionPixelSize turns that dimension into whole
            // pixels for this device's density.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // Any reflection or lookup failure lands here and leaves statusBarHeight at -1.
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 从网络加载头像，默认头像按性别显示
     *
     * @param context   上下文对象
     * @param url       图片地址链接
     * @param imageView 图片控件
     * @param sex       性别，1或0为男性
     */
    public static void loadHeadIcon(Context context, String url, ImageView imageView, int sex) {
        // Only 1 and 0 select the male default; any other value, such as 2 or -1, takes the female
        // branch.
        if (sex == 1 || sex == 0) {// 男性
            // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image keeps
            // its full size rather than the view's; SOURCE caches the downloaded data on disk, and
            // the same default image serves as placeholder while loading and as error image on
            // failure.
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(R.mipmap.n_head_default_man_icon)
                    .error(R.mipmap.n_head_default_man_icon)
                    .into(imageView);
        } else {// 女性
            // Same request as the male branch; only the default image differs.
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(R.mipmap.n_head_default_girl_icon)
                    .error(R.mipmap.n_head_default_girl_icon)
                    .into(imageView);
        }
    }

    /**
     * 加载公司logo
     */
    public static void loadCompanyLogo(Context context, ImageView imageView, String imghead) {
        // Same Glide setup as loadHeadIcon, with the company default image as placeholder and
        // error image.
        com.bumptech.glide.Glide.with(context)
                .load(imghead)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .placeholder(R.mipmap.n_default_company_icon)
                .error(R.mipmap.n_default_company_icon)
                .into(imageView);
    }

    /**
     * 加载公司logo
     */
    public static void loadCompanyLogo(Context context, ImageView imageView) {
        // Uses the logo URL stored under "company_logo" by saveUserInfo; the empty default applies
        // when none was saved.
        String imghead = PrefsUtils.getString(context, "company_logo", "");
        com.bumptech.glide.Glide.with(context)
                .load(imghead)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .placeholder(R.mipmap.n_default_company_icon)
                .error(R.mipmap.n_default_company_icon)
                .into(imageView);
    }

    /**
     * 从网络加载图片，使用默认图片占位
     *
     * @param context   上下文对象
     * @param url       图片地址链接
     * @param imageView 图片控件
     */
    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        // Same full-size, source-cached request, using the generic default image for placeholder
        // and error.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(imageView);
    }

    /**
     * 加载圆形化的头像
     *
     * @param context   上下文对象
     * @param url       资源链接
     * @param imageView 圆形ImageView
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        // Built on the application context, so the request is bound to the application's lifetime
        // rather than a screen; with no override or cache strategy set, Glide sizes to the view
        // and uses its default disk caching.
        com.bumptech.glide.Glide.with(BaseApplication.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.default_icon_round)
                .into(imageView);
    }

    public static void loadMovieImage(Context context, String url, ImageView imageView) {
        // Logs each URL through LogUtils before loading.
        LogUtils.logError("NedNed", "图片的链接：" + url);
        // Unlike the other loaders this one fades the image in with crossFade and sets only a
        // placeholder.
        com.bumptech.glide.Glide.with(BaseApplication.getContext())
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.movie_black)
                .crossFade()
                .into(imageView);
    }

    /**
     * 保存用户信息
     *
     * @param userBean userBean
     */
    public static void saveUserInfo(MyDataBean userBean, Context context) {
        // Each bean field goes to its own string preference; loadUserInfo reads them back by the
        // same keys.
        PrefsUtils.putString(context, "address", userBean.address);
        PrefsUtils.putString(context, "company_id", userBean.company_id);
        PrefsUtils.putString(context, "confirm_passw", userBean.confirm_passw);
        PrefsUtils.putString(context, "company_logo", userBean.company_logo);
        PrefsUtils.putString(context, "department_id", userBean.department_id);
        PrefsUtils.putString(context, "department_name", userBean.department_name);
        PrefsUtils.putString(context, "eid", userBean.eid);
        PrefsUtils.putString(context, "email", userBean.email);
        PrefsUtils.putString(context, "face_status", userBean.face_status);
        PrefsUtils.putString(context, "id", userBean.id);
        PrefsUtils.putString(context, "img_url", userBean.img_url);
        PrefsUtils.putString(context, "last_login", userBean.last_login);
        PrefsUtils.putString(context, "login_type", userBean.login_type);
        PrefsUtils.putString(context, "name", userBean.name);
        PrefsUtils.putString(context, "phone", userBean.phone);
        PrefsUtils.putString(context, "reg_time", userBean.reg_time);
        PrefsUtils.putString(context, "role_id", userBean.role_id);
        PrefsUtils.putString(context, "role_name", userBean.role_name);
        PrefsUtils.putString(context, "role_name_en", userBean.role_name_en);
        PrefsUtils.putString(context, "send_email", userBean.send_email);
        PrefsUtils.putString(context, "send_message", userBean.send_message);
        PrefsUtils.putString(context, "sex", userBean.sex);
        PrefsUtils.putString(context, "status", userBean.status);
        PrefsUtils.putString(context, "thumb_url", userBean.thumb_url);
        // The report fields are stored under keys with the "bean_" prefix, and loadUserInfo reads
        // those prefixed keys.
        PrefsUtils.putString(context, "bean_report_name", userBean.report_name);
        PrefsUtils.putString(context, "bean_report_id", userBean.report_id);
    }

    /**
     * SharedPreferences保存用户权限
     *
     * @param authorityBean 用户权限
     */
    public static void saveAuthority(AuthorityBean authorityBean, Context context) {
        // Every permission flag is stored as a string under its field name prefixed with
        // "authority_".
        PrefsUtils.putString(context, "authority_apply_approve", authorityBean.apply_approve);
        PrefsUtils.putString(context, "authority_apply_approve_config", authorityBean.apply_approve_config);
        PrefsUtils.putString(context, "authority_apply_create", authorityBean.apply_create);
        PrefsUtils.putString(context, "authority_attendance_mine", authorityBean.attendance_mine);
        PrefsUtils.putString(context, "authority_attendance_stat", authorityBean.attendance_stat);
        PrefsUtils.putString(context, "authority_message_write", authorityBean.message_write);
        PrefsUtils.putString(context, "authority_notice_create", authorityBean.notice_create);
        PrefsUtils.putString(context, "authority_notice_manage", authorityBean.notice_manage);
        PrefsUtils.putString(context, "authority_report_reply", authorityBean.report_reply);
        PrefsUtils.putString(context, "authority_report_view", authorityBean.report_view);
        PrefsUtils.putString(context, "authority_report_write", authorityBean.report_write);
        PrefsUtils.putString(context, "authority_schedule_manage", authorityBean.schedule_manage);
        PrefsUtils.putString(context, "authority_schedule_rule_manage", authorityBean.schedule_rule_manage);
        PrefsUtils.putString(context, "authority_signin_base", authorityBean.signin_base);
        PrefsUtils.putString(context, "authority_signin_statistics", authorityBean.signin_statistics);
        PrefsUtils.putString(context, "authority_staff_dept_manage", authorityBean.staff_dept_manage);
        PrefsUtils.putString(context, "authority_staff_face_set", authorityBean.staff_face_set);
        PrefsUtils.putString(context, "authority_staff_manage", authorityBean.staff_manage);
        PrefsUtils.putString(context, "authority_staff_scope_company", authorityBean.staff_scope_company);
        PrefsUtils.putString(context, "authority_staff_scope_dept", authorityBean.staff_scope_dept);
        PrefsUtils.putString(context, "authority_attendance_signin", authorityBean.attendance_signin);
    }

    /**
     * 个人信息加载
     */
    public static MyDataBean loadUserInfo(Context context) {
        // Returns a new bean on each call, filled from the keys that saveUserInfo writes.
        MyDataBean userBean = new MyDataBean();
        userBean.address = PrefsUtils.getString(context, "address");
        userBean.company_id = PrefsUtils.getString(context, "company_id");
        userBean.confirm_passw = PrefsUtils.getString(context, "confirm_passw");
        userBean.department_id = PrefsUtils.getString(context, "department_id");
        userBean.department_name = PrefsUtils.getString(context, "department_name");
        userBean.eid = PrefsUtils.getString(context, "eid");
        userBean.email = PrefsUtils.getString(context, "email");
        userBean.face_status = PrefsUtils.getString(context, "face_status");
        userBean.id = PrefsUtils.getString(context, "id");
        userBean.img_url = PrefsUtils.getString(context, "img_url");
        userBean.last_login = PrefsUtils.getString(context, "last_login");
        userBean.login_type = PrefsUtils.getString(context, "login_type");
        userBean.name = PrefsUtils.getString(context, "name");
        userBean.phone = PrefsUtils.getString(context, "phone");
        userBean.reg_time = PrefsUtils.getString(context, "reg_time");
        userBean.role_id = PrefsUtils.getString(context, "role_id");
        userBean.role_name = PrefsUtils.getString(context, "role_name");
        // role_name_en is taken from UserSession.getRoleNameEn rather than read here through
        // PrefsUtils.
        userBean.role_name_en = UserSession.getRoleNameEn(context);
        userBean.send_email = PrefsUtils.getString(context, "send_email");
        userBean.send_message = PrefsUtils.getString(context, "send_message");
        userBean.sex = PrefsUtils.getString(context, "sex");
        userBean.status = PrefsUtils.getString(context, "status");
        userBean.thumb_url = PrefsUtils.getString(context, "thumb_url");
        userBean.report_name = PrefsUtils.getString(context, "bean_report_name");
        userBean.report_id = PrefsUtils.getString(context, "bean_report_id");
        return userBean;
    }

    /**
     * 检查外部存储器是否可用
     *
     * @return true 可读写 false 不可用
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount such as MEDIA_MOUNTED_READ_ONLY returns
        // false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 按空格分割字符串，并在数组最前面添加"-1"
     *
     * @param str 字符串
     * @return 重新生成的字符串数组
     */
    public static String[] prependMinusOne(String str) {
        // Splits on each single space, so "a  b" yields "a", "", "b", and "" yields one empty
        // element; null throws.
        String[] split = str.split(" ");
        String[] newSplit = new String[split.length + 1];
        // Index 0 gets "-1" and every later index i takes split[i - 1], so "a b" becomes
        // ["-1","a","b"].
        for (int i = 0; i < newSplit.length; i++) {
            if (i == 0) {
                newSplit[0] = "-1";
            } else {
                newSplit[i] = split[i - 1];
            }
        }
        return newSplit;
    }

    /**
     * 获取MD5字符串
     *
     * @param str 原始字符串
     * @return 生成字符串
     */
    public static String md5Hex(String str) {
        try {
            // Hashes the UTF-8 bytes of str and returns the 16-byte digest as 32 lowercase hex
            // characters.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes("UTF-8"));
            byte[] md5Bytes = md5.digest();
            StringBuffer mHexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so toHexString does not
                // produce a sign-extended eight-digit value.
                int temp = md5Bytes[i] & 0xFF;
                // Pads single-digit values so each byte takes two characters: 10 gives "a",
                // written as "0a".
                if (Integer.toHexString(temp).length() == 1) {
                    mHexValue.append("0").append(Integer.toHexString(temp));
                } else {
                    mHexValue.append(Integer.toHexString(temp));
                }
            }
            return mHexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            // ignore
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        // Reached only when MD5 or UTF-8 is unavailable; null input throws NullPointerException
        // instead.
        return "";
    }

    /**
     * 检测设置是否是平板
     */
    public static boolean isTablet(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch give inches per side; the diagonal is the square root of
        // the sum of squares.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 屏幕尺寸6英寸及以上视为平板
        if (screenInches >= 6.0) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前语言是否为中文
     *
     * @return true表示不是中文，false 表示中文。
     */
    public static boolean isNotChineseLanguage(Context context) {
        String language = PrefsUtils.getString(context, "LANGUAGE_SETTING");
        // Locale.CHINESE.toString() is "zh"; any other stored value, and whatever PrefsUtils
        // returns for a missing key, gives true.
        if (!Locale.CHINESE.toString().equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把一个List<String>对象中的元素用逗号分隔拼接。
     *
     * @param list -- 字符串的list集合。
     * @return --逗号分割的字符串。
     */
    public static String joinWithComma(List<String> list) {
        // Null or empty list gives "" without touching the buffer.
        if (list == null || list.size() < 1) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                buffer.append(list.get(i));
            } else {
                // Every element but the last gets a trailing comma, so ["a","b","c"] gives
                // "a,b,c"; a null element is written as "null".
                buffer.append(list.get(i) + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * 按照逗号分隔进行分割字符串，并转化成List<String>返回。
     *
     * @param string -- 逗号分隔的字符串。
     * @return --转换成的字符串list。
     */
    public static List<String> splitByComma(String string) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(string)) {
            return list;
        }
        // String.split drops trailing empty pieces, so "a,,b," gives ["a","","b"]; an empty or
        // null input returns the empty list above.
        String[] split = string.split(",");
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        return list;
    }

    /**
     * 给一个List<String>去重。
     */
    public static List<String> distinctStrings(List<String> strm) {
        List<String> std = new ArrayList<String>();
        if (strm != null) {
            for (int i = 0; i < strm.size(); i++) {
                String strh = strm.get(i);
                // Keeps the first occurrence and the original order; contains scans the whole
                // result, so cost grows with the square of the size.
                if (!std.contains(strh)) {
                    std.add(strh);
                }
            }
        }
        return std;
    }

    /**
     * 把字符串中的"-"删除掉以后转换为int
     */
    public static int parseIntIgnoringDashes(String time) {
        // Removes every dash by splitting on it and joining the pieces, so "12-34-5" becomes
        // "12345".
        String[] split = time.split("-");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            buffer.append(split[i]);
        }

        // Throws NumberFormatException when nothing is left, when other characters remain, or when
        // the digits exceed the int range.
        return Integer.parseInt(buffer.toString());
    }

    /**
     * 判断手机号格式是否正确
     *
     * @param mobiles 手机号码
     */
    public static boolean isValidPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // The whole string must be one of the listed three-digit prefixes followed by exactly
        // eight digits, eleven characters in all.
        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";
        return mobiles.matches(regex);
    }

    /**
     * 判断Email格式是否正确
     */
    public static boolean isValidEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(str);
    }

    /**
     * 图片压缩
     *
     * @param bmp 位图对象
     */
    public static Bitmap compressBitmap(Bitmap bmp) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        int options = 100;
        //bmp 压缩后保存到byteOut中
        bmp.compress(Bitmap.CompressFormat.JPEG, options, byteOut);
        //压缩后图片大于1M则重新压缩一次
        if ((byteOut.toByteArray().length / 1024) > 1024) {
            // The second encode uses the same quality 100, and the size-based sampling below does
            // the real reduction.
            byteOut.reset();//清空byteOut
            bmp.compress(Bitmap.CompressFormat.JPEG, options, byteOut);
        }
        //  byteOut 转换为Bitmap
        ByteArrayInputStream bis = new ByteArrayInputStream(byteOut.toByteArray());
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.Options optimpSize = new BitmapFactory.Options();
        optimpSize.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, optimpSize);
        optimpSize.inJustDecodeBounds = false;
        int be = 1;
        // Landscape images are scaled toward 320 pixels wide and portrait ones toward 480 high:
        // 1600x1200 gives 1600 / 320 = 5, 1080x1920 gives 1920 / 480 = 4; square images keep 1.
        if (optimpSize.outWidth > optimpSize.outHeight && optimpSize.outWidth > 320f) {
            be = (int) (optimpSize.outWidth / 320f);
        } else if (optimpSize.outWidth < optimpSize.outHeight && optimpSize.outHeight > 480f) {
            be = (int) (optimpSize.outHeight / 480f);
        }
        // Truncation can give 0 when a side is only a little over the limit; the sample size must
        // be at least 1.
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory rounds a sample size down to a power of two, so 5 acts as 4.
        optimpSize.inSampleSize = be;
        // RGB_565 drops alpha and uses two bytes per pixel instead of four.
        optimpSize.inPreferredConfig = Bitmap.Config.RGB_565;
        //  按采样率重新读入图片
        bis = new ByteArrayInputStream(byteOut.toByteArray());
        // A fresh stream is needed because the bounds-only decode consumed the first one.
        bmp = BitmapFactory.decodeStream(bis, null, optimpSize);
        // 再压缩到100KB以下
        bmp = compressBelow100KB(bmp);
        return bmp;
    }

    /**
     * Re-encodes the already reduced bitmap as JPEG, lowering quality until it is about 100 KB,
     * for compressBitmap.
     */
    private static Bitmap compressBelow100KB(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Each pass re-encodes at 10 lower quality until the size is at most 100 KB or quality
        // zero is reached. Because of the integer division, anything under 101 * 1024 bytes passes.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the final bytes returns a new Bitmap that shows the chosen quality's JPEG loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 判断app是否处于前台 true为前台，false为在后台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isForeground = false;
        // This looks for this app's process among the running processes and checks whether it is
        // in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, so the loop runs only when a list came back.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && context.getPackageName().equals(process.processName)) {
                    isForeground = true;
                }
            }
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
            String topPackageName = taskInfo.topActivity.getPackageName();
            String basePackageName = taskInfo.baseActivity.getPackageName();
            if (topPackageName.equals("com.briteren.curato") && basePackageName.equals("com.briteren.curato")) {// 要检查的APP的包名
                break;
            }
        }
        return isForeground;
    }

    /**
     * 格式化小数点 最多保留两位
     */
    public static String formatDecimal(double d){
        // "0.##" keeps up to two decimals and drops trailing zeros: 3.14159 gives "3.14", 2.50
        // gives "2.5", 2.0 gives "2". The decimal separator follows the default locale, so some
        // locales print "3,14".
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(d);

    }
}
