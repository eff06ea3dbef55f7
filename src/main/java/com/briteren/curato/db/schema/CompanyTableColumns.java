/*
 * Names the company table and its columns and builds the CREATE statement that CommonDB runs at
 * first creation and in upgrade steps 2 and 3. Because this is an interface, every field is
 * implicitly public static final.
 */
package com.briteren.curato.db.schema;

import android.provider.BaseColumns;

public interface CompanyTableColumns {

    String TABLE_NAME = "company_table";
    String ID_COLUMN = BaseColumns._ID;
    String USER_ID_COLUMN = "user_id";

    String KEY_COMPANY_CODE = "key_company_code";
    String KEY_COMPANY_NAME = "key_company_name";
    String KEY_ACCOUNT = "key_account";
    String KEY_PWD = "key_pwd";
    String KEY_TOKEN = "key_token";
    String KEY_SEX = "key_sex";
    String KEY_SAVE_TIME = "key_save_time";
    String OBJECT_DATA = "object_data";
    String KEY_COMPANY_ICON_URL = "key_company_icon_url";
    String KEY_USER_ICON_URL = "key_user_icon_url";

    /**
     * _id must stay the first column, because CompanyDao.hasAccount reads column 0 of select *.
     * "if not exists" makes running the statement again on an existing table do nothing.
     */
    String CREATE_TABLE_SQL = "CREATE TABLE if not exists "
            + TABLE_NAME
            + " ("
            + ID_COLUMN
            + " integer primary key autoincrement,"
            + USER_ID_COLUMN
            + " varchar(100),"
            + KEY_COMPANY_CODE
            + " varchar(100),"
            + KEY_ACCOUNT
            + " varchar(100),"
            + KEY_SEX
            + " varchar(10),"
            + KEY_SAVE_TIME
            + " varchar(1024),"
            + KEY_PWD
            + " varchar(1024),"
            + KEY_TOKEN
            + " varchar(1024),"
            + KEY_COMPANY_ICON_URL
            + " varchar(1024),"
            + KEY_COMPANY_NAME
            + " varchar(1024),"
            + KEY_USER_ICON_URL
            + " varchar(1024),"
            + OBJECT_DATA + " text);";
}
