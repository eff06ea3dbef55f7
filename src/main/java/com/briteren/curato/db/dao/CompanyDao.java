/*
 * Stores saved login accounts per company in the company table and reads them back sorted by save
 * time. The singleton from getInstance builds a helper from the application context and keeps one
 * database handle open for the object's lifetime; no method here closes it. Writes go through
 * saveAccount, which asks hasAccount whether a row with the same company code and account exists
 * and then updates it or inserts a new one, so that pair acts as the logical key. Table and column
 * names come only from the private getters at the bottom, which return the CompanyTableColumns
 * constants.
 */
package com.briteren.curato.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.CommonDB;
import com.briteren.curato.db.schema.CompanyTableColumns;

import java.util.ArrayList;
import java.util.List;

public class CompanyDao {
    /**
     * Created lazily by getInstance and kept for the rest of the process; nothing here clears or
     * reopens it.
     */
    private static CompanyDao instance;

    private CompanyDao(Context context) {
        this.helper = new CommonDB.DatabaseHelper(context);
        openDatabase();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static CompanyDao getInstance() {
        if (instance == null) {
            synchronized (CompanyDao.class) {
                if (instance == null) {
                    instance = new CompanyDao(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase database;
    private CommonDB.DatabaseHelper helper;

    private void openDatabase() {
        // getReadableDatabase normally returns the same writable handle as getWritableDatabase,
        // which is why insert, update and delete all work through this one field.
        database = helper.getReadableDatabase();
    }


    /**
     * 判断公司列表是否已经存在
     *
     * @param companyCode 公司id
     * @param account     账号
     * @return true 存在 false 不存在
     */
    public boolean hasAccount(String companyCode, String account) {
        int rowCount = 0;
        Cursor cursor;
        // The query selects every column, so column 0 is the autoincrement _id, which starts at 1.
        // Any matching row therefore yields a positive value, and rowCount > 0 means a match was
        // found.
        String sql = "select * from " + getTableName()
                + " where " + getCompanyCodeColumn() + "=? and " + getAccountColumn() + "=? ";
        // A null or empty code or account returns false without querying, so saveAccount then
        // always takes the insert path for such values.
        if (!TextUtils.isEmpty(companyCode) && !TextUtils.isEmpty(account)) {
            cursor = database.rawQuery(sql, new String[]{companyCode, account});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rowCount = cursor.getInt(0);
                }
                cursor.close();
            }
            return rowCount > 0;
        }
        return false;
    }

    /**
     * 保存公司信息列表
     *
     * @param companyCode   公司id
     * @param token         token
     * @param account       账号
     * @param sex           性别
     * @param saveTime      保存时间
     * @param companyName   公司名称
     * @param pwd           密码
     * @param companyIcon   公司logo
     * @param account_icon  用户头像
     * @return 成功或失败
     */
    public boolean saveAccount(String companyCode,
                                          String companyName,
                                          String account,
                                          String token,
                                          String pwd,
                                          String companyIcon,
                                          String account_icon,
                                          String sex,
                                          long saveTime) {
        // Example: saving company "c1" with account "a" inserts a row on the first call; a second
        // save with the same non-empty pair updates that row instead of adding another.
        if (hasAccount(companyCode, account)) {
            return updateAccount(companyCode, companyName, account,
                    token, pwd, companyIcon, account_icon, sex, saveTime);
        }
        return insertAccount(companyCode, companyName, account,
                token, pwd, companyIcon, account_icon, sex, saveTime);
    }

    /**
     * 插入公司信息列表
     *
     * @param companyCode   公司id
     * @param token         token
     * @param account       账号
     * @param sex           性别
     * @param saveTime      保存时间
     * @param companyName   公司名称
     * @param pwd           密码
     * @param companyIconUrl   公司logo
     * @param accountIcon  用户头像
     * @return 成功或失败
     */
    public boolean insertAccount(String companyCode,
                                            String companyName,
                                            String account,
                                            String token,
                                            String pwd,
                                            String companyIconUrl,
                                            String accountIcon,
                                            String sex,
                                            long saveTime) {
        ContentValues cValues = new ContentValues();
        cValues.put(getCompanyCodeColumn(), companyCode);
        cValues.put(getAccountColumn(), account);
        cValues.put(getTokenColumn(), token);
        cValues.put(getSexColumn(), sex);
        cValues.put(getSaveTimeColumn(), saveTime);
        cValues.put(getCompanyNameColumn(), companyName);
        cValues.put(getPwdColumn(), pwd);
        cValues.put(getCompanyIconColumn(), companyIconUrl);
        cValues.put(getUserIconColumn(), accountIcon);

        // insert returns the new row id, or -1 on failure.
        return database.insert(getTableName(), null, cValues) != -1;
    }

    /**
     * 根据公司code和账号更新token，保存时间等信息
     *
     * @param companyCode   公司id
     * @param token         token
     * @param account       账号
     * @param sex           性别
     * @param saveTime      保存时间
     * @param companyName   公司名称
     * @param pwd           密码
     * @param companyIconUrl   公司logo
     * @param accountIcon  用户头像
     * @return 成功或失败
     */
    public boolean updateAccount(String companyCode,
                                            String companyName,
                                            String account,
                                            String token,
                                            String pwd,
                                            String companyIconUrl,
                                            String accountIcon,
                                            String sex,
                                            long saveTime) {
        ContentValues cValues = new ContentValues();
        cValues.put(getCompanyNameColumn(), companyName);
        cValues.put(getTokenColumn(), token);
        cValues.put(getSexColumn(), sex);
        cValues.put(getSaveTimeColumn(), saveTime);
        cValues.put(getPwdColumn(), pwd);
        cValues.put(getCompanyIconColumn(), companyIconUrl);
        cValues.put(getUserIconColumn(), accountIcon);
        // Company code and account appear only in the where clause and are never rewritten, since
        // they identify the row. The result is true when at least one row matched.
        String where = getCompanyCodeColumn() + "=? and " + getAccountColumn() + "=?";
        String[] args = {companyCode, account};
        return database.update(getTableName(), cValues, where, args) != 0;
    }

    /**
     * 获取保存的账号，不传companyCode返回所有，传code返回该公司的账号，均按保存时间降序排列
     *
     * @param companyCode 公司id
     * @return 保存的账号列表
     */
    public List<CAccountBean> getAccounts(String companyCode) {
        List<CAccountBean> list = new ArrayList<>();
        Cursor cursor;
        String sql;
        // A null or empty code lists every company's accounts; otherwise only that company's
        // accounts are listed. Both queries select the same seven columns in the same order, and
        // the index-based reads below rely on that order.
        if (TextUtils.isEmpty(companyCode)) {
            sql = "select "
                    + getCompanyIconColumn() + ","
                    + getUserIconColumn() + ","
                    + getCompanyCodeColumn() + ","
                    + getCompanyNameColumn() + ","
                    + getAccountColumn() + ","
                    + getSexColumn() + ","
                    + getPwdColumn()
                    + " from " + getTableName() + " ORDER BY " + getSaveTimeColumn() + " DESC";
            cursor = database.rawQuery(sql, null);
        } else {
            sql = "select "
                    + getCompanyIconColumn() + ","
                    + getUserIconColumn() + ","
                    + getCompanyCodeColumn() + ","
                    + getCompanyNameColumn() + ","
                    + getAccountColumn() + ","
                    + getSexColumn() + ","
                    + getPwdColumn()
                    + " from " + getTableName()
                    + " where " + getCompanyCodeColumn() + "=? "
                    + " ORDER BY " + getSaveTimeColumn() + " DESC";
            cursor = database.rawQuery(sql, new String[]{companyCode});
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CAccountBean bean = new CAccountBean();
                String companyIcon = cursor.getString(0);
                String accountIcon = cursor.getString(1);
                String code = cursor.getString(2);
                String name = cursor.getString(3);
                String account = cursor.getString(4);
                String sex = cursor.getString(5);
                String pwd = cursor.getString(6);
                bean.company_icon_url = companyIcon;
                bean.account_icon_url = accountIcon;
                bean.company_code = code;
                bean.compay_name = name;
                bean.account = account;
                // The stored sex text must parse as a decimal integer. A null or non-numeric value
                // makes parseInt throw NumberFormatException, and the whole call fails.
                bean.sex = Integer.parseInt(sex);
                bean.pwd = pwd;
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取不同公司账号列表，唯一公司
     * @return 账号列表
     */
    public  List<CAccountBean> getDistinctAccounts() {
        // Newest saves come first, so keeping only the first row seen per company keeps each
        // company's most recently saved account. Example: rows (A, time 30), (B, 20), (A, 10)
        // produce the list [A@30, B@20].
        String sql = "select "
                + getCompanyIconColumn() + ","
                + getUserIconColumn() + ","
                + getCompanyCodeColumn() + ","
                + getCompanyNameColumn() + ","
                + getAccountColumn() + ","
                + getSexColumn() + ","
                + getPwdColumn()
                + " from " + getTableName() + " ORDER BY " + getSaveTimeColumn() + " DESC";
        Cursor cursor = database.rawQuery(sql, null);
        List<CAccountBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CAccountBean bean = new CAccountBean();
                String companyIcon = cursor.getString(0);
                String accountIcon = cursor.getString(1);
                String code = cursor.getString(2);
                String name = cursor.getString(3);
                String account = cursor.getString(4);
                String sex = cursor.getString(5);
                String pwd = cursor.getString(6);
                // containsCompany scans the list linearly, so the work grows with the number of
                // rows times the number of distinct companies.
                if (!containsCompany(code, list)) {
                    bean.company_icon_url = companyIcon;
                    bean.account_icon_url = accountIcon;
                    bean.company_code = code;
                    bean.compay_name = name;
                    bean.account = account;
                    bean.sex = Integer.parseInt(sex);
                    bean.pwd = pwd;
                    list.add(bean);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 判断是否包含该公司
     * @param code 公司id
     * @param list 公司列表
     * @return 是或否
     */
    private boolean containsCompany(String code, List<CAccountBean> list) {
        // Matching uses company_code.equals, so every bean already in the list must carry a
        // non-null code; a null code argument never matches.
        if (list.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).company_code.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean deleteByCompany(String code) {
        int result = 0;
        try {
            // Removes every saved account of that company. Any exception is printed and reported
            // as false, and so is deleting zero rows.
            result = database.delete(getTableName(), getCompanyCodeColumn() + " = ?",
                    new String[]{code});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    public boolean deleteByAccount(String account) {
        int result = 0;
        try {
            // Matches the account in every company, so a login name saved under several companies
            // is removed from all of them.
            result = database.delete(getTableName(), getAccountColumn() + " = ?",
                    new String[]{account});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * If several rows match, the loop keeps the last row's token; with no match the result is the
     * empty string.
     */
    protected String getToken(String companyCode, String account) {
        String token = "";
        Cursor cursor = database.rawQuery("select " + getTokenColumn() +
                " from " + getTableName() + " where " +
                getCompanyCodeColumn() + "=? and " + getAccountColumn() + "=?",
                new String[]{companyCode, account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                token = cursor.getString(0);
            }
            cursor.close();
        }
        return token;
    }

    /**
     * These getters are the only place the DAO names the table and its columns, so a rename in
     * CompanyTableColumns flows through every query here.
     */
    private String getTableName() {
        return CompanyTableColumns.TABLE_NAME;
    }

    private String getCompanyCodeColumn() {
        return CompanyTableColumns.KEY_COMPANY_CODE;
    }

    private String getCompanyNameColumn() {
        return CompanyTableColumns.KEY_COMPANY_NAME;
    }

    private String getAccountColumn() {
        return CompanyTableColumns.KEY_ACCOUNT;
    }

    private String getTokenColumn() {
        return CompanyTableColumns.KEY_TOKEN;
    }

    private String getPwdColumn() {
        return CompanyTableColumns.KEY_PWD;
    }

    private String getSexColumn() {
        return CompanyTableColumns.KEY_SEX;
    }

    private String getCompanyIconColumn() {
        return CompanyTableColumns.KEY_COMPANY_ICON_URL;
    }

    private String getUserIconColumn() {
        return CompanyTableColumns.KEY_USER_ICON_URL;
    }

    private String getSaveTimeColumn() {
        return CompanyTableColumns.KEY_SAVE_TIME;
    }
}
