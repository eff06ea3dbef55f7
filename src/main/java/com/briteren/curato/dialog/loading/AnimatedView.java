/*
 * Moves a plain view sideways through one float property, so an animator can drive the position
 * without knowing any width. translationX is always xFactor times length and is recomputed
 * whenever either one changes; e.g. length 400 and factor 0.5 put the spot 200 pixels to the
 * right.
 */
package com.briteren.curato.dialog.loading;

import android.content.Context;
import android.view.View;

/**
 * One loading spot of SpotsDialog. Its horizontal position is xFactor times the travel length set
 * by setTarget: ObjectAnimator sweeps the "xFactor" property (0..1, or 0..2 on tablets) to move the
 * spot across the dialog; a negative factor parks it outside the visible track.
 */
public class AnimatedView extends View {

    /** Travel length of the spot in pixels. */
    int length;
    private float xFactor;

    public AnimatedView(Context context) {
        super(context);
    }

    /**
     * Reapplies the current factor, so a spot that is already placed moves with the new length.
     */
    public void setTarget(int target) {
        this.length = target;
        setXFactor(xFactor);
    }

    public void setXFactor(float factor) {
        this.xFactor = factor;
        setTranslationX(factor * length);
    }

    public float getXFactor() {
        return xFactor;
    }
}
