/*
 * Names the month table's columns and the CREATE statement that CommonDB.onCreate runs. Each row
 * carries a user id and a date with three text status columns for affairs, notice and schedule,
 * and nothing makes the user and date pair unique.
 */
package com.briteren.curato.db.schema;

import android.provider.BaseColumns;

public class MonthTableColumns {

    public static final String TABLE_NAME = "month_table";
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String MY_USER_ID_COLUMN = "my_user_id";
    public static final String DATE_COLUMN = "date";
    public static final String AFFAIRS_STATUS_COLUMN = "affairs_status";
    public static final String NOTICE_STATUS_COLUMN = "notice_status";
    public static final String SCHEDULE_STATUS_COLUMN = "schedule_status";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLE_NAME + " (" +
            ID_COLUMN + " integer primary key autoincrement," +
            MY_USER_ID_COLUMN + " text," +
            DATE_COLUMN + " text," +
            AFFAIRS_STATUS_COLUMN + " text," +
            NOTICE_STATUS_COLUMN + " text," +
            SCHEDULE_STATUS_COLUMN + " text);";
}
