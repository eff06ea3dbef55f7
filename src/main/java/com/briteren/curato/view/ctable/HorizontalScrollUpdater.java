/*
 * Turns a ValueAnimator's absolute horizontal offset into per-frame scrolls. The horizontal header
 * and the content move by the same amount so their columns stay aligned, and
 * tableView.horizontalOffset holds the last applied value.
 */
package com.briteren.curato.view.ctable;

import android.animation.ValueAnimator;

class HorizontalScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CTableView tableView;
    final int dir;

    HorizontalScrollUpdater(CTableView tableView, int dir) {
        this.tableView = tableView;
        this.dir = dir;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The delta must be taken before horizontalOffset is overwritten. A stored 100 and an
        // animated 130 give 30, which becomes -30 when dir is negative.
        int dy = (int)valueAnimator.getAnimatedValue() - tableView.horizontalOffset;

        tableView.horizontalOffset = (int) valueAnimator.getAnimatedValue();

        if (dir < 0) {
            dy = -dy;
        }

        tableView.horizontalHeader.scrollBy(dy, 0);

        tableView.content.scrollBy(dy, 0);
    }
}
