/*
 * Shows one application form, loaded as a web page from the ApplyApplyBean's URL, in a
 * ProgressWebView below a title bar. onCreate reads the bean from the intent and maps its Chinese
 * name to a form type, which picks a vertical content offset. It then sets the title and loads the
 * URL with the type, the stored token, an editable flag and the language appended. It also sizes
 * the web view to fill the space left below the title and status bars. A JavaScript bridge named
 * mobile and a global-layout listener on the root layout are attached, while slideWebView,
 * isAnimating and keyboardVisible hold the shared state for moving the web view vertically.
 */
package com.briteren.curato.activity.apply;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.orhanobut.logger.Logger;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.callback.MyJavascriptInterface;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.view.ProgressWebView;

import java.util.Locale;

public class ApplyActivity extends BaseActivity implements View.OnClickListener {
    private static final int LEAVE_TYPE_CODE = 11;

    private static final int RESULT_CODE_APPLY = 111;

    private ProgressWebView webView;
    private TextView tvReturnLeft;
    private TextView tvReturnRight;
    private TextView tvReturnTitle;
    private ApplyApplyBean applyBean;

    private RelativeLayout titleBar;

    /**
     * True when the longer of the two screen sizes from DisplayUtils exceeds 1500; it selects the
     * smaller offsets in onCreate.
     */
    private boolean isLargeScreen;

    /**
     * Written only by handler: a message with what 0 clears it, 1 sets it, and any other code
     * leaves it unchanged.
     */
    boolean keyboardVisible;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                finish();
                break;
            default:
                break;
        }
    }

    LinearLayout rootLayout;
    /**
     * Chosen per form type in onCreate; it keeps this 50 when the bean's name matches none of the
     * known forms.
     */
    int contentOffset = 50;
    /**
     * 是否正在动画
     */
    boolean isAnimating;

    /**
     * 初始化titlebar和webview
     */
    private void initWebView() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_apply_llyt_root);
        titleBar = (RelativeLayout) findViewById(R.id.fragment_apply_titlebar);
        webView = (ProgressWebView) findViewById(R.id.activity_apply_leave_webview);
        webView.setWebViewClient(new WebViewClient());
        String token = PrefsUtils.getString(this, "token");
        String params = "";
        // The two branches differ only in lang: zh-Hans normally, en when isEnglish() is true. For
        // example, type 3 with token abc gives ?type=3&token=abc&editable=1&lang=en. It is
        // applyBean.type that reaches the page, not the local type computed in onCreate.
        if (!isEnglish()) {
            params = "?type=" + applyBean.type + "&token=" + token + "&editable=1&lang=zh-Hans";
        } else {
            params = "?type=" + applyBean.type + "&token=" + token + "&editable=1&lang=en";
        }
        webView.loadUrl(applyBean.url + params);
        Logger.d(applyBean.url);

        // The display height in pixels, used as the total to split between the title bar, the
        // status bar and the web view.
        float screenHeight = (float) this.getWindowManager().getDefaultDisplay().getHeight();
        //title的高度
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs because this runs from onCreate, before any layout pass,
        // when getHeight on the title bar would still be 0.
        titleBar.measure(wSpec, hSpec);
        float headerHeight = titleBar.getMeasuredHeight();

        // Example: screen 1920, title 144 and status bar 72 give a web view 1704 pixels high. The
        // params are changed in place and set again so the view requests a new layout.
        ViewGroup.LayoutParams params1 = webView.getLayoutParams();
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 屏幕高度减去标题栏和状态栏的高度
        params1.height = (int) (screenHeight - headerHeight - AppUtils.getStatusBarHeight(this));
        webView.setLayoutParams(params1);

        // Page scripts reach MyJavascriptInterface through the global name mobile.
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "mobile");
    }

    private void initTitleBar() {
        tvReturnLeft = (TextView) findViewById(R.id.tv_top_return_left);
        tvReturnRight = (TextView) findViewById(R.id.tv_top_return_right);
        tvReturnTitle = (TextView) findViewById(R.id.tv_top_return_title);
        // The title changes only when the stored language equals Locale.CHINESE (zh) or
        // Locale.ENGLISH (en). An empty value or any other value leaves the layout's default title
        // text.
        String lanu = PrefsUtils.getString(this, "LANGUAGE_SETTING");
        if (!TextUtils.isEmpty(lanu)) {
            if (lanu.equals(Locale.CHINESE.toString())) {
                tvReturnTitle.setText(applyBean.name);
            } else if (lanu.equals(Locale.ENGLISH.toString())) {
                tvReturnTitle.setText(applyBean.name_en);
            }
        }
    }

    private void initListeners() {
        tvReturnLeft.setOnClickListener(this);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there as well.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    keyboardVisible = false;
                    break;
                case 1:
                    keyboardVisible = true;
                    break;
            }
        }
    };

    /**
     * Animates translationY from offset to to over 300 ms. A call made while isAnimating is true
     * is dropped, not queued. SlideAnimatorListener receives the animator's events.
     */
    public void slideWebView(int offset, int to) {
        if (!isAnimating) {
            isAnimating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationY", new float[]{offset, to});
            animator.setDuration(300L);
            animator.addListener(new SlideAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * Replaces the window's systemUiVisibility with SYSTEM_UI_FLAG_LOW_PROFILE alone, which dims
     * the system bars and drops any flags already set there.
     */
    public void setLowProfileUi(Window window) {
        int visibility;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        visibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        layoutParams.systemUiVisibility = visibility;

        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenHeight = DisplayUtils.getScreenHeight(this);
        // Uses the longer side, so orientation doesn't matter: 1080x1920 and 1920x1080 both give
        // 1920 > 1500, which is true, while 720x1280 gives false.
        isLargeScreen = (DisplayUtils.getScreenWidth(this) > screenHeight ? DisplayUtils.getScreenWidth(this) : screenHeight) > 1500;

        setContentView(R.layout.activity_apply_leave);

        setLowProfileUi(getWindow());

        // Precondition: the intent carries a serializable ApplyApplyBean under "applybean" with a
        // non-null name. A null name makes the string switch below throw NullPointerException.
        applyBean = (ApplyApplyBean) getIntent().getSerializableExtra("applybean");

        int type = 0;
        // Maps the Chinese form name to a local type from 0 to 8, where the leave request is 0;
        // any other name falls to -1.
        switch (applyBean.name) {
            case "加班申请":
                type = 1;
                break;
            case "外勤申请":
                type = 2;
                break;
            case "其他申请":
                type = 3;
                break;
            case "补签申请":
                type = 4;
                break;
            case "采购申请":
                type = 5;
                break;
            case "用车申请":
                type = 6;
                break;
            case "车辆安全检查":
                type = 7;
                break;
            case "公司费用请款单":
                //公司费用请款单
                type = 8;
                break;
            case "请假申请":
                //请假申请
                type = 0;
                break;
            default:
                type = -1;
                break;
        }

        // Most forms get 30 on large screens and 60 otherwise. Type 5 gets 100 or 150 and type 6
        // gets 50 or 60. Type -1 has no case and keeps the default of 50.
        switch (type) {

            case 0:
                //请假申请

                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;

            case 1:
                //加班申请

                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;

            case 2:
                //外勤申请
                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;
            case 3:
                //其他申请
                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;
            case 4:
                //补签申请
                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;
            case 5:
                //采购申请
                if (isLargeScreen) {
                    contentOffset = 100;
                } else {
                    contentOffset = 150;
                }
                break;
            case 6:
                //用车申请
                if (isLargeScreen) {
                    contentOffset = 50;
                } else {
                    contentOffset = 60;
                }
                break;
            case 7:
                //车辆安全检查
                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;
            case 8:
                //公司费用请款单
                if (isLargeScreen) {
                    contentOffset = 30;
                } else {
                    contentOffset = 60;
                }
                break;
        }

        // The bean must be loaded before these calls. initWebView is also what assigns rootLayout,
        // which the listener registration below dereferences.
        initTitleBar();
        initWebView();
        initListeners();
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the root layout goes
        // through new layout passes. STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // RootLayoutListener is given this activity and is called on every layout pass of the
        // root, including those caused by the keyboard resizing the window.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));

    }
}
