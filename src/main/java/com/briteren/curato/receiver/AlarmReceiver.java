/*
 * Turns a broadcast into a scheduled screen-control decision. onReceive stores the context and
 * starts a thread running AlarmRunnable, which calls requestSchedule, and AutoControlCallback
 * hands a successful response body to handleSchedule. handleSchedule reads an on/off flag and a
 * start and end time of day from the JSON. It then either wakes the screen, dismisses the keyguard
 * and brings the app forward, or locks the device through the device-policy service. The context
 * field is shared state written by onReceive and read by the later steps, so it must be set before
 * the thread starts.
 */
package com.briteren.curato.receiver;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.List;

/**
 * <p>自动开关屏广播接收器。</p>
 *
 * <p>从服务器获取自动开关屏设置，当前时间在设定的时间段内则将应用切换到前台，
 * 否则将屏幕锁定。</p>
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every broadcast, then read by requestSchedule on the worker thread and by
     * handleSchedule.
     */
    private Context context;

    /**
     * One runnable is created per receiver instance and reused by each onReceive on it.
     */
    private Runnable task = new AlarmRunnable(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        new Thread(task).start();
    }

    /**
     * 请求自动开关屏设置
     */
    final void requestSchedule() {
        new AutoControlCallback(this, context).sendRequest();
    }

    /**
     * 处理响应数据
     *
     * @param json json
     */
    final void handleSchedule(String json) {
        Logger.d(json, new Object[0]);
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        boolean status = object.getAsJsonPrimitive("status").getAsBoolean();
        // A false status ends handling with no change to the screen.
        if (!status) {
            return;
        }
        JsonPrimitive primitive0 = object.getAsJsonPrimitive("auto");
        JsonPrimitive primitive1 = object.getAsJsonPrimitive("s_time");
        JsonPrimitive primitive2 = object.getAsJsonPrimitive("e_time");
        String auto = primitive0.getAsString();
        String s_time = primitive1.getAsString();
        String e_time = primitive2.getAsString();
        // 判断是否开启了自动开关屏
        if (!"1".equals(auto)) {
            return;
        }
        // 判断是否在指定的时间内
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        int s_hour = parseHour(s_time);
        int e_hour = parseHour(e_time);
        int s_minute = parseMinute(s_time);
        int e_minute = parseMinute(e_time);
        // Times become milliseconds since midnight: "08:30" gives 8*3,600,000 + 30*60,000 =
        // 30,600,000, and a current time of 09:00 gives 32,400,000.
        long now = nowHour * 60 * 60 * 1000 + nowMinute * 60 * 1000;
        long start = s_hour * 60 * 60 * 1000 + s_minute * 60 * 1000;
        long end = e_hour * 60 * 60 * 1000 + e_minute * 60 * 1000;
        // A window that wraps past midnight, such as 22:00 to 06:00, has start > end and leaves
        // the screen unchanged.
        if (start > end) {
            return;
        }
        // Start is inclusive and end exclusive, so with 08:30 to 18:00 the minute 18:00 itself
        // locks the screen.
        if (now >= start && now < end) {
            // 手机切换应用到前台
            bringAppToFront(this.context);
        } else {
            // 锁屏
            lockScreen(this.context);
        }
    }

    /**
     * Expects "HH:mm", so "08:30" splits into "08" and parses to 8; a value without a colon parses
     * here but makes parseMinute throw ArrayIndexOutOfBoundsException.
     */
    private int parseHour(String s) {
        String[] split = s.split(":");
        return Integer.parseInt(split[0]);
    }

    private int parseMinute(String s) {
        String[] split = s.split(":");
        return Integer.parseInt(split[1]);
    }

    private void lockScreen(Context context) {
        DevicePolicyManager policyManager
                = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminReceiver
                = new ComponentName(context, AdminReceiver.class);
        // If AdminReceiver is not an active device admin, lockNow is skipped and nothing happens.
        boolean admin = policyManager.isAdminActive(adminReceiver);
        if (admin) {
            policyManager.lockNow();
        }
    }

    /**
     * 亮屏，解锁，并将应用切换到前台
     */
    private void bringAppToFront(Context context) {
        PowerManager.WakeLock mWakelock = ((PowerManager) context.getSystemService(
                Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so the lock can be
        // released at once.
        mWakelock.acquire();
        mWakelock.release();
        KeyguardManager.KeyguardLock mKeyguadLock = ((KeyguardManager)context.getSystemService(
                Context.KEYGUARD_SERVICE))
                .newKeyguardLock("unlock");
        mKeyguadLock.disableKeyguard();
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        ActivityManager.RunningTaskInfo cn = tasks.isEmpty() ? null : tasks.get(0);
        // The launch intent is sent only when another package is on top or no task is listed.
        boolean equals = cn != null && cn.topActivity.getPackageName().equals("com.briteren.curato");
        if (!equals) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.briteren.curato");
            context.startActivity(intent);
        }
    }

}
