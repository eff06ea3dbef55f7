/*
 * Turns a ValueAnimator's absolute vertical offset into per-frame scrolls of the vertical header
 * and the content by equal amounts, which keeps the rows aligned. tableView.verticalOffset holds
 * the last applied value.
 */
package com.briteren.curato.view.ctable;

import android.animation.ValueAnimator;

class VerticalScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CTableView tableView;
    final int dir;

    VerticalScrollUpdater(CTableView tableView, int dir) {
        this.tableView = tableView;
        this.dir = dir;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The delta is taken first and the value stored after. A stored 40 and an animated 25 give
        // -15, which becomes 15 when dir is negative.
        int dy = (int)valueAnimator.getAnimatedValue() - tableView.verticalOffset;
        tableView.verticalOffset = (int) valueAnimator.getAnimatedValue();

        if (dir < 0) {
            dy = -dy;
        }

        tableView.verticalHeader.scrollBy(0, dy);

        tableView.content.scrollBy(0, dy);
    }
}
