// Stand-in for MaterialChipsInput's chip model interface (ChipInterface, short name b.b).
package com.pchmn.materialchips.b;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface b {
    /** Avatar picture address, or null. */
    Uri c();

    /** Avatar drawable, or null. */
    Drawable d();

    /** The label shown on the chip. */
    String e();

    /** Extra text (shown beside the label in the suggestion list), or null. */
    String f();

    /** The chip's id. */
    Object h();
}
