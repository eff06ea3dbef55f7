/*
 * Shows a status code on a TextView, using it as an index into paired label and colour resource
 * arrays. Negative codes leave the view untouched.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.briteren.curato.R;

public class StatusViewUtils {

    /**
     * 设置审批状态
     */
    public static void setApplyStatus(Context context, TextView textView, int status) {
        if (status < 0) return;

        String[] strings = context.getResources().getStringArray(R.array.apply_status);
        int[] colors = context.getResources().getIntArray(R.array.apply_status_txt_color);

        // status must be below the length of both arrays.
        textView.setText(strings[status]);
        textView.setTextColor(colors[status]);

    }

    /**
     * 设置核查进度状态
     */
    public static void setCheckProgressStatus(Context context, TextView textView, int status) {
        if (status < 0) return;

        String[] strings = context.getResources().getStringArray(R.array.check_progress_item_status);
        int[] colors = context.getResources().getIntArray(R.array.check_progress_item_status_color);

        // 状态 99 显示为第 5 项
        if (status == 99) status = 5;

        textView.setText(strings[status]);

        // mutate() so that each row gets its own colour rather than sharing the resource's state.
        Drawable background = textView.getBackground().mutate();
        // The background must be a GradientDrawable, or the cast throws. The colour is set as its
        // fill, not as the text colour.
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        gradientDrawable.setColor(colors[status]);


    }
}
