/*
 * Runs the password-reset form, where account, code, new password and confirmation fields feed a
 * presenter that sends the code and resets the password. Each field reports emptiness changes
 * through onTextEmpty, which re-runs updateConfirmButton, so confirm is clickable only while all
 * four fields hold text. After onCodeSent, a countdown runnable is posted on the Handler.
 * setCodeButtonState either shows the remaining seconds and disables the code button, or stops the
 * countdown, resets it to 60 and re-enables the button. A successful reset opens LoginActivity and
 * closes this screen, and onDestroy removes pending countdown posts.
 */
package com.briteren.curato.activity.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.account.passwordReset.PasswordResetContract;
import com.briteren.curato.ui.account.passwordReset.PasswordResetModel;
import com.briteren.curato.ui.account.passwordReset.PasswordResetPresenterImpl;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.LoginEditView;

/**
 * 登录-密码找回
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener,
        PasswordResetContract.PasswordResetPresenter, LoginEditView.TextEmptyListener {

    private TextView titleReturnView;    //TitleBar左边图标
    private TextView titleView;       //TitleBar title
    private LinearLayout rootLayout;
    private TextView codeButton;
    private Button confirmButton;
    private LoginEditView accountEdit;
    private LoginEditView codeEdit;
    private LoginEditView newPwdEdit;
    private LoginEditView confirmPwdEdit;
    /**
     * Seconds shown on the locked code button, for example 60 shows as "(60)";
     * setCodeButtonState(true) puts it back to 60.
     */
    int countdown = 60;
    /**
     * Field initialisers run before onCreate, so the task receives this activity before any view
     * is found.
     */
    Runnable countdownRunnable = new ForgetPwdCountdownTask(this);
    /**
     * Built during construction on the main thread, so posted runnables run on the main looper and
     * may touch views.
     */
    Handler handler = new Handler();
    private PasswordResetContract.PasswordResetView presenter;
    @Override
    public void setPresenter(Object presenter) {
        // Casts to BasePresenter here, and bindPresenter then casts again to the PasswordResetView
        // contract.
        bindPresenter((BasePresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        new PasswordResetPresenterImpl(this, new PasswordResetModel());
        this.setContentView(R.layout.activity_frogetpwd);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.initTitleBar();
        this.initViews();


    }


    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rootLlyt);
        // Index 0 places the status view above every other child of the root layout.
        rootLayout.addView(createStatusView(this), 0);
        accountEdit = (LoginEditView) findViewById(R.id.activity_forgetpwd_et_account);
        codeEdit = (LoginEditView) findViewById(R.id.activity_forgetpwd_et_code);
        newPwdEdit = (LoginEditView) findViewById(R.id.activity_forgetpwd_et_newpwd);
        confirmPwdEdit = (LoginEditView) findViewById(R.id.activity_forgetpwd_et_comfirmpwd);
        codeButton = (TextView) findViewById(R.id.activity_forgetpwd_btn_code);
        confirmButton = (Button) findViewById(R.id.activity_forgetpwd_btn_comfirm);
        accountEdit.setContentText("");
        accountEdit.setContentHint(R.string.login_first_account_hint1);
        accountEdit.hideDivider();
        codeEdit.setContentText("");
        codeEdit.setContentHint(R.string.input_check_code);
        codeEdit.hideDivider();
        newPwdEdit.setContentHint(R.string.setting_change_pwd_text2);
        newPwdEdit.setCurrIsPwd(true, null);
        newPwdEdit.hideDivider();
        confirmPwdEdit.setContentHint(R.string.setting_change_pwd_text3);
        confirmPwdEdit.setCurrIsPwd(true, null);
        confirmPwdEdit.hideDivider();
        // Run once before the listeners are attached, so the starting state matches the empty
        // fields: all empty gives the disabled shape.
        updateConfirmButton();
        accountEdit.setOnTextEmptyListener(this);
        codeEdit.setOnTextEmptyListener(this);
        newPwdEdit.setOnTextEmptyListener(this);
        confirmPwdEdit.setOnTextEmptyListener(this);
        codeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmButton.setClickable(false);


    }


    private void initTitleBar() {
        titleReturnView = (TextView) findViewById(R.id.tv_top_return_left);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);
        String title = this.getResources().getString(R.string.login_forgot_password1);
        this.titleView.setText(title);
        titleReturnView.setOnClickListener(new ForgetPwdCloseListener(this));


    }

    /**
     * Sets both the background and the clickability in one place, so the two can never disagree:
     * all four filled gives selector_btn and clickable, anything empty gives the disabled shape.
     */
    private void updateConfirmButton() {
        if (!TextUtils.isEmpty(accountEdit.getContentText())
                && !TextUtils.isEmpty(codeEdit.getContentText())
                && !TextUtils.isEmpty(newPwdEdit.getContentText())
                && !TextUtils.isEmpty(confirmPwdEdit.getContentText())) {
            confirmButton.setBackgroundResource(R.drawable.selector_btn);
            confirmButton.setClickable(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.shape_login_clickable_false);
            confirmButton.setClickable(false);
        }
    }

    @Override
    public void onTextEmpty(String editTag) {
        // The tag naming the changed field is ignored, and all four fields are re-checked each
        // time.
        updateConfirmButton();
    }

    @Override
    public void onClick(View paramView) {


        switch (paramView.getId()) {

            case R.id.activity_forgetpwd_btn_comfirm:
                String account = accountEdit.getContentText();
                String code = codeEdit.getContentText();
                String newpwd = newPwdEdit.getContentText();
                String confirmpwd = confirmPwdEdit.getContentText();
                // Every empty field is flashed before returning, not only the first; with the code
                // and confirmation empty, both flash.
                boolean shouldReturn = false;
                if (TextUtils.isEmpty(account)) {
                    AppUtils2.flashBackground(accountEdit);
                    shouldReturn = true;
                }

                if (TextUtils.isEmpty(code)) {
                    AppUtils2.flashBackground(codeEdit);
                    shouldReturn = true;
                }

                if (TextUtils.isEmpty(newpwd)) {
                    AppUtils2.flashBackground(newPwdEdit);
                    shouldReturn = true;
                }
                if (TextUtils.isEmpty(confirmpwd)) {
                    AppUtils2.flashBackground(confirmPwdEdit);
                    shouldReturn = true;
                }
                if (shouldReturn) {
                    return;
                }
                // Length counts chars: "abc12" (5) is rejected here, and "abc123" (6) passes.
                if (newpwd.length() < 6) {
                    ToastUtils.showCenteredToast(ForgetPwdActivity.this, ResourceUtils.getString(this, R.string.setting_change_pwd_min_length));
                    return;
                }
                // A password of digits only, such as "123456", is refused even though it meets the
                // length rule.
                if (AppUtils.isDigitsOnly(newpwd)) {
                    ToastUtils.showCenteredToast(ForgetPwdActivity.this, ResourceUtils.getString(this, R.string.setting_change_pwd_no_all_num));
                    return;
                }

                // The mismatch check comes last, so length and digit messages take priority when
                // both apply.
                if (!newpwd.equals(confirmpwd)) {
                    ToastUtils.showToast(this.getApplicationContext(), ResourceUtils.getString(this, R.string.forget_password_two_password_not_same));
                    return;
                }

                // The confirmation is used only for the check above; the presenter receives
                // account, code and new password.
                presenter.resetPassword(ForgetPwdActivity.this, account, code, newpwd);

                break;
            case R.id.activity_forgetpwd_btn_code:
                String c_account = accountEdit.getContentText();
                if (TextUtils.isEmpty(c_account)) {
                    AppUtils2.flashBackground(accountEdit);
                    return;
                }
                // The label is reset and the button stays clickable; it is locked only when
                // setCodeButtonState(false) runs.
                String h1 = this.getResources().getString(R.string.setting_safe_code_sms_text3);
                this.codeButton.setText(h1);
                codeButton.setClickable(true);
                // The "forgetPassword" string tells the presenter which kind of code to request.
                presenter.sendVerifyCode(ForgetPwdActivity.this, c_account, "forgetPassword");
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // onTouchEvent gets only touches that no child view consumed, so lifting a finger on blank
        // space hides the keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager localInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            localInputMethodManager.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(motionEvent);
    }


    private void startCountdown() {
        // post runs the task once on the next loop pass; any repeat is left to the runnable
        // itself.
        handler.post(countdownRunnable);
    }

    void setCodeButtonState(boolean isClickable) {

        if (isClickable) {
            // Removing queued posts first stops the countdown, so the restored label is not
            // overwritten by a later tick.
            handler.removeCallbacks(countdownRunnable);
            countdown = 60;
            String h1 = this.getResources().getString(R.string.setting_safe_code_sms_text3);
            this.codeButton.setText(h1);
            codeButton.setClickable(true);
            codeButton.setEnabled(true);
        } else {
            // A countdown of 42 shows "(42)" with the button disabled.
            codeButton.setText("(" + countdown + ")");
            codeButton.setClickable(false);
            codeButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the runnable does not run against a destroyed activity.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onAccountNotFound() {

    }

    @Override
    public void onCodeSent(String message) {
        // The message argument is ignored, and a fixed string is shown before the countdown
        // starts.
        ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(this, R.string.forget_password_send_success));
        startCountdown();
    }

    @Override
    public void onPasswordReset(String response) {
        ToastUtils.showToast(getApplicationContext(), ResourceUtils.getString(this, R.string.forget_password_modify_success));
        startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
        ForgetPwdActivity.this.finish();
    }

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = (PasswordResetContract.PasswordResetView) presenter;
    }

}
