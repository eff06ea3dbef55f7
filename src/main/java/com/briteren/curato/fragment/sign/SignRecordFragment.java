/*
 * Shows one user's sign-in records for a chosen date, with the user's avatar, name, department and
 * a total count. initViews fixes the user and date from the arguments, defaulting the user to the
 * session user and the date to today, and then requests the first page. showRecords fills the
 * header and either replaces or extends the list according to the refresh flag. The load listener
 * pages on using the last item's id, and the date listener restarts from the first page.
 */
package com.briteren.curato.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.sign.SignRecordAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.signin.list.SignListContract;
import com.briteren.curato.ui.signin.list.SignListPresenterImpl;
import com.briteren.curato.ui.signin.list.SignListRepository;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.ArrowLinearLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.date.DateUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录
 */
public class SignRecordFragment extends BackHandledFragment implements View.OnClickListener, SignListContract.SignListView {
    private TextView nameTxt;
    private TextView departmentTxt;
    private TextView timesTxt;
    ArrowLinearLayout dateLayout;
    TextView dateTxt;
    String date;
    private XRecyclerView recyclerView;
    List<SignListBean.SignListInfo> signList = new ArrayList<>();
    private SignRecordAdapter adapter;
    private String userId;
    private SignListContract.SignListPresenter presenter;
    private CircleImageView headIcon;
    /**
     * Set by requestList; true means the next response replaces the list, false means it is
     * appended.
     */
    boolean refresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_record;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SignListContract.SignListPresenter) presenter);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View parentView, Bundle savedInstanceState) {
        new SignListPresenterImpl(this, new SignListRepository());
        // Without a "userId" argument the records shown are the logged-in user's; getArguments
        // must not return null here.
        userId = getArguments().getString("userId", UserSession.getId(activity));
        // If this is blank, initDate uses today's date instead.
        date = getArguments().getString("date");
        nameTxt = findViewChecked(R.id.name);
        departmentTxt = findViewChecked(R.id.department);
        timesTxt = findViewChecked(R.id.times);
        recyclerView = findViewChecked(R.id.recyclerView);
        dateLayout = findViewChecked(R.id.date);
        headIcon = findViewChecked(R.id.head_icon);
        dateTxt = findViewChecked(R.id.dateTxt);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        dateLayout.setIcon(R.mipmap.n_sign_date_icon);
        dateLayout.enableDatePicker();
        initTitle();
        initDate();
        initListeners();
        // Runs after initDate so that the request carries a date; requestList dereferences
        // presenter without a check, so the presenter must already be attached.
        requestList("", false, true);
    }

    private void initDate() {
        int year = DateUtils.currentYear();
        int month = DateUtils.currentMonth();
        int day = DateUtils.currentDayOfMonth();
        String m = DateTimeUtils.twoDigit(month);
        String d = DateTimeUtils.twoDigit(day);
        Log.i("jdoe", "year::" + year + ",," + m + ",," + d);
        String date = year + "-" + m + "-" + d;

        // A non-blank date from the arguments overrides today's date.
        if (!TextFormatUtils.isBlank(this.date))
            date = this.date;
        dateLayout.setContentTxt(date);
        dateTxt.setText(date);
        setDate(date);
    }

    private void showTotal(int total) {
        String end = getString(R.string.total_signs_is);
        timesTxt.setText(end + total + getString(R.string.times));
    }

    public String getDate() {
        return date;
    }

    private void setDate(String date) {
        this.date = date;
    }

    void requestList(String lastId, boolean page, boolean refresh) {
        // Stored before the request so that showRecords knows whether to replace or append.
        this.refresh = refresh;
        // The only callback here that fills the list is showRecords; showSignIn, showNotSignIn and
        // showStat are empty.
        presenter.loadSignIn(activity, userId, date, lastId, "", page);
    }


    private void initListeners() {
        recyclerView.setLoadingListener(new SignRecordLoadListener(this));
        dateLayout.setOnUpdateTxtListener(new SignRecordDateListener(this));
        titleLeft.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new SignRecordAdapter(signList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SignRecordItemClickListener(this));
    }

    @Override
    public void showSignIn(SignListBean info) {

    }

    @Override
    public void showNotSignIn(SignListBean info) {

    }

    @Override
    public void showStat(SignListBean info) {

    }

    @Override
    public void showRecords(SignListBean info) {
        // The header is refreshed from info.user on every response, including later pages.
        AppUtils.loadHeadIcon(activity, info.user.avatar, headIcon, info.user.sex);
        nameTxt.setText(info.user.user_name);
        departmentTxt.setText(info.user.department_name);

        if (!refresh) {
            // Page append: the new rows go onto the existing list, and an adapter is created only
            // if none exists yet.
            signList.addAll(info.list);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                initAdapter();
        } else {
            // After clear the size is zero, so signList takes the response list object itself;
            // e.g. switching the date while 30 rows are shown leaves exactly the new page's rows.
            signList.clear();
            if (signList.size() > 0)
                signList.addAll(0, info.list);
            else
                signList = info.list;

            // Rebuilt because signList now refers to the response list, not to the one the
            // previous adapter held.
            initAdapter();
        }
        recyclerView.a();
        // The total comes from the response, not from the number of loaded rows.
        showTotal(info.total);
    }

    public void attachPresenter(SignListContract.SignListPresenter presenter) {
        this.presenter = presenter;
    }

    private void initTitle() {
        titleText.setText(R.string.sign_record);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
        }
    }
}
