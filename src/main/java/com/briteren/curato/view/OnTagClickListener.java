/*
 * The callback for TagCloudView taps, read from its tagClickListener field.
 */
package com.briteren.curato.view;

/**
 * Taps on a TagCloudView: the tag's index in its tag list, or -1 for the end text.
 */
public interface OnTagClickListener {
    void onTagClick(int position);
}
