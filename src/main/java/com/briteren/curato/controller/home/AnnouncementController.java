/*
 * Shows the announcement list and acts as the view side of the announcement presenter. initViews
 * wires the top bar, the pull-to-refresh layout and the load-more list. After that, loadData
 * empties the backing list and asks the presenter for a page, and the presenter answers through
 * showList or showDeleteResult. The top-right button opens the create screen, and only users
 * allowed to create notices see it; the top-left button hands control back to the home fragment.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.announcement.CreateAndEditAnnouncementActivity;
import com.briteren.curato.adapter.announcement.AnnouncementListAdapter;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.notice.manage.AnnouncementContract;
import com.briteren.curato.ui.notice.manage.AnnouncementModel;
import com.briteren.curato.ui.notice.manage.AnnouncementPresenterImpl;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.VerSwipeRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Announcement list screen. It registers on the default EventBus in initViews, so a posted
 * "create_notice_success" string reloads the list, until onRelease unregisters it.
 */
public class AnnouncementController extends BaseController implements View.OnClickListener, AnnouncementContract.AnnouncementView {
    VerSwipeRefreshLayout swipeRefreshLayout;
    AnnouncementContract.AnnouncementPresenter presenter;
    /**
     * The page size goes to the presenter as a string, not a number.
     */
    String pageSize = "20";
    List<AnnouncementDetailBean> announcements = new ArrayList<>();
    private ImageView refreshLayout;
    private TextView titleView;
    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AnnouncementListAdapter adapter;
    private View rootView2;
    /**
     * Starts true, so a showList answer takes the branch that rebuilds the adapter and stops the
     * refresh spinner, unless something sets it to false first.
     */
    boolean refreshing = true;
    TipsDialog listModel;


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AnnouncementContract.AnnouncementPresenter) presenter);
    }

    public AnnouncementController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_announcement;
    }

    @Override
    protected void initViews(View topView, View contentView) {
        EventBus.getDefault().register(this);
        // The presenter instance is not kept here. The presenter field is filled only through
        // setPresenter or attachPresenter, and it must be set before loadData runs, or that call
        // fails on null.
        new AnnouncementPresenterImpl(this, new AnnouncementModel());
        // Stored before initRecyclerView, which looks up its views from rootView2. initTopBar and
        // initRecyclerView must both run before bindListeners, which uses the views they assign.
        rootView2 = contentView;
        initTopBar(topView);
        initRecyclerView();
        bindListeners();
    }

    private void initRecyclerView() {
        swipeRefreshLayout = (VerSwipeRefreshLayout) rootView2.findViewById(R.id.refreshView);
        swipeRefreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));
        recyclerView = (XRecyclerView) rootView2.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        // The context must be a BaseActivity here, or the cast throws.
        listModel= new TipsDialog((BaseActivity) context);
    }

    @Override
    public void setMenuNews(boolean hasNews) {
        super.setMenuNews(hasNews);
        // Any menu badge update also reloads the list from scratch.
        loadData(false);
    }

    private void bindListeners() {
        menuIcon.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new AnnouncementRefreshListener(this));
        recyclerView.setLoadingListener(new AnnouncementLoadMoreListener(this));
    }

    private void initAdapter() {
        // A new adapter is built over the current announcements list on each call, with a click
        // listener for items and a long-press delete listener.
        adapter = new AnnouncementListAdapter(announcements);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AnnouncementItemClickListener(this));
        adapter.setOnItemLongClickListener(new AnnouncementDeleteListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_right:
                Intent intent = new Intent(context, CreateAndEditAnnouncementActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
        }
    }

    @Override
    public void showList(List<AnnouncementDetailBean> list) {
        // Load-more path: the page is appended and the existing adapter is notified, or an adapter
        // is created when none exists yet.
        if (!refreshing) {
            announcements.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        } else {
            // Refresh path: new items go in front of what is held, so 3 held plus 2 received gives
            // 5 with the 2 new ones first. With nothing held, the received list object itself
            // becomes the backing list. loadData resets the list first, so the second case is the
            // usual one.
            if (announcements.size() > 0) {
                announcements.addAll(0, list);
            } else {
                announcements = list;

            }
            initAdapter();
            swipeRefreshLayout.setRefreshing(false);
        }
        recyclerView.a();
    }

    @Override
    public void showDeleteResult(String result) {
        ToastUtils.showToast(context, context.getString(R.string.delete_success));
        // The list is emptied and fetched again so the deleted item disappears.
        resetList();
        loadData(false);
    }

    private void initTopBar(View view) {
        menuIcon = (ImageView) view.findViewById(R.id.tv_top_left);
        refreshLayout = (ImageView) view.findViewById(R.id.iv_top_right);
        titleView = (TextView) view.findViewById(R.id.tv_top_title);
        String cTitleText = context.getResources().getString(R.string.date_notice_title);
        titleView.setText(cTitleText);
        // Without create permission the top-right button is hidden, so onClick never receives
        // iv_top_right.
        if (AuthorityPermissions.canNoticeCreate(context)) {
            refreshLayout.setImageResource(R.drawable.report_add_new_btn_selector);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }

     final void resetList() {
        // The reference is replaced with a new empty list rather than cleared in place.
        announcements = new ArrayList<>();
    }

    public void attachPresenter(AnnouncementContract.AnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    final void loadData(boolean refresh) {
        resetList();
        // Three filter arguments are sent empty, and the refresh layout is handed over together
        // with the refresh flag.
        presenter.loadList(context, "", "", "", pageSize, swipeRefreshLayout, refresh);
    }

    @Subscribe
    public void createNoticeSuccessHandler(String actionCode) {
        // Every String posted on the default bus reaches this handler; only the exact
        // create_notice_success code triggers a reload.
        if (actionCode.equals("create_notice_success")) {
                loadData(false);
        }
    }

    /**
     * Undoes the registration made in initViews, so the bus no longer holds this controller.
     */
    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
    }

}
