/*
 * Lets the user choose between Chinese and English and applies the choice. On start it reads the
 * LANGUAGE_SETTING preference, with Chinese as the default, and ticks the matching row. Tapping a
 * row only moves the tick and updates selectedLanguage; nothing is saved until the title-bar
 * confirm button calls switchLanguage. That method stores the locale, sets it as the default and
 * in the resource configuration, then relaunches MainActivity in a cleared task.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;

import java.util.Locale;

/**
 * 语言设置界面
 */
public class SetLanguageFragment extends BackHandledFragment implements View.OnClickListener {

	private RelativeLayout cnLayout, enLayout;
	private ImageView cnTickIcon, enTickIcon;
	private boolean chineseSelected;
	private View rootView;
	/**
	 * Compared with the toString values of Locale.CHINESE and Locale.ENGLISH; initViews overwrites
	 * this start value with the saved preference.
	 */
	private String selectedLanguage = Locale.CHINESE.toString();


	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_language;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Must be assigned before the helper calls below, because initViews() looks up every view
		// through rootView.
		this.rootView = view;
		initTitleBar();
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		cnLayout = (RelativeLayout) rootView.findViewById(R.id.activity_setting_language_rlyt_cn);
		enLayout = (RelativeLayout) rootView.findViewById(R.id.activity_setting_language_rlyt_en);
		cnTickIcon = (ImageView) rootView.findViewById(R.id.activity_setting_language_iv_cn_tick);
		enTickIcon = (ImageView) rootView.findViewById(R.id.activity_setting_language_iv_en_tick);
		selectedLanguage = PrefsUtils.getString(activity, "LANGUAGE_SETTING", Locale.CHINESE.toString());
		// A saved value that matches neither locale changes neither tick here, and confirm then
		// switches nothing until a row is tapped.
		if (selectedLanguage.equals(Locale.CHINESE.toString())) {
			cnTickIcon.setVisibility(View.VISIBLE);
			enTickIcon.setVisibility(View.INVISIBLE);
		} else if (selectedLanguage.equals(Locale.ENGLISH.toString())) {
			cnTickIcon.setVisibility(View.INVISIBLE);
			enTickIcon.setVisibility(View.VISIBLE);
		}
	}

	private void initTitleBar() {
		AppUtils2.resetTextView(titleLeft);
		String title = getResources().getString(R.string.setting_language_text1);
		titleText.setText(title);
		titleRight.setText(getResources().getString(R.string.common_confirm));
		titleRight.setVisibility(View.VISIBLE);
	}

	private void bindClickListeners() {
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		cnLayout.setOnClickListener(this);
		enLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == titleLeft) {
			closeActivity();
		} else if (v == titleRight) {
			// A selection that is empty or names neither supported locale falls through without
			// any switch.
			if (!TextUtils.isEmpty(selectedLanguage)) {
				if (selectedLanguage.equals(Locale.CHINESE.toString())) {
					switchLanguage(Locale.CHINESE);
				} else if (selectedLanguage.equals(Locale.ENGLISH.toString())) {
					switchLanguage(Locale.ENGLISH);
				}
			}
		} else if (v == cnLayout) {
			cnTickIcon.setVisibility(View.VISIBLE);
			enTickIcon.setVisibility(View.INVISIBLE);
			chineseSelected = true;
			selectedLanguage = Locale.CHINESE.toString();
		} else if (v == enLayout) {
			cnTickIcon.setVisibility(View.INVISIBLE);
			enTickIcon.setVisibility(View.VISIBLE);
			chineseSelected = false;
			selectedLanguage = Locale.ENGLISH.toString();
		}
	}

	private void switchLanguage(Locale locale) {
		// Written first, so that this screen's initViews ticks the same row the next time it
		// opens.
		PrefsUtils.putString(activity, "LANGUAGE_SETTING", locale.toString());
		Locale.setDefault(locale);
		Configuration config = activity.getResources().getConfiguration();
		config.locale = locale;
		// updateConfiguration pushes the changed locale into the activity's Resources, so strings
		// loaded from here on come from the new language.
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
		Intent intent = new Intent(activity, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK removes the task's existing activities before
		// MainActivity starts, so no screen built in the old language stays on the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		getActivity().startActivity(intent);
	}
}
