/*
 * Wraps an Activity's content, a Fragment's view or any View in a LoadingAndRetryLayout so the
 * screen can switch between content, loading, error and empty states. The constructor finds the
 * target's parent and index, puts the layout at that index with the target's layout params, and
 * moves the target inside it. It then fills the three state views from the config or the static
 * defaults and calls the config's hooks. After that the four show methods hand straight to the
 * layout.
 */
package com.briteren.curato.ui.managerView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;

public class LoadingAndRetryManager {
    public LoadingAndRetryLayout layout;

    /**
     * These layouts are used when a config gives neither an id nor a view. They are public and
     * mutable, and they are read only during construction, so setting one to NO_LAYOUT skips that
     * default for managers built afterwards.
     */
    public static int LOADING_LAYOUT = R.layout.view_loading;
    public static int ERROR_LAYOUT = R.layout.view_error;
    public static int EMPTY_LAYOUT = R.layout.view_empty;
    public static final int NO_LAYOUT = 0;
    /**
     * Field initializers run before the constructor body, so this fallback already exists when the
     * constructor puts it in place of a null config.
     */
    public LoadingConfig defaultConfig = new DefaultRetryConfig(this);

    public LoadingAndRetryManager(Object targetObject, LoadingConfig config) {
        Context context = null;
        ViewGroup contentParent = null;
        View contentView = null;
        int childIndex = 0;
        int childCount = 0;

        //重试的按钮点击
        if (config == null)
            config = defaultConfig;

        // Any other type, including null, falls through to the exception below.
        if (targetObject instanceof Activity) {
            context = (Activity) targetObject;
            contentParent = (ViewGroup) ((Activity) targetObject).findViewById(android.R.id.content);
        } else if (targetObject instanceof Fragment) {
            Fragment fragment = (Fragment) targetObject;
            FragmentActivity activity = fragment.getActivity();
            // getView() must already return the fragment's view at this point, so the manager has
            // to be built after the fragment has created its view.
            contentParent = (ViewGroup) fragment.getView().getParent();
            context = activity;
        } else if (targetObject instanceof View) {
            View currentView = (View) targetObject;
            contentParent = (ViewGroup) currentView.getParent();
            context = currentView.getContext();
        } else {
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }
        //获取当前屏幕布局
        childCount = contentParent.getChildCount();

        if (targetObject instanceof View) {
            View targetView = (View) targetObject;
            contentView = targetView;
            // Looks for the target by identity; if it is not found, childIndex stays 0.
            for (int index = 0; index < childCount; index++) {
                if (contentParent.getChildAt(index) == targetView) {
                    childIndex = index;
                    break;
                }
            }
        } else {
            // For an Activity or a Fragment, the parent's first child is taken as the content.
            childIndex = 0;
            contentView = contentParent.getChildAt(childIndex);
        }
        // The content is detached before the layout is added because Android refuses to add a view
        // that still has a parent.
        contentParent.removeView(contentView);

        //设置默认布局
        layout = new LoadingAndRetryLayout(context);
        contentParent.addView(layout, childIndex, contentView.getLayoutParams());
        layout.setContentView(contentView);

        // The state views are filled before the hooks below run, so each hook gets the view set
        // here.
        applyLoadingState(config, layout);
        applyErrorState(config, layout);
        applyEmptyState(config, layout);

        //配置监听
        config.onRetryViewCreated(layout.getRetryView());
        config.onLoadingViewCreated(layout.getLoadingView());
        config.onEmptyViewCreated(layout.getEmptyView());
    }

    /**
     * A non-zero config id wins, then the config's own view, then EMPTY_LAYOUT. For example, a
     * config that returns id 0 and a view passes hasEmptyLayout and gets that view.
     */
    private void applyEmptyState(LoadingConfig config, LoadingAndRetryLayout layout) {
        if (config.hasEmptyLayout()) {
            //加载布局
            int emptyId = config.getEmptyLayoutId();
            if (emptyId != NO_LAYOUT) {
                layout.setEmptyView(emptyId);
            } else {
                layout.setEmptyView(config.getEmptyView());
            }
        } else {
            if (EMPTY_LAYOUT != NO_LAYOUT) {
                layout.setEmptyView(EMPTY_LAYOUT);
            }
        }
    }

    /**
     * Same order as the empty state, with LOADING_LAYOUT as the fallback.
     */
    private void applyLoadingState(LoadingConfig config, LoadingAndRetryLayout layout) {
        if (config.hasLoadingLayout()) {
            //加载布局
            int loadingId = config.getLoadingLayoutId();
            if (loadingId != NO_LAYOUT) {
                layout.setLoadingView(loadingId);
            } else {
                layout.setLoadingView(config.getLoadingView());
            }
        } else {
            if (LOADING_LAYOUT != NO_LAYOUT) {
                layout.setLoadingView(LOADING_LAYOUT);
            }
        }
    }

    /**
     * Same order again; the error state is stored as the layout's retry view, with ERROR_LAYOUT as
     * the fallback.
     */
    private void applyErrorState(LoadingConfig config, LoadingAndRetryLayout layout) {
        if (config.hasErrorLayout()) {
            //加载布局
            int errorId = config.getErrorLayoutId();
            if (errorId != NO_LAYOUT) {
                layout.setRetryView(errorId);
            } else {
                layout.setRetryView(config.getErrorView());
            }
        } else {
            if (ERROR_LAYOUT != NO_LAYOUT) {
                layout.setRetryView(ERROR_LAYOUT);
            }
        }
    }

    //创建加载管理
    public static LoadingAndRetryManager create(Object object, LoadingConfig config) {
        return new LoadingAndRetryManager(object, config);
    }

    public void showContent() {
        layout.showContent();
    }

    public void showLoading() {
        layout.showLoading();
    }

    public void showError() {
        layout.showRetry();
    }

    public void showEmpty() {
        layout.showEmpty();
    }
}
