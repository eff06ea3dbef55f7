/*
 * Offers two rows that each start their own activity: changing the safe code, or recovering it by
 * SMS. The fragment keeps no state beyond the two views and calls no presenter. All the work
 * happens in the started activities, and onClick picks the target by view id.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.SmsComfirmActivity;
import com.briteren.curato.activity.setting.UpdateSafeCodeActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.view.CSettingItemView;

/**
 * The safe code (security settings, or the approval popup's link): change it with the current
 * code, or, when it is forgotten, confirm the phone by SMS first.
 */
public class SafeCodeFragment extends BackHandledFragment implements View.OnClickListener {

	private CSettingItemView updateItem;
	private CSettingItemView forgetItem;

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_safe_code;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The title says safe code, whether the screen is reached from the security settings or
		// from the approval popup.
		titleText.setText(R.string.setting_safe_code_title);
		updateItem = (CSettingItemView) view.findViewById(R.id.updateSafeCodeLayout);
		forgetItem = (CSettingItemView) view.findViewById(R.id.forgetSafeCodeLayout);

		updateItem.setTitle(R.string.setting_safe_reset_title);
		// A divider is shown only under the first row, between the two options.
		updateItem.getLine().setVisibility(View.VISIBLE);
		forgetItem.setTitle(R.string.setting_safe_code_sms_text5);

		titleLeft.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		forgetItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				// The back arrow leaves this screen; the rows start new activities on top of it.
				goBack();
				break;
			case R.id.updateSafeCodeLayout:
				// Without "sign" the update screen starts with the current code.
				startActivity(new Intent(activity, UpdateSafeCodeActivity.class));
				break;
			case R.id.forgetSafeCodeLayout:
				// Started without extras; the phone check happens in that activity before any new
				// code can be set.
				startActivity(new Intent(activity, SmsComfirmActivity.class));
				break;
			default:
				break;
		}
	}
}
