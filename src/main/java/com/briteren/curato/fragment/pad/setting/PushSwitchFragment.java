/*
 * Mirrors the stored "allow_push" flag in a switch. On every toggle by the user it saves the new
 * value and starts or stops push through PushUtils, so the stored flag and the push state change
 * together.
 */
package com.briteren.curato.fragment.pad.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.PushUtils;

/**
 * New-message notifications on or off. The choice is kept under "allow_push", which SettingFragment
 * shows; push counts as on when it has never been set.
 */
public class PushSwitchFragment extends BackHandledFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Bound in initViews; its listener is this fragment.
	 */
	private SwitchCompat pushSwitch;

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_push;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		titleText.setText(R.string.get_notice);
		pushSwitch = (SwitchCompat) view.findViewById(R.id.pushSwitch);
		// Set before the listener, so showing the stored state changes nothing.
		pushSwitch.setChecked(PrefsUtils.getBoolean(activity, "allow_push", true));
		pushSwitch.setOnCheckedChangeListener(this);
		titleLeft.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved first, then push is resumed or stopped to match; toggling back and forth repeats
		// both steps each time.
		PrefsUtils.putBoolean(activity, "allow_push", isChecked);
		if (isChecked) {
			PushUtils.resumePush();
		} else {
			PushUtils.stopPush();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow has this listener, so every other view id is ignored.
		if (v.getId() == R.id.tv_top_return_left) {
			goBack();
		}
	}
}
