/*
 * Defines the manage screen contract: the presenter marks a message read or deletes it with a
 * status code, and the view hears read success, read error or delete success.
 */
package com.briteren.curato.ui.message.manage;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface MessageManageContract {

    interface Presenter extends BasePresenter {
        void markRead(Context context, String id);

        void deleteMessage(Context context, String id, int status);
    }

    interface View2 extends BaseView<BasePresenter> {
        void onReadSuccess();

        void onReadError();

        void onDeleteSuccess();
    }

}
