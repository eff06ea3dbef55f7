// Stand-in for MaterialChipsInput's view helper (ViewUtil, short name d): dp to pixel conversion.
package com.pchmn.materialchips.util;

import android.content.res.Resources;

public final class d {

    private d() {
    }

    /** dp to pixels with the device's display density. */
    public static int a(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
