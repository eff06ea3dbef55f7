/*
 * Shows the applications awaiting the user's approval on the home screen, visible only with
 * approve permission. The header jumps to the first tab of the approve menu in MainActivity.
 * Tapping an item opens CheckDetailActivity in detail mode 1 with the item's id. Each setApplies
 * call pads short lists and installs a fresh adapter.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.homepager.HomeApplyAdapter;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.view.CardHeadItem;

import java.util.List;

public class ApproveCard extends HomeCard {
    private CardHeadItem header;
    private RecyclerView recyclerView;
    private HomeApplyAdapter adapter;

    public ApproveCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.approve_card);
        header = (CardHeadItem) view.findViewById(R.id.itemApprove);
        header.setIcon(R.mipmap.n_home_check_icon);
        header.setTitle(R.string.home_str1);
        recyclerView = (RecyclerView) view.findViewById(R.id.approveRecyclerView);
        // When the host activity is not a MainActivity, the tap does nothing.
        header.setOnClickListener(v -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getMenuFragment().selectMenuTab("approve", 0);
            }
        });
        // Visibility is decided once here from the permission; setApplies does not re-check it.
        if (!AuthorityPermissions.canApplyApprove(activity)) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
    }

    public void setApplies(List<HomePagerBean.HomeApplyBean> approveData) {
        // A non-empty list shorter than three gets blank beans appended in place, changing the
        // caller's list: two items become three. Null or empty lists pass through unchanged.
        while (null != approveData && !approveData.isEmpty() && approveData.size() < 3) {
            // 补位
            approveData.add(new HomePagerBean.HomeApplyBean());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        doCreateAndSetAdapter(approveData);
    }

    private void doCreateAndSetAdapter(List<HomePagerBean.HomeApplyBean> approveData) {
        adapter = new HomeApplyAdapter(approveData, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, data, position) -> {
            // Mode 1 is the same value PendingApplyClickListener sends for pending items.
            Intent intent = new Intent(activity, CheckDetailActivity.class);
            intent.putExtra("apply_id", data.id);
            intent.putExtra("apply_detail_mode", 1);
            activity.startActivity(intent);
        });
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // do nothing now
    }
}
