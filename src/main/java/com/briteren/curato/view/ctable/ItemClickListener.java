/*
 * Shows a content cell's label as a toast when the cell is tapped, using the owning
 * ContentRowAdapter's context.
 */
package com.briteren.curato.view.ctable;

import android.view.View;

import com.briteren.curato.utils.ToastUtils;

class ItemClickListener implements View.OnClickListener {
    final ContentRowAdapter adapter;
    final String item;

    ItemClickListener(ContentRowAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(adapter.context, item);
    }
}
