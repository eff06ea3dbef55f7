/*
 * Caches the current user's attendance records in attendance_table as serialized blobs, one per
 * date. open() must run before any call. addRecord adds a row, updateData replaces it,
 * deleteByDate removes it, and hasDate tells whether a date already has one. loadPage turns the
 * blobs back into objects, while getData returns the raw bytes as text.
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

public class AttendanceDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    String userId;

    public AttendanceDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    public AttendanceDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public List<MailListBean> loadPage(int pageSize, int indexNum) {
        // For example, pageSize 10 and indexNum 20 select rows 21 to 30 of the user's rows.
        Cursor cursor = this.database.rawQuery("select object_data from attendance_table where my_user_id=? " + " limit " + pageSize + " offset " + indexNum, new String[]{this.userId});
        List<MailListBean> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                com.orhanobut.logger.Logger.d(new String(data), new Object[0]);
                try {
                    // Each blob is deserialized and cast to MailListBean. A row that fails either
                    // step is skipped after its stack trace is printed, so the list can hold fewer
                    // than pageSize items.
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
     * Returns true only if a row exists for this date and user and its first column, read as an
     * int, is above zero. An empty or null date returns false without a query.
     */
    public boolean hasDate(String date) {
        int count = 0;
        if (!TextUtils.isEmpty(date)) {
            Cursor cursor = this.database.rawQuery("select * from attendance_table where date=? and my_user_id=? ", new String[]{date, this.userId});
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

    public boolean updateData(String date, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("object_data", data);
        // Replaces the blob in the user's row for this date. Returns false when there is no such
        // row, and addRecord is then the call that applies.
        return this.database.update("attendance_table", values, "my_user_id=? and date=?", new String[]{this.userId, date}) != 0;
    }

    public boolean addRecord(byte[] data, String date) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("date", date);
        values.put("object_data", data);
        long rowId = 0;
        try {
            rowId = this.database.insert("attendance_table", null, values);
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

    public boolean deleteByDate(String date) {
        // Removes only the current user's rows for this date. Returns false when none matched.
        return this.database.delete("attendance_table", "date=? and my_user_id=?", new String[]{date, this.userId}) > 0;
    }

    public boolean clear() {
        int sum = 0;
        try {
            // Deletes every row in the table, for all users. Returns false when the table was
            // already empty.
            sum = this.database.delete("attendance_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }

    /**
     * Walks all of the user's rows and keeps only the last one, decoding its bytes with the
     * platform default charset. Returns "" when the user has no rows, and null when the last row's
     * blob is null.
     */
    public String getData() {
        Cursor cursor = this.database.rawQuery("select object_data from attendance_table where my_user_id=?", new String[]{this.userId});
        String data = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(0);
                data = blob == null ? null : new String(blob);
            }
            cursor.close();
        }
        return data;
    }
}
