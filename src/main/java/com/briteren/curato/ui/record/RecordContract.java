/*
 * Connects the punch confirmation screen with the presenter that saves the punch.
 */
package com.briteren.curato.ui.record;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Results come back through Presenter, which ComfirmDataActivity implements, and the punch goes
 * out through View2, which RecordPresenter implements.
 */
public interface RecordContract {

    interface Presenter extends BaseView<View2> {

        /**
         * Receives the raw info string of a saved punch.
         */
        void processComfirmPerData(String json);

        /**
         * Called for a rejected answer and for a request error alike, with no details.
         */
        void processFailure();
    }

    interface View2 extends BasePresenter {

        /**
         * recordTime is the time shown on the screen ("HH:mm"), or a whole "yyyy-MM-dd HH:mm:ss".
         */
        void saveRecord(Context context, String recordTime, String userId);
    }

}
