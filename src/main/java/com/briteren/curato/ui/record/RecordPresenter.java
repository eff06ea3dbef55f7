/*
 * Connects the confirmation screen to RecordModel. It registers on the screen at construction, and
 * each save reports back through SaveRecordListener.
 */
package com.briteren.curato.ui.record;

import android.content.Context;

public class RecordPresenter implements RecordContract.View2 {

    RecordContract.Presenter view;
    private RecordModel model;

    public RecordPresenter(RecordContract.Presenter view, RecordModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void saveRecord(Context context, String recordTime, String userId) {
        // A new listener for every save.
        model.saveRecord(context, recordTime, userId, new SaveRecordListener(this));
    }

}
