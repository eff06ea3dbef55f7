/*
 * Splash screen that waits three seconds and then routes to the login guide, clock or login screen
 * depending on stored account data. The wait is a Runnable posted on a Handler: onStop cancels it
 * and onRestart posts it again, so coming back to the screen restarts the full 3000 ms.
 */
package com.briteren.curato.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.briteren.curato.R;
import com.briteren.curato.activity.clock.ClockActivity;
import com.briteren.curato.activity.login.LoginActivity;
import com.briteren.curato.activity.login.LoginGuideActivity;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.PrefsUtils;

public class WelcomeActivity extends BaseActivity {
    private Handler handler;
    private Runnable delayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When MainActivity is already in the stack, the splash closes at once unless the stored
        // token equals the text "token"; a missing token reads as the default string, which also
        // differs, so it closes then too.
        if (ActivityStack.containsMainActivity() && !PrefsUtils.getString(WelcomeActivity.this, "token", "suibian").equals("token")) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        handler = new Handler();
        delayTask = new WelcomeDelayTask(this);
        handler.postDelayed(delayTask, 3000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (handler != null) {
            handler.postDelayed(delayTask, 3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(delayTask);
        }
    }

    public void navigateNext() {
        String accountInfoEnc = AccountPrefs.getCompanyNumber(this);
        String clocksign = PrefsUtils.getStringValue(getApplicationContext(),"clock_sign");
        // An empty company number or an empty token leads to the login guide; otherwise a
        // non-empty clock_sign picks ClockActivity over LoginActivity.
        if (TextUtils.isEmpty(accountInfoEnc)|| TextUtils.isEmpty(PrefsUtils.getString(this,"token",""))) {
            startActivity(new Intent(WelcomeActivity.this, LoginGuideActivity.class));//登录页面导航页
        } else {
            if (!TextUtils.isEmpty(clocksign)){
                startActivity(new Intent(WelcomeActivity.this, ClockActivity.class));
            }else{
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }

        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it does not close the splash during the wait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
