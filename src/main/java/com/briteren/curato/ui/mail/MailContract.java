/*
 * Defines the compose-mail contract: the presenter takes chip lists for recipients and copies and
 * offers four requests (send, send a draft, update a draft, save a draft), and the view is told
 * which one finished. splitRecipientIds is exposed on the presenter to turn a chip list into two
 * comma-joined id strings.
 */
package com.briteren.curato.ui.mail;

import android.content.Context;

import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;
import com.briteren.curato.view.chips.model.ChipItem;

import java.io.File;
import java.util.List;

public interface MailContract {

    interface SendMailView extends BaseView<BasePresenter> {

        void showSent();

        void showDraftSaved();

        void showDraftSent();

        /**
         * Receives the mail list parsed from the update-draft reply; the other show methods carry
         * no data.
         */
        void showMailList(MailListBean mailList);
    }

    interface SendMailPresenter extends BasePresenter {

        void sendMail(Context context, boolean toCompany, boolean ccToCompany, String title, String content,
                      List<ChipItem> recipients, List<ChipItem> ccRecipients, String preAttachments, List<File> files);

        void sendFromDraft(Context context, boolean toCompany, boolean ccToCompany, String id, String title, String content,
                           List<ChipItem> recipients, List<ChipItem> ccRecipients, String preAttachments, List<File> files);

        void updateDraft(Context context, boolean toCompany, boolean ccToCompany, String preAttachments, String id, String title, String content,
                         List<ChipItem> recipients, List<ChipItem> ccRecipients, List<File> files);

        /**
         * sendType and parentId reach the server only when sendType is not 1.
         */
        void saveDraft(Context context, boolean toCompany, boolean ccToCompany, int sendType, String parentId, String title, String content,
                       List<ChipItem> recipients, List<ChipItem> ccRecipients, List<File> files);

        String[] splitRecipientIds(List<ChipItem> recipients);
    }
}
