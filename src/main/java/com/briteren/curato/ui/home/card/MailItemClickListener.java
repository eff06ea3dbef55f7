/*
 * Opens MailDetailActivity for a tapped mail, passing the tapped item, the list captured when the
 * adapter was built, and two true flags.
 */
package com.briteren.curato.ui.home.card;

import android.view.View;

import com.briteren.curato.activity.mail.MailDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.mail.MailListBean;

import java.util.List;

class MailItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<MailListBean> {
    final MailCard outer;
    /**
     * A raw-typed reference to the same list MailCard gave the adapter, so it can include the
     * blank padding entries.
     */
    final List mailList;

    MailItemClickListener(MailCard outer, List list) {
        this.outer = outer;
        this.mailList = list;
    }

    @Override
    public void onItemClick(View view, MailListBean data, int position) {
        MailDetailActivity.start(outer.activity, data, mailList, true, true);
    }
}
