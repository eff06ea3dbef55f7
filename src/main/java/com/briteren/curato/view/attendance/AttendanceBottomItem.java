/*
 * Bottom tab item that inflates its icon and label layout into itself, then lets callers set the
 * two icon states and the label text.
 */
package com.briteren.curato.view.attendance;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.briteren.curato.R;

import net.soulwolf.widget.speedyselector.widget.SelectorRelativeLayout;

/**
 * 自定义“考勤”的底部item，传入正常、选中时的图片资源id即可
 */

public class AttendanceBottomItem extends SelectorRelativeLayout {

    private TabIconView icon;
    private TextView text;

    public AttendanceBottomItem(Context context) {
        this(context, null);
    }

    public AttendanceBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.attendance_main_bottom_tab, this);
        icon = (TabIconView) findViewById(R.id.main_bottom_tab_icon);
        text = (TextView) findViewById(R.id.main_bottom_tab_text);
    }

    /**
     * Forwards both resource ids to TabIconView, which decodes them into bitmaps right away.
     */
    public void setIcons(int normal, int pressed) {
        icon.setIcons(normal, pressed);
    }

    public void setBottomText(String bt) {
        // A null or empty label hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(bt)) {
            text.setVisibility(GONE);
        } else {
            text.setVisibility(VISIBLE);
            text.setText(bt);
        }
    }
}
