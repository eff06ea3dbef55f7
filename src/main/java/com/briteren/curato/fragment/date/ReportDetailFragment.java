/*
 * Shows a report's web page in a WebView under a title bar whose text is the report's Chinese or
 * English type name. initViews restores the report from the arguments, notes whether the screen is
 * wide, then sets the title, loads the page and hooks up the return button, in that order. The URL
 * is the report's url plus a query with the stored token, a language code and the report id;
 * tablets also get sizing parameters.
 */
package com.briteren.curato.fragment.date;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.date.DateBean;
import com.briteren.curato.controller.home.DateController;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.view.ProgressWebView;

import java.util.Locale;

public class ReportDetailFragment extends BackHandledFragment implements View.OnClickListener {
    /**
     * Set by the constructor or restored in initViews; initTitle and loadReportUrl read its
     * fields, so it must be non-null before they run.
     */
    private DateBean.ReportBean report;
    private ProgressWebView webView;
    /**
     * Picks which sizing parameters loadReportUrl builds.
     */
    private boolean isLargeScreen;
    private View rootView;
    public ReportDetailFragment() {
    }

    public ReportDetailFragment(DateBean.ReportBean report) {
        this.report = report;
        // Kept in the arguments too, so a fragment the system recreates with the empty
        // constructor gets the same report back.
        Bundle args = new Bundle();
        args.putSerializable("report", report);
        setArguments(args);
    }

    /**
     * Needs rootView and isLargeScreen, so it runs only after initViews has set them.
     */
    private void loadReportUrl() {
        String token = PrefsUtils.getString(activity, "token");
        webView = (ProgressWebView) rootView.findViewById(R.id.fragment_date_report_webview);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String fontSizeStr;
        // For example, a reported width of 2000 gives fontSize=1 and rowH=25, and a width of 1080
        // gives fontSize=0.8 and rowH=20.
        if(isLargeScreen){
            fontSizeStr = "&fontSize=1&rowH=25&imgWH=50&pickerH=240&pickerItemH=40";
        }else{
            fontSizeStr = "&fontSize=0.8&rowH=20&imgWH=40&pickerH=200&pickerItemH=30";
        }

        String urlStr ;
        // Only the language code differs between the two branches: zh-Hans unless isEnglish()
        // holds, then en.
        if(! isEnglish()){
            urlStr = "&editable=2&token=" + token + "&curTime=" + DateController.d + "&lang=zh-Hans&id=" + report.id;
        }else{
            urlStr = "&editable=2&token=" + token + "&curTime=" + DateController.d + "&lang=en&id=" + report.id;
        }
        // The sizing parameters are appended only when isTablet() holds.
        if(isTablet()){
            webView.loadUrl(report.url + urlStr + fontSizeStr);
        }else{
            webView.loadUrl(report.url + urlStr);
        }
        // the query with the token is not logged
        com.orhanobut.logger.Logger.d(report.url + fontSizeStr, new Object[0]);
    }

    private void initTitle() {
        String language = PrefsUtils.getString(getActivity(), "LANGUAGE_SETTING");
        // The stored setting is compared with "zh" and "en"; any other value, or none, keeps the
        // layout's own title text.
        if (!TextUtils.isEmpty(language)) {
            if (language.equals(Locale.CHINESE.toString())) {
                titleText.setText(report.type_ch);
            } else if (language.equals(Locale.ENGLISH.toString())) {
                titleText.setText(report.type_en);
            }
        }
        titleRight.setText("");
    }

    private void setListeners() {
        titleLeft.setOnClickListener(this);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_report;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        // The arguments win over the constructor's field; with the empty constructor and no
        // arguments, report stays null.
        if (getArguments() != null) {
            report = (DateBean.ReportBean) getArguments().getSerializable("report");
        }
        isLargeScreen = DisplayUtils.getScreenWidth(activity) > 1800;
        rootView = v;
        initTitle();
        loadReportUrl();
        setListeners();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // Tablets step back with goBack; other devices finish the host activity with
                // RESULT_OK.
                if (AppUtils.isTablet(activity)) {
                    goBack();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;

            default:
                break;
        }
    }
}
