/*
 * Stores and reads one user's apply records in the SQLite table apply_history_table, with one
 * column for each CheckApplyListBean field. The user id comes from preferences, is read once in
 * the constructor, and is added to every insert, update and query except clear. open() must run
 * before any other method, because it creates the helper and the writable database that every
 * query uses. close() releases the helper, and open() must be called again before the next use.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyHistoryDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    /**
     * This value is taken once, when the object is built. A later change to the "user id"
     * preference is not seen by this instance, which keeps filtering by the old value.
     */
    String userId;

    public ApplyHistoryDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    public ApplyHistoryDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns at most pageSize of the user's rows after skipping the first beginNum. For example,
     * pageSize 20 and beginNum 40 build "limit 20 offset 40", which is the third page of 20. The
     * two numbers are pasted into the SQL text, while the user id is passed as a bound argument.
     */
    public List<CheckApplyListBean> loadPage(int pageSize, int beginNum) {
        Cursor cursor = this.database.rawQuery("select apply_id,create_time,apply_name,apply_url,type,list_id,name,read_status,sender,status,thumb_url from apply_history_table where my_user_id=? " + " limit " + pageSize + " offset " + beginNum, new String[]{this.userId});
        List<CheckApplyListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Cursor indexes follow the select list, not the order of the bean's fields. Index
                // 4 is type and index 5 is list_id, so the query and these reads must change
                // together.
                String applyId = cursor.getString(0);
                String createTime = cursor.getString(1);
                String applyName = cursor.getString(2);
                String applyUrl = cursor.getString(3);
                String type = cursor.getString(4);
                String listId = cursor.getString(5);
                String name = cursor.getString(6);
                String readStatus = cursor.getString(7);
                String sender = cursor.getString(8);
                String status = cursor.getString(9);
                String thumbUrl = cursor.getString(10);
                CheckApplyListBean bean = new CheckApplyListBean();
                bean.id = applyId;
                bean.apply_name = applyName;
                bean.apply_url = applyUrl;
                bean.create_time = createTime;
                bean.list_id = listId;
                bean.name = name;
                bean.read_status = readStatus;
                bean.sender = sender;
                bean.status = status;
                bean.thumb_url = thumbUrl;
                bean.type = type;
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Writes every bean field plus the current user id as a new row. It does not look for an
     * existing row with the same apply_id first.
     */
    public boolean addHistory(CheckApplyListBean bean) {
        ContentValues values = new ContentValues();
        values.put("apply_id", bean.id);
        values.put("my_user_id", this.userId);
        values.put("apply_name", bean.apply_name);
        values.put("apply_url", bean.apply_url);
        values.put("create_time", bean.create_time);
        values.put("list_id", bean.list_id);
        values.put("name", bean.name);
        values.put("read_status", bean.read_status);
        values.put("sender", bean.sender);
        values.put("status", bean.status);
        values.put("thumb_url", bean.thumb_url);
        values.put("type", bean.type);
        long rowId = 0;
        try {
            rowId = this.database.insert("apply_history_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SQLiteDatabase.insert returns -1 when the row could not be written, and that maps to
        // false.
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    /**
     * Finds rows that match both the apply id and the current user, then reads column 0 of the
     * first match as an int. It returns true only when that value is above zero. A null or empty
     * id returns false without touching the database.
     */
    public boolean hasApply(String applyId) {
        int count = 0;
        if (!TextUtils.isEmpty(applyId)) {
            Cursor cursor = this.database.rawQuery("select * from apply_history_table where apply_id=? and my_user_id=? ", new String[]{applyId, this.userId});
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

    /**
     * Changes only the status column of the current user's matching rows. Returns true when at
     * least one row changed, so an unknown applyId gives false.
     */
    public boolean updateStatus(String applyId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return this.database.update("apply_history_table", values, "apply_id=? and my_user_id=?", new String[]{applyId, this.userId}) != 0;
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    /**
     * Uses the same column mapping as loadPage but has no limit, so it returns all of the current
     * user's rows. An empty list means the user has none.
     */
    public List<CheckApplyListBean> loadAll() {
        Cursor cursor = this.database.rawQuery("select apply_id,create_time,apply_name,apply_url,type,list_id,name,read_status,sender,status,thumb_url from apply_history_table where my_user_id=? ", new String[]{this.userId});
        List<CheckApplyListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String applyId = cursor.getString(0);
                String createTime = cursor.getString(1);
                String applyName = cursor.getString(2);
                String applyUrl = cursor.getString(3);
                String type = cursor.getString(4);
                String listId = cursor.getString(5);
                String name = cursor.getString(6);
                String readStatus = cursor.getString(7);
                String sender = cursor.getString(8);
                String status = cursor.getString(9);
                String thumbUrl = cursor.getString(10);
                CheckApplyListBean bean = new CheckApplyListBean();
                bean.id = applyId;
                bean.apply_name = applyName;
                bean.apply_url = applyUrl;
                bean.create_time = createTime;
                bean.list_id = listId;
                bean.name = name;
                bean.read_status = readStatus;
                bean.sender = sender;
                bean.status = status;
                bean.thumb_url = thumbUrl;
                bean.type = type;
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the rows of every user, not only the current one. Returns true only when delete
     * reports a positive count, so an already empty table gives false.
     */
    public boolean clear() {
        int sum = 0;
        try {
            sum = this.database.delete("apply_history_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }
}
