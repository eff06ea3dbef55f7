/*
 * Second step of account cancellation: it shows the masked phone number, requests an SMS code when
 * opened and on demand, and submits the typed code to log off. RequestCodeCallback and
 * LogOffCallback report their results as message codes to handler, which starts the countdown or
 * reacts to log-off success and failure. CountdownThread shares counting and secondsLeft with this
 * fragment and updates getCodeView through UI-thread tasks.
 */
package com.briteren.curato.fragment.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.PushUtils;
import com.qiyukf.unicorn.api.Unicorn;

public class CancellationConfirmFragment extends BackHandledFragment implements View.OnClickListener {
    private View rootView;
    private TextView phoneText;
    EditText codeEdit;
    TextView getCodeView;
    private Button confirmButton;
    /**
     * Each startCountdown replaces this reference with a fresh thread.
     */
    Thread countdownThread = null;
    /**
     * CountdownThread reads and resets this flag; it is true again after every run.
     */
    boolean counting = true;
    /**
     * Counts down from 60 and is reset to 60 by CountdownThread when a run ends.
     */
    int secondsLeft = 60;
    /**
     * Created when the fragment is constructed, so it exists before the first code request made in
     * initViews, and it is bound to the constructing thread's looper.
     */
    Handler handler = new CancellationHandler(this);
    private com.briteren.curato.ui.setting.password2.PasswordContract.PasswordContractPresenter logOffPresenter;
    private com.briteren.curato.ui.setting.account.AccountContract.AccountPresenter bindingPresenter;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancellation_confirm;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        rootView = contentView;
        setupTitleBar();
        initViews();
        setListeners();
        // Requests a code straight away, so the countdown starts as soon as the server confirms
        // the send.
        requestVerifyCode();
    }

    private void setupTitleBar() {
        titleRight.setVisibility(View.GONE);
        AppUtils2.flashBackground(titleLeft);
        String title = getResources().getString(R.string.setting_safe_cancellation_account);
        titleText.setText(title);
    }

    private void initViews() {
        phoneText = (TextView) rootView.findViewById(R.id.tvPhone);
        codeEdit = (EditText) rootView.findViewById(R.id.etCode);
        getCodeView = (TextView) rootView.findViewById(R.id.getCode);
        confirmButton = (Button) rootView.findViewById(R.id.comfirmBtn);
        String mPhoneNumber = PrefsUtils.getString(activity, "phone");
        // Keeps the first three and last four of eleven characters, with "****" in place of
        // characters 4 to 7. The stored phone needs at least 11 characters or substring throws.
        phoneText.setText(mPhoneNumber.substring(0, 3) + "****" + mPhoneNumber.substring(7, 11));
    }

    private void setListeners() {
        titleLeft.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Reached from handler on message 10, after a code was sent successfully.
     */
    final void startCountdown() {
        countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeft) {
            AppUtils2.hideKeyboard(v);
            closeActivity();
        } else if (v == getCodeView) {
            AppUtils2.hideKeyboard(v);
            requestVerifyCode();
        } else if (v == confirmButton) {
            AppUtils2.hideKeyboard(v);
            boolean inputTrue = true;
            String num = codeEdit.getText().toString();
            // An empty code only flashes the input and sends no request.
            if (TextUtils.isEmpty(num)) {
                AppUtils2.flashBackground((View) codeEdit);
                inputTrue = false;
            }
            if (!inputTrue) {
                return;
            }
            submitLogOff();
        }
    }

    private void requestVerifyCode() {
        new RequestCodeCallback(this, activity).sendRequest();
    }

    private void submitLogOff() {
        new LogOffCallback(this, activity).sendRequest();
    }

    /**
     * Clears the push alias and tags, logs out of Unicorn and blanks the stored token. It then
     * restarts at the login screen with the given reason.
     */
    public static void logout(Context context, String reason) {
        PushUtils.setAlias(null);
        PushUtils.setTags(null);
        Unicorn.logout();
        PrefsUtils.putString(context, "token", "");
        ActivityStack.restartLogin(reason);
    }
}
