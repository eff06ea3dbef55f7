/*
 * Shows a web page in a ProgressWebView under the title bar, driven by two arguments that
 * newInstance stores in the bundle: a flag and the url to load. A flag of "server" gives the
 * service-provision title and a very small initial scale; any other flag, null included, gives the
 * help title. Because a plain WebViewClient is installed, followed links load inside this view.
 */
package com.briteren.curato.fragment.pad.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.view.ProgressWebView;

public class SettingWBFragment extends BackHandledFragment implements View.OnClickListener {

	private ProgressWebView webView;
	private boolean isServer;
	private View rootView;


	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_help;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		this.rootView = view;
		webView = (ProgressWebView) rootView.findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBlockNetworkImage(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// This call replaces the previous one, so SINGLE_COLUMN is the layout algorithm in effect.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClient());
		// Arguments come from newInstance; a fragment built without them would get null from
		// getArguments() and fail here.
		String flag = getArguments().getString("flag");
		String url = getArguments().getString("url");
		// The constant is on the left, so a missing flag is simply treated as not server.
		if ("server".equals(flag)) {
			// setInitialScale takes a percentage, so the page opens at 5% zoom.
			webView.setInitialScale(5);
			isServer = true;
		}

		// Must run after isServer is set, because the title it picks depends on that flag.
		initViews();
		webView.loadUrl(url);
	}

	public static SettingWBFragment newInstance(String flag, String url) {
		SettingWBFragment fragment = new SettingWBFragment();
		Bundle args = new Bundle();
		args.putString("flag", flag);
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews() {
		String title = getResources().getString(R.string.setting_help);
		if (isServer) {
			title = getResources().getString(R.string.setting_service_provision_title);
			titleText.setText(title);
		} else {
			titleText.setText(title);
		}
		titleRight.setText(getResources().getString(R.string.common_submit));
		// The submit text is set but the button is GONE, so onClick only has to handle the back
		// tap.
		titleRight.setVisibility(View.GONE);

		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == titleLeft) {
			closeActivity();
		}
	}
}
