/*
 * Tracks video files by file name in video_table, using is_finish and is_delete as string flags.
 * Unlike the other DAOs, no query here filters by user id, so the same rows are read and changed
 * for every user. open() must run before any call, and hasFile tells whether addVideo or the
 * update methods apply.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;

public class VideoDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;

    public VideoDao(Context context) {
        this.context = context;
    }

    public VideoDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns true only if a row with this name exists and its first column, read as an int, is
     * above zero. An empty or null name returns false.
     */
    public boolean hasFile(String fileName) {
        int count = 0;
        if (!TextUtils.isEmpty(fileName)) {
            Cursor cursor = this.database.rawQuery("select * from video_table where file_name=? ", new String[]{fileName});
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
     * New rows start with is_delete set to "0", while is_finish is stored exactly as the caller
     * passes it.
     */
    public boolean addVideo(String fileName, String isFinish) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        values.put("is_finish", isFinish);
        values.put("is_delete", "0");
        long rowId = 0;
        try {
            rowId = this.database.insert("video_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    /**
     * If several rows share the name, the last one read wins. Returns an empty string when none
     * match.
     */
    public String getFinishStatus(String fileName) {
        Cursor cursor = this.database.rawQuery("select is_finish from video_table where file_name=?", new String[]{fileName});
        String status = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                status = cursor.getString(0);
            }
            cursor.close();
        }
        return status;
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    public boolean updateFinishStatus(String fileName, String isFinish) {
        ContentValues values = new ContentValues();
        values.put("is_finish", isFinish);
        // Updates every row with this file name. Returns false when none exist.
        return this.database.update("video_table", values, "file_name=?", new String[]{fileName}) != 0;
    }

    public boolean clear() {
        int sum = 0;
        try {
            // Removes all video rows. Returns false when the table was empty.
            sum = this.database.delete("video_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sets is_delete on every row with this name but does not remove the rows. Returns false when
     * none match.
     */
    public boolean updateDeleteStatus(String fileName, String isDelete) {
        ContentValues values = new ContentValues();
        values.put("is_delete", isDelete);
        return this.database.update("video_table", values, "file_name=?", new String[]{fileName}) != 0;
    }
}
