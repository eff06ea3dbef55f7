/*
 * Runs when a slide animation ends: it gives the anchor view a zero-distance translate, hides the
 * container and pushes its content up by its height using negative top padding, shows the popup
 * window at the status bar offset and toggles the keyboard. It works only through the fields it
 * reads from PopupSlideHelper.
 */
package com.briteren.curato.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class PopupSlideListener implements Animation.AnimationListener{

    final PopupSlideHelper parent;

    PopupSlideListener(PopupSlideHelper parent){
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation anim = new TranslateAnimation(0f	,			// fromXDelta:始位X坐标
                0f,					// toXDelta:末位X坐标
                0f,					// formYDelta:始位Y坐标
                0f);
        parent.anchorView.setAnimation(anim);
        parent.container.setVisibility(View.GONE);
        // Negative top padding of containerHeight shifts the content up by its own height;
        // ResetPaddingListener sets it back to 0.
        parent.container.setPadding(0, -parent.containerHeight, 0, 0);
        parent.popupWindow.showAtLocation(parent.anchorView, 133, 0, parent.statusBarTop);
        AppUtils2.toggleKeyboard(parent.context);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
