/*
 * Runs a kiosk clock-in screen that rotates ad images and videos, keeps the screen awake and needs
 * a password before logout. Subclasses parse the ad list in handleAllDisplay and pick the next
 * item in showNextToPaly. Image and video completions, video errors and the picture countdown all
 * call showNextToPaly. onCreate links itself to a session presenter, sets up a one-at-a-time
 * download queue, fixes the orientation and schedules a 10-second repeating alarm once
 * device-admin rights are active, asking for them first if they are not. Ad lists arrive through
 * processGetAllDisplay and are cached in preferences, so procaseeGetFailure can replay the last
 * copy.
 */
package com.briteren.curato.activity.clock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briteren.curato.R;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.clock.AdsBean;
import com.briteren.curato.dialog.DialogWidget;
import com.briteren.curato.receiver.AdminReceiver;
import com.briteren.curato.receiver.AlarmReceiver;
import com.briteren.curato.ui.session.SessionContract;
import com.briteren.curato.ui.session.SessionModel;
import com.briteren.curato.ui.session.SessionPresenter;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DeviceAdminUtils;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.PayPasswordView;
import com.briteren.curato.view.videoview.FullScreenVideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ============================================================
 * <p>
 * desc   :打卡机页面
 * <p>
 * ============================================================
 **/
public abstract class BaseClockActivity extends BaseActivity implements View.OnClickListener, SessionContract.View {
    /**
     * 管理设备权限申请页面的 需要回调的 requestCode
     **/
    public static final int MY_REQUEST_CODE = 9999;
    /**
     * 黑屏间隔时间(10s)
     **/
    private static final int SCREEN_REPEAT_TIME = 10000;
    protected String tag = "LeoLeo";
    protected DownloadManager downloadManager;
    protected FullScreenVideoView videoView;
    protected ImageView iv_pic;
    protected TextView mTvLogout;
    /**
     * getCurrBean compares this against AdsBean.order, so it holds an order value, not an index
     * into mDatas.
     */
    protected int curr_order; //当前播放的第几个
    /**
     * When true, onResume and onPause start and stop the picture countdown in timerUpdateTask.
     */
    protected boolean isPic;
    protected boolean isNoFirstPlay;
    protected List<AdsBean> mDatas = new ArrayList<>();
    protected List<AdsBean> mDatas_Preload = new ArrayList<>(); //预先下载
    //保存文件名
    protected List<String> file_Names = new ArrayList<>();
    /**
     * Set in onClick and set back to null by the dialog's dismiss callbacks and by
     * checkPwdSuccess; dismissTask checks for null because of this.
     */
    DialogWidget mDialogWidget;
    SessionContract.Presenter mPresenter;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes every activity.
     */
    private long exitTime = 0;
    private ImageView ivLeftGif;
    private TextView tvScanner;
    /**
     * handler
     **/
    protected Handler handler = new Handler();
    private PayPasswordView boardView;
    /**
     * 电源管理
     **/
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * 每次接口循环请求间隔时间（5min）
     **/
    protected int heartbeat_time = 5 * 60 * 1000;
    /**
     * Seconds left on the current picture, counted down by timerUpdateTask.
     */
    protected int currentTimer = 5;
    /**
     * Posted 20 s after the logout dialog opens. The null check covers a dialog that a button or a
     * password check already closed and cleared.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (mDialogWidget != null) {
                mDialogWidget.dismiss();
            }
        }
    };
    /**
     * Calls itself once a second until the counter reaches zero. Starting from 5, five calls take
     * it down to 0, and the sixth call, about 5 s after the first, moves to the next item.
     */
    Runnable timerUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (currentTimer >= 1) {
                currentTimer--;
                handler.postDelayed(timerUpdateTask, 1000);
            } else {
                LogUtils.logError(tag, "放完图片，开始下一个");
                showNextToPaly();
            }
        }
    };
    /**
     * 重复任务
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getADS_Url();
            handler.postDelayed(this, heartbeat_time);
        }
    };
    /**
     * Set true in onCreate just before startTask; logoutSuccess removes the alarm and device admin
     * only when this is true.
     */
    private boolean isOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建后由 presenter 通过 setPresenter 回传自身
        new SessionPresenter(this, new SessionModel());
        // Set to "clock" while this screen is active and cleared to an empty string in
        // logoutSuccess.
        PrefsUtils.putString(this, "clock_sign", "clock");
        setContentView(R.layout.pad_activity_clock);
        downloadManager = DownloadService.getDownloadManager();
        downloadManager.setTargetFolder(FileStorageUtils.getDownloadDir()); //文件保存的目录
        // A core pool size of 1 makes queued downloads run one after another.
        downloadManager.getThreadPool().setCorePoolSize(1); //设置同时下载任务数
        //判断是Pad还是手机，Pad强制横屏
        if (AppUtils.isTablet(getApplicationContext())) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //防止息屏
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //使用 FULL_WAKE_LOCK 保持屏幕常亮
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        // initView must run before startTask, because onResume and the listeners use the views it
        // looks up.
        initView();
        // Starts the screen on/off schedule; logoutSuccess removes it when kiosk mode is left.
        isOpen = true;
        startTask();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_pic = (ImageView) findViewById(R.id.pad_activity_clock_iv);
        ivLeftGif = (ImageView) findViewById(R.id.ivLeftGif);
        videoView = (FullScreenVideoView) findViewById(R.id.pad_activity_clock_videoview);
        mTvLogout = (TextView) findViewById(R.id.pad_activity_clock_tv_logout);
        tvScanner = (TextView) findViewById(R.id.tvScanner);
        TextView tv_left = (TextView) findViewById(R.id.text_left);
        mTvLogout.setText("登出");
        tv_left.setText("左滑进入考勤");
        iv_pic.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        //首页默认显示 logo
        iv_pic.setImageResource(R.drawable.curato_logo);
        // Loads the animated scan hint as a GIF and caches the source data on disk.
        Glide.with(this).load(R.mipmap.left_scan_face).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLeftGif);
        initListener();
    }


    /**
     * 下载文件
     */
    protected void downloadFile(String dispaly, String name) {
        //创建下载任务,这里传了一个url过去
        com.lzy.okgo.request.GetRequest request = OkGo.get(dispaly);
        //开始下载
        downloadManager.addTask(name, dispaly, request, new DownloadListener() {
            // Only completion is logged; progress and error callbacks do nothing here.
            @Override
            public void onProgress(com.lzy.okserver.download.DownloadInfo task) {
            }

            @Override
            public void onError(com.lzy.okserver.download.DownloadInfo task, String errorMsg, Exception e) {

            }

            @Override
            public void onFinish(com.lzy.okserver.download.DownloadInfo task) {
                LogUtils.logError(tag, task.getFileName() + "  下载完成");
            }
        });
    }

    /**
     * 初始化控件监听
     */
    @SuppressLint("NewApi")
    private void initListener() {
        tvScanner.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        // Once the video is prepared, every size change is copied into the view and a new layout
        // is requested so the view can match the real video size. Then playback starts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        videoView.setVideoWidth(videoWidth);
                        videoView.setVideoHeight(videoHeight);
                        videoView.requestLayout();
                    }
                });
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.logError(tag, "播放完，开始下一个");
                showNextToPaly();
            }
        });

        // Removes the download task for the current bean's url and moves on. Returning true marks
        // the error as handled, so MediaPlayer does not also call onCompletion.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.logError(tag, "播放失败，开始下一个");
                AdsBean bean = getCurrBean();
                downloadManager.removeTask(bean.url);
                showNextToPaly();
                return true;
            }
        });
    }

    /**
     * 找出当前正在播放的大类
     */
    protected AdsBean getCurrBean() {
        AdsBean bean;
        // Linear search that returns the first bean whose order equals curr_order, or null when
        // none matches or the list is empty.
        for (int i = 0; i < mDatas.size(); i++) {
            bean = mDatas.get(i);
            if (bean.order == curr_order) {
                return bean;
            }
        }
        return null;

    }

    /**
     * 显示下一个
     */
    protected abstract void showNextToPaly();

    /**
     * Both overrides just return true; a click on the scanner label calls performNext, and onClick
     * does not use the result.
     */
    @Override
    protected boolean performPre() {
        return true;
    }

    @Override
    protected boolean performNext() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown resumes from the value currentTimer had when onPause removed it, so a
        // picture keeps its remaining seconds.
        if (isPic)
            handler.post(timerUpdateTask);
        videoView.start();
        // The acquire here and the release in onPause form a pair, so the full wake lock keeps the
        // screen on only while this activity is in the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPic)
            handler.removeCallbacks(timerUpdateTask);
        videoView.pause();
        wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every handler task this class posts, so none of them runs after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(timerUpdateTask);
        handler.removeCallbacks(dismissTask);
    }

    /**
     * 请求广告列表
     */
    final void getADS_Url() {
        //获取广告列表
        mPresenter.getAllDisplay(this);
    }

    /**
     * 设置定时任务
     */
    private void startTask() {
        // When the admin component is active, the screen alarm is scheduled at once. Otherwise the
        // system admin prompt opens, and onActivityResult schedules the same alarm if the user
        // accepts.
        DevicePolicyManager mDevicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(this, AdminReceiver.class);
        //  查看激活的状态
        boolean active = mDevicePolicyManager.isAdminActive(componentName);
        if (active) {
            //权限开启了 直接进行下一步
            LogUtils.logError(tag, "权限开启了");
            Intent mIntent = new Intent(BaseClockActivity.this, AlarmReceiver.class);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for
            // AlarmReceiver, so calling this again still leaves a single schedule.
            PendingIntent mIntent1 = PendingIntent.getBroadcast(BaseClockActivity.this, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            long oneMinute = System.currentTimeMillis();
            // 开始时间
            long alarmTimeed = oneMinute;
            // 每隔10秒执行Action
            long timed = SCREEN_REPEAT_TIME;
            AlarmManager am1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The first trigger time is now, so AlarmReceiver gets a broadcast right away and then
            // about every 10000 ms. On newer Android versions repeating alarms may be delivered
            // late.
            am1.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimeed, timed, mIntent1);
        } else {
            LogUtils.logError(tag, "权限没有开启");
            activeManage(componentName);
        }
    }

    /**
     * 移除定时任务
     */
    private void removeTask() {
        // Builds an Intent with the same receiver and request code 0 as startTask. PendingIntent
        // matching ignores flags, so cancel finds the scheduled alarm.
        Intent mIntent = new Intent(this, AlarmReceiver.class);
        PendingIntent mIntent1 = PendingIntent.getBroadcast(this, 0, mIntent, 0);
        AlarmManager am1 = (AlarmManager) getSystemService(ALARM_SERVICE);
        am1.cancel(mIntent1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pad_activity_clock_tv_logout:
                // Opens the password dialog for logout; dismissTask, posted just after this,
                // closes it after 20 s if it is still open.
                mDialogWidget = new DialogWidget(this, getDecorViewDialog());
                mDialogWidget.show();
                //20s内无操作，默认取消
                handler.postDelayed(dismissTask, 20 * 1000);
                break;
            case R.id.tvScanner:
                performNext();
                break;
            default:
                break;
        }
    }

    /**
     * 获取dialog
     */
    private View getDecorViewDialog() {
        // The entered code goes to the presenter, which replies through checkPwdSuccess or
        // checkPwdFailure. Cancelling closes the dialog and shows a toast.
        boardView = PayPasswordView.create(ResourceUtils.getString(this, R.string.clock_str1), false, false, getApplicationContext(), new PayPasswordView.PayCallback() {
            @Override
            public void onSurePay(String safeCode) {
                mPresenter.checkPassword(BaseClockActivity.this, safeCode);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(BaseClockActivity.this, R.string.clock_logout_cancel));
            }
        });
        // Each dismiss path closes the dialog and clears mDialogWidget, so a later dismissTask
        // finds null and does nothing.
        boardView.setAlphaDismissListener(new PayPasswordView.ArrowDismissListener() {
            @Override
            public void dismiss() {
                if (mDialogWidget != null) {
                    mDialogWidget.dismiss();
                    mDialogWidget = null;
                }
            }
        });
        boardView.setArrowDismissListener(new PayPasswordView.AlphaDismissListener() {
            @Override
            public void dismiss() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        });

        // Shows the update-safe-code button with its label and text size but makes it unclickable.
        boardView.updateSafeCodeButton.setVisibility(View.VISIBLE);
        boardView.updateSafeCodeButton.setText(AppUtils2.getString(R.string.clock_str0));
        boardView.updateSafeCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils2.getDimension(R.dimen.h3));
        boardView.updateSafeCodeButton.setClickable(false);
        return boardView.getView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //是否是返回键
            // exitTime starts at 0, so the first press always shows the toast. For example, a
            // press at time t sets exitTime = t, and a second press before t + 2000 closes all
            // activities. Returning true stops the default back handling.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(this, R.string.common_double_exit));
                exitTime = System.currentTimeMillis();
            } else {
                ActivityStack.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直接开启定时任务了
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Schedules the same 10-second alarm as the active branch of startTask, but only for this
        // request code with RESULT_OK; anything else is just logged.
        if (requestCode == MY_REQUEST_CODE && resultCode == RESULT_OK) {
            LogUtils.logError(tag, "你选择开启权限了");
            Intent mIntent = new Intent(BaseClockActivity.this, AlarmReceiver.class);
            PendingIntent mIntent1 = PendingIntent.getBroadcast(BaseClockActivity.this, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            long oneMinute = System.currentTimeMillis();
            // 开始时间
            long alarmTimeed = oneMinute;
            // 每隔10秒执行Action
            long timed = SCREEN_REPEAT_TIME;
            AlarmManager am1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            am1.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimeed, timed, mIntent1);
        } else {
            LogUtils.logError(tag, "你取消了权限开启");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 激活屏幕管理器
     */
    private void activeManage(ComponentName componentName) {
        // Opens the system screen for activating AdminReceiver, with an explanation text; the
        // user's answer comes back to onActivityResult with MY_REQUEST_CODE.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活后才能使用定时关闭屏幕功能!");
        startActivityForResult(intent, MY_REQUEST_CODE);
    }

    @Override
    public void processGetAllDisplay(String result) {
        //请求成功，保存到本地
        PrefsUtils.putString(this, "haha", result);
        // The raw response is saved before it is handled, so a later failed request can replay
        // this copy.
        handleAllDisplay(result);
    }

    @Override
    public void procaseeGetFailure() {
        //从本地拿一份缓存播放
        String string = PrefsUtils.getString(this, "haha", "");
        // With nothing cached, the empty default skips playback here, and the screen keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(string)) {
            handleAllDisplay(string);
        }
    }

    /**
     * 处理成功的回调
     */
    protected abstract void handleAllDisplay(String result);

    @Override
    public void logoutSuccess() {
        PrefsUtils.putString(this, "clock_sign", "");
        //关闭
        if (isOpen) {
            // Cancels the screen alarm and removes device admin, which startTask depends on.
            removeTask();
            //删除设备管理员
            DeviceAdminUtils.removeDeviceAdmin(this);
        }
        // Clearing the token and then finishing everything except LoginActivity sends the user
        // back to login with no clock screen left on the stack.
        PrefsUtils.putString(this, "token", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ActivityStack.finishAllExcept("LoginActivity");
    }

    @Override
    public void logoutFailure() {
    }

    @Override
    public void checkPwdSuccess() {
        ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(this, R.string.clock_logout_success));
        // The dialog is closed and cleared before logout starts; the presenter then reports back
        // through logoutSuccess or logoutFailure.
        mDialogWidget.dismiss();
        mDialogWidget = null;
        mPresenter.logout(this);
    }

    @Override
    public void checkPwdFailure() {
        // The dialog stays open, so the user can try the password again.
        ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(this, R.string.clock_verify_password_mistake));
    }

    @Override
    public void setPresenter(SessionContract.Presenter presenter) {
        // Called while the SessionPresenter is built in onCreate. Every presenter call in this
        // class, such as getADS_Url and checkPassword, needs this field to be set.
        this.mPresenter = presenter;
    }

    @Override
    protected boolean getEnableSwipe() {
        // Returning false turns off swipe handling for this screen.
        return false;
    }

}
