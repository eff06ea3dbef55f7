/*
 * Keeps per-user heartbeat counters and a begin and end time in a SQLite table, keyed by the user
 * id read from preferences in the constructor. open must run before any other call; it builds the
 * helper and gets the writable database that every method then shares, and close releases it.
 * insertHeartBeat adds a row, and updateHeartBeat overwrites all fields of every row for the user.
 * getHeartBeat and getEndTime read the values back as strings. deleteAll empties the table for all
 * users.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briteren.curato.bean.HeartBeatBean;
import com.briteren.curato.db.CommonDB;
import com.briteren.curato.db.schema.HeartTableColumns;
import com.briteren.curato.utils.PrefsUtils;

public class HeartBeatDao {

    private final Context context;
    private SQLiteDatabase database;
    private HeartBeatDbHelper dbHelper;
    /**
     * Read once in the constructor, so rows written later still use the id that was current when
     * this object was built.
     */
    private String userId;

    public HeartBeatDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    /**
     * 打开数据库，返回数据库对象
     *
     * @return 该数据库对象
     * @throws SQLException 如果数据库出错
     */
    public HeartBeatDao open() throws SQLException {
        // A new helper is created on each call; query methods fail if database is still null.
        dbHelper = new HeartBeatDbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * 插入
     *
     * @param bean 心跳数据
     * @return true 成功 false 失败
     */
    public boolean insertHeartBeat(HeartBeatBean bean) {
        // Starts at 0; insert reports failure as -1, which becomes false.
        long result = 0;
        ContentValues cValues = new ContentValues();
        cValues.put(HeartTableColumns.APPLY_COUNT_COLUMN, bean.apply_count);
        // Stored on each row because every later lookup and update filters on this column.
        cValues.put(HeartTableColumns.MY_USER_ID_COLUMN, userId);
        cValues.put(HeartTableColumns.MESSAGE_COUNT_COLUMN, bean.message_count);
        cValues.put(HeartTableColumns.REPORT_COUNT_COLUMN, bean.report_count);
        cValues.put(HeartTableColumns.BEGIN_TIME_COLUMN, bean.begin_time);
        cValues.put(HeartTableColumns.END_TIME_COLUMN, bean.end_time);

        try {
            result = database.insert(HeartTableColumns.TABLE_NAME, null, cValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != -1;
    }

    /**
     * 判断是否已经存在
     *
     * @return true 存在 false 不存在
     */
    public boolean hasHeartBeat() {
        Cursor cursor = database.rawQuery("select * from "
                + HeartTableColumns.TABLE_NAME + " where "
                + HeartTableColumns.MY_USER_ID_COLUMN + "=?", new String[]{userId});
        int rowCount = 0;
        if (cursor != null) {
            // Reads the first column of the first row for this user; the result is true only when
            // that value reads as an int above zero, and no row gives false.
            if (cursor.moveToNext()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return rowCount > 0;
    }

    /**
     * 更新count
     *
     * @param bean 心跳数据
     * @return true 成功 false 失败
     */
    public boolean updateHeartBeat(HeartBeatBean bean) {
        ContentValues cValues = new ContentValues();
        cValues.put(HeartTableColumns.APPLY_COUNT_COLUMN, bean.apply_count);
        // The user id is rewritten with the same value, so the where clause below still matches
        // the row afterward.
        cValues.put(HeartTableColumns.MY_USER_ID_COLUMN, userId);
        cValues.put(HeartTableColumns.MESSAGE_COUNT_COLUMN, bean.message_count);
        cValues.put(HeartTableColumns.REPORT_COUNT_COLUMN, bean.report_count);
        cValues.put(HeartTableColumns.BEGIN_TIME_COLUMN, bean.begin_time);
        cValues.put(HeartTableColumns.END_TIME_COLUMN, bean.end_time);
        String where = HeartTableColumns.MY_USER_ID_COLUMN + "=?";
        String[] args = {userId};
        // Every row for this user gets the same values; 0 rows changed means no row existed yet,
        // giving false.
        return database.update(HeartTableColumns.TABLE_NAME, cValues, where, args) != 0;
    }

    /**
     * 获取心跳
     *
     * @return HeartBeatBean
     */
    public HeartBeatBean getHeartBeat() {
        HeartBeatBean bean = null;
        // The column order here fixes indexes 0 to 4 read below; reordering one without the other
        // swaps fields, for example begin_time would land in apply_count.
        Cursor cursor = database.rawQuery("select "
                + HeartTableColumns.APPLY_COUNT_COLUMN + ","
                + HeartTableColumns.BEGIN_TIME_COLUMN + ","
                + HeartTableColumns.END_TIME_COLUMN + ","
                + HeartTableColumns.REPORT_COUNT_COLUMN + ","
                + HeartTableColumns.MESSAGE_COUNT_COLUMN + " from "
                + HeartTableColumns.TABLE_NAME + " where "
                + HeartTableColumns.MY_USER_ID_COLUMN + "=?", new String[]{userId});
        if (cursor != null) {
            // A fresh bean is built for each row, so with several rows only the last survives; no
            // row leaves the result null.
            while (cursor.moveToNext()) {
                bean = new HeartBeatBean();
                // Every column is read as a string, matching the String values assigned to the
                // bean fields.
                String applyCount = cursor.getString(0);
                String beginTime = cursor.getString(1);
                String endTime = cursor.getString(2);
                String reportCount = cursor.getString(3);
                String msgCount = cursor.getString(4);
                bean.apply_count = applyCount;
                bean.begin_time = beginTime;
                bean.end_time = endTime;
                bean.report_count = reportCount;
                bean.message_count = msgCount;
            }
            cursor.close();
        }
        return bean;
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public String getEndTime() {
        String endTime = "";
        Cursor cursor = database.rawQuery("select " + HeartTableColumns.END_TIME_COLUMN +
                " from " + HeartTableColumns.TABLE_NAME + " where " +
                HeartTableColumns.MY_USER_ID_COLUMN + "=?", new String[]{userId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The last matching row wins; with none the empty string is returned.
                endTime = cursor.getString(0);
            }
            cursor.close();
        }
        return endTime;
    }

    /**
     * 删除所有数据
     *
     * @return true 成功 false 失败
     */
    public boolean deleteAll() {
        int result = 0;
        try {
            // With no where clause, rows of every user are removed; an empty table gives 0 and
            // thus false.
            result = database.delete(HeartTableColumns.TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * Shares the database name and version from CommonDB; onCreate adds only the heartbeat table,
     * and only when the file is first created.
     */
    private static class HeartBeatDbHelper extends SQLiteOpenHelper {

        HeartBeatDbHelper(Context context) {
            super(context, CommonDB.DB_NAME, null, CommonDB.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(HeartTableColumns.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version bump drops the table and its stored counters before recreating it empty.
            db.execSQL("DROP TABLE IF EXISTS " + HeartTableColumns.TABLE_NAME);
            onCreate(db);
        }
    }
}
