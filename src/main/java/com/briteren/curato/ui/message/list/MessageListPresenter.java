/*
 * Connects the message list view to MessageListLoader. The constructor makes itself the view's
 * presenter. loadMessages passes the endpoint and cursors along with the view's recycler view,
 * refresh layout and empty view, and the answer comes back through a new MessageListCallback.
 */
package com.briteren.curato.ui.message.list;

import android.content.Context;

public class MessageListPresenter implements MessageListContract.Presenter {

    MessageListContract.View2 view;
    private MessageListLoader loader;

    public MessageListPresenter(MessageListContract.View2 view, MessageListLoader loader) {
        this.view = view;
        this.loader = loader;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadMessages(Context context, String type, String sinceId, String beforeId) {
        loader.load(context, type, view.getRecyclerView(), view.getRefreshLayout(), view.getEmptyView(),
                sinceId, beforeId, new MessageListCallback(this));
    }
}
