/*
 * Lazy tab page that lists sign-ins for a department on a date, both taken from the hosting
 * summary fragment. reload resets the list and requests the first page through loadRecords. The
 * list is filled in showSignIn, which appends a page when refresh is false; otherwise it installs
 * the response list, rebuilds the adapter and requests statistics. showStat then writes the three
 * counts into the summary tabs.
 */
package com.briteren.curato.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.sign.SignStatisticsActivity;
import com.briteren.curato.adapter.sign.SignInTimeAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.signin.list.SignListContract;
import com.briteren.curato.ui.signin.list.SignListPresenterImpl;
import com.briteren.curato.ui.signin.list.SignListRepository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SignedFragment extends BaseLazyFragment implements SignListContract.SignListView {
    private TextView dateTxt;
    private XRecyclerView recyclerView;
    private SignInTimeAdapter adapter;
    List<SignListBean.SignListInfo> signList = new ArrayList<>();
    private SignListContract.SignListPresenter presenter;
    private String departmentId;
    String date;
    private SignSumFragment sumFragment;
    /**
     * True makes the next showSignIn replace the list and reload the statistics; false appends a
     * page.
     */
    boolean refresh = true;

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signed;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SignListContract.SignListPresenter) presenter);
    }

    @Override
    protected void initViews(View parentView, Bundle savedInstanceState) {
        // The presenter is not stored here; the presenter field is set only through setPresenter,
        // and reload does nothing until it is.
        new SignListPresenterImpl(this, new SignListRepository());
        // Needs a SignStatisticsActivity host; the cast throws otherwise.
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
        departmentId = sumFragment.getDepartmentId();
        signList = new ArrayList<>();
        dateTxt.setText(date);
        reload(departmentId, date, true);
    }

    public void reload(String departmentId, String date, boolean refresh) {
        this.refresh = refresh;
        this.departmentId = departmentId;
        this.date = date;
        dateTxt.setText(date);
        // A new empty list drops earlier rows, so the next refresh response becomes the whole
        // list.
        signList = new ArrayList<>();
        recyclerView.setLoadingMoreEnabled(true);
        if (presenter != null) {
            // First page: an empty cursor and page set to false.
            requestList("", false);
        }
    }

    public void requestStatistics(String departmentId, String date) {
        presenter.loadStat(activity, departmentId, date);
    }

    void requestList(String lastId, boolean page) {
        Log.i("jdoe", "departmentID::" + departmentId);
        // Requests with loadRecords, yet this class fills its list only in showSignIn; showRecords
        // is empty.
        presenter.loadRecords(activity, departmentId, date, lastId, "", page);
    }

    private void initAdapter() {
        adapter = new SignInTimeAdapter(signList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SignedItemClickListener(this));
    }

    @Override
    public void showSignIn(SignListBean info) {

        if (!refresh) {
            signList.addAll(info.list);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                initAdapter();
        } else {
            // The list is normally empty after reload, so signList becomes the response list; e.g.
            // 15 rows arrive, and a further page of 15 is then appended in place for 30.
            if (signList.size() > 0)
                signList.addAll(0, info.list);
            else
                signList = info.list;

            // Rebuilt because the previous adapter was given the previous list object.
            initAdapter();
            // Statistics are requested only on refresh, not for further pages.
            requestStatistics(departmentId, date);
        }
        recyclerView.a();
    }

    @Override
    public void showRecords(SignListBean info) {

    }

    private void initLoadListener() {
        recyclerView.setLoadingListener(new SignedLoadMoreListener(this));
    }


    public void attachPresenter(SignListContract.SignListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStat(SignListBean info) {
        // The index order 0, 1, 2 matches signin, unsignin and mine in the summary tabs.
        sumFragment.setTabNumber(0, info.stat.signin);
        sumFragment.setTabNumber(1, info.stat.unsignin);
        sumFragment.setTabNumber(2, info.stat.mine);
    }

    @Override
    public void showNotSignIn(SignListBean info) {

    }
}
