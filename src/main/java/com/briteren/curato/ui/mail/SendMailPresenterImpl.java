/*
 * Each of its four actions converts the recipient and copy chip lists into department and user id
 * strings with splitRecipientIds, then hands them to the matching MailModel method with a small
 * callback that reports back to the view. The callbacks reach the view through the package-visible
 * view field. A list is split only when its company flag is off and it holds at least one chip;
 * otherwise both of its id strings stay empty.
 */
package com.briteren.curato.ui.mail;

import android.content.Context;

import com.briteren.curato.view.chips.model.ChipItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendMailPresenterImpl implements MailContract.SendMailPresenter {

    private MailModel model;
    MailContract.SendMailView view;

    public SendMailPresenterImpl(MailContract.SendMailView view, MailModel model) {
        this.view = view;
        this.model = model;
        // Registers this presenter with the view during construction, so view must be non-null.
        this.view.setPresenter(this);
    }

    @Override public void start() {

    }

    @Override public void sendMail(Context context, boolean toCompany, boolean ccToCompany,
                                   String title, String content, List<ChipItem> recipients,
                                   List<ChipItem> ccRecipients, String preAttachments,
                                   List<File> files) {
        // Empty strings, not null, are the defaults, so the new-message request sends
        // department_id and user_id as "" when there are no recipients.
        String departmentIds = "", userIds = "";
        String ccDepartmentIds = "", ccUserIds = "";
        // Skipped when toCompany is set, because the request then sends company_id in place of the
        // lists.
        if (!toCompany && recipients != null && !recipients.isEmpty()) {
            String[] chipIds = splitRecipientIds(recipients);
            departmentIds = chipIds[0];
            userIds = chipIds[1];
        }
        if (!ccToCompany && ccRecipients != null && !ccRecipients.isEmpty()) {
            String[] ccChipIds = splitRecipientIds(ccRecipients);
            ccDepartmentIds = ccChipIds[0];
            ccUserIds = ccChipIds[1];
        }

        // The model and its request keep the departmentIds-then-userIds order used here.
        model.sendMail(context, toCompany, ccToCompany, title, content, departmentIds, userIds,
                ccDepartmentIds, ccUserIds, preAttachments, files, new SendMailCallback(this));
    }

    @Override public void sendFromDraft(Context context, boolean toCompany, boolean ccToCompany,
                                        String id, String title, String content,
                                        List<ChipItem> recipients, List<ChipItem> ccRecipients,
                                        String preAttachments, List<File> files) {
        String departmentIds = "", userIds = "";
        String ccDepartmentIds = "", ccUserIds = "";
        if (!toCompany && recipients != null && !recipients.isEmpty()) {
            String[] chipIds = splitRecipientIds(recipients);
            departmentIds = chipIds[0];
            userIds = chipIds[1];
        }
        if (!ccToCompany && ccRecipients != null && !ccRecipients.isEmpty()) {
            String[] ccChipIds = splitRecipientIds(ccRecipients);
            ccDepartmentIds = ccChipIds[0];
            ccUserIds = ccChipIds[1];
        }
        model.sendFromDraft(context, toCompany, ccToCompany, id, title, content, departmentIds, userIds,
                ccDepartmentIds, ccUserIds, preAttachments, files, new SendDraftCallback(this));
    }

    @Override public void updateDraft(Context context, boolean toCompany, boolean ccToCompany, String preAttachments, String id,
                                      String title, String content, List<ChipItem> recipients, List<ChipItem> ccRecipients, List<File> files) {
        String departmentIds = "", userIds = "";
        String ccDepartmentIds = "", ccUserIds = "";
        if (!toCompany && recipients != null && !recipients.isEmpty()) {
            String[] chipIds = splitRecipientIds(recipients);
            departmentIds = chipIds[0];
            userIds = chipIds[1];
        }
        if (!ccToCompany && ccRecipients != null && !ccRecipients.isEmpty()) {
            String[] ccChipIds = splitRecipientIds(ccRecipients);
            ccDepartmentIds = ccChipIds[0];
            ccUserIds = ccChipIds[1];
        }

        // MailModel.updateDraft takes userIds before departmentIds, so the arguments are swapped
        // relative to the local order; UpdateDraftCallback then receives the parsed mail list.
        model.updateDraft(context, title, content, toCompany, ccToCompany, userIds, departmentIds,
                ccUserIds, ccDepartmentIds, preAttachments, id, files, new UpdateDraftCallback(this));
    }

    @Override public void saveDraft(Context context, boolean toCompany, boolean ccToCompany,
                                    int sendType, String parentId, String title, String content,
                                    List<ChipItem> recipients, List<ChipItem> ccRecipients, List<File> files) {
        String departmentIds = "", userIds = "";
        String ccDepartmentIds = "", ccUserIds = "";
        if (!toCompany && recipients != null && !recipients.isEmpty()) {
            String[] chipIds = splitRecipientIds(recipients);
            departmentIds = chipIds[0];
            userIds = chipIds[1];
        }
        if (!ccToCompany && ccRecipients != null && !ccRecipients.isEmpty()) {
            String[] ccChipIds = splitRecipientIds(ccRecipients);
            ccDepartmentIds = ccChipIds[0];
            ccUserIds = ccChipIds[1];
        }

        // Again userIds precede departmentIds, matching MailModel.saveDraft; sendType and parentId
        // pass through unchanged.
        model.saveDraft(context, title, content, toCompany, ccToCompany, userIds, departmentIds, ccUserIds,
                ccDepartmentIds, sendType, parentId, files, new SaveDraftCallback(this));
    }

    // Returns the comma-joined ids of checked items first, then those of the other items.
    @Override
    public String[] splitRecipientIds(List<ChipItem> recipients) {
        StringBuffer buffer = new StringBuffer();
        StringBuffer ccBuffer = new StringBuffer();

        List<String> chipIds = new ArrayList<>();
        List<String> ccChipIds = new ArrayList<>();

        // Sorts each chip by isChecked into one of two lists of subtitles, keeping input order;
        // callers use the first result as department ids and the second as user ids.
        for (int i = 0; i < recipients.size(); i++) {
            ChipItem item = recipients.get(i);
            if (item.isChecked()) {
                chipIds.add(item.getSubtitle());
            } else {
                ccChipIds.add(item.getSubtitle());
            }
        }

        // Joins with commas and no trailing comma: checked chips with subtitles 3 and 5 plus an
        // unchecked one with 7 give {"3,5", "7"}.
        for (int i = 0; i < chipIds.size(); i++) {
            if (i == chipIds.size() - 1)
                buffer.append(chipIds.get(i));
            else buffer.append(chipIds.get(i) + ",");
        }
        for (int i = 0; i < ccChipIds.size(); i++) {
            if (i == ccChipIds.size() - 1)
                ccBuffer.append(ccChipIds.get(i));
            else ccBuffer.append(ccChipIds.get(i) + ",");
        }

        // An empty group yields "", so a list of only checked chips returns {ids, ""}; a null list
        // would throw at recipients.size(), which the callers avoid by checking first.
        return new String[] {chipIds.size() > 0 ? buffer.toString() : "", ccChipIds.size() > 0 ? ccBuffer.toString() : ""};
    }
}
