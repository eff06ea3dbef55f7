// Stand-in for SpeedySelector's SelectorTextView: a plain android.widget.TextView. The library's
// own sp* pressed/normal-state attributes are not read; the layout's background is used as is.
package net.soulwolf.widget.speedyselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectorTextView extends TextView {

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
