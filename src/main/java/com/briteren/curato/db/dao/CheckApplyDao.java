/*
 * Holds the current user's apply records in apply_table. Each record is a serialized blob in
 * json_data, tagged with a list id and an is_history flag of "0" for pending or "1" for history.
 * addPending stores a record as pending and addHistory stores it straight into history. archive
 * moves a list id from pending to history by flipping the flag. Each page loader reads one state
 * only, and open() must run before any of them.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.utils.SerializeUtils;
import com.briteren.curato.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckApplyDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    String userId;

    public CheckApplyDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    public CheckApplyDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Inserts the record with is_history set to "0". It does not call hasListId, so the same list
     * id can be added more than once.
     */
    public boolean addPending(String listId, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("list_id", listId);
        values.put("is_history", "0");
        values.put("json_data", data);
        long rowId = 0;
        try {
            rowId = this.database.insert("apply_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    public List<CheckApplyListBean> loadPendingPage(int pageSize, int beginIndex) {
        // For example, pageSize 15 and beginIndex 15 fetch the second page of 15 pending rows.
        // History rows are left out because the bound argument is "0".
        Cursor cursor = this.database.rawQuery("select json_data from apply_table where my_user_id=? and is_history=? limit " + pageSize + " offset " + beginIndex, new String[]{this.userId, "0"});
        List<CheckApplyListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                try {
                    // A row whose blob fails to deserialize or is not a CheckApplyListBean is
                    // skipped after its stack trace is printed, so a page can come back short.
                    list.add((CheckApplyListBean) SerializeUtils.deserialize(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Sets is_history to "1" on every row of the user with this list id and leaves the blob
     * unchanged. Returns false if no row matched.
     */
    public boolean archive(String listId) {
        ContentValues values = new ContentValues();
        values.put("is_history", "1");
        return this.database.update("apply_table", values, "my_user_id=? and list_id=?", new String[]{this.userId, listId}) != 0;
    }

    public List<CheckApplyListBean> loadHistoryPage(int pageSize, int beginIndex) {
        // Works the same as loadPendingPage, with the flag bound to "1" instead.
        Cursor cursor = this.database.rawQuery("select json_data from apply_table where my_user_id=? and is_history=? limit " + pageSize + " offset " + beginIndex, new String[]{this.userId, "1"});
        List<CheckApplyListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                try {
                    list.add((CheckApplyListBean) SerializeUtils.deserialize(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return list;
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    /**
     * Matches the list id whether its row is pending or history. Returns true only if the first
     * column of the first match, read as an int, is above zero. An empty or null id returns false.
     */
    public boolean hasListId(String listId) {
        int count = 0;
        if (!TextUtils.isEmpty(listId)) {
            Cursor cursor = this.database.rawQuery("select * from apply_table where list_id=? and my_user_id=? ", new String[]{listId, this.userId});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
            if (count > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean addHistory(String listId, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("list_id", listId);
        values.put("is_history", "1");
        values.put("json_data", data);
        long rowId = 0;
        try {
            rowId = this.database.insert("apply_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    /**
     * Deletes the rows in both states for every user. Returns false when nothing was there.
     */
    public boolean clear() {
        int sum = 0;
        try {
            sum = this.database.delete("apply_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }

    /**
     * Replaces json_data for this list id in whichever state the row is in, and leaves is_history
     * as it was. Returns false when no row matches.
     */
    public boolean updateData(String listId, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("json_data", data);
        return this.database.update("apply_table", values, "my_user_id=? and list_id=?", new String[]{this.userId, listId}) != 0;
    }
}
