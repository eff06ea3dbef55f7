/*
 * Registration form for a new company, opened with a phone number extra. The user enters a
 * verification code, a name, an email and a company name. Submitting sends a tryout request, and
 * its response supplies the credentials for an immediate login. The activity is the callback for
 * three presenters, and attachPresenter sorts each one into a field by interface. A 60-second
 * resend countdown starts when the screen opens; CountdownRunnable drives it through the shared
 * handler, countdown and isCounting fields.
 */
package com.briteren.curato.activity.registerCompany;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.manager.LoginHelper;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.account.login.LoginContract;
import com.briteren.curato.ui.account.login.LoginModel;
import com.briteren.curato.ui.account.login.LoginPresenterImpl;
import com.briteren.curato.ui.account.passwordReset.PasswordResetContract;
import com.briteren.curato.ui.account.passwordReset.PasswordResetModel;
import com.briteren.curato.ui.account.passwordReset.PasswordResetPresenterImpl;
import com.briteren.curato.ui.account.tryout.TryoutContract;
import com.briteren.curato.ui.account.tryout.TryoutModel;
import com.briteren.curato.ui.account.tryout.TryoutPresenterImpl;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.LoginEditView;

/**
 * @function 填写企业信息
 */
public class CompanyRegisterActivity extends BaseActivity implements View.OnClickListener
        , TryoutContract.TryoutPresenter, PasswordResetContract.PasswordResetPresenter
        , LoginContract.LoginPresenter {


    private TextView backView;
    private TextView titleView;
    private LinearLayout rootLayout;
    private EditText nameEdit, mailEdit, companyNameEdit;
    private LoginEditView checkCodeView;
    private Button nextButton;
    private TextView phoneView;
    /**
     * Starts as the displayed intent number and is later overwritten by the phone in the tryout
     * response, which is then used for login.
     */
    private String phone;

    /**
     * Filled only from the tryout response and read again in onLoginSuccess, so login is only
     * meaningful after a successful tryout.
     */
    private String password, companyId;

    /**
     * Each stays null until a presenter of the matching interface reaches attachPresenter through
     * setPresenter.
     */
    private TryoutContract.TryoutView tryoutView;
    private LoginContract.LoginView loginView;
    private PasswordResetContract.PasswordResetView passwordResetView;

    /**
     * Created when the activity is constructed on the main thread, so countdown ticks run on the
     * UI thread and may touch views.
     */
    Handler handler = new Handler();
    private int totalTime = 60;
    private int totalCount = 2;

    /**
     * Package-private so CountdownRunnable can change the button, the remaining seconds and the
     * running flag directly.
     */
    TextView getCodeView;
    int countdown;
    boolean isCounting;

    @Override
    public void setPresenter(Object presenter) {
        // The cast requires every object passed in to be a BasePresenter.
        attachPresenter((BasePresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built before the views exist, and their references reach the fields only
        // through setPresenter.
        new TryoutPresenterImpl(this, new TryoutModel());
        new LoginPresenterImpl(this, new LoginModel());
        new PasswordResetPresenterImpl(this, new PasswordResetModel());
        setContentView(R.layout.activity_company_register);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initTopBar();
        bindViews();
        bindListeners();
        // The countdown starts on open, so the get-code button stays disabled for the first 60
        // seconds.
        startCountdown();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rootLlyt);
        // Inserting at index 0 puts the status view above every other child of the root layout.
        rootLayout.addView(createStatusView(this), 0);
        checkCodeView = (LoginEditView) findViewById(R.id.check_code);
        nameEdit = (EditText) findViewById(R.id.name);
        mailEdit = (EditText) findViewById(R.id.mail);
        companyNameEdit = (EditText) findViewById(R.id.companyName);
        nextButton = (Button) findViewById(R.id.next_btn);
        phoneView = (TextView) findViewById(R.id.phonenum);
        getCodeView = (TextView) findViewById(R.id.get_code_btn);

        checkCodeView.setContentText("");
        checkCodeView.setContentHint(R.string.input_check_code);
        checkCodeView.hideDivider();
        phoneView.setText(getPhoneFromIntent());
        // The phone is read back from the view; if the extra is absent, TextView shows empty text
        // and phone becomes an empty string.
        phone = readText(phoneView);// 手机号码
    }

    private void initTopBar() {
        backView = (TextView) findViewById(R.id.tv_top_return_left);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);
        String titleText = getString(R.string.register_new_company);
        titleView.setText(titleText);
        backView.setOnClickListener(new BackClickListener(this));
    }

    private String getPhoneFromIntent() {
        return getIntent().getStringExtra(PhoneRegisterActivity.EXTRA_PHONE);
    }

    /**
     * Each call restarts from totalTime. removeCallbacks stops a second tick chain from running
     * alongside the first. The first tick comes one second later, so the button shows 59s, 58s and
     * so on.
     */
    private void startCountdown() {
        getCodeView.setEnabled(false);
        isCounting = true;
        totalCount--;
        countdown = totalTime;
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons silently do nothing while the intent's phone fails validation, so no toast
        // explains the rejection.
        if(!AppUtils.isValidPhoneNumber(getPhoneFromIntent())){
            return;
        }
        if (id == R.id.get_code_btn) {
            if(!validatePhone()){
                return;
            }
            sendCode();
        } else if (id == R.id.next_btn) {
            if (!validateForm()) {
                return;
            }
            // Company and person names that fail containsIllegalXmlChar are rejected with a toast.
            if (DateTimeUtils.containsIllegalXmlChar(readText(companyNameEdit)) || DateTimeUtils.containsIllegalXmlChar(readText(nameEdit))) {
                ToastUtils.showToast(this, AppUtils2.getString(R.string.edittext_tip));
                return;
            }
            String verifyCode = checkCodeView.getContentText();
            // The field phone is sent here; the result arrives in onTryoutSuccess, which continues
            // to login.
            tryoutView.submitTryout(this, phone, readText(mailEdit), readText(companyNameEdit), readText(nameEdit), verifyCode);
        }
    }

    /**
     * 开始发送验证码
     */
    private void sendCode() {
        // The countdown starts before the request, so the button stays disabled even if sending
        // fails.
        startCountdown();
        passwordResetView.sendVerifyCode(this, phone, "tryout");
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // All empty fields flash in one pass before returning, so the user sees every missing
        // input at once; the email format is checked only when all four are filled.
        String verifyCode = checkCodeView.getContentText();
        String name = readText(nameEdit);
        String mail = readText(mailEdit);
        String companyName = readText(companyNameEdit);
        boolean isInputError = false;
        if (TextUtils.isEmpty(verifyCode)) {
            AppUtils2.flashBackground(checkCodeView);
            isInputError = true;
        }
        if (TextUtils.isEmpty(name)) {
            AppUtils2.flashBackground((View) nameEdit);
            isInputError = true;
        }
        if (TextUtils.isEmpty(mail)) {
            AppUtils2.flashBackground((View) mailEdit);
            isInputError = true;
        }
        if (TextUtils.isEmpty(companyName)) {
            AppUtils2.flashBackground((View) companyNameEdit);
            isInputError = true;
        }
        if (isInputError) {
            return false;
        }
        if (!AppUtils.isValidEmail(mail)) {
            ToastUtils.showLongToast(this, R.string.common_email_not_right);
            return false;
        }
        return true;
    }

    /**
     * 验证手机号是否合法
     */
    private boolean validatePhone() {
        // An empty phone gets its own message before the format check; the two checks show
        // different toasts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, ResourceUtils.getString(this, R.string.add_employee_phone_not_empty));
            return false;
        }
        if (!AppUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showLongToast(this, R.string.common_phone_not_right);
            return false;
        }
        return true;
    }

    private String readText(EditText editText) {
        return editText.getText().toString();
    }

    private String readText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Checks run in this order, so a presenter implementing several of these interfaces fills only
     * the first matching field.
     */
    public void attachPresenter(BasePresenter presenter) {
        if (presenter instanceof TryoutContract.TryoutView) {
            tryoutView = (TryoutContract.TryoutView) presenter;
        } else if (presenter instanceof PasswordResetContract.PasswordResetView) {
            passwordResetView = (PasswordResetContract.PasswordResetView) presenter;
        } else if (presenter instanceof LoginContract.LoginView) {
            loginView = (LoginContract.LoginView) presenter;
        }
    }

    @Override
    public void onCodeSent(String telephone) {
        // Only confirms the send; the countdown was already started by sendCode.
        ToastUtils.showToast(getApplicationContext(), getString(R.string.forget_password_send_success));
    }

    @Override
    public void onPasswordReset(String jsonObject) {
    }

    @Override
    public void onTryoutSuccess(String jsonObject) {
        // Expects an object with an "info" member holding company_id, phone and password; a
        // missing key yields null, and the following getAsString call then throws.
        JsonParser parser = new JsonParser();
        JsonElement resultCode = parser.parse(jsonObject);
        JsonObject retObj = resultCode.getAsJsonObject();
        JsonObject obj = retObj.getAsJsonObject("info");
        companyId = obj.getAsJsonPrimitive("company_id").getAsString();
        phone = obj.getAsJsonPrimitive("phone").getAsString();
        password = obj.getAsJsonPrimitive("password").getAsString();
        // Login uses the company id, phone and password just returned, with an empty final
        // argument; success arrives in onLoginSuccess.
        loginView.login(this, companyId, phone, password, "");
    }


    @Override
    public void onLoginSuccess(String result) {
        // Stores the company id kept from the tryout step before handing the login result to
        // LoginHelper.
        AccountPrefs.setCompanyNumber(this, companyId);
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(result);
        JsonObject object = element.getAsJsonObject();
        LoginHelper.saveLoginAndNavigate(object, this, false, phone, password);
    }

    @Override
    public void onLoginError(ErrorBean errorBean) {
    }

    @Override
    public void onAccountNotFound() {
    }

    /**
     * Initialized when the activity is constructed. The same instance is posted and removed, so
     * removeCallbacks in startCountdown matches the pending tick.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent receives only touches that no child view consumed, so tapping blank space
        // on release hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(checkCodeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
