/*
 * Passes a tap on a mail row to MailListAdapter's listener, along with the mail bean read from the
 * view's tag and the adapter's compact flag.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;

import com.briteren.curato.bean.mail.BaseMailBean;

class MailItemClickListener implements View.OnClickListener {
    final MailListAdapter adapter;

    MailItemClickListener(MailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, (BaseMailBean) v.getTag(), adapter.compact);
        }
    }
}
