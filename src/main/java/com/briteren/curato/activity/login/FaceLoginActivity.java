/*
 * Runs the face-login screen: a front-camera preview runs, and a face image found by the camera
 * listener is sent to the presenter as a login request. The presenter answers through
 * onLoginSuccess, onLoginError or onNetworkError. On success, two agreement flags are saved to
 * preferences and the parsed response goes to LoginHelper. Either error shows a dialog and clears
 * isCameraAllowed, so onResume will not restart the preview while that flag stays false. Preview
 * calls are guarded by hasFrontCamera, and on destroy any OkGo requests tagged with this
 * activity's toString() are cancelled.
 */
package com.briteren.curato.activity.login;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.camera.view.CameraViewLayout;
import com.briteren.curato.camera.view.CuratoCameraView;
import com.briteren.curato.camera.view.FaceView;
import com.briteren.curato.manager.LoginHelper;
import com.briteren.curato.ui.account.faceLogin.FaceLoginContract;
import com.briteren.curato.ui.account.faceLogin.FaceLoginModel;
import com.briteren.curato.ui.account.faceLogin.FaceLoginPresenterImpl;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;

/**
 * 登录-人脸登录
 */
public class FaceLoginActivity extends BaseActivity implements FaceLoginContract.FaceLoginPresenter {
    private CameraViewLayout cameraLayout;
    CuratoCameraView cameraView;
    private FaceView faceView;
    /**
     * Cleared by showErrorDialog; onResume restarts the preview only while this is true.
     */
    boolean isCameraAllowed = true;
    private FaceLoginContract.FaceLoginView presenter;
    /**
     * Cleared when the camera check in onCreate fails; cameraView is then never assigned, so
     * onResume and onPause must skip it.
     */
    private boolean hasFrontCamera = true;

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any object that is not the FaceLoginView
        // contract.
        bindPresenter((FaceLoginContract.FaceLoginView) presenter);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The instance is not stored here; presenter is filled only through setPresenter, and
        // submitFace depends on that.
        new FaceLoginPresenterImpl(this, new FaceLoginModel());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On failure no layout is set and the method returns early, leaving every view field null.
        if (!AppUtils2.requireCameraOrFinish(this)) {
            hasFrontCamera = false;
            return;
        } else {
            setContentView(R.layout.activity_face_check2);
            if (!AppUtils2.hasCamera()) {
                ToastUtils.showCenteredToast(FaceLoginActivity.this, "没有前置摄像头");
                finish();
                return;
            }
            ((ImageView) findViewById(R.id.ivFrame)).setImageResource(R.mipmap.login_face_box);
            // Locks the screen to portrait before the camera view is wired up.
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cameraLayout = (CameraViewLayout) this.findViewById(R.id.camera_layout);
            cameraView = cameraLayout.getCuratoCameraView();
            faceView = (FaceView) findViewById(R.id.faceview);
            cameraView.setFaceView(faceView);
            cameraView.setisPad(isPad);
            cameraView.setIsScanner(false);
            initListeners();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initListeners() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // submitFace is package-private, so this listener class in the same package can call back
        // into it.
        cameraView.setOnFaceDetectedListener(new FaceLoginCameraListener(this));

    }

    void submitFace(File faceFile) {
        presenter.loginWithFace(FaceLoginActivity.this, faceFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same toString() tag that the requests were tagged with, so any still-pending
        // login call is dropped.
        OkGo.getInstance().cancelTag(this.toString());
    }

    @Override
    protected boolean performPre() {
        finish();
        // The back action closes the screen and returns false.
        return false;
    }

    @Override
    protected boolean performNext() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCameraAllowed && hasFrontCamera) {
            cameraView.startPreview();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasFrontCamera) {
            cameraView.stopPreview();
        }
    }

    private void showErrorDialog(String msg) {
        isCameraAllowed = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(FaceLoginActivity.this);
        builder.setMessage(msg);
        builder.setTitle(ResourceUtils.getString(this, R.string.common_hint));
        builder.setPositiveButton(ResourceUtils.getString(this, R.string.common_confirm), (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();
        // The dialog can only be closed with its button, so the dismiss listener always sees an
        // explicit dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new FaceLoginDismissListener(this));
        // Showing a dialog on a finishing activity would attach a window to a closing screen, so
        // it is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    @Override
    public void onLoginSuccess(String response) {
        JsonParser parser = new JsonParser();
        // A body that is not a JSON object throws here, outside the try below.
        JsonObject object = parser.parse(response).getAsJsonObject();
        // Each flag is saved as true only when its field is 1. A missing field throws and is
        // swallowed: for {"agreement_info":{"show_agreement":1}}, show_agreement is saved as true,
        // show_privacy_policy is left unchanged, and login still goes on.
        try {
            JsonObject agreementObj = object.getAsJsonObject("agreement_info");
            PrefsUtils.putBoolean(this, "show_agreement", agreementObj.getAsJsonPrimitive("show_agreement").getAsInt() == 1);
            PrefsUtils.putBoolean(this, "show_privacy_policy", agreementObj.getAsJsonPrimitive("show_privacy_policy").getAsInt() == 1);
        } catch (Exception ignored) {
        }
        LoginHelper.saveLoginAndNavigate(object, this, true, "", "");
    }

    @Override
    public void onLoginError(ErrorBean error) {
        // The server's message text is shown unchanged.
        showErrorDialog(error.msg);
    }

    @Override
    public void onNetworkError() {
        showErrorDialog(AppUtils2.getString(R.string.common_net_message));
    }

    public void bindPresenter(FaceLoginContract.FaceLoginView presenter) {
        this.presenter = presenter;
    }

}
