// Stand-in for SettingView (tallalix)'s basic item content, under the obfuscated name lib.a.a_2:
// title and subtitle texts, their colours, the subtitle size, the icon and whether the arrow shows.
package com.tallalix.settingview.lib.a;

import android.graphics.drawable.Drawable;

import com.tallalix.settingview.lib.model.SettingItemData;

public class a_2 extends SettingItemData {
    private CharSequence subTitle;
    private int subTitleColor;
    private int subTitleSize;
    private boolean arrowDisplayed = true;

    /** Title text. */
    public void a(CharSequence title) {
        setTitle(title);
    }

    /** Subtitle (value) text. */
    public void b(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    /** Title colour value. */
    public void b(int color) {
        setTitleColor(color);
    }

    /** Subtitle colour value. */
    public void c(int color) {
        subTitleColor = color;
    }

    /** Subtitle text size in sp (the app's "bold content" rows use 14). */
    public void d(int sizeSp) {
        subTitleSize = sizeSp;
    }

    /** Left-hand icon. */
    public void d(Drawable drawable) {
        setDrawable(drawable);
    }

    /** Whether the row shows its right-hand arrow. */
    public void a(boolean display) {
        arrowDisplayed = display;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public boolean isArrowDisplayed() {
        return arrowDisplayed;
    }
}
