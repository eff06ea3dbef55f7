/*
 * Base for the home-screen cards. The constructor stores the activity and root view, then calls
 * the subclass's initViews and onExpandChanged. hide and show toggle the card's CardView and the
 * collapsed flag.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;

public abstract class HomeCard {
    protected Activity activity;
    protected View rootView;
    protected CardView cardView;
    protected boolean collapsed;

    public HomeCard(Activity activity, View rootView, boolean collapsed) {
        this.activity = activity;
        this.rootView = rootView;
        // These calls run before the subclass constructor body. Subclass fields set in initViews
        // must therefore have no initializers, which would run afterwards and overwrite them.
        initViews(this.rootView);
        onExpandChanged(collapsed);
    }

    protected abstract void initViews(View rootView);

    protected abstract void onExpandChanged(boolean isCollapsed);

    /**
     * 隐藏
     */
    public void hide() {
        collapsed = true;
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示
     */
    public void show() {
        collapsed = false;
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
    }
}
