/*
 * Starts read and delete requests with a new request object for each call; deleteMessage passes
 * status before the id, in the order DeleteMessageRequest's constructor takes them.
 */
package com.briteren.curato.ui.message.manage;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class MessageOperator {

    public MessageOperator() {
    }

    public void readMessage(Context context, String id, DataCallback<String> listener) {
        new ReadMessageRequest(this, context, id, listener).sendRequest();
    }

    public void deleteMessage(Context context, String id, int status, DataCallback<String> listener) {
        new DeleteMessageRequest(this, context, status, id, listener).sendRequest();
    }
}
