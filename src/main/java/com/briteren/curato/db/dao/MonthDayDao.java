/*
 * Keeps one row per date and user in month_table, holding three "0"/"1" text flags (affairs,
 * notice, schedule) that mark which days carry entries. One shared instance opens a writable
 * database when it is built and reads the user id once, and that id scopes every read and write
 * except deleteAll. updateAffairs, updateSchedule and updateNotice each call exists first, then
 * either update the flag in place or insert a fresh row through insertStatus. getAll and the three
 * date queries read the flags back for display.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.db.CommonDB;
import com.briteren.curato.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthDayDao {

    private final Context context;
    private CommonDB.DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Read from preferences only once, when the single instance is built, so every later query
     * filters on this same value.
     */
    String userId;

    private static MonthDayDao instance;

    private MonthDayDao(Context context) {
        this.context = context;
        userId = PrefsUtils.getString(context,"user id");
        open();
    }

    /**
     * Double-checked locking means only the first caller builds the instance, using the
     * application context so that no activity is held by the singleton.
     */
    public static MonthDayDao getInstance() {
        if (instance == null) {
            synchronized (MonthDayDao.class) {
                if (instance == null) {
                    instance = new MonthDayDao(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The helper and the writable database are created together here and kept open for the life of
     * the instance.
     */
    private MonthDayDao open() throws SQLException {
        dbHelper = new CommonDB.DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper releases the database that every other method uses through db.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * A new row always starts with affairs_status "0"; only the notice and schedule flags come
     * from the bean.
     */
    public boolean insertBean(String date,MonthDayBean monthDayBean) {
        long count = 0;
        ContentValues values = new ContentValues();
        values.put("my_user_id", userId);
        values.put("date", date);
        values.put("affairs_status", "0");
        values.put("notice_status", monthDayBean.notice_status);
        values.put("schedule_status", monthDayBean.schedule_status);
        try {
            count = db.insert("month_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        // SQLiteDatabase.insert returns -1 on failure, so any other row id counts as success.
        if (count != -1L) {
            result = true;
        }
        return result;
    }

    /**
     * Rewrites the notice and schedule flags of the matching row, leaving affairs_status
     * untouched; the result is true when at least one row matched.
     */
    public boolean updateBean(String date,MonthDayBean monthDayBean){
        long result;
        ContentValues values = new ContentValues();
        values.put("my_user_id", userId);
        values.put("date", date);
        values.put("notice_status", monthDayBean.notice_status);
        values.put("schedule_status", monthDayBean.schedule_status);
        String whereClause = "date=? and my_user_id=?";
        String[] whereArgs = new String[]{date,userId};
        result = db.update("month_table", values, whereClause, whereArgs);
        return (result != 0);
    }

    /**
     * An empty or null date returns false without querying.
     */
    public boolean exists(String date) {
        int count = 0;
        if(TextUtils.isEmpty(date)){
            return false;
        }
        String sql = "select * from month_table where date=? and my_user_id=? ";

        Cursor cursor = db.rawQuery(sql, new String[]{date, userId});
        if (cursor != null) {
            // Only the first row is read, and the int in its first column decides the result: a
            // value above zero gives true.
            if (cursor.moveToNext())
                count = cursor.getInt(0);
            cursor.close();
        }
        boolean result = false;
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Works as an upsert: an existing row gets pendingStatus, and a missing one is inserted with
     * affairs "1" and the other two flags "0".
     */
    public boolean updateAffairs(String date, String pendingStatus) {
        if (exists(date)) {
            ContentValues values = new ContentValues();
            values.put("affairs_status", pendingStatus);
            String whereClause = "date=? and my_user_id=?";
            String[] whereArgs = new String[]{date,userId};
            long result = db.update("month_table", values, whereClause, whereArgs);
            return (result != 0);
        } else {
            // insertStatus takes its flags in the order affairs, notice, schedule.
            return insertStatus(date, "1", "0", "0");
        }
    }

    /**
     * Same upsert pattern as updateAffairs, but it only ever sets schedule_status to "1"; a new
     * row gets "0", "0", "1".
     */
    public boolean updateSchedule(String date) {
        if (exists(date)) {
            ContentValues values = new ContentValues();
            values.put("schedule_status", "1");
            String whereClause = "date=? and my_user_id=?";
            String[] whereArgs = new String[]{date,userId};
            long result = db.update("month_table", values, whereClause, whereArgs);
            return (result != 0);
        } else {
            return insertStatus(date, "0", "0", "1");
        }
    }

    /**
     * Sets notice_status to "1" on an existing row, or inserts a row whose flags are "0", "1",
     * "0".
     */
    public boolean updateNotice(String date) {
        if (exists(date)) {
            ContentValues values = new ContentValues();
            values.put("notice_status", "1");
            String whereClause = "date=? and my_user_id=?";
            String[] whereArgs = new String[]{date,userId};
            long result = db.update("month_table", values, whereClause, whereArgs);
            return (result != 0);
        } else {
            return insertStatus(date, "0", "1", "0");
        }
    }

    /**
     * Shared insert path for the upsert methods; as in insertBean, a row id other than -1 means
     * success.
     */
    private boolean insertStatus(String date, String affairsStatus, String noticeStatus, String scheduleStatus) {
        long count = 0;
        ContentValues values = new ContentValues();
        values.put("my_user_id", userId);
        values.put("date", date);
        values.put("affairs_status", affairsStatus);
        values.put("notice_status", noticeStatus);
        values.put("schedule_status", scheduleStatus);
        try {
            count = db.insert("month_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        if (count != -1L) {
            result = true;
        }
        return result;
    }

    /**
     * Builds a date-to-flags map for the current user; statuses stay as the stored strings.
     */
    public Map<String, MonthDayBean> getAll(){
        String sql = "select date,affairs_status,notice_status,schedule_status from month_table where my_user_id=? ";
        Cursor cursor =  db.rawQuery(sql,new String[]{userId});
        Map<String,MonthDayBean> maps = new HashMap<>();
        if(cursor != null){
            while (cursor.moveToNext()){
                MonthDayBean monthDayBean = new MonthDayBean();
                String date = cursor.getString(0);
                String affairs_status = cursor.getString(1);
                String notice_status = cursor.getString(2);
                String schedule_status = cursor.getString(3);

                monthDayBean.affairs_status = affairs_status;
                monthDayBean.notice_status = notice_status;
                monthDayBean.schedule_status = schedule_status;

                // If two rows share a date, the one read later replaces the earlier entry.
                maps.put(date,monthDayBean);
            }
            cursor.close();
        }
        return maps;
    }

    /**
     * Returns the dates whose notice flag equals "1", in whatever order the query yields them.
     */
    public List<String> getNoticeDates(){
        String sql = "select date from month_table where my_user_id=? and notice_status=?";
        String[] param = new String[]{userId,"1"};

        Cursor cursor =  db.rawQuery(sql,param);
        List<String> dates = new ArrayList<>();
        if(cursor != null){
            while (cursor.moveToNext()){
                String date = cursor.getString(0);
                dates.add(date);
            }
            cursor.close();
        }
        return dates;
    }

    /**
     * Same query shape as getNoticeDates, filtered on affairs_status "1".
     */
    public List<String> getAffairDates(){
        String sql = "select date from month_table where my_user_id=? and affairs_status=?";
        String[] param = new String[]{userId,"1"};

        Cursor cursor =  db.rawQuery(sql,param);
        List<String> dates = new ArrayList<>();
        if(cursor != null){
            while (cursor.moveToNext()){
                String date = cursor.getString(0);
                dates.add(date);
            }
            cursor.close();
        }
        return dates;
    }

    /**
     * Same query shape again, filtered on schedule_status "1".
     */
    public List<String> getScheduleDates(){
        String sql = "select date from month_table where my_user_id=? and schedule_status=?";
        String[] param = new String[]{userId,"1"};

        Cursor cursor =  db.rawQuery(sql,param);
        List<String> dates = new ArrayList<>();
        if(cursor != null){
            while (cursor.moveToNext()){
                String date = cursor.getString(0);
                dates.add(date);
            }
            cursor.close();
        }
        return dates;
    }

    /**
     * The null where clause removes every row in month_table, whatever its my_user_id.
     */
    public boolean deleteAll(){
        boolean result =  false;
        int num = 0;
        try {
            num = db.delete("month_table",null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty table deletes nothing, so the result is false even though the delete succeeded.
        if(num > 0){
            result = true;
        }
        return result;
    }
}
