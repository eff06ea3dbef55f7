/*
 * Runs a full-screen face login screen built from a front-camera view with a face overlay, a
 * presenter that receives image files through submitFace, and view callbacks that either save the
 * login and navigate on or show an error dialog. onCreate creates the presenter, picks the
 * orientation from isPad and links the camera view to the overlay and a face listener, or toasts
 * and finishes when there is no front camera. scanEnabled is the state shared between the error
 * dialog and onResume. The preview stops in onPause, and the camera is released and tagged OkGo
 * requests cancelled in onDestroy.
 */
package com.briteren.curato.activity.login;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.camera.view.FaceView;
import com.briteren.curato.camera.view.CuratoCameraView;
import com.briteren.curato.manager.LoginHelper;
import com.briteren.curato.ui.login.face.FaceLoginModel;
import com.briteren.curato.ui.login.face.FaceLoginPresenter;
import com.briteren.curato.ui.login.face.FaceLoginPresenterImpl;
import com.briteren.curato.ui.login.face.FaceLoginView;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;

/**
 * 人脸抓拍页面
 */
public class FaceLoginActivity2 extends BaseActivity implements FaceLoginView {

    /**
     * Assigned only in setPresenter; onCreate does not keep the FaceLoginPresenterImpl it builds,
     * so this stays null unless that construction calls setPresenter.
     */
    private FaceLoginPresenter presenter;

    /**
     * 连续扫描开关
     */
    boolean scanEnabled = true;
    /**
     * Stays null when the device has no front camera, which is why onPause and onDestroy check it
     * before use.
     */
    CuratoCameraView cameraView;
    FaceView faceView;

    /**
     * Hands an image file to the presenter, with this activity passed as the first argument.
     */
    void submitFace(File file) {
        presenter.faceLogin(this, file);
    }

    @Override protected boolean getEnableSwipe() {
        return false;
    }

    /**
     * Closes the screen and returns false; performNext and getEnableSwipe only return fixed
     * values.
     */
    @Override protected boolean performPre() {
        finish();
        return false;
    }

    @Override protected boolean performNext() {
        return true;
    }


    @Override public void setPresenter(FaceLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化presenter
        new FaceLoginPresenterImpl(this,new FaceLoginModel());

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_face_check2);
        // Without a front camera all camera setup below is skipped, leaving cameraView and
        // faceView null, and finish() ends the screen once onCreate returns.
        if (!ResourceUtils.hasFrontCamera()) {
            ToastUtils.showLongToast(this, "没有前置摄像头");
            finish();
        } else {
            // Tablets are locked to landscape and phones to portrait, and the same isPad flag goes
            // to the camera view through setisPad.
            if (isPad)
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            cameraView = (CuratoCameraView) findViewById(R.id.camera_view);
            faceView = (FaceView) findViewById(R.id.faceview);
            cameraView.setFaceView(faceView);
            cameraView.setisPad(isPad);

            cameraView.setIsScanner(false);

            setupFaceListener();
            cameraView.setVisibility(View.VISIBLE);
        }


    }

    private void setupFaceListener() {
        cameraView.setOnFaceDetectedListener(new FaceDetectedListener(this));
    }

    /**
     * 显示错误
     */
    private void showErrorDialog(final String msg) {
        // Cleared first so that a later onResume switches scanning off instead of restarting the
        // preview; this method never sets it back to true.
        scanEnabled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(ResourceUtils.getString(this, R.string.common_hint));
        builder.setPositiveButton(ResourceUtils.getString(this, R.string.common_confirm), new DialogConfirmListener(this));
        AlertDialog dialog = builder.create();

        // Touching outside cannot close the dialog, so it closes through the confirm button or the
        // back key, and either way the dismiss listener runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // Showing a dialog on an activity that is finishing can fail on a dead window token, so it
        // is shown only while the activity is still live.
        if (!isFinishing()) {
            dialog.show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 没有前置摄像头时 cameraView 未初始化
        if (cameraView != null) {
            cameraView.release();
        }
        // Cancels OkGo requests tagged with this activity's toString(), so their responses do not
        // reach a destroyed screen; requests under any other tag are untouched.
        OkGo.getInstance().cancelTag(toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both the view and its camera manager are checked, since either can be missing.
        if (cameraView != null && cameraView.getCameraManager() != null) {
            cameraView.getCameraManager().stopPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当扫描不使用时,先返回当前状态
        if (!scanEnabled) {
            cameraView.setIsScanning(false);
        }
        if (scanEnabled) {
            cameraView.startPreview();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 无网络的回调
     */
    @Override public void onNetError() {
        String msg = AppUtils2.getString(R.string.common_net_message);
        showErrorDialog(msg);
    }

    /**
     * 返回
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override public void showError(ErrorBean errorBean) {
        // isEnglish() selects msg_en; otherwise the default msg text is shown.
        String msg = isEnglish() ? errorBean.msg_en : errorBean.msg;
        showErrorDialog(msg);
    }

    @Override public void onLoginSuccess(String responseJson) {
        // Gson throws if the response is not a JSON object; face login passes true with empty
        // account and password, where FirstLoginActivity passes false with the typed values.
        LoginHelper.saveLoginAndNavigate(new JsonParser().parse(responseJson).getAsJsonObject(), this, true, "", "");
    }
}
