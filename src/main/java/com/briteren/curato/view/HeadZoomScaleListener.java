/*
 * Passes each animation frame's value, read as a float, to the HeadZoomScrollView's zoomHead, so
 * the animator drives the head zoom frame by frame.
 */
package com.briteren.curato.view;

import android.animation.ValueAnimator;

class HeadZoomScaleListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  final HeadZoomScrollView headZoomView;

  HeadZoomScaleListener(HeadZoomScrollView headZoomScrollView) {
    headZoomView = headZoomScrollView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    headZoomView.zoomHead((float) animation.getAnimatedValue());
  }
}
