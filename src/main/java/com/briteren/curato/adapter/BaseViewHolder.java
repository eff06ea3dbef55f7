/*
 * View holder that keeps its item view and offers typed lookups by view id, plus text setters used
 * by the adapters' convert methods. Every lookup calls findViewById again and casts the result
 * without a check to the requested view type.
 */
package com.briteren.curato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.utils.AppUtils2;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * Because the cast is unchecked, asking for the wrong view type fails with ClassCastException
     * where the caller uses the result.
     */
    private <T extends View> T findView(int viewId) {
        T view = (T) itemView.findViewById(viewId);
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        TextView view = findView(viewId);
        return view;
    }

    public ImageView getImageView(int viewId) {
        ImageView view = findView(viewId);
        return view;
    }

    public void setText(int viewId, String text) {
        // Null or empty text leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(text))
            getTextView(viewId).setText(text);
    }

    /**
     * res is a string resource id, resolved through AppUtils2.getString.
     */
    public void setTextFromRes(int id,int res){
        this.getTextView(id).setText(AppUtils2.getString(res));
    }
}
