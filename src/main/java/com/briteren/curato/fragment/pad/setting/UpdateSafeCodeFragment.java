/*
 * Resets the safe code in up to three pager steps: enter the current code, enter a new one, then
 * confirm it. Each step is a PayPasswordView with its own listener holding this fragment. The
 * "sign" argument picks the starting step. On success, onPasswordChanged stores a hash of the new
 * code, shows a toast, posts "comefromsafe" so the SMS confirmation screen closes, and goes back.
 */
package com.briteren.curato.fragment.pad.setting;

import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.StaffVPAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.password2.PasswordContract;
import com.briteren.curato.ui.setting.password2.PasswordModel;
import com.briteren.curato.ui.setting.password2.PasswordPresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.PayPasswordView;
import com.briteren.curato.view.MyViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UpdateSafeCodeFragment extends BackHandledFragment implements PasswordContract.PasswordContractView {
	private View rootView;
	MyViewPager viewPager;
	private List<View> pages;

	/**
	 * param1 becomes signCode; "123" starts the pager on the new-code step.
	 */
	public static UpdateSafeCodeFragment newInstance(String param1) {
		UpdateSafeCodeFragment fragment = new UpdateSafeCodeFragment();
		Bundle args = new Bundle();
		args.putString("sign", param1);
		fragment.setArguments(args);
		return fragment;
	}

	private void initPages() {
		viewPager = (MyViewPager) rootView.findViewById(R.id.activity_reset_viewpager);
		pages = new ArrayList<>();
		
		View firstStep = PayPasswordView.create(getResources().getString(R.string.setting_safe_reset_approval_code), false, true, context, new CurrentCodeListener(this)).getView();
		View secondStep = PayPasswordView.create(getResources().getString(R.string.setting_safe_reset_approval_code_new), false, true, context, new NewCodeListener(this)).getView();
		// Only the confirmation step gets true as its first flag; the second flag is true for all
		// three steps.
		View thirdStep = PayPasswordView.create(getResources().getString(R.string.setting_safe_reset_approval_code_validation), true, true, context, new ConfirmCodeListener(this)).getView();

		pages.add(firstStep);
		pages.add(secondStep);
		pages.add(thirdStep);

		// Page order is fixed: index 0 is the current code, 1 the new code, 2 the confirmation.
		viewPager.setAdapter(new StaffVPAdapter(pages));
		
		// Coming from the SMS confirmation, the current code step is skipped
		if ("123".equals(signCode))
			viewPager.setCurrentItem(1);
	}

	@Override
	public void onPasswordChanged() {
		// Stores md5Hex of md5Hex(newPassword) with a fixed suffix appended, under
		// "confirm_passw"; newPassword is not assigned in this method, so the step listeners must
		// have set it first.
		PrefsUtils.putString(context, "confirm_passw", AppUtils.md5Hex(AppUtils.md5Hex(newPassword) + "YOUR_SAFE_CODE_SALT"));
		ToastUtils.showToast(context, ResourceUtils.getString(context, R.string.setting_update_safe_code_modify_success));
		// Posted before goBack so the SmsComfirmFragment subscriber can close too.
		EventBus.getDefault().post("comefromsafe");
		goBack();
	}
	
	/**
	 * Stays null when the fragment has no arguments, which leaves the pager on the first step.
	 */
	String signCode;
	String newPassword;
	PasswordContract.PasswordContractPresenter presenter;

	@Override
	protected void initViews(View container, Bundle savedInstanceState) {
		// The constructed presenter is not kept here; it reaches the fragment through
		// setPresenter.
		new PasswordPresenter(this, new PasswordModel());
		rootView = container;
		// signCode is read before initPages because it picks the starting page.
		if (getArguments() != null) {
			signCode = getArguments().getString("sign");
		}
		initPages();
	}

	public void bindPresenter(PasswordContract.PasswordContractPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean useTitleBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_reset;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((PasswordContract.PasswordContractPresenter) presenter);
	}
}
