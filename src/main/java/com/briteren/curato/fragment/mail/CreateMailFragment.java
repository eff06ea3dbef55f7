/*
 * Builds the mail form from the fragment arguments, fills it from the given mail in modes 2 to 5,
 * and sends or saves it through the SendMailPresenter. The form's state is two chip lists plus two
 * whole-company flags. A set flag shows a single everyone chip instead of its list, and the
 * picker's answer replaces a list and clears its flag. The presenter's callbacks update the shared
 * MailController drafts, post an EventBus string and close the activity. Back with anything
 * written asks, through a dialog, whether to discard or save.
 */
package com.briteren.curato.fragment.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.mail.MailContract;
import com.briteren.curato.ui.mail.MailModel;
import com.briteren.curato.ui.mail.SendMailPresenterImpl;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.EMailInputView;
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.chips.model.ChipItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 写邮件. currentMode is the CreateMailActivity type: 1 new mail, 2 a draft opened again, 3 reply,
 * 4 reply all, 5 forward, 6 new mail to the given recipients. Recipients and copy recipients are
 * chips (subtitle = id; checked = a department, else a user) chosen in the staff picker, whose
 * answer comes back as a List of ChipItem on the EventBus.
 */
public class CreateMailFragment extends BackHandledFragment implements View.OnClickListener, MailContract.SendMailView {

    /** 当前模式 */
    static int currentMode = 1;

    /**
     * The recipients' chips. The picker's answer replaces this list rather than editing it. A
     * mode-6 form starts with the recipients it was given.
     */
    List<ChipItem> receiverList = new ArrayList<>();
    List<ChipItem> copyList = new ArrayList<>();
    /** true while the picker fills the recipients, false for the copy recipients */
    boolean showingReceivers = true;
    /** 发送给全公司 */
    boolean allReceiversSelected;
    /** 抄送给全公司 */
    boolean allCcSelected;
    EditText titleEdit;
    EditText contentEdit;
    ImagesListContainer imagesContainer;

    private EMailInputView receiverView;
    private EMailInputView copyView;
    /**
     * Set only through setPresenter.
     */
    private MailContract.SendMailPresenter presenter;
    /** the mail replied to, forwarded or the draft; null for a new mail */
    private MailListBean mailBean;

    public static CreateMailFragment newInstance(MailListBean mailBean, int type) {
        CreateMailFragment fragment = new CreateMailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mailbean", mailBean);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CreateMailFragment newInstanceWithRecipients(List<ChipItem> recipients) {
        CreateMailFragment fragment = new CreateMailFragment();
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list, e.g. an ArrayList; any other list throws
        // ClassCastException here.
        bundle.putSerializable("send", (Serializable) recipients);
        bundle.putInt("type", 6);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (MailContract.SendMailPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_mail;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The presenter object built here is not kept. The presenter field is filled only by
        // setPresenter, which must have run before a send or a draft save.
        new SendMailPresenterImpl(this, new MailModel());
        receiverView = (EMailInputView) rootView.findViewById(R.id.create_mail_receivers);
        copyView = (EMailInputView) rootView.findViewById(R.id.create_mail_copy);
        titleEdit = (EditText) rootView.findViewById(R.id.etTitle);
        contentEdit = (EditText) rootView.findViewById(R.id.etContent);
        imagesContainer = (ImagesListContainer) rootView.findViewById(R.id.imageList);

        // Reset first, so that a form opened without arguments is a new mail even if an earlier
        // form left another mode in the static field.
        currentMode = 1;
        if (getArguments() != null) {
            currentMode = getArguments().getInt("type", 1);
            mailBean = (MailListBean) getArguments().getSerializable("mailbean");
            // Only mode 6 reads "send". Its recipients are added before initTitleBar, so the send
            // button starts enabled.
            if (currentMode == 6) {
                List<ChipItem> recipients = (List<ChipItem>) getArguments().getSerializable("send");
                if (recipients != null) {
                    receiverList.addAll(recipients);
                }
            }
        }

        initTitleBar();
        receiverView.setTitle(ResourceUtils.getString(activity, R.string.create_mail_receiver));
        copyView.setTitle(AppUtils2.getString(R.string.mail_new_title1));
        // Without a mail, modes 2 to 5 leave the form empty.
        if (mailBean != null) {
            fillFromMail();
        }
        showChips();
        // Computed again after filling, because initTitleBar ran before the lists and flags taken
        // from the mail were set.
        updateSendButton(allReceiversSelected || !receiverList.isEmpty());

        receiverView.setOnViewClickListener(new RecipientInputListener(this));
        copyView.setOnViewClickListener(new CcInputListener(this));
        imagesContainer.setOutClickListener(new ImagePickListener(this));
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    private void initTitleBar() {
        switch (currentMode) {
            case 3:
            case 4:
                titleText.setText(R.string.mail_detail_reply_title);
                break;
            case 5:
                titleText.setText(R.string.create_mail_forward_title);
                break;
            default:
                titleText.setText(R.string.create_mail_title);
                break;
        }
        titleRight.setText(R.string.mail_create_right);
        titleRight.setVisibility(View.VISIBLE);
        updateSendButton(!receiverList.isEmpty());
    }

    /**
     * Fills the form from the mail: a draft as saved; a reply to its sender (reply all: also its
     * recipients and copy recipients) with the quoted mail; a forward with its content and images.
     */
    private void fillFromMail() {
        // The signed-in user's id. In reply all it keeps me out of both lists.
        String myId = PrefsUtils.getString(activity, "user id");
        switch (currentMode) {
            case 2:
                titleEdit.setText(mailBean.title);
                contentEdit.setText(mailBean.content);
                // A null skipId keeps every user.
                addRecipients(receiverList, mailBean.user, mailBean.department, null);
                addRecipients(copyList, mailBean.cc_user, mailBean.cc_department, null);
                allReceiversSelected = isCompany(mailBean.company_id);
                allCcSelected = isCompany(mailBean.cc_company_id);
                showAttachments();
                break;
            case 3:
            case 4:
                // The sender is added first, so containsId drops the sender when they also appear
                // among the recipients.
                receiverList.add(new ChipItem(mailBean.sender, mailBean.name, false, 1));
                if (currentMode == 4) {
                    addRecipients(receiverList, mailBean.user, mailBean.department, myId);
                    addRecipients(copyList, mailBean.cc_user, mailBean.cc_department, myId);
                    allReceiversSelected = isCompany(mailBean.company_id);
                    allCcSelected = isCompany(mailBean.cc_company_id);
                }
                String re = ResourceUtils.getString(activity, R.string.mail_reply_reply_title_hint);
                // A title that already starts with the reply prefix is kept as it is, so replying
                // to a reply does not stack prefixes.
                titleEdit.setText(mailBean.title.startsWith(re) ? mailBean.title
                        : String.format(ResourceUtils.getString(activity, R.string.mail_reply_reply_title), mailBean.title));
                contentEdit.setText(quote());
                break;
            case 5:
                titleEdit.setText(String.format(ResourceUtils.getString(activity, R.string.create_mail_forward_prefix), mailBean.title));
                contentEdit.setText(quote());
                showAttachments();
                break;
        }
    }

    private String quote() {
        // The format string gets four arguments (name, time, name, title). The original content is
        // appended after it without going through format, so a % in the mail body is copied as it
        // is.
        return String.format(ResourceUtils.getString(activity, R.string.mail_reply_reply_content),
                mailBean.name, mailBean.create_time, mailBean.name, mailBean.title) + mailBean.content;
    }

    private static boolean isCompany(String companyId) {
        // An empty id or "0" means no whole-company choice; any other id sets the flag.
        return !TextUtils.isEmpty(companyId) && !"0".equals(companyId);
    }

    /**
     * Users are unchecked chips, departments checked ones; skipId (me) is left out.
     */
    private static void addRecipients(List<ChipItem> list, List<MailListBean.UserBean> users,
                                      List<MailListBean.DepBean> departments, String skipId) {
        if (users != null) {
            for (MailListBean.UserBean user : users) {
                // Users are checked by id against the whole list, including chips already in it.
                // Departments are added without this check.
                if (!user.id.equals(skipId) && !containsId(list, user.id)) {
                    list.add(new ChipItem(user.id, user.name, false, 1));
                }
            }
        }
        if (departments != null) {
            for (MailListBean.DepBean department : departments) {
                list.add(new ChipItem(department.id, department.name, true, 0));
            }
        }
    }

    private static boolean containsId(List<ChipItem> list, String id) {
        for (ChipItem item : list) {
            if (item.getSubtitle().equals(id)) return true;
        }
        return false;
    }

    /**
     * The mail's attachments, kept unless the user removes them (pre_attachments).
     */
    private void showAttachments() {
        // A mail without attachments leaves the image list as it is.
        if (mailBean.attachments == null || mailBean.attachments.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (MailListBean.AttachmentBean attachment : mailBean.attachments) {
            urls.add(attachment.file_url);
        }
        imagesContainer.setRemoteImages(urls);
    }

    /**
     * The file ids of the mail's attachments that are still shown, comma joined.
     */
    private String getPreAttachments() {
        if (mailBean == null || mailBean.attachments == null) {
            return "";
        }
        // Example: attachments with urls u1 and u2 and file ids 7 and 9. After the user removes u1
        // the result is "9"; with both still shown it is "7,9". The ids follow the order of the
        // mail's attachments.
        List<String> urls = imagesContainer.getImagesUrlList();
        StringBuilder ids = new StringBuilder();
        for (MailListBean.AttachmentBean attachment : mailBean.attachments) {
            if (urls.contains(attachment.file_url)) {
                if (ids.length() > 0) ids.append(",");
                ids.append(attachment.file_id);
            }
        }
        return ids.toString();
    }

    private void showChips() {
        if (allReceiversSelected) {
            // A whole-company choice shows a single everyone chip, while the list underneath stays
            // as it was.
            receiverView.setChips(everyone(), false);
        } else {
            receiverView.setChips(receiverList, false);
        }
        if (allCcSelected) {
            copyView.setChips(everyone(), true);
        } else {
            copyView.setChips(copyList, true);
        }
        receiverView.setSingleMode();
        copyView.setSingleMode();
    }

    private List<ChipItem> everyone() {
        List<ChipItem> list = new ArrayList<>();
        list.add(new ChipItem("0", ResourceUtils.getString(activity, R.string.mail_reply_reply_all_user), true, 0));
        return list;
    }

    /**
     * Opens the staff picker with the current chips of the field tapped (showingReceivers).
     */
    final void selectPerson(View view) {
        // The picker is given a copy of the list, so it cannot change the field's list itself. Its
        // answer comes back through onPersonSelected.
        SelectPersonActivity.startWithSelection(activity, new ArrayList<>(showingReceivers ? receiverList : copyList));
    }

    /**
     * The picker's answer replaces the chips of the field it was opened for.
     */
    @Subscribe
    public void onPersonSelected(List<ChipItem> selected) {
        // showingReceivers must still name the field the picker was opened for when the answer
        // arrives.
        if (showingReceivers) {
            receiverList = new ArrayList<>(selected);
            // Picking people ends the whole-company choice of that field.
            allReceiversSelected = false;
        } else {
            copyList = new ArrayList<>(selected);
            allCcSelected = false;
        }
        showChips();
        updateSendButton(allReceiversSelected || !receiverList.isEmpty());
    }

    final void updateSendButton(boolean enabled) {
        titleRight.setEnabled(enabled);
        titleRight.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same codes as the other image forms: 100 the gallery (replace), 101 the camera (add).
        if (resultCode == 1004 && data != null) {
            if (requestCode == 100) {
                imagesContainer.setPickedImages(data);
            } else if (requestCode == 101) {
                imagesContainer.appendPickedImages(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeft) {
            handleBack();
        } else if (v == titleRight) {
            send();
        }
    }

    /**
     * 发送: a reopened draft is sent from the drafts, anything else as a new mail.
     */
    private void send() {
        // The title is trimmed before its checks and before sending; the content is used as typed.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString();
        // The checks run in this order and stop at the first failure: recipients or a
        // whole-company choice, a title, a title of at most 120 characters, then content.
        if (!allReceiversSelected && receiverList.isEmpty()) {
            ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.create_mail_no_receiver));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.mail_reply_reply_title_not_empty));
            return;
        }
        if (title.length() > 120) {
            ToastUtils.showToast(activity, AppUtils2.getString(R.string.mail_create_title_limit));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.mail_reply_reply_content_not_empty));
            return;
        }
        AppUtils2.hideKeyboard(contentEdit);
        // Mode 2 needs mailBean for the draft's id.
        if (currentMode == 2) {
            presenter.sendFromDraft(activity, allReceiversSelected, allCcSelected, mailBean.id, title, content,
                    receiverList, copyList, getPreAttachments(), imagesContainer.getImagesFileList());
        } else {
            presenter.sendMail(activity, allReceiversSelected, allCcSelected, title, content,
                    receiverList, copyList, getPreAttachments(), imagesContainer.getImagesFileList());
        }
    }

    /**
     * Back: with something written, asks whether to discard it or keep it as a draft.
     */
    public void handleBack() {
        // Only the title, the content and the two chip lists count as written. Images or a
        // whole-company choice on their own don't.
        boolean written = !TextUtils.isEmpty(titleEdit.getText()) || !TextUtils.isEmpty(contentEdit.getText())
                || !receiverList.isEmpty() || !copyList.isEmpty();
        if (!written) {
            closeActivity();
            return;
        }
        // The choices come from create_mail_back_action and go to ActionDialogListener.
        new AlertDialog.Builder(activity)
                .setItems(getResources().getStringArray(R.array.create_mail_back_action), new ActionDialogListener(this))
                .create().show();
    }

    /**
     * Saves a reopened draft again, with the attachments it keeps.
     */
    final void submitWithAttachments() {
        // Reads mailBean.id, so it can only be used for a reopened draft, where mailBean is set.
        presenter.updateDraft(activity, allReceiversSelected, allCcSelected, getPreAttachments(), mailBean.id,
                titleEdit.getText().toString().trim(), contentEdit.getText().toString(), receiverList, copyList,
                imagesContainer.getImagesFileList());
    }

    /**
     * Saves a new draft: send_type 2 for a reply, 3 for a forward (with the mail as parent), 1
     * otherwise.
     */
    final void submitWithType() {
        // For example, reply all (mode 4) gives sendType 2 with the replied mail's id as parent,
        // and a new mail gives 1 with an empty parent.
        int sendType = 1;
        String parentId = "";
        if (currentMode == 3 || currentMode == 4) {
            sendType = 2;
            parentId = mailBean.id;
        } else if (currentMode == 5) {
            sendType = 3;
            parentId = mailBean.id;
        }
        presenter.saveDraft(activity, allReceiversSelected, allCcSelected, sendType, parentId,
                titleEdit.getText().toString().trim(), contentEdit.getText().toString(), receiverList, copyList,
                imagesContainer.getImagesFileList());
    }

    @Override
    public void showSent() {
        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.mail_send_success));
        // Modes 3 and 4 post "reply mail success", every other mode "add mail success"; a receiver
        // must compare these exact texts.
        EventBus.getDefault().post(currentMode == 3 || currentMode == 4 ? "reply mail success" : "add mail success");
        closeActivity();
    }

    @Override
    public void showDraftSaved() {
        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.create_mail_draft_saved));
        EventBus.getDefault().post("add mail success");
        closeActivity();
    }

    /**
     * The draft has gone out: it leaves the drafts.
     */
    @Override
    public void showDraftSent() {
        Iterator<MailListBean> iterator = MailController.draftsList.iterator();
        while (iterator.hasNext()) {
            // Every entry with the draft's id is removed and counted down once. The total is then
            // kept at zero or above.
            if (iterator.next().id.equals(mailBean.id)) {
                iterator.remove();
                MailController.draftsTotal--;
            }
        }
        if (MailController.draftsTotal < 0) MailController.draftsTotal = 0;
        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.mail_send_success));
        EventBus.getDefault().post("add mail success");
        closeActivity();
    }

    /**
     * The draft saved again replaces its old copy in the drafts, which are then sorted again.
     */
    @Override
    public void showMailList(MailListBean mail) {
        if (mail != null) {
            // Marked with item_type 2. Every older copy with the same id is then removed, so the
            // list holds this draft once.
            mail.item_type = 2;
            Iterator<MailListBean> iterator = MailController.draftsList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id.equals(mail.id)) {
                    iterator.remove();
                }
            }
            // Put at the front; the sort that follows moves it to its place by time.
            MailController.draftsList.add(0, mail);
            // run() is called directly, so the sort and its refresh event both happen on this
            // thread before the toast.
            new SortMailTask().run();
        }
        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.create_mail_draft_saved));
        closeActivity();
    }

    /**
     * Sorts the drafts newest first and tells an open drafts list to show them again.
     */
    static class SortMailTask implements Runnable {
        @Override
        public void run() {
            Collections.sort(MailController.draftsList, new MailUpdateTimeComparator(this));
            EventBus.getDefault().post("list refresh success");
        }
    }
}
