/*
 * Lets the signed-in user replace their phone number in two steps: request an SMS code for the new
 * number, then submit the number together with the code. Clicks are checked locally before they
 * reach the account presenter, which calls back onCodeSent and onPhoneUpdated. A successful code
 * request starts a CountdownThread. That thread rewrites this fragment's countdown fields and
 * posts runnables that update getCodeButton on the UI thread. A successful update ends in a
 * logout.
 */
package com.briteren.curato.fragment.pad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.fragment.pad.setting.SettingFragment;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.setting.account.AccountContract;
import com.briteren.curato.ui.setting.account.AccountModel;
import com.briteren.curato.ui.setting.account.AccountPresenterImpl;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

public class ChangePhoneFragment extends BackHandledFragment implements View.OnClickListener, AccountContract.AccountView {

    private TextView oldPhoneView;
    private EditText phoneInput;
    private EditText codeInput;
    private SelectorTextView changePhoneButton;
    /**
     * Package-private so CountdownTickRunnable and CountdownFinishRunnable can relabel, restyle,
     * enable and disable it.
     */
    TextView getCodeButton;

    private AccountContract.AccountPresenter presenter;

    /**
     * Shared with CountdownThread, which counts countdownSeconds down from 60 and afterwards
     * resets it to 60 and countingDown to true; a thread started while countingDown is false skips
     * the countdown loop.
     */
    Thread countdownThread = null;
    boolean countingDown = true;
    int countdownSeconds = 60;

    @Override
    public void setPresenter(Object presenter) {
        // Reached from the AccountPresenterImpl constructor in initViews; bindPresenter then casts
        // the object down to AccountContract.AccountPresenter.
        bindPresenter((BasePresenter) presenter);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new AccountPresenterImpl(this, new AccountModel());
        titleText.setText(R.string.staff_str24);

        oldPhoneView = (TextView) findViewChecked(R.id.tvOldPhoneNum);
        phoneInput = (EditText) findViewChecked(R.id.etPhone);
        codeInput = (EditText) findViewChecked(R.id.etCode);
        changePhoneButton = (SelectorTextView) findViewChecked(R.id.changePhoneBtn);
        getCodeButton = (TextView) findViewChecked(R.id.getCode);

        // Shows the label followed by the number stored under the "phone" preference, or the label
        // alone when none is stored.
        oldPhoneView.setText(AppUtils2.getString(R.string.staff_str21) + PrefsUtils.getStringOrDefault(
                activity, "phone", ""));
        titleLeft.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = phoneInput.getText().toString();
        String verifyCode = codeInput.getText().toString();
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.getCode:
                // Get-code checks run in order: an empty number flashes the field, a malformed one
                // shows a toast, and only a number passing both is sent with the "updatePhoneNum"
                // purpose.
                if (TextUtils.isEmpty(phoneNumber)) {
                    AppUtils2.flashBackground(phoneInput);
                    return;
                }
                if (!AppUtils.isValidPhoneNumber(phoneNumber)) {
                    ToastUtils.showLongToast(activity, R.string.common_phone_not_right);
                    return;
                }
                presenter.sendCode(activity, phoneNumber, "updatePhoneNum");
                break;
            case R.id.changePhoneBtn:
                // Submitting checks for an empty number, then an empty code, then the number
                // format, stopping at the first failure.
                if (TextUtils.isEmpty(phoneNumber)) {
                    AppUtils2.flashBackground(phoneInput);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    AppUtils2.flashBackground(codeInput);
                    return;
                }
                if (!AppUtils.isValidPhoneNumber(phoneInput.getText().toString())) {
                    ToastUtils.showLongToast(activity, R.string.common_phone_not_right);
                    return;
                }
                presenter.updatePhone(activity, phoneNumber, verifyCode);
                break;
        }
    }

    private void startCountdown() {
        // A new thread starts on every successful code request, and the button stays unclickable
        // from its first tick until the finish update.
        countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = (AccountContract.AccountPresenter) presenter;
    }

    @Override
    public void onCodeSent() {
        startCountdown();
    }

    @Override
    public void onPhoneUpdated() {
        // The new number takes effect through a logout, with "relog_change_phone" passed as the
        // reason.
        SettingFragment.logout(activity, "relog_change_phone");
    }
}
