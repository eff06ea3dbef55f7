/*
 * Serializable chip model for the materialchips ChipsInput, holding a title, subtitle, checked
 * flag and two public index fields; the library methods return the title from both e() and f(),
 * the subtitle from h(), and null from c() and d().
 */
package com.briteren.curato.view.chips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.b.b;

import java.io.Serializable;

public class ChipItem implements b, Serializable {

    private String title;
    private String subtitle;
    private boolean checked;
    public int groupIndex;
    public int index;

    public ChipItem() {}

    /**
     * Sets title, subtitle and index; checked stays false and groupIndex stays 0.
     */
    public ChipItem(String title, String subtitle, int index) {
        this.subtitle = subtitle;
        this.title = title;
        this.index = index;
    }

    public ChipItem(String title, String subtitle, boolean checked, int groupIndex) {
        this.subtitle = title;
        this.title = subtitle;
        this.checked = checked;
        this.groupIndex = groupIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public Uri c() { return null; }

    @Override
    public Drawable d() { return null; }

    @Override
    public String e() { return this.title; }

    @Override
    public String f() { return this.title; }

    @Override
    public Object h() {
        return getSubtitle();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * No library method here reads checked; it is exposed only through isChecked and setChecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
