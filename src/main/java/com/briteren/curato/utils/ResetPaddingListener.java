/*
 * After an animation ends, gives the anchor view a zero-distance translate and sets the
 * container's padding back to 0, undoing the negative top padding that PopupSlideListener applies.
 */
package com.briteren.curato.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ResetPaddingListener implements Animation.AnimationListener{

    final PopupSlideHelper parent;
    ResetPaddingListener(PopupSlideHelper parent){
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All four deltas are 0, so the new animation leaves the anchor view where it is.
        animation = new TranslateAnimation(0f    ,            // fromXDelta:始位X坐标
                0f,                    // toXDelta:末位X坐标
                0f,                    // formYDelta:始位Y坐标
                0f);
        parent.anchorView.setAnimation(animation);
        parent.container.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
