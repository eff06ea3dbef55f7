/*
 * Base for full-screen popups. The constructor builds the subclass's content view, wraps it in a
 * focusable, match-parent PopupWindow and wires up the dismiss area. Every close goes through the
 * window's dismiss and lands in onDismiss. There, the closingFromCode flag that dismissPopup sets
 * tells a programmatic close from a user's, so only user closes reach onCloseCleanup and onSubmit.
 * show, showPopup and showDialog are aliases of onShow; dismiss and dismissDialog are aliases of
 * dismissPopup.
 */
package com.briteren.curato.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * Full-screen popup over an activity. createContentView is called inside this constructor, so a
 * subclass can read its views right after super(activity) returns. A tap on the dismiss area or
 * back closes the popup as the user's choice (onCloseCleanup, then onSubmit); dismissPopup closes
 * it from code. Every close ends with onDismissCleanup.
 */
public abstract class BasePopup implements PopupWindow.OnDismissListener {

    /**
     * host activity; context is the same object
     */
    public Activity activity;
    public Activity context;

    private View popupView;
    private PopupWindow popupWindow;
    private boolean dismissible = true;
    /**
     * Set only by dismissPopup just before it dismisses, and reset in onDismiss, so the next close
     * is treated as the user's again.
     */
    private boolean closingFromCode;

    public BasePopup(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // Runs before popupWindow exists and before any subclass field initialisers have run, so
        // createContentView may only use constructor-free state and must not call isShowing or
        // setDismissible.
        popupView = createContentView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets back and outside touches reach the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
        // Also called during construction. A subclass may return a view found with findView,
        // because popupView is already set by this point.
        View dismissArea = getDismissArea();
        if (dismissArea != null) {
            dismissArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While not dismissible, the tap is swallowed and the popup stays open.
                    if (dismissible) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * the popup layout
     */
    public abstract View createContentView();

    /**
     * animation of getMainView on show; null for none
     */
    protected abstract Animation createAnimation();

    /**
     * view whose tap closes the popup; null for none
     */
    protected View getDismissArea() {
        return null;
    }

    /**
     * view that plays createAnimation
     */
    public View getMainView() {
        return null;
    }

    /**
     * Shows the popup over the host activity and plays createAnimation on getMainView. Subclasses
     * that override it start their own animations after super.onShow().
     */
    public void onShow() {
        // A second call while showing does nothing, and so does a call over a finishing host
        // activity.
        if (popupWindow.isShowing() || activity.isFinishing()) {
            return;
        }
        // Anchored to the decor view at the centre. Because the window is match-parent, it covers
        // the whole activity.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View mainView = getMainView();
        // Called on every show, so a subclass can return a fresh Animation each time.
        Animation animation = createAnimation();
        if (mainView != null && animation != null) {
            mainView.startAnimation(animation);
        }
    }

    public void show() {
        onShow();
    }

    public void showPopup() {
        onShow();
    }

    public void showDialog() {
        onShow();
    }

    /**
     * Closes the popup from code: no onCloseCleanup/onSubmit.
     */
    public void dismissPopup() {
        // Only when showing. Otherwise the flag would stay set, and the next user close would skip
        // onCloseCleanup and onSubmit.
        if (popupWindow.isShowing()) {
            closingFromCode = true;
            popupWindow.dismiss();
        }
    }

    public void dismiss() {
        dismissPopup();
    }

    public void dismissDialog() {
        dismissPopup();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * false: a tap on the dismiss area and back leave the popup open
     */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        // Without focus, back goes to the activity instead of closing the popup.
        popupWindow.setFocusable(dismissible);
    }

    @Override
    public void onDismiss() {
        // Closes through the dismiss area or back arrive here with the flag false.
        if (!closingFromCode) {
            onCloseCleanup();
            onSubmit();
        }
        // The flag is reset before onDismissCleanup, so it is cleared even if the cleanup throws.
        closingFromCode = false;
        onDismissCleanup();
    }

    /**
     * the user closed the popup (dismiss area, back)
     */
    protected void onCloseCleanup() {
    }

    /**
     * the user is done with the popup; after onCloseCleanup
     */
    protected void onSubmit() {
    }

    /**
     * Every close: hides the soft keyboard.
     */
    protected void onDismissCleanup() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong type shows up as a
        // ClassCastException at the caller's assignment.
        return (T) popupView.findViewById(id);
    }

    /**
     * Vertical slide from fromY to toY pixels.
     */
    protected Animation createSlideAnimation(int fromY, int toY, int duration) {
        // fromY and toY are offsets from the view's laid-out position; x stays at 0.
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Dialog enter: fades in while growing from 80% about the centre.
     */
    protected Animation getEnterAnimation() {
        // true shares the set's interpolator between both parts. The 300 ms duration set on the
        // set applies to each of them.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(300);
        return set;
    }
}
