package com.briteren.curato.fragment.mail;

import android.app.AlertDialog;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.controller.home.MailController;

/**
 * Handles taps and long presses on rows of a MailTypeListFragment list. A tap opens the mail
 * through MailController. A long press opens a dialog built from the mail_item_action array.
 */
class MailItemClickListener implements MailListAdapter.OnItemClickListener {
    final MailTypeListFragment fragment;

    MailItemClickListener(MailTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, BaseMailBean bean, boolean isReceiver) {
        MailController.openMailItem((MailListBean) bean, fragment.activity, isReceiver);
    }

    @Override
    public void onItemLongClick(View view, final BaseMailBean bean) {
        String[] actions = fragment.getResources().getStringArray(R.array.mail_item_action);
        // Example: an inbox mail (mailType 1) with read_status 1 gets actions[0] and actions[1],
        // while a draft, or an inbox mail with read_status 2 (the value onReadSuccess sets), gets
        // only actions[0]. So dialog item 1 can be reached only in the first case.
        int whichSize = fragment.mailType == 1 && ((MailListBean) bean).read_status != 2 ? 2 : 1;

        String[] whichs = new String[whichSize];
        if (whichSize == 1) {
            whichs[0] = actions[0];
        } else {
            whichs[0] = actions[0];
            whichs[1] = actions[1];
        }

        new AlertDialog.Builder(fragment.getContext())
                .setTitle("").setItems(whichs, new MailActionDialogListener(this, bean))
                .create().show();
    }
}
