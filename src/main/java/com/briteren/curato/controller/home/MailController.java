/*
 * Builds the mail home page and keeps the three static folder lists filled. initViews creates a
 * MailListPresenter for this view, clears the lists and loads everything through the presenter
 * that setPresenter stored. showMails merges each folder's newer items, redraws the counts and
 * posts an EventBus string so that open folder screens redraw. requestListRefresh sends the first
 * entry of each list, so list order matters. filterMails and openMailItem are static and work
 * without an instance.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.PadMainActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.activity.mail.MailDetailActivity;
import com.briteren.curato.activity.mail.MailListActivity;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.bean.mail.MailMainBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.mail.MailTypeListFragment;
import com.briteren.curato.ui.mail.list.MailListContract;
import com.briteren.curato.ui.mail.list.MailListLoader;
import com.briteren.curato.ui.mail.list.MailListPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 邮件首页: the search box and the three folders (inbox, drafts, sent) with their counts. The
 * folders' lists are static and shared with the folder, detail and search screens, which change
 * them in place (delete, mark read); a refresh only adds what is newer than the lists' first items.
 */
public class MailController extends BaseController implements View.OnClickListener, MailListContract.View2 {

    /** 搜索结果 (all three folders), filled by filterMails */
    public static List<MailListBean> searchResults = new ArrayList<>();
    /** 收件箱 */
    public static List<MailListBean> inboxList = new ArrayList<>();
    /** 发件箱 */
    public static List<MailListBean> outboxList = new ArrayList<>();
    /** 草稿箱 */
    public static List<MailListBean> draftsList = new ArrayList<>();
    /** 草稿总数 */
    public static int draftsTotal;
    /** 已发送数 */
    public static int reserveCount;
    /** 收件箱未读数 */
    public static int unreadInboxCount;

    /**
     * The last search keyword, set by MailSearchHelper.
     */
    String currentMailId = "";
    /**
     * The search popup's adapter over searchResults; null until the popup builds it.
     */
    MailListAdapter adapter;

    /**
     * Stored by setPresenter; handleEvent does nothing while it is null.
     */
    private MailListContract.Presenter presenter;
    private MailSearchHelper searchHelper;
    private RelativeLayout rootLayout;
    private TextView searchText;
    private SwipeRefreshLayout refreshLayout;
    private View contentView;
    private TextView inboxCountView, draftsCountView, outboxCountView;
    private ImageView writeIcon;

    public MailController(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(MailListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_mail;
    }

    @Override
    protected void initViews(View topView, View rootView) {
        // The new presenter is not kept here; the load below goes through the presenter field,
        // which must be set by then.
        new MailListPresenter(this, new MailListLoader());
        initTopBar(topView);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.mail_root);
        searchText = (TextView) rootView.findViewById(R.id.view_search_tv_search);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        contentView = rootView.findViewById(R.id.controller_mail_content);
        inboxCountView = (TextView) rootView.findViewById(R.id.controller_mail_tv_inbox_count);
        draftsCountView = (TextView) rootView.findViewById(R.id.controller_mail_tv_drafts_count);
        outboxCountView = (TextView) rootView.findViewById(R.id.controller_mail_tv_outbox_count);

        searchHelper = new MailSearchHelper(this, context, rootLayout, (RelativeLayout) topView.findViewById(R.id.title_header));

        rootView.findViewById(R.id.controller_mail_inbox).setOnClickListener(new MailTabOneClickListener(this));
        rootView.findViewById(R.id.controller_mail_drafts).setOnClickListener(new MailTabTwoClickListener(this));
        rootView.findViewById(R.id.controller_mail_outbox).setOnClickListener(new MailTabThreeClickListener(this));
        refreshLayout.setOnRefreshListener(new MailRefreshListener(this));
        searchText.setOnClickListener(this);

        // 首次进入: the lists may still hold another login's mails, so they start over.
        inboxList.clear();
        outboxList.clear();
        draftsList.clear();
        searchResults.clear();
        presenter.loadMails(context, "", "", "", false);
    }

    private void initTopBar(View topView) {
        menuIcon = (ImageView) topView.findViewById(R.id.tv_top_left);
        menuIcon.setOnClickListener(this);
        ((TextView) topView.findViewById(R.id.tv_top_title)).setText(R.string.menu_email);
        writeIcon = (ImageView) topView.findViewById(R.id.iv_top_right);
        writeIcon.setImageResource(R.drawable.selector_email_write_btn);
        // 无写邮件权限时隐藏写邮件按钮
        writeIcon.setVisibility(AuthorityPermissions.canMessageWrite(context) ? View.VISIBLE : View.GONE);
        writeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch casts the context to MainActivity, so it needs that activity.
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.iv_top_right:
                Intent intent = new Intent(context, CreateMailActivity.class);
                // Type 1 is sent with no bean, unlike openMailItem, which sends type 2 with the
                // draft.
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case R.id.view_search_tv_search:
                searchHelper.clearSearch();
                break;
        }
    }

    /**
     * Opens a folder: 1 inbox, 2 drafts, 3 sent.
     */
    public void openMailList(int type) {
        if (isPad()) {
            ((PadMainActivity) context).addFragment(MailTypeListFragment.newInstance(type));
        } else {
            Intent intent = new Intent(context, MailListActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * Loads what is newer than the first item of each folder (everything when a folder is empty).
     */
    public void requestListRefresh() {
        // Inbox and sent pass the list_id of their first item and drafts pass the update_time of
        // theirs; an empty folder passes "", as on the first load.
        String sinceIdInbox = inboxList.isEmpty() ? "" : inboxList.get(0).list_id;
        String sinceTimeDrafts = draftsList.isEmpty() ? "" : draftsList.get(0).update_time;
        String sinceIdOutbox = outboxList.isEmpty() ? "" : outboxList.get(0).list_id;
        presenter.loadMails(context, sinceIdInbox, sinceTimeDrafts, sinceIdOutbox, true);
    }

    /**
     * A mail of the drafts opens in the editor, any other in the detail screen; search is true for
     * a search result, whose detail pages through searchResults.
     */
    public static void openMailItem(MailListBean mail, Context context, boolean search) {
        // item_type comes from addNewer: 1 for inbox, 2 for drafts, 3 for sent.
        if (mail.item_type == 2) {
            Intent intent = new Intent(context, CreateMailActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("mailbean", mail);
            context.startActivity(intent);
        } else {
            MailDetailActivity.start(context, mail, null, search, false);
        }
    }

    /**
     * Fills searchResults with the mails of all three folders whose subject, sender or content
     * holds the keyword; an empty keyword finds nothing.
     */
    public static void filterMails(String keyword) {
        // Cleared first, so an empty keyword leaves no old results behind.
        searchResults.clear();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Results come in folder order (inbox, drafts, sent), each folder in its own list order.
        List<MailListBean> all = new ArrayList<>();
        all.addAll(inboxList);
        all.addAll(draftsList);
        all.addAll(outboxList);
        for (MailListBean mail : all) {
            // The match is a case-sensitive substring test, and a null field never matches.
            if (contains(mail.title, keyword) || contains(mail.name, keyword) || contains(mail.content, keyword)) {
                searchResults.add(mail);
            }
        }
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    @Override
    public void showMails(MailMainBean mails) {
        if (mails == null) {
            return;
        }
        if (mails.inbox != null) {
            // The unread count is replaced only when the response holds an inbox part; otherwise
            // the old value stays.
            unreadInboxCount = mails.inbox.unread;
            addNewer(inboxList, mails.inbox.list, 1);
        }
        if (mails.outbox != null) {
            addNewer(outboxList, mails.outbox.list, 3);
        }
        if (mails.drafts != null) {
            draftsTotal = mails.drafts.total;
            addNewer(draftsList, mails.drafts.list, 2);
        }
        // The sent count is the length of outboxList, so it counts loaded sent mails, not a server
        // total.
        reserveCount = outboxList.size();
        updateCounts();
        // An open folder shows these same lists: it redraws them.
        org.greenrobot.eventbus.EventBus.getDefault().post("list refresh success");
    }

    /**
     * Puts the newer items in front, newest first; an item already listed (a draft saved again)
     * is replaced.
     */
    private void addNewer(List<MailListBean> list, List<MailListBean> newer, int itemType) {
        if (newer == null || newer.isEmpty()) {
            return;
        }
        // Every incoming item is stamped with its folder type before being matched.
        for (MailListBean bean : newer) {
            bean.item_type = itemType;
            Iterator<MailListBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                MailListBean old = iterator.next();
                // Items match by list_id; when the old item's list_id is null, they match by id.
                // Example: drafts [A(list 5), B(list 3)] plus a new A'(list 5) becomes [A', B].
                if (old.list_id != null ? old.list_id.equals(bean.list_id) : old.id != null && old.id.equals(bean.id)) {
                    iterator.remove();
                }
            }
        }
        // The batch goes in front in its own order, after every older copy is gone, so no item
        // shows twice.
        list.addAll(0, newer);
        // Inbox and sent are then sorted as a whole by MailIdComparator; drafts keep the batch at
        // the front, so their first item is the newest batch's first.
        if (itemType != 2) {
            Collections.sort(list, new MailIdComparator());
        }
    }

    private void updateCounts() {
        // setMenuNews and events can call this before initViews has found the views.
        if (inboxCountView == null) {
            return;
        }
        // An unread count of 0 shows as blank, while the drafts and sent counts always show a
        // number, even 0.
        inboxCountView.setText(unreadInboxCount > 0 ? String.valueOf(unreadInboxCount) : "");
        draftsCountView.setText(String.valueOf(draftsTotal));
        outboxCountView.setText(String.valueOf(reserveCount));
    }

    @Override
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Mail changed elsewhere (sent, replied, deleted, read) or a heartbeat arrived: the counts
     * follow the shared lists, and the newer mails are loaded while this page is the current one.
     */
    public void handleEvent(String event, boolean isCurrent) {
        if (presenter == null) {
            return;
        }
        switch (event) {
            case "mail readed item success":
                // Unread is counted again from the shared inbox list as the items whose
                // read_status is 1; for example, statuses 1, 0, 1 give 2.
                unreadInboxCount = 0;
                for (MailListBean mail : inboxList) {
                    if (mail.read_status == 1) {
                        unreadInboxCount++;
                    }
                }
                updateCounts();
                break;
            case "mail deleted item success":
                // A deletion only changes the sent count, taken again from outboxList; the unread
                // count is left alone.
                reserveCount = outboxList.size();
                updateCounts();
                break;
            case "add mail success":
            case "reply mail success":
            case "do_heart_beat_success":
                // While another page is current these events start no request, and the lists wait
                // for a later refresh.
                if (isCurrent) {
                    requestListRefresh();
                }
                break;
        }
    }

    @Override
    public void setMenuNews(boolean isNews) {
        super.setMenuNews(isNews);
        // The counts are redrawn after the base class has handled the flag.
        updateCounts();
    }
}
