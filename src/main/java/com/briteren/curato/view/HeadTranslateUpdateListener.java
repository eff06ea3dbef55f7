/*
 * On each animation frame, sets the zoom view's contentLayout Y position to the animator's value,
 * which must be a Float or the cast fails.
 */
package com.briteren.curato.view;

import android.animation.ValueAnimator;

class HeadTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HeadZoomScrollView zoomView;

    HeadTranslateUpdateListener(HeadZoomScrollView zoomView){
        this.zoomView = zoomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        this.zoomView.contentLayout.setY(animatedValue);
    }
}
