/*
 * Lists announcements on the home screen under a notice header with no subtitle. The card is its
 * own item click listener: a tap opens AnnouncementDetailActivity with the notice id. When the
 * tapped item's read_status is 1, it is set to 2 and the list is redrawn. setNotices pads short
 * lists to three while updateNotices shows the list as given, and both replace the adapter.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.announcement.AnnouncementDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.homepager.HomeNoticeAdapter;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.bean.homePager.HomeNoticeBean;
import com.briteren.curato.view.CardHeadItem;

import java.util.List;

public class NoticeCard extends HomeCard implements BaseRecyclerAdapter.OnItemClickListener<AnnouncementDetailBean> {
    private CardHeadItem header;
    private RecyclerView recyclerView;
    private HomeNoticeAdapter adapter;
    private List<HomeNoticeBean> notices;

    public NoticeCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.notice_card);
        header = (CardHeadItem) view.findViewById(R.id.itemNotice);
        header.setIcon(R.mipmap.n_home_notice_icon);
        header.setTitle(R.string.date_notice_title);
        header.getTvSubTitle().setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.noticeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        header.setOnClickListener(new HomeCardClickListener(this));
    }

    public void setNotices(List<AnnouncementDetailBean> noticeData) {
        while (null != noticeData && !noticeData.isEmpty() && noticeData.size() < 3) {
            // 补位
            noticeData.add(new AnnouncementDetailBean());
        }
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        doCreateAndSetAdapter(noticeData);
    }

    /**
     * Unlike setNotices, this appends no blank entries, so a one-item list shows one row.
     */
    public void updateNotices(List<AnnouncementDetailBean> noticeData) {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        doCreateAndSetAdapter(noticeData);
    }

    /**
     * A new adapter is made on each call; onItemClick below always refreshes whichever adapter was
     * set last.
     */
    private void doCreateAndSetAdapter(List<AnnouncementDetailBean> noticeData) {
        adapter = new HomeNoticeAdapter(noticeData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // do nothing now
    }

    @Override
    public void onItemClick(View view, AnnouncementDetailBean data, int position) {
        Intent intent = new Intent(activity, AnnouncementDetailActivity.class);
        intent.putExtra("notice_id", data.getId());
        activity.startActivity(intent);
        // The change is made on the bean itself, so it lives in the list the adapter holds, and
        // notifyDataSetChanged redraws every row to show it. Status values other than 1 are left
        // untouched.
        if (data.read_status == 1) {
            data.read_status = 2;
            adapter.notifyDataSetChanged();
        }
    }
}
