/*
 * Runs the clock-in screen, a full-screen camera view that reads either a QR code or a face and
 * hands it to the FaceCheckContract presenter, which answers through the process callbacks.
 * onCreate checks camera permission and a camera, wires the listeners and posts r_finish, which
 * closes the screen after 20 seconds unless a scan reaches the presenter first. On success the
 * JSON reply is turned into beans and passed to ComfirmDataActivity, and this screen finishes. On
 * failure a dialog is shown; this re-arms the timeout and restarts the preview once the dialog is
 * dismissed. onResume and onPause pair the camera preview with a full wake lock.
 */
package com.briteren.curato.activity.clock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.logging.core.LogPrinter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.clock.ClockCodeBean;
import com.briteren.curato.bean.clock.ClockFaceBean;
import com.briteren.curato.camera.view.CameraViewLayout;
import com.briteren.curato.camera.view.CuratoCameraView;
import com.briteren.curato.camera.view.FaceView;
import com.briteren.curato.camera.view.QRCodeReaderView;
import com.briteren.curato.ui.facecheck.FaceCheckContract;
import com.briteren.curato.ui.facecheck.FaceCheckModel;
import com.briteren.curato.ui.facecheck.FaceCheckPresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceCheckActivity extends BaseActivity implements FaceCheckContract.View {
    /**
     * Idle time before r_finish closes the screen: 1000 * 20 = 20000 ms.
     */
    private static final int DELAY_FINISH_TIME = 1000 * 20;
    FaceCheckContract.Presenter mPresenter;
    CuratoCameraView mCameraView;

    /**
     * Counts failed face checks starting from 1, so processCheckFaceStatusFalse reaches 4 on the
     * third failure in a row; a QR read resets it to 1.
     */
    int num_failed = 1;
    Handler handler = new Handler();
    boolean isScaning = true;

    private FaceView faceView;
    private CameraViewLayout cameraViewLayout;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private AlertDialog dialog2;

    private boolean isScanningOk = true;
    /**
     * Cleared when the permission check fails. onCreate then returns before mCameraView is set, so
     * onResume and onPause must skip the camera calls.
     */
    private boolean havePremission = true;//相机权限

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; mPresenter is assigned only through setPresenter.
        new FaceCheckPresenter(this, new FaceCheckModel());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //主动检测摄像头权限
        if (!AppUtils2.requireCameraOrFinish(this)) {
            havePremission = false;
            return;
        }

        setContentView(R.layout.activity_face_check2);

        // 没有前置摄像头
        if (!AppUtils2.hasCamera()) {
            ToastUtils.showCenteredToast(FaceCheckActivity.this, "没有前置摄像头");
            finish();
            return;
        }

        // isPad comes from BaseActivity and picks both the frame image and the locked orientation.
        if (isPad) {
            ((ImageView) findViewById(R.id.ivFrame)).setImageResource(R.mipmap.login_face_box_pad);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((ImageView) findViewById(R.id.ivFrame)).setImageResource(R.mipmap.login_face_box);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; it is acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        cameraViewLayout = (CameraViewLayout) findViewById(R.id.camera_layout);
        mCameraView = cameraViewLayout.getCuratoCameraView();

        faceView = (FaceView) findViewById(R.id.faceview);
        mCameraView.setFaceView(faceView);

        mCameraView.setisPad(isPad);

        mCameraView.setIsScanner(isScanningOk);

        initListener();

        // Starts the 20-second auto-close; a detected face or a QR code sent to the presenter
        // removes it.
        handler.postDelayed(r_finish, DELAY_FINISH_TIME);

        mCameraView.setVisibility(View.VISIBLE);

        // Logs the milliseconds elapsed since the timestamp stored under the "ST" preference.
        long StartTime = PrefsUtils.getLong(FaceCheckActivity.this, "ST");
        LogPrinter.log("helloAlex");
        LogUtils.logError("StartTime", "跳转时间：" + (System.currentTimeMillis() - StartTime));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Wires back navigation, QR results and face captures; it must run after mCameraView is set in
     * onCreate.
     */
    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // 获取二维码的监听
        mCameraView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            public void onQRCodeRead(String text, PointF[] points) {
                num_failed = 1;//重置打卡失败次数的计数
                // Accepts 42 to 45 characters: a 32-character code followed by a 10- to
                // 13-character suffix.
                if (TextUtils.isEmpty(text) || text.length() < 42 || text.length() > 45) {
                    showMyDialog(AppUtils2.getString(R.string.network_clock_codeRecord_4));
                    return;
                }
                String utime = text.substring(32);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String res = null;
                try {
                    // The suffix is read as seconds and times 1000 gives milliseconds, e.g.
                    // 1000000000 becomes 1000000000000 ms; it is formatted in the device's default
                    // time zone.
                    res = format.format(new Date(Long.parseLong(utime) * 1000));

                    String code = text.substring(0, 32);
                    doNet_code(code, res);
                } catch (NumberFormatException e) {
                    showMyDialog(AppUtils2.getString(R.string.network_clock_codeRecord_4));
                    return;
                }

            }
        });

        // 获取人脸的监听
        mCameraView.setOnFaceDetectedListener(new CuratoCameraView.OnFaceDetectedListener() {
            public void onFaceDetected(File file) {
                // Stops the auto-close while the upload is pending; the failure callbacks post it
                // again.
                handler.removeCallbacks(r_finish);
                mPresenter.uploadFace(FaceCheckActivity.this, file);
            }

        });
    }

    /**
     * Cancels the auto-close before the presenter checks the code, so the screen stays open while
     * the request is pending.
     */
    final void doNet_code(String code, String time) {
        handler.removeCallbacks(r_finish);
        mPresenter.checkQRCode(this, code, time);
    }

    /**
     * A single shared instance, so removeCallbacks can cancel every pending post of it.
     */
    Runnable r_finish = new Runnable() {
        public void run() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        // Drops any pending auto-close so finish is not called after destruction.
        handler.removeCallbacks(r_finish);

        // Cancels pending OkGo requests whose tag equals this activity's toString().
        OkGo.getInstance().cancelTag(toString());
    }


    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //有摄像头权限 才走相机开启逻辑
        if (havePremission)
            mCameraView.startPreview();

        // Acquired on every resume and released in onPause, keeping the screen on only while
        // visible.
        wakeLock.acquire();

        long StartTime = PrefsUtils.getLong(FaceCheckActivity.this, "ST");
        LogPrinter.log("helloAlex");
        LogUtils.logError("StartTime", AppUtils.getScreenWidth() + "*" + AppUtils.getScreenHeight() + " 展示时间：" + (System.currentTimeMillis() - StartTime));
        LogUtils.logError("StartTime", "------------------------------------------------");
    }

    @Override
    protected void onPause() {
        super.onPause();

        //有摄像头权限 才走相机关闭逻辑
        if (havePremission)
            mCameraView.stopPreview();

        wakeLock.release();
    }

    @Override
    protected boolean performPre() {
        // Closes the screen and returns false to BaseActivity.
        finish();
        return false;
    }

    @Override
    protected boolean performNext() {
        return true;
    }

    /**
     * 展示信息框，同时改变扫描的状态
     *
     * @param msg
     */
    final void showMyDialog(String msg) {

        isScaning = false;//停止扫描
        handler.postDelayed(r_finish, DELAY_FINISH_TIME);// 延时自动关闭页面

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(ResourceUtils.getString(this, R.string.common_hint));
        builder.setPositiveButton(R.string.common_confirm,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Keeps the latest dialog so onDestroy can dismiss it; each call replaces the reference.
        dialog2 = builder.create();
        dialog2.setCanceledOnTouchOutside(false);
        // Both the confirm button and any other dismissal restart the preview, unless the activity
        // is finishing.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isScaning = true;
                if (!isFinishing()) {
                    mCameraView.startPreview();//弹框消失时，开启相机
                }
            }
        });
        // A dialog is not shown once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            dialog2.show();
        }

    }

    /**
     * 使用二维码打卡成功的返回信息
     */
    @Override
    public void processCheckQRCode(String info) {
        // Expects an object whose "info" member holds "attendance_info" and "user_info" objects,
        // each mapped to its ClockCodeBean type.
        JsonElement je = new JsonParser().parse(info);
        JsonObject jo = je.getAsJsonObject();

        Intent in = new Intent();
        JsonObject Objinfo = jo.getAsJsonObject("info");
        JsonObject Attendance_info = Objinfo.getAsJsonObject("attendance_info");
        JsonObject User_info = Objinfo.getAsJsonObject("user_info");
        ClockCodeBean.User_info userInfo = new Gson().fromJson(User_info, ClockCodeBean.User_info.class);
        ClockCodeBean.Attendance_info attendanceInfo = new Gson().fromJson(Attendance_info, ClockCodeBean.Attendance_info.class);

        Bundle mbundle = new Bundle();
        // "what" tells ComfirmDataActivity which extras follow: "code" here, "face" in
        // processCheckFace.
        in.putExtra("what", "code");
        mbundle.putSerializable("User_info", userInfo);
        mbundle.putSerializable("Attendance_info", attendanceInfo);

        in.putExtras(mbundle);
        in.setClass(FaceCheckActivity.this, ComfirmDataActivity.class);

        startActivity(in);
        finish();
    }

    /**
     * 使用人脸打卡成功的返回信息
     */
    @Override
    public void processCheckFace(String info) {
        // The whole reply maps to one ClockFaceBean, passed under "bean".
        JsonElement je = new JsonParser().parse(info);
        JsonObject jo = je.getAsJsonObject();

        Intent in = new Intent();
        ClockFaceBean cfb = new Gson().fromJson(jo, ClockFaceBean.class);

        Bundle mbundle = new Bundle();
        in.putExtra("what", "face");
        mbundle.putSerializable("bean", cfb);

        in.putExtras(mbundle);
        in.setClass(FaceCheckActivity.this, ComfirmDataActivity.class);

        startActivity(in);
        finish();
    }

    @Override
    public void processCheckFaceStatusFalse(ErrorBean bean) {
        // Trace: 1 becomes 2 and then 3, each showing the server message; the third failure makes
        // 4, shows the fixed tip and resets the count to 1.
        num_failed++;
        if (num_failed == 4) {
            showMyDialog(AppUtils2.getString(R.string.clock_tip2));
            num_failed = 1;
        } else {
            showMyDialog(bean.msg);
        }
    }

    @Override
    public void processCheckQRCodeStatusFalse(ErrorBean bean) {
        showMyDialog(bean.msg);
    }

    /**
     * Shows no dialog; it only re-arms the 20-second auto-close and restarts the camera so
     * scanning can continue.
     */
    @Override
    public void processNetFailure() {
        isScaning = true;
        handler.postDelayed(r_finish, DELAY_FINISH_TIME);// 延时自动关闭页面
        mCameraView.startPreview();//重新开启相机
    }

    @Override
    public void setPresenter(FaceCheckContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
