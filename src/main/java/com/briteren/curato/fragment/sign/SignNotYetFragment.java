/*
 * Lazy tab page that lists who has not signed in for a department on a date, both read from the
 * hosting summary fragment. lazyLoad and reload reset the list and request the first page, and
 * SignNotYetLoadListener requests later pages using the last item's id as the cursor.
 * showNotSignIn either appends a page or installs a fresh list, rebuilds the adapter and asks for
 * statistics. showStat writes those statistics into the summary fragment's three tab counters. The
 * refreshing flag, shared with the load listener, decides which path a response takes.
 */
package com.briteren.curato.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.sign.SignStatisticsActivity;
import com.briteren.curato.adapter.sign.SignedListAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.signin.list.SignListContract;
import com.briteren.curato.ui.signin.list.SignListPresenterImpl;
import com.briteren.curato.ui.signin.list.SignListRepository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SignNotYetFragment extends BaseLazyFragment implements SignListContract.SignListView {
    private TextView dateTxt;
    private XRecyclerView recyclerView;
    private SignedListAdapter adapter;
    List<SignListBean.SignListInfo> signList = new ArrayList<>();
    private SignListContract.SignListPresenter presenter;
    private String departmentId;
    private String date;
    private SignSumFragment sumFragment;
    /**
     * True makes the next response replace the list and refresh the statistics; false makes it
     * append as a further page.
     */
    boolean refreshing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_not_yet;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SignListContract.SignListPresenter) presenter);
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View parentView, Bundle savedInstanceState) {
        // The presenter is not stored here; the presenter field is filled only through
        // setPresenter, and reload skips the request while it is still null.
        new SignListPresenterImpl(this, new SignListRepository());
        // The host activity must be a SignStatisticsActivity, or this cast throws.
        sumFragment = ((SignStatisticsActivity) getActivity()).getSumFragment();
        dateTxt = findViewChecked(R.id.dateTxt);
        recyclerView = findViewChecked(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        initLoadListener();
    }

    @Override
    protected void lazyLoad() {
        date = sumFragment.getDate();
        dateTxt.setText(date);
        departmentId = sumFragment.getDepartmentId();
        signList = new ArrayList<>();
        reload(departmentId, date, true);
    }

    public void reload(String departmentId, String date, boolean refresh) {
        this.departmentId = departmentId;
        this.date = date;
        this.refreshing = refresh;
        dateTxt.setText(date);
        signList = new ArrayList<>();
        recyclerView.setLoadingMoreEnabled(true);
        if (presenter != null) {
            // First page: an empty cursor and page set to false.
            requestList("", false);
        }
    }

    void requestList(String lastId, boolean page) {
        presenter.loadNotSignIn(activity, departmentId, date, lastId, "", page);
    }


    private void initAdapter() {
        adapter = new SignedListAdapter(signList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSignIn(SignListBean info) {

    }

    @Override
    public void showNotSignIn(SignListBean info) {
        if (!refreshing) {
            signList.addAll(info.list);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                initAdapter();
        } else {
            // After reload the list is empty, so the response list itself becomes signList; e.g. a
            // first page of 20 rows gives 20 rows, and a later page of 20 appended in place gives
            // 40.
            if (signList.size() > 0)
                signList.addAll(0, info.list);
            else
                signList = info.list;
            // Rebuilt because signList may now be a different list object from the one the
            // previous adapter holds.
            initAdapter();
            requestStatistics(departmentId, date);
        }
        recyclerView.a();
    }

    @Override
    public void showRecords(SignListBean info) {

    }

    private void initLoadListener() {
        recyclerView.setLoadingListener(new SignNotYetLoadListener(this));
    }


    public void attachPresenter(SignListContract.SignListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStat(SignListBean info) {
        // Tab 0 gets the signed-in count, tab 1 the not-signed-in count and tab 2 the user's own
        // count.
        sumFragment.setTabNumber(0, info.stat.signin);
        sumFragment.setTabNumber(1, info.stat.unsignin);
        sumFragment.setTabNumber(2, info.stat.mine);
    }

    public void requestStatistics(String departmentId, String date) {
        presenter.loadStat(activity, departmentId, date);
    }


}
