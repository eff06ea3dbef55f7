/*
 * Shows the user's own applications on the home screen, visible only with create permission. The
 * header opens the second tab, index 1, of the approve menu in MainActivity. Tapping an item opens
 * CheckDetailActivity with its id in detail mode 0. Each setMyApplies call pads short lists and
 * replaces the adapter.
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

public class MyApplyCard extends HomeCard {
    private CardHeadItem header;
    private RecyclerView recyclerView;
    private HomeApplyAdapter adapter;

    public MyApplyCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.my_apply_card);
        header = (CardHeadItem) view.findViewById(R.id.itemMyApply);
        header.setIcon(R.mipmap.n_home_apply_icon);
        header.setTitle(R.string.home_str2);
        recyclerView = (RecyclerView) view.findViewById(R.id.myApplyRecyclerView);
        header.setOnClickListener(v -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getMenuFragment().selectMenuTab("approve", 1);
            }
        });
        // Visibility is set once here; setMyApplies does not re-check the permission.
        if (!AuthorityPermissions.canApplyCreate(activity)) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
    }

    public void setMyApplies(List<HomePagerBean.HomeApplyBean> myApplyData) {
        // Non-empty lists shorter than three are topped up in place with blank beans, so one item
        // becomes three. Null or empty lists stay as given.
        while (null != myApplyData && !myApplyData.isEmpty() && myApplyData.size() < 3) {
            // 补位
            myApplyData.add(new HomePagerBean.HomeApplyBean());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        doCreateAndSetAdapter(myApplyData);
    }

    private void doCreateAndSetAdapter(List<HomePagerBean.HomeApplyBean> myApplyData) {
        // The adapter flag is false here and true in ApproveCard, the same split ApplyCard uses
        // between its handled and pending pages.
        adapter = new HomeApplyAdapter(myApplyData, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, data, position) -> {
            Intent intent = new Intent(activity, CheckDetailActivity.class);
            intent.putExtra("apply_id", data.id);
            intent.putExtra("apply_detail_mode", 0);
            activity.startActivity(intent);
        });
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // do nothing now
    }
}
