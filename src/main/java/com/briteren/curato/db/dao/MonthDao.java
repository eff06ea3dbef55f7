/*
 * Keeps per-day flags for the current user in month_table: affairs_status, notice_status and
 * schedule_status, each stored as a string. markNoticed and markScheduled set their own flag to
 * "1". updateAffairsStatus sets the affairs flag to whatever string it is given, and addDay and
 * updateDay reset it to "0". loadAll returns every day as a map from date to bean, and
 * getAffairDates lists only the days whose affairs flag is "1". open() must run before any call.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.db.CommonDB;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthDao {
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;
    String userId;

    public MonthDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context, "user id");
    }

    public MonthDao open() {
        this.dbHelper = new CommonDB.DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns true only if a row exists for this date and user and its first column, read as an
     * int, is above zero. An empty or null date returns false.
     */
    public boolean hasDate(String date) {
        int count = 0;
        if (!TextUtils.isEmpty(date)) {
            Cursor cursor = this.database.rawQuery("select * from month_table where date=? and my_user_id=? ", new String[]{date, this.userId});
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
     * affairs_status always starts as "0", whatever the bean holds. Only the notice and schedule
     * flags come from the bean.
     */
    public boolean addDay(String date, MonthDayBean bean) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("date", date);
        values.put("affairs_status", "0");
        values.put("notice_status", bean.notice_status);
        values.put("schedule_status", bean.schedule_status);
        long rowId = 0;
        try {
            rowId = this.database.insert("month_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    /**
     * getAffairDates matches the exact string "1", so only that value counts as a day with
     * affairs.
     */
    public boolean updateAffairsStatus(String date, String status) {
        ContentValues values = new ContentValues();
        values.put("affairs_status", status);
        return this.database.update("month_table", values, "date=? and my_user_id=?", new String[]{date, this.userId}) != 0;
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    /**
     * Sets only schedule_status. Returns false when the date has no row.
     */
    public boolean markScheduled(String date) {
        ContentValues values = new ContentValues();
        values.put("schedule_status", "1");
        return this.database.update("month_table", values, "date=? and my_user_id=?", new String[]{date, this.userId}) != 0;
    }

    /**
     * Resets affairs_status to "0" and copies the bean's notice and schedule flags. The date and
     * user id are written back with the same values they were matched on. Returns false when the
     * day has no row, and addDay is then the call that applies.
     */
    public boolean updateDay(String date, MonthDayBean bean) {
        ContentValues values = new ContentValues();
        values.put("my_user_id", this.userId);
        values.put("date", date);
        values.put("affairs_status", "0");
        values.put("notice_status", bean.notice_status);
        values.put("schedule_status", bean.schedule_status);
        return this.database.update("month_table", values, "date=? and my_user_id=?", new String[]{date, this.userId}) != 0;
    }

    /**
     * Each bean is filled with the three flags only, and the date serves as the map key. If a date
     * appears in more than one row, the row read last wins, because put replaces the earlier
     * value.
     */
    public Map<String, MonthDayBean> loadAll() {
        Cursor cursor = this.database.rawQuery("select date,affairs_status,notice_status,schedule_status from month_table where my_user_id=? ", new String[]{this.userId});
        Map<String, MonthDayBean> map = new HashMap();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MonthDayBean bean = new MonthDayBean();
                String date = cursor.getString(0);
                String affairs_status = cursor.getString(1);
                String notice_status = cursor.getString(2);
                String schedule_status = cursor.getString(3);
                bean.affairs_status = affairs_status;
                bean.notice_status = notice_status;
                bean.schedule_status = schedule_status;
                map.put(date, bean);
            }
            cursor.close();
        }
        return map;
    }

    public boolean markNoticed(String date) {
        ContentValues values = new ContentValues();
        values.put("notice_status", "1");
        return this.database.update("month_table", values, "date=? and my_user_id=?", new String[]{date, this.userId}) != 0;
    }

    /**
     * Deletes every row for all users. Returns false when the table was empty.
     */
    public boolean clear() {
        int sum = 0;
        try {
            sum = this.database.delete("month_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sum > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the dates in cursor order. The list is empty when no day has affairs_status "1".
     */
    public List<String> getAffairDates() {
        Cursor cursor = this.database.rawQuery("select date from month_table where my_user_id=? and affairs_status=?", new String[]{this.userId, "1"});
        List<String> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        return list;
    }
}
