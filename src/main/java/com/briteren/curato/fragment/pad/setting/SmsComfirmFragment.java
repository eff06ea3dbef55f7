/*
 * Checks the user with an SMS code before the safe code can be reset. Tapping the code button asks
 * the presenter to send a code, and onCodeSent then starts a countdown thread. Tapping confirm
 * passes the typed code to the presenter. openSafeCodeUpdate shows the reset screen as a fragment
 * on tablets or an activity on phones. That reset screen posts "comefromsafe" on EventBus when it
 * succeeds, and the subscriber here then closes this fragment as well.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.UpdateSafeCodeActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.account.AccountContract;
import com.briteren.curato.ui.setting.account.AccountModel;
import com.briteren.curato.ui.setting.account.AccountPresenterImpl;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class SmsComfirmFragment extends BackHandledFragment implements View.OnClickListener, AccountContract.SmsCodeView {
	private View rootView;
	private TextView phoneText;
	private EditText codeEdit;
	Button getCodeButton;
	private Button confirmButton;
	private String token;

	private void initViews() {
		phoneText = (TextView) rootView.findViewById(R.id.acticity_setting_sms_tv_phone);
		codeEdit = (EditText) rootView.findViewById(R.id.activity_changepwd_et_newpwd);
		getCodeButton = (Button) rootView.findViewById(R.id.activity_changepwd_btn_getcode);
		confirmButton = (Button) rootView.findViewById(R.id.activity_forgetpwd_btn_comfirm);
		// The stored number must have at least 11 characters or substring throws
		// StringIndexOutOfBoundsException; "12345678901" is shown as "123****8901".
		String originalText = PrefsUtils.getString(context, "phone");
		// Mask the middle digits of the phone number
		String phone = originalText.substring(0, 3) + "****" + originalText.substring(7, 11);
		phoneText.setText(ResourceUtils.getString(context, R.string.setting_sms_input_verification_code) + phone);
	}

	private void initTitleBar() {
		ResourceUtils.initBackButton(titleLeft);
		String modifyTheSecurityCode = getResources().getString(R.string.setting_safe_reset_title);
		titleText.setText(modifyTheSecurityCode);
	}

	private void bindListeners() {
		titleLeft.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Holds the countdown thread from the latest onCodeSent; each later call replaces the
	 * reference with a new thread.
	 */
	Thread timerThread = null;
	boolean running = true;
	/**
	 * Countdown length in seconds, restarted from here by each new SmsCountdownThread.
	 */
	int secondsLeft = 60;
	
	/**
	 * Starts a new SmsCountdownThread bound to this fragment on each call, without touching any
	 * thread already running.
	 */
	private void startTimer() {
		timerThread = new SmsCountdownThread(this);
		timerThread.start();
	}
	
	@Override
	protected boolean useEventBus() {
		return true;
	}
	
	/**
	 * Set once a code has been sent; nothing in this class resets it.
	 */
	public boolean codeSent = false;

	@Override
	public void onCodeSent() {
		codeSent = true;
		startTimer();
	}

	private AccountContract.AccountPresenter presenter;

	@Override
	protected void initViews(View container, Bundle savedInstanceState) {
		// The presenter arrives through setPresenter and must be bound before either button is
		// tapped, since both handlers call it.
		new AccountPresenterImpl(this, new AccountModel());
		rootView = container;
		token = PrefsUtils.getString(context, "token");
		initTitleBar();
		initViews();
		bindListeners();
	}

	public void bindPresenter(AccountContract.AccountPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void openSafeCodeUpdate() {
		// The fragment path passes "123", which UpdateSafeCodeFragment uses to open on its second
		// page and skip the current-code step; the activity gets the same value as its "sign"
		// extra.
		if (isTablet()) {
			addFragment(UpdateSafeCodeFragment.newInstance("123"));
		} else {
			Intent intent = new Intent();
			intent.setClass(context, UpdateSafeCodeActivity.class);
			intent.putExtra("sign", "123");
			startActivity(intent);
		}
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_sms_comfirm;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_forgetpwd_btn_comfirm:
			AppUtils2.hideKeyboard(view);
			String code = codeEdit.getText().toString();
			// An empty code is refused locally with a toast; only non-empty input reaches the
			// presenter.
			if (TextUtils.isEmpty(code)) {
				ToastUtils.showToast(context, ResourceUtils.getString(context, R.string.setting_sms_verification_code_not_empty));
			} else {
				presenter.verifyCode(context, code);
			}
			break;

		case R.id.activity_changepwd_btn_getcode:
			AppUtils2.hideKeyboard(view);
			Resources resource = getResources();
			Drawable myDrawable = resource.getDrawable(R.drawable.selector_btn);
			// The button is restyled, relabelled and made clickable before the request; the
			// countdown itself starts later, in onCodeSent.
			getCodeButton.setBackgroundDrawable(myDrawable);
			String getVerificationCode = getResources().getString(R.string.setting_safe_code_sms_text3);
			getCodeButton.setText(getVerificationCode);
			getCodeButton.setClickable(true);
			presenter.requestCode(context);
			break;

		case R.id.tv_top_return_left:
			AppUtils2.hideKeyboard(view);
			goBack();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Registered because useEventBus returns true; UpdateSafeCodeFragment posts this string after
	 * a successful change, so this screen closes behind it.
	 */
	@Subscribe
	public void onEventSafe(String event) {
		if ("comefromsafe".equals(event))
			goBack();
	}

	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((AccountContract.AccountPresenter) presenter);
	}
}
