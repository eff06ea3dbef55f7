/*
 * Change-password screen with three masked fields for the old, new and repeated password, plus a
 * finish button. A finish tap checks the input locally and only then asks the PasswordPresenter to
 * change the password. The result comes back through onPasswordChanged, which ends the session
 * through SettingFragment.logout. The presenter field is filled only by setPresenter; the
 * PasswordPresenterImpl built in initViews is not kept.
 */
package com.briteren.curato.fragment.pad.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.password.PasswordContract;
import com.briteren.curato.ui.setting.password.PasswordModel;
import com.briteren.curato.ui.setting.password.PasswordPresenterImpl;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;

/**
 * 修改密码页面
 *
 */
public class UpdatePwdFragment extends BackHandledFragment implements View.OnClickListener, PasswordContract.PasswordView {

	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private Button finishButton;
	private PasswordContract.PasswordPresenter presenter;
	private View rootView;


	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_change_pwd;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The presenter object is not stored here; this fragment gets it only when setPresenter is
		// called.
		new PasswordPresenterImpl(this, new PasswordModel());
		this.rootView = view;
		initTitleBar();
		initEditTexts();
		bindListeners();
	}

	private void initEditTexts() {
		oldPwdEdit = (EditText) rootView.findViewById(R.id.activity_changepwd_et_oldpwd);
		newPwdEdit = (EditText) rootView.findViewById(R.id.activity_changepwd_et_newpwd);
		confirmPwdEdit = (EditText) rootView.findViewById(R.id.activity_changepwd_et_comfirmpwd);
		finishButton = (Button) rootView.findViewById(R.id.btnFinish);
		oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	private void initTitleBar() {
		String title = getResources().getString(R.string.setting_change_pwd_title);
		titleText.setText(title);
		AppUtils2.resetTextView(titleLeft);
	}

	private void bindListeners() {
		titleLeft.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		// The new and confirm fields get InputFilterWatcher handling; the old-password field has
		// no watcher.
		newPwdEdit.addTextChangedListener(new UpdatePwdNewPwdWatcher(this, newPwdEdit));
		confirmPwdEdit.addTextChangedListener(new UpdatePwdConfirmWatcher(this, confirmPwdEdit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				// The keyboard is hidden first on both the back path and the finish path.
				AppUtils2.hideKeyboard(v);
				closeActivity();
				break;
			case R.id.btnFinish:
				AppUtils2.hideKeyboard(v);
				String oldPwd = oldPwdEdit.getText().toString();
				String newPwd = newPwdEdit.getText().toString();
				String confirmPwd = confirmPwdEdit.getText().toString();
				// Every empty field is flashed before returning, so one tap marks all missing
				// fields instead of stopping at the first.
				boolean isValid = true;

				if (TextUtils.isEmpty(oldPwd)) {
					AppUtils2.flashBackground(oldPwdEdit);
					isValid = false;
				}
				if (TextUtils.isEmpty(newPwd)) {
					AppUtils2.flashBackground(newPwdEdit);
					isValid = false;
				}
				if (TextUtils.isEmpty(confirmPwd)) {
					AppUtils2.flashBackground(confirmPwdEdit);
					isValid = false;
				}

				if (!isValid) {
					return;
				}
				// abc12 fails on length alone (5 < 6); the same toast covers both the length rule
				// and the digits-only rule.
				int minLength = 6;

				int len = newPwd.length();
				if ((AppUtils.isDigitsOnly(newPwd)) || len < minLength) {
					ToastUtils.showCenteredToast(activity, "密码至少6位，且不能为纯数字");
					return;
				}

				// Checked only after the length rule, so a short mismatched pair reports the
				// length message rather than the mismatch.
				if (!newPwd.equals(confirmPwd)) {
					ToastUtils.showCenteredToast(activity, ResourceUtils.getString(activity, R.string.setting_change_pwd_two_password_not_same));
					return;
				}

				// Only the old and new values are sent; confirmPwd serves just the local equality
				// check above.
				presenter.changePassword(activity, oldPwd, newPwd);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPasswordChanged() {
		// Ends the session the same way as the settings logout: push alias, tags and token are
		// cleared and the app returns to login.
		SettingFragment.logout(activity,"");
	}

	public void setUpdatePwdPresenter(PasswordContract.PasswordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void setPresenter(PasswordContract.PasswordPresenter presenter) {
		setUpdatePwdPresenter(presenter);
	}
}
