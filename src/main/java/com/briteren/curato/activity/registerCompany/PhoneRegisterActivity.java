/*
 * First registration step, where the user enters a phone number. The Next button is clickable only
 * while the field holds text. Tapping it validates the number, hides the keyboard, drops rapid
 * repeat taps, and asks the password-reset presenter to send a "tryout" verification code.
 * onCodeSent then opens CompanyRegisterActivity with the number under EXTRA_PHONE, and
 * onAccountNotFound shows a tips dialog instead.
 */
package com.briteren.curato.activity.registerCompany;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.account.passwordReset.PasswordResetContract;
import com.briteren.curato.ui.account.passwordReset.PasswordResetModel;
import com.briteren.curato.ui.account.passwordReset.PasswordResetPresenterImpl;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.LoginEditView;

/**
 * @function 输入手机号码
 *
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener,
        PasswordResetContract.PasswordResetPresenter{


    private TextView backView;
    private TextView titleView;
    private LinearLayout rootLayout;
    private LoginEditView phoneView;
    private Button nextButton;
    /**
     * Re-read from the input on every click and again just before navigating.
     */
    private String phone;

    private PasswordResetContract.PasswordResetView passwordResetView;
    /**
     * Key shared with CompanyRegisterActivity, which reads the number back under it.
     */
    public static String EXTRA_PHONE = "phone";

    /**
     * Built once in initTopBar and reused every time onAccountNotFound fires.
     */
    private TipsDialog tipsDialog;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((BasePresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initTopBar();
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        // Built after setContentView because bindViews runs after it; the reference is kept
        // through setPresenter.
        new PasswordResetPresenterImpl(PhoneRegisterActivity.this, new PasswordResetModel());
        rootLayout = (LinearLayout) findViewById(R.id.rootLlyt);
        phoneView = (LoginEditView) findViewById(R.id.phonenum);
        nextButton = (Button) findViewById(R.id.next_btn);
        rootLayout.addView(createStatusView(this), 0);
        // Runs once before the listener exists so the button starts in the right state; the empty
        // field makes it unclickable.
        updateNextButton();
        phoneView.setContentText("");
        // The lambda ignores its argument and recomputes from the current content each time.
        phoneView.setOnTextEmptyListener(text -> updateNextButton());
    }

    private void updateNextButton() {
        // Making the button unclickable blocks onClick while the field is empty; onClick still
        // checks for emptiness itself.
        if(!TextUtils.isEmpty(phoneView.getContentText())){
            nextButton.setBackgroundResource(R.drawable.selector_btn);
            nextButton.setClickable(true);
        }else{
            nextButton.setBackgroundResource(R.drawable.shape_login_clickable_false);
            nextButton.setClickable(false);
        }
    }

    private void initTopBar() {
        tipsDialog = new TipsDialog(this);
        backView = (TextView) findViewById(R.id.tv_top_return_left);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);
        String titleText = getString(R.string.register_phone);
        titleView.setText(titleText);
        backView.setOnClickListener(view -> finish());
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
    }


    private void navigateToCompanyRegister() {
        // Reads the input again so the extra carries the current content.
        phone = phoneView.getContentText();
        Intent intent = new Intent(this, CompanyRegisterActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        phone = phoneView.getContentText();
        if (id == R.id.next_btn) {
            // An empty field flashes instead of showing a toast; an invalid number gets a long
            // toast.
            if (TextUtils.isEmpty(phone)) {
                AppUtils2.flashBackground(phoneView);
                return;
            }
            if (!AppUtils.isValidPhoneNumber(phone)) {
                ToastUtils.showLongToast(this, R.string.common_phone_not_right);
                return;
            }
            //隐藏输入法
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(phoneView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The throttle runs after validation, so invalid input gives feedback on every tap and
            // only valid requests are throttled.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // Navigation waits for onCodeSent; nothing else happens here after a send.
            passwordResetView.sendVerifyCode(this, phone, "tryout");
        }
    }

    public void attachPresenter(BasePresenter presenter) {
        // Only the password-reset presenter is kept; any other presenter passed in is ignored.
        if (presenter instanceof PasswordResetContract.PasswordResetView) {
            passwordResetView = (PasswordResetContract.PasswordResetView) presenter;
        }
    }

    @Override
    public void onCodeSent(String telephone) {
        // Navigation runs first. The toast uses the application context, so it is not tied to this
        // activity while the next one opens.
        navigateToCompanyRegister();
        ToastUtils.showToast(getApplicationContext(), getString(R.string.forget_password_send_success));
    }

    @Override
    public void onAccountNotFound() {
        // The submit button only dismisses the dialog, so the user stays on this screen to change
        // the number.
        tipsDialog
                .setTitle(getString(R.string.common_hint))
                .setSubtitle(getString(R.string.register_error_hint))
                .setSubmitText(getString(R.string.i_konw))
                .setListener(dialog -> tipsDialog.dismiss()).show();
    }

    @Override
    public void onPasswordReset(String jsonObject) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed hide the keyboard when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(phoneView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
