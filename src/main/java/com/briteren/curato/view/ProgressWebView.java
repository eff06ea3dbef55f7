/*
 * WebView that overlays a horizontal ProgressBar on its content and drives it from page-load
 * progress. The constructor sizes the bar, applies settings through configureSettings, and
 * installs ProgressChromeClient. That client updates and hides the bar and turns JavaScript
 * alert() calls into toasts. onScrollChanged moves the bar to the scroll offset so it stays at the
 * top of the visible area.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.ToastUtils;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private Context context;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // A tablet whose reported screen width is 1600 gets height 4; a tablet at 2000, or any
        // non-tablet, gets 8.
        int height = 8;
        if (AppUtils.isTablet(context) && DisplayUtils.getScreenWidth(context) <= 1800) {
            height = 4;
        }

        configureSettings();
        // addView converts these to AbsoluteLayout.LayoutParams at x and y 0, because WebView is
        // an AbsoluteLayout, and that is the type onScrollChanged casts to.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Matching x and y to the scroll offset pins the bar to the top-left of the visible area;
        // after scrolling down 300, y becomes 300.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public WebSettings configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 隐藏缩放控件
        getSettings().setDisplayZoomControls(false);
        getSettings().setDomStorageEnabled(true);// 设置可以使用localStorage
        getSettings().setDatabaseEnabled(true);// 应用可以有数据库
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // 缓存
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Non-tablets use a wide viewport and load pages zoomed out to fit the width; tablets keep
        // the WebView defaults.
        if (!AppUtils.isTablet(context)) {
            // 设置自适应
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setUseWideViewPort(true);
        }
        return getSettings();
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again, so the next page load
            // brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtils.showToast(getContext(), message);
            result.confirm();
            return true;
        }
    }
}
