/*
 * Builds the About screen and routes each row tap either straight to an activity or through the
 * presenter. The presenter answers through showHelpUrl or showDocumentUrl. initViews creates the
 * presenter before it sets any listener, so a click never finds the presenter field empty. Help,
 * terms and privacy all end in HelpActivity with a "url" extra; only the two documents also carry
 * a flag.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.FeedbackActivity;
import com.briteren.curato.activity.setting.HelpActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.about.AboutContract;
import com.briteren.curato.ui.setting.about.AboutModel;
import com.briteren.curato.ui.setting.about.AboutPresenterImpl;
import com.briteren.curato.view.CSettingItemView;

/**
 * About the app: its version, help, feedback, the terms of service and the privacy policy. The
 * pages' urls come from the server (User/getHelp, User/getAgreement) and open in HelpActivity.
 */
public class AboutFragment extends BackHandledFragment implements View.OnClickListener, AboutContract.AboutView {

	private TextView versionText;
	private CSettingItemView helpItem;
	private CSettingItemView feedbackItem;
	private CSettingItemView agreementItem;
	private CSettingItemView privacyItem;
	/**
	 * Null until initViews has run; every presenter call in onClick depends on that.
	 */
	private AboutContract.AboutPresenter presenter;

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_about;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The presenter registers itself through setPresenter.
		new AboutPresenterImpl(this, new AboutModel());
		titleText.setText(R.string.about_title);
		versionText = (TextView) view.findViewById(R.id.version);
		helpItem = (CSettingItemView) view.findViewById(R.id.helpLayout);
		feedbackItem = (CSettingItemView) view.findViewById(R.id.feedbackLayout);
		agreementItem = (CSettingItemView) view.findViewById(R.id.agreementLayout);
		privacyItem = (CSettingItemView) view.findViewById(R.id.privacyLayout);

		// The version name fills the string's placeholder; an unknown package gives an empty name,
		// not a crash.
		versionText.setText(getString(R.string.about_version, getVersionName()));
		helpItem.setTitle(R.string.setting_help);
		// Dividers are switched on for the first three rows only; the privacy row, the last one,
		// is left as the layout has it.
		helpItem.getLine().setVisibility(View.VISIBLE);
		feedbackItem.setTitle(R.string.setting_feedback);
		feedbackItem.getLine().setVisibility(View.VISIBLE);
		agreementItem.setTitle(R.string.setting_service_provision_title);
		agreementItem.getLine().setVisibility(View.VISIBLE);
		privacyItem.setTitle(R.string.setting_privacy_clause_title);

		titleLeft.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		agreementItem.setOnClickListener(this);
		privacyItem.setOnClickListener(this);
	}

	private String getVersionName() {
		try {
			// Flags 0 asks for no extra package data, because only versionName is read.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The checked exception stays inside this method, so initViews always gets a string.
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The title bar's left arrow leaves the screen.
			case R.id.tv_top_return_left:
				goBack();
				break;
			case R.id.helpLayout:
				// The url is not known here; the presenter looks it up and then calls showHelpUrl.
				presenter.openHelp(activity);
				break;
			case R.id.feedbackLayout:
				// Feedback needs no url, so it opens at once without the presenter.
				startActivity(new Intent(activity, FeedbackActivity.class));
				break;
			case R.id.agreementLayout:
				// Type 0 is the terms of service, any other the privacy policy.
				presenter.openDocument(activity, 0);
				break;
			case R.id.privacyLayout:
				// Type 1 selects the privacy policy; the answer comes back through
				// showDocumentUrl, as for the terms.
				presenter.openDocument(activity, 1);
				break;
			default:
				break;
		}
	}

	@Override
	public void setPresenter(AboutContract.AboutPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showHelpUrl(String url) {
		// Help goes without the "server" flag, so it does not get the agreement title and zoom.
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Flag "server" gives the page the agreement title and its zoom.
	 */
	@Override
	public void showDocumentUrl(String url) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("flag", "server");
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * This screen offers no logout, so the presenter never reports one here.
	 */
	@Override
	public void onLogoutSuccess(String msg) {
	}
}
