package com.briteren.curato.dialog.loading;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {

    private static double POW = 0.5;

    /**
     * Examples: 0.125 maps to 0.25, 0.5 to 0.5 and 0.875 to 0.75. Motion is fast at both ends and
     * slow through the middle.
     */
    @Override
    public float getInterpolation(float input) {
        // Square-root ease-out for the first half, mirrored ease-in for the second half
        if (input < 0.5)
            return (float) Math.pow(input * 2, POW) * 0.5f;
        else
            return (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1;
    }

}
