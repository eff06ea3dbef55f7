/*
 * Wraps one inflated item view, caches its child views by id, and offers setters for text, images,
 * colors, visibility, progress, ratings, tags and listeners. Every setter goes through getView,
 * which finds a child once with findViewById and then serves it from the SparseArray. Each setter
 * returns this, so calls can be chained. ContentRowAdapter stores one instance in each cell's tag
 * and reuses it on rebind.
 */
package com.briteren.curato.view.ctable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder {

    //存放控件的 集合
    private SparseArray<View> views;
    //条目布局
    private View itemView;
    //上下文
    private Context context;

    public ViewHolder(Context context, View itemView) {
        this.context = context;
        this.views = new SparseArray<View>();
        this.itemView = itemView;
    }

    //通过控件的Id获取对应的控件，如果没有则加入views
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked. Asking for the wrong type, such as a TextView for an ImageView
        // id, fails with ClassCastException at the caller's assignment, not here. An id not found
        // in itemView gives null, and any setter using it then throws NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setSelected(int viewId, boolean isSelected) {
        View view = getView(viewId);
        view.setSelected(isSelected);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View imageView = getView(viewId);
        imageView.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorResource(int viewId, int textColorResId) {
        TextView view = getView(viewId);
        // The resource id is resolved to a color through the context's resources, unlike
        // setTextColor, which expects a color value.
        view.setTextColor(context.getResources().getColor(textColorResId));
        return this;
    }

    //设置view的透明度
    @SuppressLint("NewApi")
    public ViewHolder setAlpha(int viewId, float value) {
        // From API 11 alpha is set directly. Older versions hold it with an AlphaAnimation that
        // starts and ends at value, runs for zero time, and keeps its result through fillAfter.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    //设置控件是否可见
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // The view uses GONE, not INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        int vis = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(vis);
        return this;
    }

    //设置文本为连接格式
    public ViewHolder addLinks(int viewId) {
        TextView tv = getView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links.
        Linkify.addLinks(tv, Linkify.ALL);
        return this;
    }

    //给多个TextView设置字体
    public ViewHolder setTypefaces(Typeface typeface, int... viewId) {
        TextView tv;
        // Every listed id gets the same typeface. OR-ing SUBPIXEL_TEXT_FLAG into the existing
        // paint flags keeps the flags already set.
        for (int vId : viewId) {
            tv = getView(vId);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    //设置ProgressBar的进度
    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar bar = getView(viewId);
        bar.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressWithMax(int viewId, int progress, int max) {
        ProgressBar bar = getView(viewId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. With max 100, setting 150 first would store 100 even if the max then became 200.
        bar.setMax(max);
        bar.setProgress(progress);
        return this;
    }

    public ViewHolder setMax(int viewId, int max) {
        ProgressBar bar = getView(viewId);
        bar.setMax(max);
        return this;
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar ratingBar = getView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    public ViewHolder setRatingWithMax(int viewId, float rating, int max) {
        RatingBar ratingBar = getView(viewId);
        // Uses the same order as the ProgressBar setter, so the rating isn't limited by the old
        // max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(int viewId,int key, Object tag) {
        View view = getView(viewId);
        // The key must be a resource id, since View.setTag(int, Object) rejects other keys with
        // IllegalArgumentException.
        view.setTag(key,tag);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, as CheckBox does; otherwise this assignment throws
        // ClassCastException.
        Checkable chkView = getView(viewId);
        chkView.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
