/*
 * Opens the shared app database through an SQLiteOpenHelper subclass that creates the heart,
 * month, day and company tables when the file is first made, and migrates older files one version
 * at a time. Constructing CommonDB only builds the helper. open() fetches the writable database,
 * which is the point where onCreate or onUpgrade actually runs, and close() releases it through
 * the helper.
 */
package com.briteren.curato.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;
import com.briteren.curato.db.schema.CompanyTableColumns;
import com.briteren.curato.db.schema.DayTableColumns;
import com.briteren.curato.db.schema.HeartTableColumns;
import com.briteren.curato.db.schema.MonthTableColumns;

public class CommonDB {

    public static final String DB_NAME = "CuratoDatabase";
    /**
     * Raising this number makes the helper call onUpgrade with the old and new values, so each new
     * version needs a matching case in the upgrade loop below.
     */
    public static final int DB_VERSION = 4;
    /**
     * SQLiteOpenHelper的子类
     */
    public DatabaseHelper helper;

    private final Context context;
    private SQLiteDatabase database;

    /**
     * 构造方法
     */
    public CommonDB(Context ctx) {
        this.context = ctx;
        helper = new DatabaseHelper(context);
    }

    /**
     * 打开数据库，返回数据库对象
     *
     * @return 该数据库对象
     * @throws SQLException 如果数据库出错
     */
    public CommonDB open() throws SQLException {
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        helper.close();
    }

    /**
     * 继承SQLiteOpenHelper的子类
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context ctx) {
            super(ctx, DB_NAME, null, DB_VERSION);
        }

        /**
         * 创建表
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.d("数据库创建成功");
            db.execSQL(HeartTableColumns.CREATE_TABLE_SQL);
            db.execSQL(MonthTableColumns.CREATE_TABLE_SQL);
            db.execSQL(DayTableColumns.CREATE_TABLE_SQL);
            db.execSQL(CompanyTableColumns.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.d("数据库更新");
            // Each pass i migrates from version i to i+1, so a jump runs every step in order. For
            // example, going from 2 to 4 runs i=2, which creates the company table, then i=3,
            // which renames it and creates a fresh one. A fresh install at version 4 skips this
            // loop and goes through onCreate instead.
            for (int i = oldVersion; i < newVersion; i++) {
                switch (i) {
                    case 1:
                        break;
                    case 2:
                        // 增加公司信息表
                        db.execSQL(CompanyTableColumns.CREATE_TABLE_SQL);
                        break;
                    case 3:
                        // 旧表改名后重建公司信息表
                        String tempTable = "t_region_temp1";
                        db.execSQL("ALTER TABLE " + CompanyTableColumns.TABLE_NAME + " RENAME TO "
                                + tempTable);
                        db.execSQL(CompanyTableColumns.CREATE_TABLE_SQL);
                        break;
                }
            }
        }
    }
}
