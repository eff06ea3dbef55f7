/*
 * Shows a report form as a web page in a ProgressWebView sized to the space under the title bar.
 * The page address is report.url plus query parameters for editing, the stored token,
 * DateController.selectedDate and the language, with layout sizes added on tablets. Links to the
 * report's own host stay in the web view, and other links are offered to outside apps. The report
 * comes from the constructor or the fragment arguments. Going back posts "createreport" on the
 * default EventBus.
 */
package com.briteren.curato.fragment.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.date.RReportBean;
import com.briteren.curato.callback.MyJavascriptInterface;
import com.briteren.curato.controller.home.DateController;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.view.ProgressWebView;

import java.lang.reflect.Field;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class CreateReportFragment
        extends BackHandledFragment
        implements View.OnClickListener {
    private View rootView;
    ProgressWebView webView;
    private RReportBean report;
    private boolean isLargeScreen;

    public CreateReportFragment() {
    }

    public CreateReportFragment(RReportBean report) {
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

    /**
     * Reads the status bar height through reflection on the platform's internal dimension table.
     * Any failure is printed and -1 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    private void initWebView() {
        String token = PrefsUtils.getString(activity, "token");
        webView = (ProgressWebView) rootView.findViewById(R.id.fragment_date_report_webview);

        float screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The title bar is measured with no size limits, so its height is known before layout.
        titleHeader.measure(w, h);
        float titleHeight = titleHeader.getMeasuredHeight();
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus the title bar and the status bar, for example 1920 -
        // 96 - 48 = 1776 px. A failed status bar lookup (-1) adds one pixel instead.
        params.height = (int)(screenHeight - titleHeight - getStatusBarHeight(activity));
        webView.setLayoutParams(params);

        String webViewUrl;
        String suffixUrl;

        // The large sizes are used for screens taller than 1800 px, as set in initViews. The sizes
        // are appended only on tablets.
        if (isLargeScreen) {
            suffixUrl = "&fontSize=1&rowH=25&imgWH=50&pickerH=240&pickerItemH=40";
        } else {
            suffixUrl = "&fontSize=0.8&rowH=20&imgWH=40&pickerH=200&pickerItemH=30";
        }

        if (!isEnglish()) {
            webViewUrl = "&editable=1&token=" + token + "&curTime=" + DateController.selectedDate + "&lang=zh-Hans";
        } else {
            webViewUrl = "&editable=1&token=" + token + "&curTime=" + DateController.selectedDate + "&lang=en";
        }
        if (isTablet()){
            webView.loadUrl(report.url + webViewUrl + suffixUrl);
        }else {
            webView.loadUrl(report.url + webViewUrl);
        }
        // the logged URL leaves out the token
        com.orhanobut.logger.Logger.d(report.url + suffixUrl, new Object[0]);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView from loading any link on its own.
                // Same-host http or https links are loaded here, and anything else is offered to
                // other apps. If no app can open it, the exception is printed and nothing happens.
                if (isReportPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        // Page scripts reach MyJavascriptInterface under the name mobile.
        webView.addJavascriptInterface(new MyJavascriptInterface(activity), "mobile");
    }

    /**
     * True only for an http or https URL whose host equals the host of report.url, ignoring case.
     * A null URL, a null report.url or a report URL without a host all give false, so such links
     * go to ACTION_VIEW.
     */
    private boolean isReportPage(String url) {
        if (url == null || report.url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = Uri.parse(report.url).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(target.getHost());
    }

    private void initTitle() {
        String language = PrefsUtils.getString(getActivity(), "LANGUAGE_SETTING");
        // With no saved language, or one that is neither Chinese nor English, the title text is
        // left as it was.
        if (!TextUtils.isEmpty(language)) {
            if (language.equals(Locale.CHINESE.toString())) {
                titleText.setText(report.name);
            } else if (language.equals(Locale.ENGLISH.toString())) {
                titleText.setText(report.name_en);
            }
        }
        titleRight.setText("");
    }

    private void initListeners() {
        titleLeft.setOnClickListener(this);
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Must run before initTitle and initWebView, which both read report.
        if (getArguments() != null) {
            report = (RReportBean) getArguments().getSerializable("report");
        }
        // Screens taller than 1800 px get the larger layout sizes.
        isLargeScreen = DisplayUtils.getScreenHeight(activity) > 1800 ? true : false;
        if (isTablet()){
        }
        rootView = view;
        initTitle();
        initWebView();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // Phones also set RESULT_OK. Both tablets and phones post "createreport" on the
                // default EventBus before going back.
                if (!isTablet()){
                    activity.setResult(Activity.RESULT_OK);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post("createreport");
                goBack();
                break;
            default:
                break;
        }
    }
}
