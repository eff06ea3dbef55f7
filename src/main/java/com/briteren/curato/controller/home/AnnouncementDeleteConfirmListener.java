/*
 * Handles the answer from the delete-announcement confirmation dialog. On button 1 it asks the
 * presenter to delete the announcement at the stored position, and in every case it dismisses the
 * dialog.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.popup.TipsDialog;

/**
 * 长按删除公告确认监听器
 */
class AnnouncementDeleteConfirmListener implements TipsDialog.ButtonClickListener {

    final AnnouncementDeleteListener deleteListener;
    final int position;

    AnnouncementDeleteConfirmListener(AnnouncementDeleteListener deleteListener,int position){
        this.deleteListener = deleteListener;
        this.position = position;
    }

    @Override
    public void onButtonClick(int which) { //1.确认
        if (which == 1){
            // The id is read from the controller's list at click time, so the position must still
            // index that list.
            deleteListener.controller.presenter.deleteAnnouncement(deleteListener.controller.context, deleteListener.controller.announcements.get(position).getId());
        }
        deleteListener.controller.listModel.dismissDialog();
    }
}
