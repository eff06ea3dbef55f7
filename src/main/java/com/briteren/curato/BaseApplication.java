/*
 * Sets up process-wide services at app start, in the order onCreate calls them: push, crash
 * recording, the local database, the customer-service SDK, the saved language, logging, share
 * platforms, the HTTP client and the download module. It keeps the application in a static
 * context, which getContext returns and which language and download setup read. It also holds the
 * shared calendar selection and one bitmap slot.
 */
package com.briteren.curato;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.briteren.curato.db.CommonDB;
import com.briteren.curato.manager.GlideImageLoader;
import com.briteren.curato.utils.CrashHandler;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.calendar.CalendarDate;
import com.liulishuo.filedownloader.af;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

public class BaseApplication extends MultiDexApplication {
    /**
     * Starts out null, because getContext() reads this same field before anything has set it;
     * onCreate assigns it later.
     */
    private static Context context = getContext();
    private static final String TAG = "curatoTest";
    private Bitmap bitmap;
    private CommonDB commonDB;//数据库操作类对象
    /**
     * The calendar day picked last, shared by the month and week calendars and the pad's main
     * screen; it holds at most one date, read at index 0.
     */
    public static List<CalendarDate> selectedDates = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initJPush();//初始化极光推送
        CrashHandler.getInstance().init(getApplicationContext());//崩溃信息记录

        // The database is opened once here, and the open instance stays in commonDB for the life
        // of the process.
        commonDB = new CommonDB(this);
        commonDB.open();

        // Must run before initLanguage and initDownloader, which read the static context; if it
        // were moved below them, PrefsUtils and the download module would receive null.
        context = this;
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", createYsfOptions(), new GlideImageLoader(this));
        initLanguage();//初始化语言设置

        initLogger();

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        initShare();

        initOkGo();//初始化OKGO库

        initDownloader();//初始化下载模块
    }

    /*
    * 初始化友盟分享信息
    */
    private void initShare() {
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    //对接七鱼客户服务
    private YSFOptions createYsfOptions() {
        YSFOptions ysfOptions = new YSFOptions();
        //通知栏消息配置
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        ysfOptions.statusBarNotificationConfig = statusBarNotificationConfig;
        //省电模式配置
        SavePowerConfig savePowerConfig = new SavePowerConfig();
        ysfOptions.savePowerConfig = savePowerConfig;
        return ysfOptions;
    }

    private void initJPush() {
        // Push logging follows the build's LOG_ENABLED flag, which this release build sets to
        // false.
        JPushInterface.setDebugMode(BuildConfig.LOG_ENABLED);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
    }

    private void initLogger() {
        // LogLevel.NONE turns off this logger's output; methodCount sets how many stack frames a
        // log line would show.
        Logger.init(TAG)
                .methodCount(3)
                .logLevel(LogLevel.NONE);
    }

    //初始化okgo
    private void initOkGo() {
        com.lzy.okgo.model.HttpHeaders httpHeaders = new com.lzy.okgo.model.HttpHeaders();
        // Every request then carries an APIVERSION header with the app's version name.
        httpHeaders.put("APIVERSION", UserSession.getVersionName(this));//设置公共请求头
        com.lzy.okgo.OkGo.init(this);
        com.lzy.okgo.OkGo.getInstance()
                .debug("OkGo", Level.INFO, true)
                .setWriteTimeOut(30000L)
                .setConnectTimeout(30000L)
                .setReadTimeOut(30000L)
                .addCommonHeaders(httpHeaders);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns null until onCreate has stored the application instance.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 选中日期: replaces the shared selection with date.
     */
    public static void selectDate(CalendarDate date) {
        selectedDates.clear();
        selectedDates.add(date);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void initLanguage() {//获取到存储的语言
        // Example: a first launch on a device set to Chinese stores "zh", which matches
        // Locale.CHINESE on later launches; a stored "fr" matches neither branch, so the system
        // locale stays in effect.
        String lan = PrefsUtils.getString(context, "LANGUAGE_SETTING");
        if (!TextUtils.isEmpty(lan)) {
            if (lan.equals(Locale.CHINESE.toString())) {
                setLocale(Locale.CHINESE);
            } else if (lan.equals(Locale.ENGLISH.toString())) {
                setLocale(Locale.ENGLISH);
            }
        } else {   //首次安装，保存并使用系统语言
            // Only the language code is saved, while this first launch applies the full default
            // locale, region included.
            PrefsUtils.putString(context, "LANGUAGE_SETTING", Locale.getDefault().getLanguage());
            setLocale(Locale.getDefault());
        }
    }

    private void setLocale(Locale locale) {
        // Both the JVM default locale and the application resources' configuration are switched,
        // so later Locale lookups and string resources agree.
        Locale.setDefault(locale);
        Configuration config = getApplicationContext().getResources().getConfiguration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }

    private void initDownloader() {//初始化下载模块
        af.b(getContext());
    }
}
