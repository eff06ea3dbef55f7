/*
 * Keeps one JSON string per user in apply_type_table, keyed by the user id read from preferences
 * when the object is built. open() must run first to get the writable database. saveJson always
 * inserts, while updateJson only rewrites rows that already exist, so hasJson tells which of the
 * two applies.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.utils.PrefsUtils;

public class ApplyTypeDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    String userId;

    public ApplyTypeDao(Context context) {
        this.context = context;
        this.userId = PrefsUtils.getString(context, "user id");
    }

    public ApplyTypeDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns false only when insert reports -1. It adds a row even if the user already has one.
     */
    public boolean saveJson(String json) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("apply_json", json);
        long rowId = 0;
        try {
            rowId = this.database.insert("apply_type_table", null, values);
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

    public boolean updateJson(String json) {
        ContentValues values = new ContentValues();
        values.put("apply_json", json);
        // Replaces apply_json in every row of the current user. Returns false when the user has no
        // row yet.
        if (this.database.update("apply_type_table", values, "my_user_id=?", new String[]{this.userId}) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a row exists for the user and its first column, read as an int, is
     * above zero.
     */
    public boolean hasJson() {
        int count = 0;
        Cursor cursor = this.database.rawQuery("select * from apply_type_table where my_user_id=? ", new String[]{this.userId});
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

    /**
     * Walks all matching rows and keeps the value from the last one. Returns an empty string when
     * the user has no row.
     */
    public String getJson() {
        Cursor cursor = this.database.rawQuery("select apply_json from apply_type_table where my_user_id=?", new String[]{this.userId});
        String json = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                json = cursor.getString(0);
            }
            cursor.close();
        }
        return json;
    }

    public boolean clear() {
        int sum = 0;
        try {
            sum = this.database.delete("apply_type_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }
}
