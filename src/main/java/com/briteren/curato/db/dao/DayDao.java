/*
 * Stores one JSON string per date and user in a SQLite table. Each row is tagged with the user id
 * that the constructor reads from preferences. Callers must call open first: it builds the helper
 * and gets a writable database, which every query method then reads through the shared database
 * field. close releases it through the helper. Insert, update and lookup all filter rows by date
 * and that cached user id, while deleteAll clears the table for every user.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.db.schema.DayTableColumns;
import com.briteren.curato.utils.PrefsUtils;

public class DayDao {

    private final Context context;
    private SQLiteDatabase database;
    private DayDbHelper dbHelper;
    /**
     * Read once in the constructor, so this instance does not see a later change to the stored
     * preference.
     */
    String userId;

    public DayDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    /**
     * 打开数据库，返回数据库对象
     *
     * @return 该数据库对象
     * @throws SQLException 如果数据库出错
     */
    public DayDao open() throws SQLException {
        // Each call builds a new helper; calling any query method before this leaves database
        // null.
        dbHelper = new DayDbHelper(context);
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
     */
    public boolean insertDay(String date, String json) {
        long result = 0;
        ContentValues cValues = new ContentValues();
        cValues.put(DayTableColumns.MY_USER_ID_COLUMN, userId);
        cValues.put(DayTableColumns.DATE_COLUMN, date);
        cValues.put(DayTableColumns.DAY_JSON_COLUMN, json);

        try {
            // SQLiteDatabase.insert returns -1 when the row cannot be added, and the return test
            // below maps that to false.
            result = database.insert(DayTableColumns.TABLE_NAME, null, cValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != -1;
    }

    /**
     * 判断是否已经存在
     *
     * @param date 日期
     * @return true 存在 false 不存在
     */
    public boolean hasDay(String date) {
        // Null or empty dates are answered with false without touching the database.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        Cursor cursor = database.rawQuery("select * from "
                + DayTableColumns.TABLE_NAME + " where "
                + DayTableColumns.DATE_COLUMN + "=? and "
                + DayTableColumns.MY_USER_ID_COLUMN + "=? ", new String[]{date, userId});
        int rowCount = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Only the first matching row is read, and the answer depends on its first column
                // reading as an int above zero; no match leaves rowCount at 0 and gives false.
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return rowCount > 0;
    }

    /**
     * 更新某一天
     *
     * @param date 日期
     * @param json 更新的数据
     * @return true 成功 false 失败
     */
    public boolean updateDay(String date, String json) {
        ContentValues cValues = new ContentValues();
        cValues.put(DayTableColumns.DAY_JSON_COLUMN, json);
        String where = DayTableColumns.DATE_COLUMN + "=? and " + DayTableColumns.MY_USER_ID_COLUMN + "=?";
        String[] whereValue = {date, userId};
        // update returns the number of rows changed, so a missing row for this date and user gives
        // false.
        return database.update(DayTableColumns.TABLE_NAME, cValues, where, whereValue) != 0;
    }

    /**
     * 获取某一天的json
     *
     * @param date 日期
     * @return json
     */
    public String getDayJson(String date) {
        String json = "";
        Cursor cursor = database.rawQuery("select " + DayTableColumns.DAY_JSON_COLUMN +
                " from " + DayTableColumns.TABLE_NAME + " where " +
                DayTableColumns.MY_USER_ID_COLUMN + "=? and " + DayTableColumns.DATE_COLUMN + "=?", new String[]{userId, date});
        if (cursor != null) {
            // If several rows match, the last one read wins; no match returns the empty string.
            while (cursor.moveToNext()) {
                json = cursor.getString(0);
            }
            cursor.close();
        }
        return json;
    }

    /**
     * 删除所有数据
     *
     * @return true 成功 false 失败
     */
    public boolean deleteAll() {
        int result = 0;
        try {
            // A null where clause removes every row, including those of other users; an already
            // empty table gives 0 and thus false.
            result = database.delete(DayTableColumns.TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * Opens the database file named by CommonDB; onCreate runs only when that file is first
     * created, and it adds only this class's table.
     */
    private static class DayDbHelper extends SQLiteOpenHelper {

        DayDbHelper(Context context) {
            super(context, CommonDB.DB_NAME, null, CommonDB.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(DayTableColumns.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before recreating discards all stored days whenever CommonDB.DB_VERSION
            // rises.
            db.execSQL("DROP TABLE IF EXISTS " + DayTableColumns.TABLE_NAME);
            onCreate(db);
        }
    }

}
