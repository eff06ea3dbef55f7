/*
 * Shows one mail with reply, delete, sender lookup and previous/next navigation through a list of
 * mails. initViews reads the mail and flags from the arguments, then picks the navigation list:
 * the copy passed in the arguments, or one of MailController's shared search, inbox or outbox
 * lists. currentMail is the state everything turns on; navigation and deletion replace it and
 * re-render through refreshDetail. Mark-read and delete requests go through deletePresenter, and
 * their success callbacks update MailController's lists and post string events on EventBus. The
 * presenters must exist before findViews runs, because refreshDetail can call markRead straight
 * away.
 */
package com.briteren.curato.fragment.mail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MyDataActivity;
import com.briteren.curato.activity.employee.EmployeeDataActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.bean.mail.TextShowBean;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.employee.EmployeeDetailContract;
import com.briteren.curato.ui.employee.EmployeeDetailLoader;
import com.briteren.curato.ui.employee.EmployeePresenter;
import com.briteren.curato.ui.message.manage.MessageManageContract;
import com.briteren.curato.ui.message.manage.MessageManagePresenter;
import com.briteren.curato.ui.message.manage.MessageOperator;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.TextShowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MailDetailFragment extends BackHandledFragment implements
        View.OnClickListener, EmployeeDetailContract.View2, MessageManageContract.View2 {
    private View rootView;
    private TextView titleView;
    private LinearLayout detailLayout;
    private LinearLayout hideLayout;
    private TextView sendNameView;
    private TextView showView;
    private TextView sendView;
    private TextView hideView;

    private TextShowView receiveView;
    private TextShowView copyView;

    private TextView timeView;
    private TextView contentView2;
    private ImagesListContainer imageList;

    private ImageView replyView;//回复
    private ImageView lastView;//前一个
    private ImageView nextView;//后一个
    private ImageView deleteView;//删除

    /**
     * Loads another employee's record for openContact; filled only through attachPresenter.
     */
    private EmployeeDetailContract.Presenter contactPresenter;
    /**
     * Sends both mark-read and delete requests; refreshDetail calls it on the first render, so it
     * has to be attached by then.
     */
    private MessageManageContract.Presenter deletePresenter;

    private boolean isSearch;// 是否是搜索结果的详情
    private boolean isHome;// 是否是主页传来的详情
    /**
     * The list the previous and next buttons walk through. In the search, inbox and outbox cases
     * it is the same list object MailController holds, so removing a mail from that controller
     * list also shrinks this one.
     */
    private List<MailListBean> mailList;
    /**
     * The mail on screen; navigateMail and onDeleteSuccess replace it and then call refreshDetail.
     */
    private MailListBean currentMail;


    @Override
    public void setPresenter(BasePresenter presenter) {
        // Hands the presenter to attachPresenter, which stores it by the contract it implements.
        attachPresenter((BasePresenter) presenter);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The presenters are built with this view and not kept here; the fields fill only if they
        // hand themselves back through setPresenter.
        new MessageManagePresenter(this, new MessageOperator());
        new EmployeePresenter(this, new EmployeeDetailLoader());
        // 绑定view
        this.rootView = rootView;

        // 获取列表数据
        currentMail = (MailListBean) getArguments().getSerializable("mailbean");
        isSearch = getArguments().getBoolean("search");
        isHome = getArguments().getBoolean("ishome");

        // Priority is home, then search, then item_type. For example, a non-home, non-search mail
        // with item_type 2 falls through to outboxList.
        if (isHome) {
            mailList = (List<MailListBean>) getArguments().getSerializable("mailbeans");
        } else if (isSearch) {
            mailList = MailController.searchResults;
        } else if (currentMail.item_type == 1) {
            mailList = MailController.inboxList;
        } else {
            mailList = MailController.outboxList;
        }

        // findViews ends with refreshDetail, so the detail is drawn before the title and the click
        // listeners are set.
        findViews();// 初始化view
        initTitle();
        bindListeners();//绑定监听器
    }

    /**
     * The bundle keys here must match the ones initViews reads back.
     */
    public static MailDetailFragment newInstance(MailListBean mailBean, List<MailListBean> mailList, boolean search, boolean home) {
        MailDetailFragment fragment = new MailDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mailbean", mailBean);
        // The cast only compiles; at run time the list must itself be Serializable, such as an
        // ArrayList, or the cast throws.
        bundle.putSerializable("mailbeans", (Serializable) mailList);
        bundle.putBoolean("search", search);
        bundle.putBoolean("ishome", home);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void findViews() {
        titleView = rootView.findViewById(R.id.activity_mail_detail_tv_title);
        detailLayout = rootView.findViewById(R.id.layoutDetail);
        hideLayout = rootView.findViewById(R.id.layoutHide);
        sendNameView = rootView.findViewById(R.id.tvSendName);
        showView = rootView.findViewById(R.id.tvShow);
        sendView = rootView.findViewById(R.id.tvSend);
        hideView = rootView.findViewById(R.id.tvHide);

        receiveView = rootView.findViewById(R.id.receiveView);
        copyView = rootView.findViewById(R.id.copyView);

        timeView = rootView.findViewById(R.id.tvTime);
        contentView2 = rootView.findViewById(R.id.activity_mail_detail_tv_content);

        imageList = rootView.findViewById(R.id.imageList);
        replyView = rootView.findViewById(R.id.ivReply);
        lastView = rootView.findViewById(R.id.ivLast);
        nextView = rootView.findViewById(R.id.ivNext);
        deleteView = rootView.findViewById(R.id.ivDel);

        // Starts with the short sender row shown and the expanded layout hidden; tvShow and tvHide
        // swap the two.
        detailLayout.setVisibility(View.VISIBLE);
        hideLayout.setVisibility(View.GONE);

        refreshDetail();


    }

    private void initTitle() {
        String res = getResources().getString(R.string.mail_detail_title);
        titleText.setText(res);
        AppUtils2.flashBackground(titleLeft);
        // The right title button is hidden here even though bindListeners still gives it this
        // listener.
        titleRight.setVisibility(View.GONE);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

        showView.setOnClickListener(this);
        hideView.setOnClickListener(this);
        lastView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        sendNameView.setOnClickListener(this);
        sendView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in bindListeners, except ivReply, whose listener
        // refreshDetail attaches or removes.
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // Closes the screen through the base class helper.
                closeActivity();
                break;
            case R.id.ivLast:
                navigateMail(false);
                break;
            case R.id.ivNext:
                navigateMail(true);
                break;
            case R.id.ivDel:
                // Opens the delete confirmation; the delete request itself is sent in
                // dismissDialogNegative.
                showConfirmDialog("", AppUtils2.getString(R.string.mail_title7));
                break;
            case R.id.ivReply:
                showReplyDialog();// 弹窗提示
                break;
            case R.id.tvHide:
                detailLayout.setVisibility(View.VISIBLE);
                hideLayout.setVisibility(View.GONE);
                break;
            case R.id.tvSend:
            // Both the sender name and the send label open the sender's profile; updateSenderState
            // disables them when status is 2.
            case R.id.tvSendName:
                openContact(currentMail.sender);
                break;

            case R.id.tvShow:
                detailLayout.setVisibility(View.GONE);
                hideLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Throws if employeeId is null. An id equal to the stored "id" preference opens the user's own
     * data screen; any other id is loaded through contactPresenter, and showEmployee opens the
     * employee data screen.
     */
    void openContact(String employeeId) {
        if (employeeId.equals(PrefsUtils.getString(activity, "id"))) {
            startActivity(new Intent(activity, MyDataActivity.class));
        } else
            contactPresenter.load(activity, employeeId);

    }

    /**
     * This override of the base negative-button handler is where the delete is sent, with the
     * current mail's list_id and status, after the base handling runs.
     */
    @Override
    protected void dismissDialogNegative(DialogInterface dialog, int which) {
        super.dismissDialogNegative(dialog, which);
        com.orhanobut.logger.Logger.d("删除了");
        deletePresenter.deleteMessage(activity, currentMail.list_id, currentMail.status);
    }


    /**
     * 弹窗提示回复选择
     */
    private void showReplyDialog() {
        String[] ar = getResources().getStringArray(R.array.mail_reply);
        String[] arr = new String[2];

        final int type;
        // With no company, department or user CC (company id "0" and both id fields empty), type
        // is 2 and the dialog shows entries 0 and 2 of mail_reply; otherwise type is 3 and all
        // entries show, so the array needs at least three items.
        if ("0".equals(currentMail.cc_company_id) && TextUtils.isEmpty(currentMail.cc_department_id) && TextUtils.isEmpty(currentMail.cc_user_id)) {
            type = 2;
            arr = new String[type];
        } else
            type = 3;
        if (type != 3) {
            arr[0] = ar[0];
            arr[1] = ar[2];
        } else
            arr = ar;
        // The chosen type and this fragment go to DetailDialogListener, which handles the picked
        // item.
        new AlertDialog.Builder(getContext()).setTitle("").setItems(arr,
                new DetailDialogListener(this, type)).create()
                .show();
    }

    /**
     * Opens the compose screen with the current mail and the given type under the extras
     * "mailbean" and "type".
     */
    final void startCreateMail(int type) {
        Intent intent = new Intent(activity, CreateMailActivity.class);
        intent.putExtra("mailbean", currentMail);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * 刷新详细页
     */
    private void refreshDetail() {
        // A read_status of 1 on an inbox mail, or on any mail opened from home, triggers markRead;
        // onReadSuccess sets it to 2, so showing the same mail again sends no second request.
        if ((currentMail.item_type == 1 && currentMail.read_status == 1) || (isHome && currentMail.read_status == 1)) {
            deletePresenter.markRead(activity,currentMail.list_id);
        }

        // Without message-write permission the reply icon is greyed and made unclickable.
        if (!AuthorityPermissions.canMessageWrite(activity)) {
            replyView.setImageResource(R.drawable.n_email_reply_pre);
            replyView.setClickable(false);
        } else if (currentMail.status == 2) {
            replyView.setClickable(false);
            replyView.setEnabled(false);
            replyView.setImageResource(R.drawable.n_email_reply_pre);
            replyView.setOnClickListener(null);
        } else {
            replyView.setClickable(true);
            replyView.setEnabled(true);
            replyView.setImageResource(R.drawable.selector_btn_reply);
            replyView.setOnClickListener(this);
        }
        contentView2.setText(currentMail.content);

        titleView.setText(currentMail.title);
        // Drops the last three characters of create_time, for example 19 characters become 16; a
        // value shorter than three characters would throw.
        timeView.setText(currentMail.create_time.subSequence(0, currentMail.create_time.length() - 3));

        updateSenderState();

        receiveView.setTitle(AppUtils2.getString(R.string.mail_detail_receive_colon));
        // To-recipients use the plain form; the copy row passes hint true so it can be hidden when
        // empty.
        bindReceivers(receiveView, currentMail.user, currentMail.department, currentMail.company_id, false);
        copyView.setTitle(AppUtils2.getString(R.string.mail_new_title1));
        bindReceivers(copyView, currentMail.cc_user, currentMail.cc_department, currentMail.cc_company_id, true);
        showAttachments();

        // With no list both arrows are greyed. Otherwise, for 3 mails, index 0 greys only previous
        // and index 2 greys only next. If the current mail is not found (-1), both stay active.
        if (mailList == null || mailList.isEmpty()) {
            lastView.setImageResource(R.drawable.n_email_front_pre);
            lastView.setClickable(false);
            nextView.setImageResource(R.drawable.n_email_next_pre);
            nextView.setClickable(false);
        } else {
            if (findCurrentIndex() == 0) {
                lastView.setImageResource(R.drawable.n_email_front_pre);
                lastView.setClickable(false);
            } else {
                lastView.setImageResource(R.drawable.selector_btn_last);
                lastView.setClickable(true);
            }

            if (findCurrentIndex() == (mailList.size() - 1)) {
                nextView.setImageResource(R.drawable.n_email_next_pre);
                nextView.setClickable(false);
            } else {
                nextView.setImageResource(R.drawable.selector_btn_next);
                nextView.setClickable(true);
            }
        }
    }

    /**
     * 展示附件
     */
    private void showAttachments() {
        // Null and empty attachments both hide the image strip; otherwise file URLs are passed in
        // list order.
        if (currentMail.attachments == null || currentMail.attachments.size() == 0) {
            imageList.setVisibility(View.GONE);
        } else {
            imageList.setVisibility(View.VISIBLE);
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < currentMail.attachments.size(); i++) {
                paths.add(currentMail.attachments.get(i).file_url);
            }
            imageList.setImagePaths(paths);
        }
    }

    /**
     * 刷新发送者状态
     */
    private void updateSenderState() {
        sendView.setText("" + currentMail.name);
        sendNameView.setText("" + currentMail.name);
        // A status of 2 shows the sender in the plain text colour and disables it, so openContact
        // cannot fire; other statuses use the main colour and clickable labels.
        if (currentMail.status == 2) {
            sendView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            sendNameView.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            sendView.setClickable(false);
            sendNameView.setClickable(false);
            sendView.setEnabled(false);
            sendNameView.setEnabled(false);
        } else {
            sendView.setTextColor(AppUtils2.getColor(R.color.mainColor));
            sendNameView.setTextColor(AppUtils2.getColor(R.color.mainColor));
            sendView.setClickable(true);
            sendNameView.setClickable(true);
            sendView.setEnabled(true);
            sendNameView.setEnabled(true);
        }
    }

    /**
     * 绑定接受者列表
     */
    private void bindReceivers(TextShowView view, List<MailListBean.UserBean> users, List<MailListBean.DepBean> deps, String comId, boolean hint) {
        List<TextShowBean> list = new ArrayList<>();
        // Any company id other than "0", including null, replaces the whole recipient list with
        // one entry of id "-1" meaning all users. Otherwise users come first, flagged true, then
        // departments, flagged false. For example, 2 users and 1 department give 3 entries.
        if (!"0".equals(comId)) {
            String msg = ResourceUtils.getString(getActivity(), R.string.mail_reply_reply_all_user);
            list.add(new TextShowBean("-1", msg, false));
        } else {
            if (users != null) {
                for (MailListBean.UserBean u : users) {
                    list.add(new TextShowBean(u.id, u.name, true));
                }
            }
            if (deps != null) {
                for (MailListBean.DepBean d : deps) {
                    list.add(new TextShowBean(d.id, d.name, false));
                }
            }
        }
        // Only the copy row is hidden when empty; this branch always acts on copyView, which is
        // the view passed whenever hint is true.
        if (hint) {
            if (list.isEmpty()) {
                copyView.setVisibility(View.GONE);
            } else {
                copyView.setVisibility(View.VISIBLE);
            }
        }
        // DetailTextListener gets this fragment to handle taps on the entries.
        view.setDatas(list, new DetailTextListener(this));
    }

    /**
     * 切换邮件
     */
    private void navigateMail(boolean forward) {
        // index stays -1 if the current mail is no longer in the list. The end checks below stop
        // the move at the first and last mails, and previous also stops when index is -1.
        if (mailList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mailList.size(); i++) {
            if (mailList.get(i).id.equals(currentMail.id)) {
                index = i;
                break;
            }
        }
        // Going forward from -1 lands on the first mail, index 0.
        if (forward) {
            if (index == mailList.size() - 1) {
                return;
            }
            currentMail = mailList.get(index + 1);
            refreshDetail();
        } else {
            if (index <= 0) {
                return;
            }
            currentMail = mailList.get(index - 1);
            refreshDetail();
        }
    }

    /**
     * Linear search by id, used twice per refresh; callers must make sure mailList is not null.
     */
    private int findCurrentIndex() {
        for (int i = 0; i < mailList.size(); i++) {
            if (mailList.get(i).id.equals(currentMail.id)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_detail_new;
    }//界面布局

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventEmeployeeListChange(String tag) {
        // MailReplyFragment posts this tag after a successful send, so the detail screen closes
        // behind the reply.
        if ("reply mail success".equals(tag)) {
            closeActivity();
        }
    }

    public void attachPresenter(BasePresenter presenter) {
        // Two separate checks, so one object implementing both contracts would fill both fields.
        if (presenter instanceof EmployeeDetailContract.Presenter)
            contactPresenter = (EmployeeDetailContract.Presenter) presenter;
        if (presenter instanceof MessageManageContract.Presenter)
            deletePresenter = (MessageManageContract.Presenter) presenter;
    }


    @Override
    public void onReadSuccess() {
        // Marks the mail as read (2) and mirrors that onto the matching entries in
        // MailController's lists. Home-opened mails use their own list, so they are skipped here.
        currentMail.read_status = 2;
        if (!isHome) {
            if (isSearch) {
                for (MailListBean mail : MailController.searchResults) {
                    if (mail.id.equals(currentMail.id)) {
                        mail.read_status = 2;
                    }
                }
            }
            // The inbox is updated for every non-home mail, search results included, whatever its
            // item_type.
            for (MailListBean mail : MailController.inboxList) {
                if (mail.id.equals(currentMail.id)) {
                    mail.read_status = 2;
                }
            }
        }
        // Other screens listening on EventBus can refresh their read state from this tag.
        EventBus.getDefault().post("mail readed item success");
    }

    @Override
    public void onReadError() {
    }

    @Override
    public void onDeleteSuccess() {
        // The position is taken before removal so the next mail to show can be chosen from where
        // the deleted one was.
        int index = -1;
        for (int i = 0; i < mailList.size(); i++) {
            if (mailList.get(i).id.equals(currentMail.id)) {
                index = i;
                break;
            }
        }
        // Outside home, removal goes by source. Search results are cleaned first if the mail came
        // from a search, then the inbox (type 1), drafts (type 2, which also lowers draftsTotal)
        // or outbox (other types, which also lowers reserveCount). Both counters are clamped at 0.
        if (!isHome) {
            if (isSearch) {
                removeFromList(MailController.searchResults);
            }
            if (currentMail.item_type == 1)
                removeFromList(MailController.inboxList);
            else if (currentMail.item_type == 2) {
                removeFromList(MailController.draftsList);
                MailController.draftsTotal--;
                if (MailController.draftsTotal < 0) MailController.draftsTotal = 0;
            } else {
                removeFromList(MailController.outboxList);
                MailController.reserveCount--;
                if (MailController.reserveCount < 0) MailController.reserveCount = 0;
            }
        } else {
            // A home-opened mail lives only in the list copied from the arguments, so only that
            // list is changed.
            removeFromList(mailList);
        }


        EventBus.getDefault().post("mail deleted item success");
        // Closes when nothing is left or the mail was not in the list. Otherwise, with 3 mails,
        // deleting index 2 leaves size 2, so index 1 is shown. Deleting index 0 shows the mail
        // that moved into slot 0.
        if (mailList.isEmpty() || index < 0) {
            closeActivity();
            return;
        } else if (index >= mailList.size()) {
            currentMail = mailList.get(index - 1);
        } else {
            currentMail = mailList.get(index);
        }
        refreshDetail();

    }

    private void removeFromList(List<MailListBean> beans) {
        for (MailListBean bean : beans) {
            if (currentMail.id.equals(bean.id)) {
                // The break right after remove ends the for-each loop before its iterator is used
                // again, which would otherwise throw ConcurrentModificationException on list types
                // such as ArrayList. Only the first mail with a matching id is removed.
                beans.remove(bean);
                break;
            }
        }
    }

    @Override
    public void showEmployee(EmployeeBean.OneEmployeeBean bean) {
        // Opens the employee data screen with the loaded bean under the "employeeBean" key.
        Intent intent = new Intent(activity, EmployeeDataActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("employeeBean", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
