/*
 * Opens the announcement detail screen when a row is tapped, passing the id of the announcement at
 * that position under the extra key notice_id.
 */
package com.briteren.curato.controller.home;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.announcement.AnnouncementDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;

class AnnouncementItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<AnnouncementDetailBean> {

    final AnnouncementController controller;

    AnnouncementItemClickListener(AnnouncementController controller){
        this.controller = controller;
    }

    @Override
    public void onItemClick(View view, AnnouncementDetailBean entity, int position) {
        Intent intent = new Intent(controller.context, AnnouncementDetailActivity.class);
        // The id comes from the controller's list by position, not from the entity argument, so
        // the list and the adapter must keep the same order.
        intent.putExtra("notice_id", controller.announcements.get(position).getId());
        controller.context.startActivity(intent);
    }
}
