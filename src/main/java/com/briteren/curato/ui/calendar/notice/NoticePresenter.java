/*
 * Links the notice view to NoticeModel: addNotice passes the fields through unchanged, with a new
 * listener that forwards the reply to the view.
 */
package com.briteren.curato.ui.calendar.notice;

import android.content.Context;

public class NoticePresenter implements NoticeContract.Presenter {
    NoticeContract.View2 view;
    private NoticeModel model;

    public NoticePresenter(NoticeContract.View2 contact, NoticeModel model) {
        this.view = contact;
        this.model  = model;
        // Registers itself with the view once both fields are set.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addNotice(Context c, String title, String level, String content, String sDate, String eDate, String author) {
        model.addNotice(c, title, level, content, sDate, eDate, author, new AddNoticeListener(this));
    }
}
