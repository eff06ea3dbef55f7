/*
 * Runs a two-phase animation around a popup. slideOut records the title bar's height and the
 * anchor's screen position, then slides the anchor up; its listener finishes the opening.
 * dismissPopup closes the popup, and slideIn reverses the slide using the height that slideOut
 * recorded, so slideOut must run first. The package-level fields are shared state, read by
 * PopupSlideListener, KeyboardToggleTask and ResetPaddingListener, which each receive this helper.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import java.util.Timer;

/**
 * 搜索弹窗辅助类: slides the screen up by the title bar's height and opens the search popup in the
 * title's place (slideOut), closes it (dismissPopup), and slides the title back once the popup is
 * gone (slideIn, called from the owner's OnDismissListener).
 */
public class PopupSlideHelper {

    private static final int SLIDE_DURATION = 300;

    final Context context;
    /** The screen's root: it is animated, and the popup is shown over it. */
    final View anchorView;
    /** The title bar that slides away and is hidden while the popup is open. */
    final View container;
    final PopupWindow popupWindow;
    /**
     * Measured again at each slideOut, so a title bar that changed size is picked up before the
     * next slide.
     */
    int containerHeight;
    /** Screen y at which the popup opens: the top of anchorView plus offsetY. */
    int statusBarTop;
    private final int offsetY;

    /**
     * offsetX is taken for the callers' sake only: the popup always opens at the left edge.
     */
    public PopupSlideHelper(View anchorView, View container, int offsetX, int offsetY, Context context, PopupWindow popupWindow) {
        this.anchorView = anchorView;
        this.container = container;
        this.offsetY = offsetY;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * 滑出搜索框: moves the screen up by the title's height; PopupSlideListener then hides the title,
     * opens the popup and shows the keyboard.
     */
    public void slideOut() {
        // The height is read now, once the title has been laid out; a height of 0 before layout
        // gives no visible slide.
        containerHeight = container.getHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        statusBarTop = location[1] + offsetY;
        // Moves the drawing only, not the layout; a 120 px title, for example, slides from y 0 to
        // -120 over 300 ms.
        Animation animation = new TranslateAnimation(0f, 0f, 0f, -containerHeight);
        animation.setDuration(SLIDE_DURATION);
        animation.setAnimationListener(new PopupSlideListener(this));
        anchorView.startAnimation(animation);
    }

    /**
     * 关闭搜索框: hides the keyboard opened by slideOut and closes the popup; the owner's
     * OnDismissListener then calls slideIn.
     */
    public void dismissPopup() {
        // Timer(true) runs the task on a daemon background thread with no delay, so the popup is
        // dismissed in this call without waiting for the task.
        new Timer(true).schedule(new KeyboardToggleTask(this), 0);
        popupWindow.dismiss();
    }

    /**
     * 滑入标题栏: shows the title again and slides the screen back down; ResetPaddingListener restores
     * the title's padding at the end.
     */
    public void slideIn() {
        container.setVisibility(View.VISIBLE);
        // Starts at -containerHeight, the offset where slideOut ended, and returns to 0.
        Animation animation = new TranslateAnimation(0f, 0f, -containerHeight, 0f);
        animation.setDuration(SLIDE_DURATION);
        animation.setAnimationListener(new ResetPaddingListener(this));
        anchorView.startAnimation(animation);
    }
}
