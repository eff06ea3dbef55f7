/*
 * Long-click listener that returns true, so every long press on a photo is consumed and goes no
 * further.
 */
package com.briteren.curato.fragment;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    
    final BigHeadIconFragment fragment;
    
    ConsumeLongClickListener(BigHeadIconFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
