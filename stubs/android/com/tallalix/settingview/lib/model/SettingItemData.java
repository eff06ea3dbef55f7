// Stand-in for SettingView (tallalix)'s SettingItemData: what one settings row shows (title, icon,
// right-hand image, background, title colour and size). ImageItemView.bindItem reads it.
package com.tallalix.settingview.lib.model;

import android.graphics.drawable.Drawable;

public class SettingItemData {
    private CharSequence title;
    private Drawable drawable;
    private Drawable image;
    private Drawable background;
    private int titleColor;
    private int titleSize;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Left-hand icon. */
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Right-hand image. */
    public Drawable getImage() {
        return image;
    }

    public Drawable getBackground() {
        return background;
    }

    /** Title colour value (0 = keep the view's own). */
    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Title size (0 = keep the view's own). */
    public int getTitleSize() {
        return titleSize;
    }
}
