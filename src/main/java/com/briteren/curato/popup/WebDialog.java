/*
 * A two-button dialog built on BasePopup whose body is a ProgressWebView. It is assembled the same
 * way as TipsDialog: the base class gets its views from the overrides, and the constructor finds
 * the title, web view, button and icon views and registers both buttons. Chained setters fill the
 * title and button texts only when the text is non-empty. loadUrl hands a URL to the web view, and
 * taps are reported to an optional listener as 0 for cancel and 1 for submit, without closing the
 * dialog here.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.view.ProgressWebView;

public class WebDialog extends BasePopup implements View.OnClickListener {

    private View contentView;
    private TextView titleView, cancelView, submitView;
    private ProgressWebView webView;
    private ImageView iconView;
    private String titleText, cancelText, submitText;

    public WebDialog(Activity context) {
        super(context);
        bindViews();
        bindListeners();
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.curato_common_web_dialog, null);
        return contentView;
    }

    @Override
    public View getMainView() {
        return contentView.findViewById(R.id.popup_main);
    }

    @Override
    protected Animation createAnimation() {
        return getEnterAnimation();
    }

    @Override
    protected View getDismissArea() {
        return contentView.findViewById(R.id.dismiss_area);
    }

    public WebDialog setTitle(String title) {
        titleText = title;
        setTextIfNotEmpty(titleView, title);
        return this;
    }

    public WebDialog setCancelText(String cancel) {
        this.cancelText = cancel;
        setTextIfNotEmpty(cancelView, cancelText);
        return this;
    }

    public WebDialog setSubmitText(String submit) {
        this.submitText = submit;
        setTextIfNotEmpty(submitView, submitText);
        return this;
    }

    public WebDialog setIcon(int icon) {
        iconView.setImageResource(icon);
        return this;
    }

    /**
     * Returns this so loading can end a chain of setters.
     */
    public WebDialog loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    private void bindViews() {
        titleView = findView(R.id.title);
        // The title starts hidden; only a non-empty setTitle makes it visible.
        titleView.setVisibility(View.GONE);
        webView = findView(R.id.webView);
        // A plain WebViewClient makes links load inside this web view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setInitialScale(5);
        cancelView = findView(R.id.cancel);
        submitView = findView(R.id.submit);
        iconView = findView(R.id.icon);
    }

    /**
     * Null until setListener; taps before that are ignored.
     */
    private ButtonClickListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null)
                    listener.onButtonClick(0);
                break;
            case R.id.submit:
                if (listener != null)
                    listener.onButtonClick(1);
                break;
        }
    }

    private void bindListeners() {
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public WebDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Empty or null text keeps the view as it was, so a title that was never given stays hidden.
     */
    private void setTextIfNotEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(int which);
    }
}
