/*
 * Runs the long-press action chosen for a mail in MailTypeListFragment: item 0 deletes it and item
 * 1 marks it read, both through the fragment's detail presenter. The bean is stored as
 * selectedMail first, because onReadSuccess and onDeleteSuccess act on that field.
 */
package com.briteren.curato.fragment.mail;

import android.content.DialogInterface;

import com.briteren.curato.bean.mail.BaseMailBean;
import com.briteren.curato.bean.mail.MailListBean;

class MailActionDialogListener implements DialogInterface.OnClickListener {
    final BaseMailBean bean;
    final MailItemClickListener listener;

    MailActionDialogListener(MailItemClickListener listener, BaseMailBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                listener.fragment.selectedMail = (MailListBean) bean;
                // A mail with status 3 is deleted by id and every other mail by list_id, and the
                // status is passed either way.
                if (((MailListBean) bean).status == 3)
                    listener.fragment.detailPresenter.deleteMessage(listener.fragment.activity, listener.fragment.selectedMail.id, listener.fragment.selectedMail.status);
                else listener.fragment.detailPresenter.deleteMessage(listener.fragment.activity, listener.fragment.selectedMail.list_id, listener.fragment.selectedMail.status);
                break;
            case 1:
                listener.fragment.selectedMail = (MailListBean) bean;
                listener.fragment.detailPresenter.markRead(listener.fragment.activity, ((MailListBean) bean).list_id);
                break;
        }
    }
}
