/*
 * Runs a full-screen front-camera screen that clocks attendance by reading a QR code or by
 * detecting a face. Camera callbacks check the input and hand it to the ClockPresenter. On success
 * its callbacks parse the JSON, pass the result to ComfirmDataActivity and finish; on failure they
 * show a dialog that pauses scanning until it is dismissed. One finishRunnable on the main-thread
 * handler closes the screen after 20 idle seconds; it is cancelled when a request starts and
 * posted again on failures and dialogs. The wake lock and the preview follow onResume and onPause.
 */
package com.briteren.curato.activity.clock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.clock.ClockCodeBean;
import com.briteren.curato.bean.clock.ClockFaceBean;
import com.briteren.curato.camera.view.FaceView;
import com.briteren.curato.camera.view.CuratoCameraView;
import com.briteren.curato.camera.view.CuratoCameraView.OnFaceDetectedListener;
import com.briteren.curato.camera.view.QRCodeReaderView.OnQRCodeReadListener;
import com.briteren.curato.ui.clock.check.ClockModel;
import com.briteren.curato.ui.clock.check.ClockPresenter;
import com.briteren.curato.ui.clock.check.ClockPresenterImpl;
import com.briteren.curato.ui.clock.check.ClockView;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceCheckActivity2 extends BaseActivity implements ClockView {

    /**
     * Idle timeout in milliseconds, 20 000, before finishRunnable closes the screen.
     */
    private static final int DELAY_FINISH_TIME = 20 * 1000;
    private CuratoCameraView mCameraView;
    FaceView faceView;
    /**
     * Counts face failures starting from 1; processCheckFaceStatusFalse cycles it and any QR read
     * resets it.
     */
    int num_failed = 1;

    private ClockPresenter mPresenter;

    //	定义一个handler出来
    private Handler handler = new Handler();

    /**
     * 是否正在识别的标识符
     * true:正在扫描中  false:不在扫描状态
     */
    boolean isScaning = true;
    // 申明PowerManager对象
    private PowerManager powerManager = null;

    // 申明WakeLock对象
    private PowerManager.WakeLock wakeLock = null;

    // 二维码识别的开关，默认为true，表示二维码识别开启
    private boolean isScanningOk = true;

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    /**
     * code is the 32-character prefix of the QR text and time the formatted timestamp built in
     * onQRCodeRead.
     */
    final void doNet_code(String code, String time) {
        //因为要发送网络请求了，所以这里需要把延迟关闭掉
        handler.removeCallbacks(finishRunnable);
        mPresenter.checkQRCode(this, code, time);
    }

    /**
     * Works like doNet_code for a face: the idle timer is stopped first, then the saved image path
     * is wrapped in a File for the presenter.
     */
    final void doNet_face(String filePath) {
        handler.removeCallbacks(finishRunnable);
        mPresenter.checkFace(this, new File(filePath));
    }

    /**
     * Posted by onCreate, showMyDialog and processNetFailure; removed by the doNet methods and
     * onDestroy. removeCallbacks clears every pending post of this same instance.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private void initListener() {
        mCameraView.setOnQRCodeReadListener(new OnQRCodeReadListener() {

            @Override
            public void QRCodeNotFoundOnCamImage() {
            }

            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                // Any QR read resets the face-failure count, so face failures only add up while no
                // QR code is read in between.
                num_failed = 1;
                // 扫描到的信息为空或长度不对时提示，否则直接请求网络
                if (TextUtils.isEmpty(text) || (text.length() < 42 || text.length() > 45)) {
                    showMyDialog(AppUtils2.getString(R.string.network_clock_codeRecord_4));
                } else {
                    // Accepted text is 42 to 45 characters: a 32-character code followed by a Unix
                    // time in seconds. For example, 32 characters plus a 10-digit number gives 42.
                    // The suffix is multiplied by 1000 for Date and formatted in the device's
                    // default time zone.
                    String time = text.substring(32);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // A non-numeric suffix throws NumberFormatException and ends in the same
                        // invalid-code dialog as a bad length.
                        String ms = df.format(new Date(Long.parseLong(time) * 1000));
                        String code = text.substring(0, 32);
                        //code是长度为32的一串字符
                        //time是需要上传的数据
                        doNet_code(code, ms);
                    } catch (NumberFormatException e) {
                        //二维码不是正确的数据
                        showMyDialog(AppUtils2.getString(R.string.network_clock_codeRecord_4));
                    }
                }
            }

            @Override
            public void cameraNotFound() {

            }
        });
        mCameraView.setOnFaceDetectedListener(new OnFaceDetectedListener() {

            /**
             * 检测到人脸后回调
             *
             * @param image 获取的图片
             */
            @Override
            public void onFaceDetected(File image) {
                // The request sends the face area cropped from faceView and saved by
                // FileStorageUtils, not the image passed to this callback.
                File file = FileStorageUtils.saveSignature(faceView.getFaceArea());
                //直接去网络请求
                doNet_face(file.getAbsolutePath());
            }
        });


    }

    /**
     * 重新开启摄像头
     */
    final void reSetCamera() {
        // Does nothing if onCreate never found the camera view. isScanningOk is never changed in
        // this class, so QR scanning is always switched back on.
        if (mCameraView != null) {
            mCameraView.setIsScanner(isScanningOk);
            mCameraView.startPreview();
        }
    }

    private AlertDialog dialog2;

    /**
     * Every error path ends here. Scanning is marked as paused, and the idle timer is posted again
     * so an unanswered dialog still closes the screen after 20 seconds.
     */
    final void showMyDialog(String msg) {
        isScaning = false;
        handler.postDelayed(finishRunnable, DELAY_FINISH_TIME);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);

        builder.setTitle(ResourceUtils.getString(this, R.string.common_hint));

        builder.setPositiveButton(R.string.common_confirm,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

        dialog2 = builder.create();
        dialog2.setCanceledOnTouchOutside(false);
        // Any dismissal, whether from the button or otherwise, resumes scanning and restarts the
        // preview unless the activity is already closing.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isScaning = true;
                if (!isFinishing())
                    // 恢复扫描
                    reSetCamera();
            }
        });
        // Skips showing the dialog when finish has already been called, for example by
        // finishRunnable.
        if (!isFinishing())
            dialog2.show();

    }

    public void ivBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; mPresenter is assigned only when setPresenter is
        // called.
        new ClockPresenterImpl(this, new ClockModel());
        // 1.设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 3.创建界面
        setContentView(R.layout.activity_face_check2);

        // 检测是否存在前置摄像头
        boolean cam = ResourceUtils.hasFrontCamera();
        // Without a front camera the screen shows a toast and finishes at once, so the camera
        // view, listeners, wake lock and timer are never set up.
        if (!cam) {
            ToastUtils.showToast(this, "没有前置摄像头");
            finish();
        } else {
            // isPad comes from BaseActivity; it fixes landscape on tablets and portrait elsewhere,
            // and is also passed to the camera view.
            if (isPad) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            //获取系统电源管理对象
            powerManager =
                (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A FULL_WAKE_LOCK keeps the screen on at full brightness while held; it is acquired
            // in onResume and released in onPause.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");

            // 6.获取并设置一些必要的参数等等
            mCameraView = ((CuratoCameraView) findViewById(R.id.camera_view));
            faceView = (FaceView) findViewById(R.id.faceview);
            mCameraView.setFaceView(faceView);
            mCameraView.setisPad(isPad);
            //开启二维码扫描
            mCameraView.setIsScanner(isScanningOk);
            initListener();

            handler.postDelayed(finishRunnable, DELAY_FINISH_TIME);

            mCameraView.setVisibility(View.VISIBLE);

            // Logs the milliseconds since the timestamp stored under ST; for example, ST 1000 with
            // the current time 1850 logs 850. onResume logs the same difference again once the
            // screen is shown.
            long st = PrefsUtils.getLong(this, "ST");
            Logger.d("helloLeo");
            long ct = System.currentTimeMillis();
            long jj = ct - st;
            LogUtils.logError("StartTime", "跳转时间：" + jj);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and dismisses any open dialog so its window doesn't outlive the
        // activity. It also stops the pending timeout and cancels OkGo requests tagged with this
        // activity's toString().
        if (mCameraView != null) {
            mCameraView.release();
        }
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        handler.removeCallbacks(finishRunnable);
        //取消以本界面为标记的网络请求
        OkGo.getInstance().cancelTag(this.toString());
    }

    @Override
    public void setPresenter(ClockPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected boolean performNext() {
        return true;
    }

    @Override
    protected boolean performPre() {
        finish();
        //这个按钮只是退出当前界面
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Only stops the preview through the camera manager; the full camera release waits for
        // onDestroy.
        if (mCameraView != null) {
            if (mCameraView.getCameraManager() != null) {
                mCameraView.getCameraManager().stopPreview();
            }

        }
        // 释放wakelock锁
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isScaning is false while a dialog is up, so returning to the screen keeps scanning off.
        // Otherwise scanning and the preview restart.
        if (!isScaning) {
            mCameraView.setIsScanning(false);
        } else {
            reSetCamera();
            // 重启显示摄像头数据的窗口
            if (mCameraView != null) {
                if (mCameraView.getCameraManager() != null) {
                    mCameraView.getCameraManager().startPreview();
                }

            }
        }
        // 获取到wakelock锁
        wakeLock.acquire();

        long st = PrefsUtils.getLong(this, "ST");
        //确定界面已经展示了
        Logger.d("helloLeo");
        long ct = System.currentTimeMillis();
        long jj = ct - st;
        LogUtils.logError("StartTime", "展示时间：" + jj);

        LogUtils.logError("StartTime", "------------------------------------------------");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void processNetFailure() {
        // After a network failure scanning resumes, and the 20-second timeout that the request had
        // cancelled starts again.
        isScaning = true;
        handler.postDelayed(finishRunnable, DELAY_FINISH_TIME);
        mCameraView.setIsScanning(true);
        // 恢复扫描
        reSetCamera();
    }

    @Override
    public void processCheckFace(String response) {
        JsonParser jp = new JsonParser();
        // The response must be a JSON object. It is converted to ClockFaceBean and passed under
        // "bean" with "what" set to "face", then this screen finishes.
        JsonObject obj = jp.parse(response).getAsJsonObject();
        //跳转到确认信息的界面
        Intent intent1 = new Intent();
        ClockFaceBean mClockbean = new Gson().fromJson(obj, ClockFaceBean.class);
        Bundle bundle1 = new Bundle();
        intent1.putExtra("what", "face");
        bundle1.putSerializable("bean", mClockbean);
        intent1.putExtras(bundle1);
        intent1.setClass(this, ComfirmDataActivity.class);
        startActivity(intent1);
        //关闭这个界面，跳入确认信息的界面
        finish();
    }

    @Override
    public void processCheckFaceStatusFalse(ErrorBean errorBean) {
        // From 1 to 2 and from 2 to 3 the server's message is shown, msg_en when English. From 3
        // to 4 clock_tip2 is shown instead and the count resets to 1, so the tip appears on every
        // third failure.
        num_failed++;
        if (num_failed == 4) {
            showMyDialog(AppUtils2.getString(R.string.clock_tip2));
            num_failed = 1;
        } else {
            showMyDialog(isEnglish() ? errorBean.msg_en : errorBean.msg);
        }
    }


    @Override
    public void processCheckQRCode(String response) {
        JsonParser jp = new JsonParser();
        JsonObject obj = jp.parse(response).getAsJsonObject();
        // Reads info.attendance_info and info.user_info, converts each to its ClockCodeBean inner
        // class and passes both with "what" set to "code".
        JsonObject info_obj = obj.getAsJsonObject("info");
        JsonObject att_info = info_obj.getAsJsonObject("attendance_info");
        JsonObject user_info = info_obj.getAsJsonObject("user_info");
        ClockCodeBean.User_info userinfo = new Gson().fromJson(user_info, ClockCodeBean.User_info.class);
        ClockCodeBean.Attendance_info attinfo = new Gson().fromJson(att_info, ClockCodeBean.Attendance_info.class);
        //将这个bean传给下一个界面。
        Intent intent1 = new Intent();
        Bundle bundle1 = new Bundle();
        intent1.putExtra("what", "code");
        bundle1.putSerializable("User_info", userinfo);
        bundle1.putSerializable("Attendance_info", attinfo);
        intent1.putExtras(bundle1);
        intent1.setClass(this, ComfirmDataActivity.class);
        startActivity(intent1);
        finish();
    }

    @Override
    public void processCheckQRCodeStatusFalse(ErrorBean errorBean) {
        showMyDialog(isEnglish() ? errorBean.msg_en : errorBean.msg);
    }

}
