/*
 * Moves the HeadZoomScrollView's content layout to each animated Y value, and calls the pull-reset
 * callback, if one is set, on a frame whose value equals the view's screenHeight exactly.
 */
package com.briteren.curato.view;

import android.animation.ValueAnimator;

class HeadZoomYListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  final HeadZoomScrollView headZoomView;

  HeadZoomYListener(HeadZoomScrollView headZoomScrollView) {
    headZoomView = headZoomScrollView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    headZoomView.contentLayout.setY((float) animation.getAnimatedValue());
    if ((float) animation.getAnimatedValue() == headZoomView.screenHeight) {
      if (headZoomView.enoughListener != null)
        headZoomView.enoughListener.onPullReset();
    }
  }
}
