/*
 * Shows a placeholder screen: it uses no layout resource and adds one centered red text view with
 * the clock-in label to the content container.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.utils.ResourceUtils;

public class ClockController extends BaseController {

	public ClockController(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews(View topLayout, View contentLayout) {
		TextView textView = new TextView(context);
		textView.setText(ResourceUtils.getString(context, R.string.menu_clock_in));
		// setTextSize with a single float uses scaled pixel units, so this is 25sp.
		textView.setTextSize(25);
		textView.setTextColor(Color.RED);
		textView.setGravity(Gravity.CENTER);
		((ViewGroup) contentLayout).addView(textView);
	}

}
