/*
 * Shows the approval history as a paged list, with a search popup that filters it by contact name.
 * initViews creates a presenter, but the presenter field is filled only through setPresenter.
 * Results come back through showHistory, showNewerItems and showOlderItems, which replace
 * historyList, add to its front or add to its end. historyList is shared by the main adapter, the
 * popup list and both click handlers, so it is changed in place and the adapter is then notified.
 * Opening the popup goes through the slide helper's slideOut, and every dismissal ends in slideIn.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.XListview.XListView;
import com.briteren.curato.XListview.XListViewListener;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.checkapply.CheckApplyListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.checkapply.history.CheckHistoryModel;
import com.briteren.curato.ui.checkapply.history.CheckHistoryPresenter;
import com.briteren.curato.ui.checkapply.history.CheckHistoryPresenterImpl;
import com.briteren.curato.ui.checkapply.history.CheckHistoryView;
import com.briteren.curato.utils.PopupSlideHelper;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the back button, the search header and the three popup controls; the list's
 * load-more and refresh callbacks and the history view contract are implemented here too.
 */
public class CheckHistoryFragment
        extends BackHandledFragment
        implements View.OnClickListener,
                PopupWindow.OnDismissListener,
                XListViewListener,
                CheckHistoryView {
    private View rootView;
    View alphaView;
    private SwipeRefreshLayout refreshView;
    private View searchHeaderView;
    XListView listView;
    private TextView searchTextView;
    private PopupWindow searchPopupWindow;
    private RelativeLayout rootLayout;
    private View popupView;
    EditText searchEditText;
    ImageView deleteButton;
    private TextView cancelTextView;
    ListView popupListView;
    private PopupSlideHelper searchPopupHelper;
    private int popupXOffset;
    private int popupYOffset;
    private CheckApplyListAdapter adapter;
    CheckApplyListAdapter searchAdapter;
    /**
     * Reused for every search: it is cleared and refilled on each non-blank edit and read by the
     * popup click handler, so its order must match what the popup adapter shows.
     */
    List<CheckApplyListBean> searchResultList = new ArrayList<CheckApplyListBean>();
    /**
     * Null until showHistory runs. After that it is the same list object the main adapter shows,
     * so new pages are added to it directly.
     */
    List<CheckApplyListBean> historyList;

    public static final String TAG_CHECK_HISTORY = "check history";

    private CheckHistoryPresenter presenter;

    /**
     * Page size, sent to the presenter as text with every request.
     */
    private String pageSize = "10";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_apply_history;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View getRefreshView() {
        return refreshView;
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    private void initRefreshView() {
        refreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
        refreshView.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not fetch at once: loadRunnable runs on the fragment's handler half
                // a second later.
                handler.postDelayed(loadRunnable, 500);
            }
        });
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.controller_check_apply_listview);
        // Older items are paged in from the list footer, while pull-to-refresh is left to
        // refreshView.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        //添加header
        LayoutInflater inflater = LayoutInflater.from(activity);
        searchHeaderView = inflater.inflate(R.layout.pad_view_search, null);
        // The header takes list position 0, which the item click handler in initListeners has to
        // offset.
        listView.addHeaderView(searchHeaderView);
        //搜索
        searchTextView = (TextView) searchHeaderView.findViewById(R.id.view_search_tv_search);
        searchTextView.setOnClickListener(this);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.controller_check_apply_rlyt_root);
        popupView = inflater.inflate(R.layout.popup_window_search, null);
        searchEditText = (EditText) popupView.findViewById(R.id.popup_window_et_search);
        deleteButton = (ImageView) popupView.findViewById(R.id.popup_window_iv_delete);
        searchEditText.setFocusable(true);
        cancelTextView = (TextView) popupView.findViewById(R.id.popup_window_tv_cancel);
        popupListView = (ListView) popupView.findViewById(R.id.popup_window_lv);
        alphaView = popupView.findViewById(R.id.popup_window_v_alpha);

        // The popup is two thirds of the screen width and full height. For example, a 1200 px wide
        // display gives (int)(1200 * 0.666) = 799 px.
        int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        searchPopupWindow = new PopupWindow(popupView, (int) (windowWidth * 0.666f), WindowManager.LayoutParams.MATCH_PARENT);
        searchPopupWindow.setFocusable(true);
        searchPopupWindow.setOutsideTouchable(true);
        searchPopupWindow.setTouchable(true);
        // A background drawable is set so that the outside-touch setting above can dismiss the
        // popup.
        searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The helper is given the popup and the views it is placed against. onClick opens the
        // popup through slideOut, and onDismiss answers with slideIn.
        searchPopupHelper = new PopupSlideHelper(rootLayout, titleHeader, popupXOffset, popupYOffset, activity, searchPopupWindow);

        deleteButton.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

        // Every way the popup closes, including an outside touch, ends in onDismiss.
        searchPopupWindow.setOnDismissListener(this);
    }

    private void initTitle() {
        ResourceUtils.initBackButton(titleLeft);
        titleText.setText(ResourceUtils.getString(activity, R.string.check_apply_approval_history));
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header, so a row at position n is historyList index n -
                // 1. For example, position 3 opens historyList.get(2). This needs historyList to
                // be loaded.
                int index = 0;
                if (position > 0) {
                    index = position - 1;
                }
                Bundle bundle = new Bundle();
                CheckApplyListBean item = historyList.get(index);
                bundle.putParcelable(CheckApplyListBean.class.getName(), item);
                Intent intent = new Intent(activity, CheckDetailActivity.class);
                intent.putExtras(bundle);
                // The detail screen loads the application by its id; mode 1 is the approver's view.
                intent.putExtra("apply_id", item.id);
                intent.putExtra("apply_detail_mode", 1);
                startActivity(intent);
            }
        });

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The popup list has no header, so position indexes the shown list directly: the
                // whole history for blank input, otherwise searchResultList.
                List<CheckApplyListBean> shownList = TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? historyList : searchResultList;
                CheckApplyListBean item = shownList.get(position);
                bundle.putParcelable(CheckApplyListBean.class.getName(), item);
                Intent intent = new Intent(activity, CheckDetailActivity.class);
                intent.putExtras(bundle);
                // The detail screen loads the application by its id; mode 1 is the approver's view.
                intent.putExtra("apply_id", item.id);
                intent.putExtra("apply_detail_mode", 1);
                startActivity(intent);
                // The text is cleared only after the item is taken, because shownList is chosen
                // from the text. Clearing also fires afterTextChanged, which resets the popup to
                // the whole history for the next opening.
                searchEditText.setText("");
                //手动隐藏键盘
                AppUtils2.hideKeyboard(searchEditText);
                searchPopupHelper.dismissPopup();
            }
        });

        titleLeft.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A match is a case-sensitive substring of contact_name, using the trimmed input.
                // For example, input " An " keeps "XAnY" but not "xany".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // With no history loaded yet, the popup keeps whatever adapter it already had.
                    if (historyList != null && historyList.size() > 0) {
                        searchResultList.clear();
                        for (CheckApplyListBean item : historyList) {
                            if (item.contact_name.contains(s.toString().trim())) {
                                searchResultList.add(item);
                            }
                        }
                        // A new adapter is built on every edit, over the refilled
                        // searchResultList.
                        searchAdapter = new CheckApplyListAdapter(activity, searchResultList);
                        popupListView.setAdapter(searchAdapter);
                    }
                } else {
                    // Blank or whitespace-only input shows historyList itself.
                    searchAdapter = new CheckApplyListAdapter(activity, historyList);
                    popupListView.setAdapter(searchAdapter);
                }
            }
        });
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // This presenter is not stored here. The presenter field is set only by setPresenter,
        // which has to have run before loadFirstPage below uses it.
        new CheckHistoryPresenterImpl(this, new CheckHistoryModel());
        rootView = view;
        initTitle();
        // initListView must come before initListeners, which attaches handlers to the popup views
        // created here. loadFirstPage runs once the list and the refresh view exist.
        initListView();
        initRefreshView();
        loadFirstPage();
        initListeners();
    }

    @Override
    public void setPresenter(CheckHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHistory(List<CheckApplyListBean> data) {
        // Only the main list is rebound here. The popup list gets an adapter only from
        // afterTextChanged.
        historyList = data;
        adapter = new CheckApplyListAdapter(activity, historyList);
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // For the first page, the third and fourth arguments are both "0" and both flags are
        // false. Refresh instead sends the newest list_id with the first flag set, and load more
        // sends the oldest list_id with the second flag set.
        presenter.getCheckHistory(activity, pageSize, "0", "0", false, false);
    }

    @Override
    public void onLoadMore() {
        // Sends the list_id of the last item, or "0" before anything is loaded.
        String last_history = historyList != null && historyList.size() > 0 ? historyList.get(historyList.size() - 1).list_id + "" : "0";
        presenter.getCheckHistory(activity, pageSize, "0", last_history, false, true);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    final void refreshData() {
        // Same request as loadRunnable: the first item's list_id with the refresh flag set.
        String temp = historyList != null && historyList.size() > 0 ? historyList.get(0).list_id : "0";
        presenter.getCheckHistory(activity, pageSize, temp, "0", true, false);
    }

    @Override
    public void showNewerItems(List<CheckApplyListBean> items) {
        // Needs showHistory to have run first, since historyList and adapter are used directly. An
        // empty result leaves the list untouched.
        if (items.size() > 0) {
            historyList.addAll(0, items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOlderItems(List<CheckApplyListBean> items) {
        // Adds to the end of the shared list, so the position-based click mapping still holds. It
        // has the same precondition as showNewerItems.
        if (items.size() > 0) {
            historyList.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; used only to delay the swipe
     * refresh.
     */
    Handler handler = new Handler();

    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            String temp = historyList != null && historyList.size() > 0 ? historyList.get(0).list_id + "" : "0";
            presenter.getCheckHistory(activity, pageSize, temp, "0", true, false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                goBack();
                break;
            case R.id.view_search_tv_search:
                // Opens the search popup through the helper. Closing goes through dismissPopup,
                // and onDismiss follows.
                searchPopupHelper.slideOut();
                break;
            case R.id.popup_window_iv_delete:
                searchEditText.setText("");
                break;
            case R.id.popup_window_tv_cancel:
                searchPopupHelper.dismissPopup();
                break;
            case R.id.popup_window_v_alpha:
                searchPopupHelper.dismissPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Paired with slideOut in onClick, and reached by every way the popup is dismissed.
        searchPopupHelper.slideIn();
    }
}
