/*
 * Logs push broadcasts by action. When a notification is opened, it brings this app to the
 * foreground unless the app is already on top. onReceive stores the context in a field that
 * checkAppForeground and launchApp read afterward, so those methods work only after a broadcast
 * has arrived. Registration, custom-message and notification-received actions are only logged, and
 * unknown actions reach the final log branch.
 */
package com.briteren.curato.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import com.briteren.curato.activity.WelcomeActivity;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "tag";
    /**
     * Holds the context of the most recent broadcast.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        Bundle bundle = intent.getExtras();

        Log.d(TAG, "onReceive - " + intent.getAction());

        // The constants are on the equals side, so a null action falls through to the unhandled
        // branch.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : "
                    + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            checkAppForeground();
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    private void checkAppForeground() {
        boolean isForeground = false;
        ActivityManager activityManager
                = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> topTasks = activityManager.getRunningTasks(1);
        // An empty task list leaves packageName null, which TextUtils.isEmpty treats as not in the
        // foreground.
        String packageName = topTasks.isEmpty()
                ? null : topTasks.get(0).topActivity.getPackageName();

        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
            isForeground = true;
        }
        for (ActivityManager.RunningTaskInfo runningTaskInfo :
                activityManager.getRunningTasks(100)) {
            if (runningTaskInfo.topActivity.getPackageName().equals("you_package")
                    && runningTaskInfo.baseActivity.getPackageName().equals("you_package")) {
                break;
            }
        }

        // The launch happens only when another package, or none, is on top; when this app is on
        // top nothing happens.
        if (!isForeground) {
            launchApp(context.getPackageName());
        }
    }

    private void openWelcome() {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void launchApp(String packageName) {
        //验证该应用是否已安装
        try {
            //使用该包名，查找该应用的启动Activity
            Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(resolveIntent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

}
