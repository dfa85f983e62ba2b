/*
 * Base for the app's table DAOs, keeping one SQLite connection in static fields shared by every
 * subclass instance. getDBConnect picks a per-account database named DB_NAME plus the login name
 * and builds a new helper when that name changes. getDb opens a writable database from the helper
 * once and caches it. The transaction methods and subclass reads and writes all go through getDb,
 * and closeDB releases both the database and the helper so the next getDb reopens them.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class BaseDao implements BaseInterface{

    private static DatabaseHelper dbHelper;
    private static SQLiteDatabase db;
    private static Context mContext = null;
    private static String accountName = "";
    /**
     * Stays 4 only until a constructor reads the package versionCode; being static, the last value
     * read applies to every later helper.
     */
    private static int dbVersion = 4;

    public BaseDao(Context context){
        try {
            // The static context is taken from the global context, not from the argument, which
            // serves only to look up the package version.
            mContext = GlobalData.globalContext;
            dbVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openDBConnect() {
    }

    /**
     * 获取数据库
     * @return
     */
    public static DatabaseHelper getDBConnect() {
        String account;
        GlobalData.globalContext.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);

        if(GlobalData.curAccount != null) {
            account = GlobalData.curAccount.getLoginName();
        }else {
            account = accountName;
        }

        if (mContext == null) {
            mContext = GlobalData.globalContext;
            if (mContext == null)
                return null;
        }

        StringUtil.printLog("dbHelper ", "dbHelper : " + (dbHelper == null) + " " + account + " " + accountName + " " + !account.equalsIgnoreCase(accountName));
        // Example: with accountName "userA" and a newly logged-in "userB", the names differ, so a
        // helper for DB_NAME+"userB" replaces the old one. When curAccount is null, account equals
        // accountName and no new helper is built.
        if (dbHelper == null || !account.equalsIgnoreCase(accountName)) {
            synchronized (DatabaseHelper.class) {
                dbHelper = new DatabaseHelper(mContext, GlobalConstant.DB_NAME + account , dbVersion);
                accountName = account;
                StringUtil.printLog("dbHelper ", "synchronized dbHelper : " + (dbHelper == null));
            }
        }
        return dbHelper;
    }

    public void closeDBConnect() {
    }

    /**
     * 关闭数据库
     */
    public static void closeDB(){
        if(db != null){
            db.close();
            db = null;
        }
        if(dbHelper != null){
            dbHelper.close();
            dbHelper = null;
        }
    }

    public void Add(ContentValues contentValues) {
    }

    public void Update(ContentValues contentValues, String whereClause, String[] whereArgs) {
    }

    public void Delete(String whereClause, String[] whereArgs) {
    }

    public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return null;
    }

    public DatabaseHelper getDbHelper() {
        if (dbHelper == null)
            dbHelper = getDBConnect();
        return dbHelper;

    }

    public SQLiteDatabase getDb() {
        if(db == null)
            db = getDbHelper().getWritableDatabase();
        return db;
    }


    /**
     * 事物开始
     */
    public void beginTransaction() {
        getDb().beginTransaction();
    }

    /**
     * 事物成功
     */
    public void setTransactionSuccessful() {
        getDb().setTransactionSuccessful();
    }

    /**
     * 事物结束
     */
    public void endTransaction() {
        getDb().endTransaction();
    }

}
