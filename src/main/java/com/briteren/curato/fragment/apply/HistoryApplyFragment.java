/*
 * Lists past applications from a HistoryApplyPresenter, ten per request, paging by the list_id of
 * the records on screen. A swipe down on the SwipeRefreshLayout asks for records to go before the
 * first one shown, and a pull up on the XListView asks for records after the last one. The
 * presenter answers through showRecords, prependRecords or appendRecords. The presenter is never
 * kept from its constructor call; it arrives through setPresenter, so it must be set before
 * loadInitialPage runs.
 */
package com.briteren.curato.fragment.apply;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.XListview.XListView;
import com.briteren.curato.XListview.XListViewListener;
import com.briteren.curato.adapter.checkapply.CheckApplyListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.apply.history.HistoryApplyModel;
import com.briteren.curato.ui.apply.history.HistoryApplyPresenter;
import com.briteren.curato.ui.apply.history.HistoryPresenterContract;
import com.briteren.curato.ui.apply.history.HistoryViewContract;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

public class HistoryApplyFragment extends BackHandledFragment implements View.OnClickListener, XListViewListener, HistoryViewContract {
    private SwipeRefreshLayout refreshLayout;
    XListView listView;
    List<CheckApplyListBean> records;
    private CheckApplyListAdapter adapter;
    private HistoryPresenterContract presenter;
    private View rootView;
    /**
     * Sent as a string with every request.
     */
    private String pageSize = "10";

    private void setupRefresh() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void loadInitialPage() {
        // The first load sends "0" for both ids and leaves the refresh and load-more flags false.
        presenter.loadRecords(context, pageSize, "0", "0", false, false);
    }

    private void setupTitle() {
        ResourceUtils.initBackButton(titleLeft);
        String applyHistory = getResources().getString(R.string.apply_history_title);
        titleText.setText(applyHistory);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    final void refreshRecords() {
        String startId = "0";
        // An empty or not-yet-loaded list sends "0". Example: with a first list_id of 57 and a
        // last of 48, a refresh sends "57" and a load-more sends "48".
        if (records != null && records.size() > 0) {
            startId = records.get(0).list_id;
        }
        // The fifth argument is the refresh flag and the sixth is the load-more flag; only the
        // refresh flag is set here.
        presenter.loadRecords(context, pageSize, startId, "0", true, false);
    }

    @Override
    public void onRefresh() {
        refreshRecords();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The presenter object is not stored here; the presenter field is filled only through
        // setPresenter.
        new HistoryApplyPresenter(this, new HistoryApplyModel());
        rootView = view;
        setupTitle();
        listView = (XListView) view.findViewById(R.id.activity_history_listview);
        setupRefresh();
        // Pull-to-refresh comes from the SwipeRefreshLayout, so the XListView handles only loading
        // more.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // The first request goes out before the click listeners are bound.
        loadInitialPage();
        bindListeners();
    }

    public void attachPresenter(HistoryPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<CheckApplyListBean> records) {
        // Keeps the list it is given and builds a new adapter on it, so the later add calls change
        // what the adapter shows.
        this.records = records;
        adapter = new CheckApplyListAdapter(context, this.records);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        String startId = "0";
        if (records != null && records.size() > 0) {
            startId = "" + records.get(records.size() - 1).list_id;
        }
        presenter.loadRecords(context, pageSize, "0", startId, false, true);
    }

    @Override
    public void prependRecords(List<CheckApplyListBean> records) {
        // showRecords must have run first, since records and adapter stay null until then.
        this.records.addAll(0, records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendRecords(List<CheckApplyListBean> records) {
        // New records go after the current last one, matching the last list_id that onLoadMore
        // sent.
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_application;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View getRefreshView() {
        return refreshLayout;
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                goBack();
                break;
        }
    }

    @Override
    public void setPresenter(HistoryPresenterContract presenter) {
        attachPresenter((HistoryPresenterContract) presenter);
    }
}
