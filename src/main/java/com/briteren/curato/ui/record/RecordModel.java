/*
 * Sends one punch save request per call.
 */
package com.briteren.curato.ui.record;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class RecordModel {

    public void saveRecord(Context context, String recordTime, String userId, DataCallback<String> callback) {
        new SaveRecordCallback(this, context, recordTime, userId, callback).sendRequest();
    }

}
