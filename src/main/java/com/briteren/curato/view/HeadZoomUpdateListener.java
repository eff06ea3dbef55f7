/*
 * On each animation frame, passes the animator's Float value to the zoom view's zoomHead, so the
 * animation drives the head zoom.
 */
package com.briteren.curato.view;

import android.animation.ValueAnimator;

class HeadZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HeadZoomScrollView zoomView;

    HeadZoomUpdateListener(HeadZoomScrollView zoomView){
        this.zoomView = zoomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float evaluate = (float) animation.getAnimatedValue();
        this.zoomView.zoomHead(evaluate);
    }
}
