// Stand-in for SettingView (tallalix)'s basic item rows: the part BasicItemViewH and BasicItemViewV
// share. A row has a left icon, a title, a subtitle (value) and a right arrow, built in code; the
// subclasses only arrange title and subtitle side by side or one above the other.
package com.tallalix.settingview.lib.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.settingview.R;
import com.tallalix.settingview.lib.a.a_2;

abstract class BasicItemView extends FrameLayout {
    protected final LinearLayout container;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView subTitleView;
    protected final ImageView arrowView;

    BasicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setMinimumHeight(dp(48));
        container.setPadding(dp(16), dp(8), dp(16), dp(8));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setVisibility(View.GONE); // shown once an icon is set
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#888888"));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.setting_view_arrow);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        iconParams.rightMargin = dp(12);
        container.addView(iconView, iconParams);
        arrangeTexts(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(8);
        container.addView(arrowView, arrowParams);

        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.setting_view_item_selector);
        applyAttributes(context, attrs);
    }

    /** Adds title and subtitle to the container, between icon and arrow. */
    protected abstract void arrangeTexts(Context context);

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingViewItem);
        String title = a.getString(R.styleable.SettingViewItem_settingtitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        Drawable icon = a.getDrawable(R.styleable.SettingViewItem_drawable);
        if (icon != null) {
            setIcon(icon);
        }
        ColorStateList titleColor = a.getColorStateList(R.styleable.SettingViewItem_titleColor);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        if (a.hasValue(R.styleable.SettingViewItem_titleSize)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimensionPixelSize(R.styleable.SettingViewItem_titleSize, 16));
        }
        Drawable arrow = a.getDrawable(R.styleable.SettingViewItem_arrow);
        if (arrow != null) {
            arrowView.setImageDrawable(arrow);
        }
        Drawable background = a.getDrawable(R.styleable.SettingViewItem_settingbackground);
        if (background != null) {
            setBackground(background);
        }
        if (a.hasValue(R.styleable.SettingViewItem_clickable)) {
            setClickable(a.getBoolean(R.styleable.SettingViewItem_clickable, true));
        }
        a.recycle();
    }

    private void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    /** Fills the row from an item content. */
    public void bindItem(a_2 item) {
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        subTitleView.setText(item.getSubTitle());
        subTitleView.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? View.GONE : View.VISIBLE);
        if (item.getTitleColor() != 0) {
            titleView.setTextColor(item.getTitleColor());
        }
        if (item.getSubTitleColor() != 0) {
            subTitleView.setTextColor(item.getSubTitleColor());
        }
        if (item.getSubTitleSize() > 0) {
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getSubTitleSize());
        }
        setIcon(item.getDrawable());
        setArrowDisplay(item.isArrowDisplayed());
    }

    public TextView getmTitle() {
        return titleView;
    }

    public TextView getmSubTitle() {
        return subTitleView;
    }

    /** The left icon; it becomes visible when the app sets an image on it. */
    public ImageView getmDrawable() {
        iconView.setVisibility(View.VISIBLE);
        return iconView;
    }

    public void setArrowDisplay(boolean display) {
        arrowView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }
}
