package com.briteren.curato.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;

import java.util.Locale;

/**
 * The type Base controller.
 */
public abstract class BaseController {

    /**
     * Context
     */
    public Context context;


    private View contentView;
    protected View rootView;
    private boolean needsInit = true;


    /**
     * Also true when no language is stored.
     */
    protected boolean isNotChinese() {
        String language = PrefsUtils.getString(context, "LANGUAGE_SETTING");
        return !Locale.CHINESE.toString().equals(language);    //普通话
    }

    /**
     * pad layout
     */
    protected boolean isPad() {
        return AppUtils.isTablet(context);
    }


    protected View createStatusView(Activity activity) {
        // 获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 根据资源ID获取响应的尺寸值
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundResource(R.drawable.shape_menu_head);
        return statusView;
    }


    /**
     * Instantiates a new Base controller.
     *
     * @param context the context
     */
    public BaseController(Context context) {
        this.context = context;
        contentView = View.inflate(this.context, getLayoutId(), null);
        View showView;
        if (hasTitleBar()) {
            showView = View.inflate(this.context, R.layout.controller_title, null);

            LinearLayout root = (LinearLayout) showView.findViewById(R.id.root);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            View statusView = createStatusView((Activity) this.context);
            // The spacer goes at index 0, above the title header, to fill the translucent status
            // bar area.
            root.addView(statusView, 0);
            root.addView(contentView, params);
        } else {
            showView = contentView;

        }
        // A clickable root consumes touches, so they do not reach views beneath.
        showView.setClickable(true);
        rootView = showView;
    }

    /**
     * Update menu icon.
     *
     * @param isNews the is news
     */
    public void updateMenuIcon(boolean isNews) {

        LogUtils.logError("YYY", "有没有消息:" + isNews);
        if (menuIcon == null) {
            return;
        }

        Drawable right;

        if (isNews) {
            right = context.getResources().getDrawable(
                    R.drawable.selector_titlebar_menu_news);
        } else {
            right = context.getResources().getDrawable(
                    R.drawable.selector_titlebar_menu);

        }
        menuIcon.setImageDrawable(right);
    }

    public ImageView menuIcon;


    /**
     * Gets root view.
     *
     * @return the root view
     */
    public View getRootView() {
        return rootView;
    }


    /**
     * Init views.
     *
     * @param root the root
     * @param view the view
     */
    protected abstract void initViews(View root, View view);


    /**
     * Init once.
     */
    public void initOnce() {
        if (needsInit) {
            needsInit = false;
            if (hasTitleBar()) {
                initViews(rootView, contentView);
            } else {
                initViews(null, rootView);

            }

        }

    }


    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Should show status bar boolean.
     *
     * @return the boolean
     */
    protected boolean shouldShowStatusBar() {
        return false;
    }


    /**
     * Prepare data: by default loads the page's data once the current work on the main thread
     * (e.g. the rest of initViews) is done.
     */
    public void prepareData() {
        new Handler(Looper.getMainLooper()).post(this::loadData);
    }

    /**
     * Load data.
     */
    public void loadData() {

    }

    /**
     * On show.
     */
    public void onShow() {

    }

    /**
     * On hidden.
     */
    public void onHidden() {

    }


    /**
     * On release: the home fragment holding the controller is destroyed.
     */
    public void onRelease() {

    }

    /**
     * Has title bar boolean.
     *
     * @return the boolean
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Set menu news.
     *
     * @param isNews the is news
     */
    public void setMenuNews(boolean isNews) {
        updateMenuIcon(isNews);
    }


}
