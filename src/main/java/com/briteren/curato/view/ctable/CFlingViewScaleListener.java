/*
 * Tracks pinches on a CFlingView: onScaleBegin sets view.isScaling and resets the gesture through
 * onGestureStart, onScaleEnd clears the flag, and the gesture listener ignores scrolls and flings
 * in between.
 */
package com.briteren.curato.view.ctable;

import android.view.ScaleGestureDetector;

class CFlingViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final CFlingView view;

    CFlingViewScaleListener(CFlingView view) {
        this.view = view;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.isScaling = true;
        view.onGestureStart();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        view.isScaling = false;
    }
}
