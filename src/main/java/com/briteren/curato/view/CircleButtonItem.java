/*
 * An item built from view_circle_btn that shows a colored circle image, a count and a type label.
 * Each setCicleColor call builds a new GradientDrawable, sized from the R.dimen.x165 resource. The
 * count and title setters write straight into their text views.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

public class CircleButtonItem extends LinearLayout {

    private ImageView imageView;

    private TextView countView;

    private TextView typeView;

    public CircleButtonItem(Context context) {
        this(context, null);
    }

    public CircleButtonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_circle_btn, this, true);
        imageView = (ImageView) findViewById(R.id.ivImage);
        countView = (TextView) findViewById(R.id.tvCount);
        typeView = (TextView) findViewById(R.id.tvType);
    }

    public void setCicleColor(int circleColor) {
        GradientDrawable drawable = createCircleDrawable(circleColor);
        imageView.setImageDrawable(drawable);
        invalidate();
    }

    public void setCount(String count) {
        countView.setText(count);
        invalidate();
    }

    public void setCount(int count) {
        // Concatenating with "" turns the number into its digits, e.g. 7 shows "7". Passing the
        // int straight to setText would instead look it up as a string resource id.
        countView.setText(count + "");
        invalidate();
    }

    public void setTitle(String title) {
        typeView.setText(title);
        invalidate();
    }

    /**
     * Unlike setCount(int), this int is treated as a string resource id.
     */
    public void setTitle(int id) {
        typeView.setText(id);
        invalidate();
    }

    private GradientDrawable createCircleDrawable(int circleColor) {
        int width = (int) AppUtils2.getDimension(R.dimen.x165);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(circleColor);
        // The corner radius equals the full width, which is more than half of each side set below,
        // so the square draws as a circle.
        drawable.setCornerRadius(width);
        drawable.setSize((int) AppUtils2.getDimension(R.dimen.x165), (int) AppUtils2.getDimension(R.dimen.x165));
        return drawable;
    }
}
