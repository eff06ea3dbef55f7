/*
 * Shows one application form as a web page. initViews reads the ApplyApplyBean argument and picks
 * a per-form offsetHeight and heightScale from its name. It then sets the title, loads the form
 * and registers a global layout listener on the root. loadWebContent builds the query from the
 * form type, the saved token and the language, and adds sizing parameters on tablets. It also
 * sizes the web view to the screen below the title bar and exposes MyJavascriptInterface as
 * "mobile". animateTranslation slides the web view vertically, and the animating flag turns away
 * new calls while it is set.
 */
package com.briteren.curato.fragment.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.orhanobut.logger.Logger;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.callback.MyJavascriptInterface;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.view.ProgressWebView;

import java.util.Locale;

public class ApplyFragment extends BackHandledFragment implements View.OnClickListener {
    private static final int MIN_ID_CODE = 11;
    private static final int MAX_ID_CODE = 111;
    private ProgressWebView webView;
    private ApplyApplyBean applyBean;
    LinearLayout rootLayout;
    private View rootView;
    boolean loaded;
    boolean animating;
    /**
     * True when the screen is wider than 1800 pixels. It chooses both the web sizing parameters
     * and the offsetHeight values.
     */
    private boolean largeFont;
    /**
     * The default of 50 stays for form names that match no case below.
     */
    int offsetHeight = 50;
    /**
     * Multiplies the web view's computed height. Only type 5 raises it, to 1.2.
     */
    private float heightScale = 1.0f;
    Handler handler = new ApplyHandler(this);

    /**
     * The bean travels in the arguments so initViews can read it back. A fragment created any
     * other way has no applyBean, and loadWebContent would then throw on it.
     */
    public static ApplyFragment newInstance(ApplyApplyBean applyBean) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle args = new Bundle();
        args.putSerializable("applyBean", applyBean);
        fragment.setArguments(args);
        return fragment;
    }

    @JavascriptInterface
    private void loadWebContent() {
        // rootView must be set before this runs; initViews does that first.
        rootLayout = (LinearLayout) rootView.findViewById(R.id.activity_apply_llyt_root);
        webView = (ProgressWebView) rootView.findViewById(R.id.activity_apply_leave_webview);
        webView.setWebViewClient(new WebViewClient());
        String token = PrefsUtils.getString(context, "token");
        String params;
        // The sizing parameters follow largeFont but are appended to the URL only on tablets (see
        // below).
        if (largeFont) {
            params = "&fontSize=1.2&rowH=25&imgWH=50&pickerH=240&pickerItemH=40";
        } else {
            params = "&fontSize=0.8&rowH=20&imgWH=40&pickerH=200&pickerItemH=30";
        }
        String url;
        // Whenever isEnglish() is false, lang=zh-Hans is sent. Example: type 3 in English gives
        // applyBean.url + "?type=3&token=<token>&editable=1&lang=en".
        if (!isEnglish()) {
            url = "type=" + applyBean.type + "&token=" + token + "&editable=1&lang=zh-Hans";
        } else {
            url = "type=" + applyBean.type + "&token=" + token + "&editable=1&lang=en";
        }
        if (isTablet()) {
            webView.loadUrl(applyBean.url + "?" + url + params);
        } else {
            webView.loadUrl(applyBean.url + "?" + url);
        }
        Logger.d(applyBean.url + "?" + url + params);
        // Fit the web view into the screen height left below the title bar and status bar
        float height = context.getWindowManager().getDefaultDisplay().getHeight();
        // UNSPECIFIED specs give the header's natural height even before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleHeader.measure(w, h);
        float headerHeight = titleHeader.getMeasuredHeight();
        ViewGroup.LayoutParams params_ = webView.getLayoutParams();
        params_.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a 1920-pixel display, a 150-pixel header and a 60-pixel status bar leave 1710
        // pixels. With heightScale 1.2 the view becomes 2052 pixels tall.
        params_.height = (int) ((height - headerHeight - AppUtils.getStatusBarHeight(context)) * heightScale);
        webView.setLayoutParams(params_);
        // Pages in the web view reach MyJavascriptInterface through the JavaScript name "mobile".
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "mobile");
    }

    @SuppressLint("NewApi")
    private void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    private void updateTitle() {
        ResourceUtils.initBackButton(titleLeft);
        // There is no default language here. When the setting is unset, or is neither Chinese nor
        // English, no title text is set.
        String lang = PrefsUtils.getString(getActivity(), "LANGUAGE_SETTING");
        if (!TextUtils.isEmpty(lang)) {
            if (lang.equals(Locale.CHINESE.toString())) {
                titleText.setText(applyBean.name);
            } else if (lang.equals(Locale.ENGLISH.toString())) {
                titleText.setText(applyBean.name_en);
            }
        }
    }

    private void bindClickListeners() {
        titleLeft.setOnClickListener(this);
    }

    public void animateTranslation(int top, int target) {
        // A call made while animating is true is dropped, not queued.
        if (!animating) {
            animating = true;
            // Animates translationY from top to target over 300 ms, and TranslateEndListener
            // receives the animation events.
            ObjectAnimator anim = ObjectAnimator.ofFloat(webView, "translationY", top, target);
            anim.setDuration(300);
            anim.addListener(new TranslateEndListener(this));
            anim.start();
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Decided before the switches because both the offsets and loadWebContent read it.
        largeFont = DisplayUtils.getScreenWidth(context) > 1800;
        if (getArguments() != null) {
            applyBean = (ApplyApplyBean) getArguments().getSerializable("applyBean");
            int type = 0;
            // The form's name picks a type. One name leaves type 0, and unknown names get -1,
            // which no case below matches, so offsetHeight keeps 50.
            switch (applyBean.name) {
                case "采购申请":
                    type = 5;
                    break;
                case "请假申请":
                    break;
                case "加班申请":
                    type = 1;
                    break;
                case "外勤申请":
                    type = 2;
                    break;
                case "用车申请":
                    type = 6;
                    break;
                case "补签申请":
                    type = 4;
                    break;
                case "其他申请":
                    type = 3;
                    break;
                case "车辆安全检查":
                    type = 7;
                    break;
                case "公司费用请款单":
                    type = 8;
                    break;
                default:
                    type = -1;
                    break;
            }

            // Example: type 6 gives offsetHeight 160 on a wide screen and 100 otherwise. Type 5
            // also sets heightScale to 1.2 before loadWebContent sizes the view.
            switch (type) {
                case 0:
                    offsetHeight = largeFont ? 100 : 150;
                    break;

                case 1:
                    offsetHeight = largeFont ? 100 : 120;
                    break;

                case 2:
                    offsetHeight = largeFont ? 100 : 75;
                    break;

                case 3:
                    offsetHeight = largeFont ? 100 : 120;
                    break;

                case 4:
                    offsetHeight = largeFont ? 100 : 120;
                    break;

                case 5:
                    heightScale = 1.2f;
                    offsetHeight = largeFont ? 100 : 150;
                    break;

                case 6:
                    offsetHeight = largeFont ? 160 : 100;
                    break;

                case 7:
                    offsetHeight = largeFont ? 100 : 80;
                    break;

                case 8:
                    offsetHeight = largeFont ? 100 : 110;
                    break;
            }
        }
        // rootView is set before loadWebContent, which finds its views through it. rootLayout
        // exists only after that call, so the layout listener is added last.
        rootView = view;
        updateTitle();
        loadWebContent();
        bindClickListeners();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pad_activity_apply_leave;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                goBack();
                break;
        }
    }
}
