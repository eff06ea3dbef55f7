/*
 * A settings row with icon, title, subtitle and a separator view, whose setters write to the
 * inflated children and then invalidate. The icon starts hidden and becomes visible as soon as
 * setIcon or getIcon is called. setArrowShow and setArrowHide add or remove an arrow drawable at
 * the end of the subtitle.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;

public class CSettingItemView extends RelativeLayout {

    private View lineView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;

    public CSettingItemView(Context context) {
        this(context, null);
    }

    public CSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_c_setting_item, this, true);

        lineView = findViewById(R.id.line);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);


        //使用过程中如果没有设置图标，就不应该显示
        iconView.setVisibility(GONE);
    }

    public void setArrowHide(){
        // Clears all four compound drawables of the subtitle, not only the end one, and removes
        // the padding.
        subTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        subTitleView.setCompoundDrawablePadding(0);
    }

    public void setArrowShow(){
        Drawable drawable = getResources().getDrawable(R.mipmap.n_more_icon_nor);
        // Relative placement puts the arrow on the end side, which follows the layout direction;
        // padding1 separates it from the text.
        subTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        subTitleView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.padding1));

    }

    public View getLine() {
        return lineView;
    }

    public ImageView getIcon() {
        // Fetching the icon also shows it, so a caller that only reads it still makes it visible.
        iconView.setVisibility(VISIBLE);
        return iconView;
    }

    public TextView getSubTitle() {
        return subTitleView;
    }

    public String getSubTitleText() {
        return subTitleView.getText().toString();
    }

    public void setTitle(String strTitle) {
        titleView.setText(strTitle);
        invalidate();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
        invalidate();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
        invalidate();
    }

    public void setIcon(int resId) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(resId);
        invalidate();
    }

    public void setSubTitleHint(String strHint) {
        subTitleView.setHint(strHint);
        invalidate();
    }

    public void setSubTitleHint(int resId) {
        subTitleView.setHint(resId);
        invalidate();
    }

    public void setSubTitle(String strText) {
        subTitleView.setText(strText);
        invalidate();
    }

    public void setSubTitle(int resId) {
        subTitleView.setText(resId);
        invalidate();
    }

}
