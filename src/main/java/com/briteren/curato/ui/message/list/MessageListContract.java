/*
 * Defines the message list contract. The presenter loads a page from the endpoint given as type,
 * between optional since and before cursors. The view supplies the recycler view, refresh layout
 * and empty view handed to the loader, and shows each page.
 */
package com.briteren.curato.ui.message.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.mail.MessageBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public interface MessageListContract {

    interface Presenter extends BasePresenter {
        void loadMessages(Context context, String type, String sinceId, String beforeId);
    }

    interface View2 extends BaseView<BasePresenter> {
        void showMessage(MessageBean messages);

        View getEmptyView();

        XRecyclerView getRecyclerView();

        SwipeRefreshLayout getRefreshLayout();
    }

}
