/*
 * Caches the current user's mail list entries in mail_table, one serialized blob per list id.
 * open() must run first. hasListId tells whether an entry exists, updateData replaces its blob,
 * and addMail inserts a new row. loadPage turns the blobs back into MailListBean objects one page
 * at a time.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.utils.SerializeUtils;
import com.briteren.curato.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class MailDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    String userId;

    public MailDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    public MailDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public List<MailListBean> loadPage(int pageSize, int beginIndex) {
        // For example, pageSize 20 and beginIndex 0 return the user's first 20 rows. The offset
        // counts rows, not pages.
        Cursor cursor = this.database.rawQuery("select object_data from mail_table where my_user_id=? " + " limit " + pageSize + " offset " + beginIndex, new String[]{this.userId});
        List<MailListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                com.orhanobut.logger.Logger.d(new String(data), new Object[0]);
                try {
                    // A row that fails to deserialize or cast is dropped after its stack trace is
                    // printed, so a page may be shorter than pageSize.
                    list.add((MailListBean) SerializeUtils.deserialize(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true only when a row exists for this list id and user and its first column, read as
     * an int, is above zero. An empty or null id returns false.
     */
    public boolean hasListId(String listId) {
        int count = 0;
        if (!TextUtils.isEmpty(listId)) {
            Cursor cursor = this.database.rawQuery("select * from mail_table where list_id=? and my_user_id=? ", new String[]{listId, this.userId});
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

    public boolean updateData(String listId, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("object_data", data);
        // Returns false when there is no row for this list id, and addMail is then the call that
        // applies.
        return this.database.update("mail_table", values, "my_user_id=? and list_id=?", new String[]{this.userId, listId}) != 0;
    }

    /**
     * The blob comes first and the list id second, the reverse of updateData's argument order.
     */
    public boolean addMail(byte[] data, String listId) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("list_id", listId);
        values.put("object_data", data);
        long rowId = 0;
        try {
            rowId = this.database.insert("mail_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    public boolean deleteByListId(String listId) {
        // Deletes only the current user's rows for this list id.
        return this.database.delete("mail_table", "list_id=? and my_user_id=?", new String[]{listId, this.userId}) > 0;
    }

    public boolean clear() {
        int sum = 0;
        try {
            // Deletes every row for all users. Returns false when the table was empty.
            sum = this.database.delete("mail_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }
}
