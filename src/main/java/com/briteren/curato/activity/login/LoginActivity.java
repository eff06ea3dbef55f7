/*
 * Login screen that takes a company number, an account and a password. onCreate builds the
 * presenter, binds the views, then lets initViews prefill the fields from saved preferences and
 * attach the history pickers and text watchers. Every field change funnels into
 * updateConfirmButton. doLogin hands complete input to the presenter, and its success callback
 * stores agreement flags before passing the response to LoginHelper. A success_login event posted
 * elsewhere finishes the screen, and face login first requests camera permission.
 */
package com.briteren.curato.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.manager.LoginHelper;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.account.login.LoginContract;
import com.briteren.curato.ui.account.login.LoginModel;
import com.briteren.curato.ui.account.login.LoginPresenterImpl;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.NetworkUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.LoginEditView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginPresenter {
    /**
     * The two RELOG values select a dialog through the "dialog" extra in onWindowFocusChanged.
     * SUCCESS_LOGIN_VALUE is instead the event-bus message that finishes this screen and
     * SetFaceActivity.
     */
    public static final String RELOG_CHANGE_PHONE_VALUE = "relog_change_phone";
    public static final String RELOG_VALUE = "relog";
    public static final String SUCCESS_LOGIN_VALUE = "success_login";
    private ImageView backImage;
    /**
     * Package-private so the history listeners in this package can read its text and toggle its
     * arrow icon.
     */
    LoginEditView accountView;
    private TextView confirmButton;
    LoginEditView companyNumView;
    /**
     * Cleared the first time a relog dialog is shown, so regaining focus later never shows it
     * again.
     */
    private boolean firstResume = true;
    private TextView forgetView;
    private TextView faceLoginView;
    private RelativeLayout rootLayout;
    /**
     * Typed as LoginView but used as the presenter: it receives loadLoginInfo and login calls.
     */
    private LoginContract.LoginView presenter;
    private LoginEditView pwdView;

    @Override
    public void setPresenter(Object o) {
        // The cast throws ClassCastException for any object that is not a BasePresenter.
        attachPresenter((BasePresenter) o);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance is not kept here. this.presenter must already be set through setPresenter
        // when loadLoginInfo runs at the end of onCreate, or that call hits a null field.
        new LoginPresenterImpl(this, new LoginModel());
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.rootLayout = (RelativeLayout) findViewById(R.id.activity_login_root);
        this.companyNumView = (LoginEditView) findViewById(R.id.companyNum);
        this.accountView = (LoginEditView) findViewById(R.id.account);
        this.pwdView = (LoginEditView) findViewById(R.id.pwd);
        this.confirmButton = (TextView) findViewById(R.id.activity_login_btn_comfirm);
        this.forgetView = (TextView) findViewById(R.id.activity_login_tv_forget);
        this.faceLoginView = (TextView) findViewById(R.id.tv_face_login);
        this.backImage = (ImageView) findViewById(R.id.ivBack);
        initViews();
        // A non-empty stored token means an earlier session exists, so its login info is reloaded.
        // A missing token reads as "" and skips this.
        String string = PrefsUtils.getString(this, "token", "");
        if (!TextUtils.isEmpty(string)) {
            this.presenter.loadLoginInfo(this);
        }
    }

    /**
     * NEW_TASK plus CLEAR_TASK drops the existing back stack, so the login screen becomes the
     * task's only activity and can be started from a non-activity context. The dialog string picks
     * which dialog onWindowFocusChanged shows.
     */
    public static void launch(Context context, String dialog) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("dialog", dialog);
        context.startActivity(intent);
    }

    /**
     * Prefilling runs before the text-empty listeners are attached, but fillAccountFields
     * re-checks the button itself, so the button starts in the right state.
     */
    private void initViews() {
        this.companyNumView.setDrawableS(R.drawable.n_login_company_nor, R.drawable.n_login_company_pre);
        this.companyNumView.setContentHint(R.string.login_first_company);
        this.accountView.setDrawableS(R.drawable.n_login_account_nor, R.drawable.n_login_account_pre);
        this.accountView.setContentHint(R.string.login_first_account_hint);
        // The password field gets no history click handler; only the company and account fields
        // get pickers below.
        this.pwdView.setCurrIsPwd(true, null);
        this.pwdView.setDrawableS(R.drawable.n_login_pwd_nor, R.drawable.n_login_pwd_pre);
        this.pwdView.setContentHint(R.string.login_first_pwd);
        updateLoginOptions();
        fillAccountFields(AccountPrefs.getCompanyNumber(this), AccountPrefs.getAccount(this), AccountPrefs.getLoginPassword(this));
        this.companyNumView.setCurrIsPwd(false, new CompanyHistoryClickListener(this));
        this.accountView.setCurrIsPwd(false, new AccountHistoryClickListener(this));
        // Runs after prefilling, so the account arrow reflects saved rows for the prefilled
        // company number.
        refreshHistoryIcons();
        this.confirmButton.setOnClickListener(this);
        this.forgetView.setOnClickListener(this);
        this.faceLoginView.setOnClickListener(this);
        this.backImage.setOnClickListener(this);
        // Company edits also refresh the account arrow. Account and password edits only re-check
        // the button.
        this.companyNumView.setOnTextEmptyListener(new CompanyTextChangeListener(this));
        this.accountView.setOnTextEmptyListener(text -> updateConfirmButton());
        this.pwdView.setOnTextEmptyListener(text -> updateConfirmButton());
    }

    /**
     * Shows the company arrow when any distinct saved account exists. Shows the account arrow when
     * the current company number has saved accounts. Returns true only when nothing is saved at
     * all, which the delete handlers use to close their popup.
     */
    final boolean refreshHistoryIcons() {
        List<CAccountBean> distinctAccounts = CompanyDao.getInstance().getDistinctAccounts();
        this.companyNumView.getIvRightRight().setVisibility(distinctAccounts.isEmpty() ? 8 : 0);
        List<CAccountBean> accounts = CompanyDao.getInstance().getAccounts(this.companyNumView.getContentText());
        this.accountView.getIvRightRight().setVisibility(accounts.isEmpty() ? 8 : 0);
        return distinctAccounts.isEmpty();
    }

    /**
     * wholeCompany true means a whole company was deleted, so a company match is enough. false means one
     * account was deleted, so company and account must both match the remembered login before it
     * is wiped.
     */
    void clearSavedCredentials(CAccountBean cAccountBean, boolean wholeCompany) {
        // Example: the remembered login is company C1 with account A. Deleting account B of C1
        // keeps it. Deleting account A of C1, or all of company C1, wipes it.
        if ((wholeCompany && cAccountBean.company_code.equals(AccountPrefs.getCompanyNumber(this))) || (!wholeCompany && cAccountBean.company_code.equals(AccountPrefs.getCompanyNumber(this)) && cAccountBean.account.equals(AccountPrefs.getAccount(this)))) {
            AccountPrefs.setCompanyNumber(this, "");
            AccountPrefs.setAccount(this, "");
            AccountPrefs.setLoginPassword(this, "");
            // Also blanks the visible fields, and updateLoginOptions then hides forgot-password
            // and face login because no company is remembered any more.
            fillAccountFields("", "", "");
            updateLoginOptions();
        }
    }

    /**
     * Forgot-password and face login appear only when a company number is remembered in
     * preferences. A company number that is merely typed does not count.
     */
    private void updateLoginOptions() {
        if (TextUtils.isEmpty(AccountPrefs.getCompanyNumber(this))) {
            this.forgetView.setVisibility(View.GONE);
            this.faceLoginView.setVisibility(View.GONE);
            return;
        }
        this.forgetView.setVisibility(View.VISIBLE);
        this.faceLoginView.setVisibility(View.VISIBLE);
    }

    /**
     * Used for prefill, popup picks and clearing; empty strings blank all three fields. The button
     * is recomputed at the end because all three fields may have changed.
     */
    final void fillAccountFields(String companyNumber, String account, String password) {
        this.companyNumView.setContentText(companyNumber);
        this.accountView.setContentText(account);
        this.pwdView.setContentText(password);
        updateConfirmButton();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change. firstResume limits the dialogs to one showing in total.
        // "relog" shows the network warning and "relog_change_phone" the login dialog; any other
        // or missing extra shows nothing.
        super.onWindowFocusChanged(hasFocus);
        String dialog = getIntent().getStringExtra("dialog");
        if (!TextUtils.isEmpty(dialog) && RELOG_VALUE.equals(dialog) && this.firstResume) {
            this.firstResume = false;
            NetworkUtils.showNetworkWarningDialog(this, R.id.activity_login_root);
        }
        if (!TextUtils.isEmpty(dialog) && RELOG_CHANGE_PHONE_VALUE.equals(dialog) && this.firstResume) {
            this.firstResume = false;
            NetworkUtils.showLoginDialog(this, R.id.activity_login_root);
        }
    }

    final void updateConfirmButton() {
        // Clickable only when all three fields are non-empty. Otherwise the button gets the
        // disabled background and stops receiving clicks.
        if (TextUtils.isEmpty(this.companyNumView.getContentText()) || TextUtils.isEmpty(this.accountView.getContentText()) || TextUtils.isEmpty(this.pwdView.getContentText())) {
            this.confirmButton.setBackgroundResource(R.drawable.shape_login_clickable_false);
            this.confirmButton.setClickable(false);
            return;
        }
        this.confirmButton.setBackgroundResource(R.drawable.selector_btn);
        this.confirmButton.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_btn_comfirm:
                doLogin("");
                return;
            // Tapping the root area hides the keyboard, using the account field's window token.
            case R.id.activity_login_root:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.accountView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            case R.id.activity_login_tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                return;
            case R.id.tv_face_login:
                // Face login needs the camera. Request code 998 is matched in
                // onActivityPermissionSuccess to open FaceLoginActivity.
                setPermission("android.permission.CAMERA", 998);
                return;
            case R.id.ivBack:
                // Back opens the guide screen explicitly and finishes this one, because launch may
                // have cleared the task beneath it.
                startActivity(new Intent(this, LoginGuideActivity.class));
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Checks every field before deciding, so each empty one flashes, not just the first. For
     * example, an empty company and password both flash, and the presenter is not called. action
     * is passed through unchanged; the confirm button passes an empty one.
     */
    private void doLogin(String action) {
        boolean allFilled = true;
        String companyNumber = this.companyNumView.getContentText();
        String account = this.accountView.getContentText();
        String password = this.pwdView.getContentText();
        if (TextUtils.isEmpty(companyNumber)) {
            AppUtils2.flashBackground(this.companyNumView);
            allFilled = false;
        }
        if (TextUtils.isEmpty(account)) {
            AppUtils2.flashBackground(this.accountView);
            allFilled = false;
        }
        if (TextUtils.isEmpty(password)) {
            AppUtils2.flashBackground(this.pwdView);
            allFilled = false;
        }
        if (allFilled) {
            this.presenter.login(this, companyNumber, account, password, action);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Lifting a finger on empty screen area hides the keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.accountView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The event still goes to the default handling after the keyboard check.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected boolean performPre() {
        return true;
    }

    @Override
    protected boolean performNext() {
        return true;
    }

    @Override
    public void onLoginError(ErrorBean errorBean) {
    }

    @Override
    public void onLoginSuccess(String result) {
        JsonObject root = new JsonParser().parse(result).getAsJsonObject();
        boolean showPrivacyPolicy = false;
        try {
            JsonObject agreementInfo = root.getAsJsonObject("agreement_info");
            // Stores true only for the value 1, so 0 or 2 store false; show_privacy_policy follows
            // the same rule.
            PrefsUtils.putBoolean(this, "show_agreement", agreementInfo.getAsJsonPrimitive("show_agreement").getAsInt() == 1);
            if (agreementInfo.getAsJsonPrimitive("show_privacy_policy").getAsInt() == 1) {
                showPrivacyPolicy = true;
            }
            PrefsUtils.putBoolean(this, "show_privacy_policy", showPrivacyPolicy);
        } catch (Exception e) {
        }
        LoginHelper.saveLoginAndNavigate(root, this, false, this.accountView.getContentText(), this.pwdView.getContentText());
    }

    public void attachPresenter(BasePresenter basePresenter) {
        // Casts without checking, unlike the guide screen's instanceof test, so a presenter of
        // another type throws ClassCastException.
        this.presenter = (LoginContract.LoginView) basePresenter;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLoginSuccess(String message) {
        if (SUCCESS_LOGIN_VALUE.equals(message)) {
            finish();
        }
    }

    @Override
    protected void onActivityPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onActivityPermissionSuccess(requestCode, permissions, grantResults);
        // Only request 998, the face-login camera request, opens FaceLoginActivity.
        if (requestCode == 998) {
            startActivity(new Intent(this, FaceLoginActivity.class));
        }
    }

    @Override
    protected void onActivityPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any failed permission request shows the camera message, whatever its request code.
        super.onActivityPermissionFail(requestCode, permissions, grantResults);
        ToastUtils.showToast(this, R.string.permissions_camera_fail);
    }
}
