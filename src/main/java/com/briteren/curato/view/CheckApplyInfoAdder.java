/*
 * Appends one inflated title and value row to the given container for each addInfoRow call, so
 * rows appear in call order.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.TextFormatUtils;

/**
 * 打卡申请查看界面的基本信息列表添加器
 */

public class CheckApplyInfoAdder {

    private LinearLayout container;

    private Context context;

    public CheckApplyInfoAdder(Context context, LinearLayout container) {
        this.container = container;
        this.context = context;
    }

    /**
     * titleResId is a string resource for the label; s is shown as the value, except that a value
     * TextFormatUtils.isBlank reports blank, or the literal text "null", is replaced by an empty
     * string.
     */
    public void addInfoRow(int titleResId, String s) {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.check_apply_basic_info_view, null);
        TextView title_view = (TextView) itemLayout.findViewById(R.id.info_title);
        TextView content_view = (TextView) itemLayout.findViewById(R.id.info_content);
        title_view.setText(this.context.getString(titleResId));
        content_view.setText(s);
        if (TextFormatUtils.isBlank(s) || s.equals("null")) {
            content_view.setText("");
        }
        this.container.addView(itemLayout);
    }
}
