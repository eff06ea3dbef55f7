/*
 * Shows a web page in a dialog under a bar with a title and a cancel text. The two-argument
 * constructor keeps the url and title both in fields and in the arguments. onCreateView reads them
 * back, inflates the layout, hides the right item and the left icon, and sets the cancel text. It
 * then loads the page and wires cancel to DialogDismissClickListener. Touches outside the dialog
 * do not close it.
 */
package com.briteren.curato.fragment.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.view.ProgressWebView;

public class WebViewDialogFra extends DialogFragment {
    private View dialogView;
    private LinearLayout rootLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private View divider;
    private String url;
    private String title;
    private boolean hasLoaded;

    private ProgressWebView webView;

    public WebViewDialogFra() {
    }

    public WebViewDialogFra(String url, String title) {
        this.url = url;
        this.title = title;
        // Kept in the arguments too, so a dialog the system recreates with the empty constructor
        // shows the same page and title.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, so this call
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no arguments, the fields keep their current values, which are null after the empty
        // constructor.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
        }
        dialogView = inflater.inflate(R.layout.activity_setting_register, container);
        rootLayout = (LinearLayout) dialogView.findViewById(R.id.llyt_root);
        divider = (View) dialogView.findViewById(R.id.view);
        leftText = (TextView) dialogView.findViewById(R.id.tv_top_return_left);
        titleText = (TextView) dialogView.findViewById(R.id.tv_top_return_title);
        rightText = (TextView) dialogView.findViewById(R.id.tv_top_return_right);
        titleText.setText(title);
        divider.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        // Clearing all four compound drawables leaves the left item as plain text.
        leftText.setCompoundDrawables(null, null, null, null);
        leftText.setText(getActivity().getResources().getString(R.string.common_cancel));
        initWebView();
        leftText.setOnClickListener(new DialogDismissClickListener(this));
        getDialog().setCanceledOnTouchOutside(false);
        // 点击 dialog 外部，周边不消失
        return dialogView;
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        webView = (ProgressWebView) dialogView.findViewById(R.id.webView);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The width fills the parent, and the height is 1.2 times the screen height, e.g. 2304 px
        // on a 1920 px screen.
        layoutParams.height = (int) (DisplayUtils.getScreenHeight(getActivity()) * 1.2);
        webView.setLayoutParams(layoutParams);

        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * 配置webSettings
     **/
    private void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        // 把html中的内容放大webview等宽的一列中
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setInitialScale(5);
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(false);// 不显示内置缩放控件
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
