/*
 * Connects the editor view to NoticePublisher. It registers on the view at construction, and each
 * publish is sent with a new PublishListener that reports back through view.
 */
package com.briteren.curato.ui.notice.publish;

import android.content.Context;

import java.io.File;
import java.util.List;

public class PublishPresenter implements PublishContract.Presenter {

    PublishContract.View view;

    private NoticePublisher model;

    public PublishPresenter(PublishContract.View view, NoticePublisher model) {
        this.view = view;
        this.model = model;
        // Registers itself on the view, which keeps it for the commit button.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void publish(Context context, String title, String content, String level, String sDate, String eDate,
                        String author, String sendAll, String departmentIds, String userIds, List<File> pictures) {
        // The arguments are passed on in the same order the contract lists them.
        model.publish(context, title, content, level, sDate, eDate, author, sendAll, departmentIds, userIds, pictures,
                new PublishListener(this));
    }

}
