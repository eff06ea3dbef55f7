/*
 * Lists three security rows, each of which starts its own activity; the fragment keeps no data and
 * calls no presenter. initViews binds the rows and sets the listeners, and onClick dispatches on
 * view ids. A row therefore works only while its id in the layout matches one of the cases.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.CancellationActivity;
import com.briteren.curato.activity.setting.SafeCodeActivity;
import com.briteren.curato.activity.setting.UpdatePwdActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.view.CSettingItemView;

/**
 * Security settings, opened from SettingFragment: the login password, the safe code that
 * approvals ask for, and closing the account.
 */
public class SafeFragment extends BackHandledFragment implements View.OnClickListener {

	/**
	 * Each row is a CSettingItemView whose title is set in code, not in the layout.
	 */
	private CSettingItemView passwordItem;
	private CSettingItemView safeCodeItem;
	private CSettingItemView cancellationItem;

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_safe;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		titleText.setText(R.string.setting_safe);
		passwordItem = (CSettingItemView) view.findViewById(R.id.passwordLayout);
		safeCodeItem = (CSettingItemView) view.findViewById(R.id.safeCodeLayout);
		cancellationItem = (CSettingItemView) view.findViewById(R.id.cancellationLayout);

		passwordItem.setTitle(R.string.setting_change_pwd_title);
		// Only the top row shows its divider; the safe-code and account rows are left as the
		// layout has them.
		passwordItem.getLine().setVisibility(View.VISIBLE);
		safeCodeItem.setTitle(R.string.setting_safe_code_title);
		cancellationItem.setTitle(R.string.setting_safe_cancellation_account);

		titleLeft.setOnClickListener(this);
		passwordItem.setOnClickListener(this);
		safeCodeItem.setOnClickListener(this);
		cancellationItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				// The back arrow closes this screen and returns to SettingFragment's screen.
				goBack();
				break;
			case R.id.passwordLayout:
				// Each of the three screens starts without extras, so it opens in its default
				// state.
				startActivity(new Intent(activity, UpdatePwdActivity.class));
				break;
			case R.id.safeCodeLayout:
				// Opens the screen for changing or recovering the safe code.
				startActivity(new Intent(activity, SafeCodeActivity.class));
				break;
			case R.id.cancellationLayout:
				// Closing the account happens entirely in CancellationActivity; nothing here
				// changes the session.
				startActivity(new Intent(activity, CancellationActivity.class));
				break;
			default:
				break;
		}
	}
}
