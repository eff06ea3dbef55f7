/*
 * Hosts a HistoryApplyFragment in the shared default layout; addFragment is called only after
 * setContentView has installed that layout.
 */
package com.briteren.curato.activity.apply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.apply.HistoryApplyFragment;

public class HistoryApplicationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		addFragment(new HistoryApplyFragment());

	}

}
