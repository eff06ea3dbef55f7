/*
 * Shows one mail folder, chosen by the "type" argument as inbox, drafts or outbox, in a load-more
 * list under a swipe-refresh layout, with a search popup and a compose button. The list it binds
 * is one of MailController's static lists, so edits made here reach every holder of that list. The
 * refresh and load-more listeners set isRefreshing or isLoadingMore and call listPresenter, and
 * showMessage then tags the new items and prepends or appends them. Long-press actions set
 * selectedMail before calling detailPresenter, whose success callbacks update the list and
 * counters and post EventBus strings.
 */
package com.briteren.curato.fragment.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.adapter.employee2.MailListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.bean.mail.MessageBean;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.popup.SearchPopup;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.message.list.MessageListContract;
import com.briteren.curato.ui.message.list.MessageListLoader;
import com.briteren.curato.ui.message.list.MessageListPresenter;
import com.briteren.curato.ui.message.manage.MessageManageContract;
import com.briteren.curato.ui.message.manage.MessageManagePresenter;
import com.briteren.curato.ui.message.manage.MessageOperator;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MailTypeListFragment extends BackHandledFragment
		implements View.OnClickListener, MessageListContract.View2, MessageManageContract.View2 {
	/**
	 * Both fields are set only through setPresenter and bindPresenter, and stay null until then.
	 */
	MessageListContract.Presenter listPresenter;
	MessageManageContract.Presenter detailPresenter;

	protected TextView searchText;
	protected XRecyclerView recyclerView;
	protected SwipeRefreshLayout refreshLayout;

	private RelativeLayout rootLayout;
	private MailListAdapter adapter;
	private SearchPopup searchHelper;
	/**
	 * requestUrl is the folder's endpoint, fixed in initViews. searchKeyword is the last popup
	 * query, reused to filter again after a delete or a read.
	 */
	String requestUrl, searchKeyword;

	/**
	 * Folder code 1, 2 or 3 from the argument; any other argument leaves it 0 and sets no list or
	 * adapter.
	 */
	int mailType;
	List<MailListBean> mailList;
	MailListBean selectedMail;
	/**
	 * These flags pick which branch of showMessage runs; each listener sets one true and the other
	 * false before loading.
	 */
	boolean isRefreshing, isLoadingMore;
	/**
	 * Set by MailSearchController.createAdapter; null until the popup builds its list.
	 */
	MailListAdapter searchAdapter;

	/**
	 * Presenters hand themselves in here, and bindPresenter sorts them by contract.
	 */
	@Override public void setPresenter(BasePresenter presenter) {
		bindPresenter((BasePresenter) presenter);
	}

	/**
	 * The value stored under "type" selects the folder in initViews, and only 1, 2 and 3 are
	 * handled.
	 */
	public static MailTypeListFragment newInstance(int type) {
		MailTypeListFragment fragment = new MailTypeListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mail_search;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// 创建Presenter
		new MessageListPresenter(this, new MessageListLoader());
		// The presenter instances are not kept here, so the two fields are filled only if each
		// presenter passes itself to setPresenter.
		new MessageManagePresenter(this, new MessageOperator());
		// 绑定控件
		rootLayout = (RelativeLayout) view.findViewById(R.id.mail_root);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
		searchText = (TextView) view.findViewById(R.id.view_search_tv_search);
		recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// 初始化数据
		int currentMailType = getArguments().getInt("type");
		switch (currentMailType) {
			// 收件箱
			case 1:
				mailType = 1;
				requestUrl = "https://app.example/application.php/Home/Message/inbox";
				// mailList and the adapter share the same MailController list, so an addAll or
				// remove on mailList is what the adapter then displays.
				mailList = MailController.inboxList;
				adapter = new MailListAdapter<>(MailController.inboxList, false);
				break;
			// 草稿箱
			case 2:
				mailType = 2;
				requestUrl = "https://api.example/application.php/Home/Message/drafts";
				mailList = MailController.draftsList;
				adapter = new MailListAdapter<>(MailController.draftsList, false);
				break;
			// 发件箱
			case 3:
				mailType = 3;
				requestUrl = "https://app.example/application.php/Home/Message/outbox";
				mailList = MailController.outboxList;
				adapter = new MailListAdapter<>(MailController.outboxList, false);
				break;
		}
		recyclerView.setAdapter(adapter);
		// 初始化头部
		initTopBar(currentMailType);
		// 配置SwipeRefreshLayout
		refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
		// 初始化帮助类
		initSearchHelper();
		// 初始化监听器
		initListeners();
	}

	/**
	 * The parameter shadows the field and carries the raw argument, so titles follow the same
	 * codes as initViews.
	 */
	private void initTopBar(int mailType) {
		String resultTitle = "";
		switch (mailType) {
			case 1:
				resultTitle = getResources().getString(R.string.mail_title1);
				break;
			case 2:
				resultTitle = getResources().getString(R.string.mail_title2);
				break;
			case 3:
				resultTitle = getResources().getString(R.string.mail_title3);
				break;
		}
		titleText.setText(resultTitle);
		rightIcon.setImageResource(R.drawable.selector_email_write_btn);
		// 无写邮件权限时隐藏写邮件按钮
		rightIcon.setVisibility(AuthorityPermissions.canMessageWrite(activity) ? View.VISIBLE : View.GONE);
		titleRight.setVisibility(View.GONE);
	}

	private void initSearchHelper() {
		searchHelper = new MailSearchController(this, activity, rootLayout, titleHeader);
	}

	private void initListeners() {
		searchText.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		rightIcon.setOnClickListener(this);

		adapter.setOnItemClickListener(new MailItemClickListener(this));

		refreshLayout.setOnRefreshListener(new MailRefreshListener(this));

		// XRecyclerView's own pull refresh is off, so refreshing comes only from the
		// SwipeRefreshLayout, while load-more still reaches MailLoadMoreListener.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(new MailLoadMoreListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				closeActivity();
				break;
			case R.id.view_search_tv_search:
				// Tapping the search box only calls clearSearch on the popup.
				searchHelper.clearSearch();
				break;
			case R.id.iv_right:
				Intent intent = new Intent(activity, CreateMailActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
		}
	}

	@Override protected boolean useEventBus() {
		return true;
	}

	@Subscribe
	public void onEventDataChanged(String data) {
		// Events are plain strings matched exactly, and any other String posted is ignored here.
		if (data.equals("start do list refresh"))
			refreshLayout.setRefreshing(true);

		if (data.equals("list refresh success")) {
			refreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}

		// After a delete or a read, search results are filtered again with the last keyword and
		// the list is redrawn. onDeleteSuccess and onReadSuccess post these same strings.
		if (data.equals("mail deleted item success")) {
			searchHelper.onSelect(searchKeyword);
			adapter.notifyDataSetChanged();
		}

		if (data.equals("mail readed item success")) {
			searchHelper.onSelect(searchKeyword);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showMessage(MessageBean result) {
		// A result with null or empty data returns at once and adds nothing.
		if (!(result.data != null && !result.data.isEmpty())) return;

		if (isRefreshing) {
			LogUtils.logError("YYY", "refresh");

			if (mailType == 1) {
				for (MailListBean bean : result.data) {
					bean.item_type = 1;
				}
				// The inbox also copies unread_count and drafts copy total; item_type records the
				// folder on each bean.
				MailController.unreadInboxCount = result.unread_count;
			} else if (mailType == 2) {
				for (MailListBean bean : result.data)
					bean.item_type = 2;
				MailController.draftsTotal = result.total;
			} else {
				for (MailListBean bean : result.data)
					bean.item_type = 3;
			}

			// This is posted before the new items are inserted into mailList.
			EventBus.getDefault().post("mail item list refresh success");
			// Newer mail goes to the front: list [A, B] with result [C] becomes [C, A, B].
			mailList.addAll(0, result.data);

			adapter.notifyDataSetChanged();
		}

		// The listeners always set the two flags as opposites. While both are still false, before
		// any listener has fired, a result is dropped.
		if (isLoadingMore) {
			LogUtils.logError("YYY", "loadmore");

			if (mailType == 1) {
				for (MailListBean bean : result.data)
					bean.item_type = 1;
			} else if (mailType == 2) {
				for (MailListBean bean : result.data)
					bean.item_type = 2;
			} else {
				for (MailListBean bean : result.data)
					bean.item_type = 3;
			}

			// Older mail goes to the end: [A, B] with [C] becomes [A, B, C].
			mailList.addAll(result.data);

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A presenter implementing both contracts would fill both fields.
	 */
	public void bindPresenter(BasePresenter presenter) {
		if (presenter instanceof MessageListContract.Presenter)
			listPresenter = (MessageListContract.Presenter) presenter;
		if (presenter instanceof MessageManageContract.Presenter)
			detailPresenter = (MessageManageContract.Presenter) presenter;
	}

	/**
	 * The list view itself serves as the empty view.
	 */
	@Override public View getEmptyView() {
		return recyclerView;
	}

	@Override public XRecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override public void onReadSuccess() {
		// selectedMail was set by MailActionDialogListener before markRead and is the same object
		// held in mailList, so the redraw shows the new read_status of 2.
		selectedMail.read_status = 2;
		adapter.notifyDataSetChanged();
		EventBus.getDefault().post("mail readed item success");
	}

	@Override public void onReadError() {}

	@Override
	public void onDeleteSuccess() {
		// List.remove matches by equals on the shared static list, so every view over that list
		// loses the item too.
		mailList.remove(selectedMail);
		adapter.notifyDataSetChanged();

		if (mailType == 1) {
			// In the inbox no counter changes, and an event is posted only when read_status is 1.
			if (selectedMail.read_status == 1)
				EventBus.getDefault().post("mail readed item success");
		} else if (mailType == 2) {
			--MailController.draftsTotal;
			// The count is clamped at zero, so repeated deletes never drive it negative.
			if (MailController.draftsTotal < 0) MailController.draftsTotal = 0;
			EventBus.getDefault().post("mail deleted item success");
		} else {
			// Deleting from the outbox lowers reserveCount, with the same zero floor.
			--MailController.reserveCount;
			if (MailController.reserveCount < 0) MailController.reserveCount = 0;
			EventBus.getDefault().post("mail deleted item success");
		}
	}
}
