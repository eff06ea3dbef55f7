package com.briteren.curato.adapter.employee2;

import android.view.View;

import com.briteren.curato.bean.mail.BaseMailBean;

class MailItemLongClickListener implements View.OnLongClickListener {
    final MailListAdapter adapter;

    MailItemLongClickListener(MailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            // The model comes from the root's tag set in convert; the listener is read at press
            // time.
            adapter.listener.onItemLongClick(v, (BaseMailBean) v.getTag());
            return true;
        }
        // Without a listener, returning false leaves the long press unconsumed, so the view may
        // also deliver a click when the press ends.
        return false;
    }
}
