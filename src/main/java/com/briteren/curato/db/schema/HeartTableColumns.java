/*
 * Names the heart table's columns and the CREATE statement that CommonDB.onCreate runs. Every
 * value column is text, so counts and times come back through getString. _id must stay first,
 * because HeartBeatDao.hasHeartBeat reads column 0 of select *.
 */
package com.briteren.curato.db.schema;

import android.provider.BaseColumns;

public class HeartTableColumns {

    public static final String TABLE_NAME = "heart_table";
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String MY_USER_ID_COLUMN = "my_user_id";
    public static final String APPLY_COUNT_COLUMN = "apply_count";
    public static final String REPORT_COUNT_COLUMN = "report_count";
    public static final String MESSAGE_COUNT_COLUMN = "message_count";
    public static final String BEGIN_TIME_COLUMN = "begin_time";
    public static final String END_TIME_COLUMN = "end_time";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLE_NAME + " (" +
            ID_COLUMN + " integer primary key autoincrement," +
            MY_USER_ID_COLUMN + " text," +
            APPLY_COUNT_COLUMN + " text," +
            REPORT_COUNT_COLUMN + " text," +
            MESSAGE_COUNT_COLUMN + " text," +
            BEGIN_TIME_COLUMN + " text," +
            END_TIME_COLUMN + " text);";
}
