/*
 * Captures a face photo for enrollment. The front-camera preview runs until GetFaceCameraListener
 * reports a capture through onFaceCaptured, which stores the file, marks preview as stopped and
 * shows the collect and reset buttons. Collect uploads the stored file through the presenter, and
 * reset hides the buttons and restarts the preview. The presenter answers in showFaceUrl. A true
 * status posts "success_login" on EventBus, saves face_status "1", and then opens MainActivity or
 * just finishes, depending on the flag1 extra. Camera setup waits on the permission check, and
 * hasPermission guards the preview calls in onResume and onPause.
 */
package com.briteren.curato.activity.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.camera.view.CameraViewLayout;
import com.briteren.curato.camera.view.CuratoCameraView;
import com.briteren.curato.camera.view.FaceView;
import com.briteren.curato.ui.face.FaceContract;
import com.briteren.curato.ui.face.FaceModel;
import com.briteren.curato.ui.face.FacePresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;

import java.io.File;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

/**
 * 登录-人脸采集
 */
public class GetFaceActivity extends BaseActivity implements View.OnClickListener, FaceContract.FacePresenter {
    private CuratoCameraView cameraView;
    private CameraViewLayout cameraLayout;
    private FaceView faceView;
    private SelectorTextView collectButton;
    private SelectorTextView resetButton;
    private File photoFile;
    /**
     * Read from the flag1 extra in initCamera; when it is true, a successful upload opens
     * MainActivity.
     */
    private boolean navigateToMain;
    /**
     * False between a capture and the next collect or reset, so onResume does not restart the
     * preview over the captured face.
     */
    private boolean previewing = true;
    private FaceContract.FaceView presenter;
    /**
     * While false, cameraView may still be null, so onResume and onPause skip it.
     */
    private boolean hasPermission = true;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((FaceContract.FaceView) presenter);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        new FacePresenter(this, new FaceModel());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_get);
        // The layout is already set, so a later permission grant can still run initCamera on it.
        if (!AppUtils2.requireCameraOrFinish(this)) {
            hasPermission = false;
        } else {
            initCamera();
        }
    }

    private void initCamera(){
        if (!AppUtils2.hasCamera()) {
            ToastUtils.showCenteredToast(GetFaceActivity.this, "没有前置摄像头");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivFrame)).setImageResource(R.mipmap.login_face_box);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A missing extra counts as true, so the default after success is to open MainActivity.
        navigateToMain = getIntent().getBooleanExtra("flag1", true);
        collectButton = (SelectorTextView) findViewById(R.id.collect);
        resetButton = (SelectorTextView) findViewById(R.id.reset);
        cameraLayout = (CameraViewLayout) this.findViewById(R.id.camera_layout);
        cameraView = cameraLayout.getCuratoCameraView();
        faceView = (FaceView) findViewById(R.id.faceview);
        cameraView.setFaceView(faceView);
        cameraView.setisPad(AppUtils.isTablet(GetFaceActivity.this));
        cameraView.setIsScanner(false);
        // Both buttons stay hidden until a face has been captured.
        collectButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        initListeners();
    }

    @Override
    protected void onActivityPermissionSuccess(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // The flag is set before initCamera, so the preview calls that follow in onResume and
        // onPause find the camera initialised.
        hasPermission = true;
        super.onActivityPermissionSuccess(requestCode, permissions, grantResults);
        initCamera();
    }

    @Override
    protected void onActivityPermissionFail(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        hasPermission = false;
        super.onActivityPermissionFail(requestCode, permissions, grantResults);
        // Repeats the camera check after a denial; its result is not used, and hasPermission stays
        // false.
        AppUtils2.requireCameraOrFinish(this);
    }

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    public void onBackClicked(View view) {
        finish();

    }

    private void initListeners() {
        findViewById(R.id.ivBack).setOnClickListener(new GetFaceCloseListener(this));
        collectButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        cameraView.setOnFaceDetectedListener(new GetFaceCameraListener(this));
    }

    /**
     * Stores the captured file that collect later uploads and shows the buttons for choosing
     * collect or reset.
     */
    final void onFaceCaptured(boolean fileFace, File file) {
        collectButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        this.photoFile = file;
        previewing = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                // Set back to true so that a pause and resume during the upload hides the buttons
                // and restarts the preview.
                previewing = true;
                presenter.uploadFace(GetFaceActivity.this, navigateToMain, "", photoFile);
                break;
            case R.id.reset:
                collectButton.setVisibility(View.GONE);
                resetButton.setVisibility(View.GONE);
                previewing = true;
                cameraView.startPreview();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also hides the buttons, so a resume during normal preview never shows collect for an old
        // capture.
        if (previewing && hasPermission) {
            collectButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            cameraView.startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasPermission) {
            cameraView.stopPreview();
        }
    }

    public void bindPresenter(FaceContract.FaceView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFaceUrl(String response) {
        // A response with no status field throws here, because getAsJsonPrimitive then yields
        // null.
        if (new JsonParser().parse(response).getAsJsonObject().getAsJsonPrimitive("status").getAsBoolean()) {
            // Only an enrolled face closes the login screens behind this one.
            org.greenrobot.eventbus.EventBus.getDefault().post("success_login");
            ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(GetFaceActivity.this, R.string.set_face_acquisition_success));
            // The face status is saved as the string "1", not as a boolean.
            PrefsUtils.putString(GetFaceActivity.this, "face_status", "1");
            if (navigateToMain) {
                startActivity(new Intent(GetFaceActivity.this, MainActivity.class));
                GetFaceActivity.this.finish();

            } else {
                GetFaceActivity.this.finish();
            }
        } else {
            // The screen stays open with the buttons as they were, so the user can collect again
            // or reset.
            ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(GetFaceActivity.this, R.string.set_face_acquisition_failure));
        }
    }
}
