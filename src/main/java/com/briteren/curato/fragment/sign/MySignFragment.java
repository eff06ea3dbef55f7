/*
 * Lists the current user's sign-in records for a date inside SignStatisticsActivity and feeds sign
 * counts back to the tabs of its SignSumFragment. Lazy load takes the date and department id from
 * that fragment, and reload clears the list and asks the presenter for records. showRecords then
 * either appends another page or, when refreshing, rebuilds the adapter and requests stats, which
 * arrive in showStat. MySignLoadListener drives further pages through loadSignList.
 */
package com.briteren.curato.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.sign.SignStatisticsActivity;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.utils.UserSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MySignFragment extends BaseLazyFragment implements com.briteren.curato.ui.signin.list.SignListContract.SignListView {
    private com.briteren.curato.ui.signin.list.SignListContract.SignListPresenter presenter;
    /**
     * Replaced with a new list on every reload; showRecords either appends to it or swaps in the
     * server list.
     */
    List<SignListBean.SignListInfo> signList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private com.briteren.curato.adapter.sign.SignRecordAdapter adapter;
    private TextView dateText;
    private SignSumFragment statisticsFragment;
    private String date;
    private String startDate;
    /**
     * Chooses how showRecords merges results: true prepends or replaces, rebuilds the adapter and
     * fetches stats, while false appends a page.
     */
    boolean refreshing = true;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((com.briteren.curato.ui.signin.list.SignListContract.SignListPresenter) presenter);
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_sign;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        new com.briteren.curato.ui.signin.list.SignListPresenterImpl(this, new com.briteren.curato.ui.signin.list.SignListRepository());
        // The host activity must be SignStatisticsActivity; any other host makes this cast throw.
        statisticsFragment = ((SignStatisticsActivity) getActivity()).getSumFragment();

        dateText = (TextView) findViewChecked(R.id.dateTxt);
        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        // Pull-to-refresh is off and paging is on; reload turns paging back on each time.
        recyclerView.setLoadingMoreEnabled(true);
        setupLoadMore();
    }

    @Override
    protected void lazyLoad() {
        Log.i("dev", "signnn+LOADING");
        date = statisticsFragment.getDate();
        // This field receives the department id here and is later passed to fetchSignDetails as
        // departId.
        startDate = statisticsFragment.getDepartmentId();
        signList = new ArrayList<>();
        reload(startDate, date, true);
    }

    public void reload(String startDate, String endDate, boolean refresh) {
        this.startDate = startDate;
        this.refreshing = refresh;
        this.date = endDate;
        dateText.setText(endDate);
        signList = new ArrayList<>();
        recyclerView.setLoadingMoreEnabled(true);
        // The presenter stays null until setPresenter or bindPresenter runs; until then reload
        // only resets state and fetches nothing.
        if (presenter != null)
            loadSignList("", false);
    }

    void loadSignList(String lastId, boolean isLoadMore) {
        dateText.setText(date);
        // Uses the stored date field rather than a parameter, with the user id from UserSession
        // and an empty fourth argument.
        presenter.loadSignIn(activity, UserSession.getId(activity), date, lastId, "", isLoadMore);
    }

    private void setupAdapter() {
        adapter = new com.briteren.curato.adapter.sign.SignRecordAdapter(signList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MySignItemClickListener(this));
    }

    @Override
    public void showRecords(SignListBean result) {
        // A paging result appends to the current list and then notifies the existing adapter, or
        // builds an adapter if none exists yet.
        if (!refreshing) {
            signList.addAll(result.list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        } else {
            // After reload the list is empty, so result.list becomes the list; rows are put in
            // front only when earlier rows remain.
            if (signList.size() > 0) {
                signList.addAll(0, result.list);
            } else {
                signList = result.list;
            }
            // A fresh adapter is built over whichever list signList now refers to.
            setupAdapter();
            // Stats are requested only on refresh, not for each page.
            fetchSignDetails(startDate, date);
        }
        recyclerView.a();
    }

    @Override
    public void showSignIn(SignListBean signListBean) {

    }

    @Override
    public void showNotSignIn(SignListBean signListBean) {

    }

    private void setupLoadMore() {
        recyclerView.setLoadingListener(new MySignLoadListener(this));
    }

    public void bindPresenter(com.briteren.curato.ui.signin.list.SignListContract.SignListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStat(SignListBean signListBean) {
        statisticsFragment.setTabNumber(0, signListBean.stat.signin);//已签到
        statisticsFragment.setTabNumber(1, signListBean.stat.unsignin);//未签到
        statisticsFragment.setTabNumber(2, signListBean.stat.mine);//我的签到
    }

    public void fetchSignDetails(String departId, String date) {
        // Results return through showStat, which writes the three counts into the summary
        // fragment's tabs.
        presenter.loadStat(activity, departId, date);
    }
}
