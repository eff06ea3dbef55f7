/*
 * Names the day table's columns and its CREATE statement. _id must stay first, because
 * DayDao.hasDay reads column 0 as the row id.
 */
package com.briteren.curato.db.schema;

import android.provider.BaseColumns;

public class DayTableColumns {

    public static final String TABLE_NAME = "day_table";
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String MY_USER_ID_COLUMN = "my_user_id";
    public static final String DATE_COLUMN = "date";
    public static final String DAY_JSON_COLUMN = "day_json";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLE_NAME + " (" +
            ID_COLUMN + " integer primary key autoincrement," +
            MY_USER_ID_COLUMN + " text," +
            DATE_COLUMN + " text," +
            DAY_JSON_COLUMN + " text);";
}
