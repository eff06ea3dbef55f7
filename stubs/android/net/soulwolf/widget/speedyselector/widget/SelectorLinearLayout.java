// Stand-in for SpeedySelector's SelectorLinearLayout: a plain android.widget.LinearLayout. The library's
// own sp* pressed/normal-state attributes are not read; the layout's background is used as is.
package net.soulwolf.widget.speedyselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SelectorLinearLayout extends LinearLayout {

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
