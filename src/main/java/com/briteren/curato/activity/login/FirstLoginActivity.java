/*
 * Runs the credential login screen: the user types a company number, account and password, onClick
 * checks that none is empty and passes them to the presenter, and success comes back through
 * onLoginSuccess. onCreate has to keep its order: it creates the presenter, chooses a tablet
 * landscape or phone portrait layout, opens the three DAOs, finds the views, only then attaches
 * the click listeners, and finally shows a tip dialog. On success the stored day, heartbeat and
 * month data are wiped, the company number is saved to preferences, and LoginHelper saves the
 * login and navigates on. Lifting a finger on empty screen space hides the keyboard.
 */
package com.briteren.curato.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.activity.registerCompany.PhoneRegisterActivity;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.db.dao.DayDao;
import com.briteren.curato.db.dao.HeartBeatDao;
import com.briteren.curato.db.dao.MonthDao;
import com.briteren.curato.manager.LoginHelper;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.view.update.DialogHelper;
import com.briteren.curato.ui.login.first.FirstLoginModel;
import com.briteren.curato.ui.login.first.FirstLoginPresenter;
import com.briteren.curato.ui.login.first.FirstLoginPresenterImpl;
import com.briteren.curato.ui.login.first.FirstLoginView;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;

/**
 * 登录界面
 */

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener, FirstLoginView {

    private Button loginBtn;
    private EditText companyEdit;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView registerBtn;
    /**
     * Set only through setPresenter; doLogin dereferences it, so a login click needs it assigned.
     */
    private FirstLoginPresenter presenter;

    /**
     * Opened in initDaos during onCreate and used in onLoginSuccess to wipe stored records before
     * the new login is saved.
     */
    private DayDao dayDao;
    private HeartBeatDao heartBeatDao;
    private MonthDao monthDao;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; whichever of
     * the two layouts was chosen has to contain these IDs.
     */
    private void initViews() {
        loginBtn = (Button) findViewById(R.id.activity_firstlogin_btn_login);
        companyEdit = (EditText) findViewById(R.id.activity_firstlogin_et_company_num);
        accountEdit = (EditText) findViewById(R.id.activity_firstlogin_et_account);
        passwordEdit = (EditText) findViewById(R.id.activity_firstlogin_et_pwd);
        registerBtn = (TextView) findViewById(R.id.register_btn);
    }

    private void doLogin(String companyNum, String accountNum, String passWord) {
        presenter.login(this, companyNum, accountNum, passWord);
    }

    /**
     * Needs initViews to have run first; otherwise both buttons are null and this throws.
     */
    private void bindListeners() {
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    /**
     * Each DAO is opened at once, so the deleteAll and clear calls in onLoginSuccess can run
     * without opening them again.
     */
    private void initDaos() {
        dayDao = new DayDao(this);
        dayDao.open();

        heartBeatDao = new HeartBeatDao(this);
        heartBeatDao.open();

        monthDao = new MonthDao(this);
        monthDao.open();
    }

    private void showFaceWinTip() {
        DialogHelper.showTipDialog(this,
                getString(R.string.face_win_title),
                getString(R.string.face_win_content),
                getString(R.string.i_konw));
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
       // Throws ClassCastException if the presenter passed in is not a FirstLoginPresenter.
       this.presenter = (FirstLoginPresenter) basePresenter;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把view和Presenter关联在一起
        new FirstLoginPresenterImpl(this,new FirstLoginModel());

        // Tablets get the pad layout locked to landscape; phones get the standard layout locked to
        // portrait.
        if (AppUtils.isTablet(getApplicationContext())) {
            setContentView(R.layout.pad_activity_first_login);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setContentView(R.layout.activity_first_login);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        initDaos();
        initViews();
        bindListeners();
        // The face tip dialog appears on every onCreate of this screen.
        showFaceWinTip();
    }

    /**
     * 登录成功的回调
     */
    @Override public void onLoginSuccess(String responseJson) {

        // Earlier day, heartbeat and month records are wiped before the new login is saved, so
        // data from a previous account does not carry over.
        dayDao.deleteAll();
        heartBeatDao.deleteAll();
        monthDao.clear();

        JsonObject obj = new JsonParser().parse(responseJson).getAsJsonObject();
        // Stored under the literal key "company number", so any reader must use exactly the same
        // string.
        PrefsUtils.putString(getApplicationContext(),
                "company number",
                companyEdit.getText().toString());
        // Passes false with the typed account and password, where face login passes true and two
        // empty strings.
        LoginHelper.saveLoginAndNavigate(obj, this, false, accountEdit.getText().toString(), passwordEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_firstlogin_btn_login:
                String companyNumber = companyEdit.getText().toString();
                String accountNumber = accountEdit.getText().toString();
                String passWord = passwordEdit.getText().toString();
                // Checks run in order and stop at the first empty field: company "C1" with an
                // empty account and an empty password shows only the account message.
                // TextUtils.isEmpty checks only for null or zero length, so a field of spaces
                // passes.
                if (TextUtils.isEmpty(companyNumber)) {
                    ToastUtils.showToast(getApplicationContext(), getResources().
                            getString(R.string.login_first_company_not_empty));
                } else if(TextUtils.isEmpty(accountNumber)) {
                    ToastUtils.showToast(getApplicationContext(), getResources().
                            getString(R.string.login_accoun_not_empty));
                } else if (TextUtils.isEmpty(passWord)) {
                    ToastUtils.showToast(getApplicationContext(), getResources().
                            getString(R.string.login_password_not_empty));
                } else {
                    // Reached only when all three fields are non-empty.
                    doLogin(companyNumber, accountNumber, passWord);
                }
                break;
            case R.id.register_btn:
                // Opens phone registration without finishing this screen, so back returns to the
                // login form.
                Intent intent = new Intent(this, PhoneRegisterActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only gets touches that no child view consumed, such as taps on the empty
        // background.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // The account field's window token is the token of the whole window, so the
                // keyboard is hidden whichever field had focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
        // The result comes from the default handling; this override adds no consuming of its own.
        return super.onTouchEvent(event);
    }


}
