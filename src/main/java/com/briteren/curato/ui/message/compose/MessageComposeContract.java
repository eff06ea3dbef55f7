/*
 * Defines the compose screen contract: the presenter sends a titled message to one user id, and
 * the view is told only whether the send succeeded or failed.
 */
package com.briteren.curato.ui.message.compose;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface MessageComposeContract {

    interface Presenter extends BasePresenter {
        void sendMessage(Context context, String title, String content, String userId);
    }

    interface View2 extends BaseView<Presenter> {

        void onSendSuccess();

        void onSendError();
    }

}
