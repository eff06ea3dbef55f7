/*
 * Opens one saved report in a ProgressWebView. It builds the page address the same way report
 * creation does, but with editable=2 and the report's id. The report comes from the constructor or
 * the fragment arguments, and the title follows the saved language setting. The back button
 * behaves differently on tablets and phones.
 */
package com.briteren.curato.fragment.date;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class MyReportDetailFragment
        extends BackHandledFragment implements View.OnClickListener {
    private View rootView;
    private ProgressWebView webView;
    private DateBean.MyReportBean report;

    private boolean isLargeScreen;

    public MyReportDetailFragment() {
    }

    public MyReportDetailFragment(DateBean.MyReportBean report){
        this.report = report;
        // Kept in the arguments too, so a fragment the system recreates with the empty
        // constructor gets the same report back.
        Bundle args = new Bundle();
        args.putSerializable("report", report);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_report;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initWebView(){
        String token = PrefsUtils.getString(activity, "token");
        webView = (ProgressWebView)rootView.findViewById(R.id.fragment_date_report_webview);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        String webViewUrl;
        String suffixUrl;

        // Layout sizes are chosen by screen height but appended only on tablets.
        if (isLargeScreen){
            suffixUrl = "&fontSize=1&rowH=25&imgWH=50&pickerH=240&pickerItemH=40";
        }else {
            suffixUrl = "&fontSize=0.8&rowH=20&imgWH=40&pickerH=200&pickerItemH=30";
        }

        if (!isEnglish()){
            // The report's id tells the page which saved report to open.
            webViewUrl = "&editable=2&token="+ token + "&curTime=" + DateController.selectedDate + "&lang=zh-Hans&id=" + report.id;
        }else {
            webViewUrl = "&editable=2&token="+ token + "&curTime=" + DateController.selectedDate + "&lang=en&id=" + report.id;
        }
        if (isTablet()){
            webView.loadUrl(report.url + webViewUrl + suffixUrl);
        }else {
            webView.loadUrl(report.url + webViewUrl);
        }
        // the logged URL leaves out the token
        com.orhanobut.logger.Logger.d(report.url + suffixUrl, new Object[0]);
    }

    private void initTitle(){
        String language = PrefsUtils.getString(getActivity(), "LANGUAGE_SETTING");
        // For an empty or unrecognised language setting, the title is left unchanged.
        if (!TextUtils.isEmpty(language)) {
            if (language.equals(Locale.CHINESE.toString())) {
                titleText.setText(report.type_ch);
            } else if (language.equals(Locale.ENGLISH.toString())) {
                titleText.setText(report.type_en);
            }
        }

        getResources().getString(R.string.mail_create_right);
        titleRight.setText("");
    }

    private void initListeners(){
        titleLeft.setOnClickListener(this);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Read before initTitle and initWebView, which both use report.
        if (getArguments() != null) {
            report = (DateBean.MyReportBean) getArguments().getSerializable("report");
        }
        // Screens taller than 1800 px get the larger sizes.
        isLargeScreen = DisplayUtils.getScreenHeight(activity) > 1800 ? true : false;

        rootView = view;
        initTitle();
        initWebView();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // On tablets the fragment goes back in place. On phones it returns RESULT_OK and
                // closes the activity.
                if (AppUtils.isTablet(activity)) {
                    goBack();
                }else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
