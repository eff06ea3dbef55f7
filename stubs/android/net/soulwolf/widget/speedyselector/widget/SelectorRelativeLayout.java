// Stand-in for SpeedySelector's SelectorRelativeLayout: a plain android.widget.RelativeLayout. The library's
// own sp* pressed/normal-state attributes are not read; the layout's background is used as is.
package net.soulwolf.widget.speedyselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SelectorRelativeLayout extends RelativeLayout {

    public SelectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
