/*
 * Responds to a long press on an announcement row by filling in and showing the list model's
 * confirmation dialog. The dialog's answer goes to a confirm listener that carries this listener
 * and the pressed position.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;

/**
 * 长按删除公告监听器
 */
class AnnouncementDeleteListener implements BaseRecyclerAdapter.OnItemLongClickListener<AnnouncementDetailBean> {

    final AnnouncementController controller;

    AnnouncementDeleteListener(AnnouncementController controller){
        this.controller = controller;
    }

    @Override
    public void onItemLongClick(View view, AnnouncementDetailBean entity, int position) {
        // The chained setters fill in the dialog's texts before showDialog. A new confirm listener
        // is made for each press, which ties the answer to this row.
        controller.listModel.setSubmitText(controller.context.getString(R.string.confirm)).setCancelText(controller.context.getString(R.string.let_me_think_deeply))
                .setSubtitle(controller.context.getString(R.string.sure_to_delete_announcement)).
                setListener(new AnnouncementDeleteConfirmListener(this,position)).showDialog();
    }
}
