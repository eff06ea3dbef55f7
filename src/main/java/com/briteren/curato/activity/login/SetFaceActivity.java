/*
 * Offers face enrolment with a way to skip it. Collecting asks for camera permission and, once it
 * is granted, opens GetFaceActivity with flag1 set. Skipping, or pressing back, posts
 * success_login on the event bus, opens MainActivity and finishes. That same post reaches
 * LoginActivity, which finishes itself, so the login screen does not stay behind the main screen.
 */
package com.briteren.curato.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetFaceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setface_new);
    }

    public void collectNow(View view) {
        // 998 must match the request code checked in onActivityPermissionSuccess.
        setPermission("android.permission.CAMERA", 998);
    }

    public void noCollect(View view) {
        returnToMain();
    }

    private void returnToMain() {
        // Posted before MainActivity starts, so subscribed login screens finish. This screen also
        // receives the post and finishes, which is why calling finish again just below does no
        // harm.
        EventBus.getDefault().post("success_login");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLoginSuccess(String message) {
        // Finishes this screen whenever success_login is posted, including by its own
        // returnToMain.
        if (LoginActivity.SUCCESS_LOGIN_VALUE.equals(message)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back behaves like skipping enrolment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
            // Returning true consumes the key, so the default back handling cannot close the
            // screen without the post.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onActivityPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onActivityPermissionSuccess(requestCode, permissions, grantResults);
        // Only request 998 opens the face-capture screen; other granted requests do nothing here.
        if (requestCode == 998) {
            Intent intent = new Intent(this, GetFaceActivity.class);
            intent.putExtra("flag1", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onActivityPermissionFail(requestCode, permissions, grantResults);
        // Any failed permission request shows the camera message, whatever its request code.
        ToastUtils.showToast(this, R.string.permissions_camera_fail);
    }
}
