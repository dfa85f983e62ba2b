/*
 * Creates and opens the SQLite database that holds saved login accounts. onCreate builds the
 * single account table, and onUpgrade hands older databases to LoginVersionManagement.
 */
package com.ixvitro.basketball.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存登录账号的数据库
 */
public class LoginDatabaseHelper extends SQLiteOpenHelper {

	private static String dbName = "basketball_login";

	/**
	 * This value is public and static and is read when each helper is constructed, so
	 * SQLiteOpenHelper compares the stored version against it; at 1, onUpgrade does not run.
	 */
	public static int dbVersion = 1;

	public LoginDatabaseHelper(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" keeps the statement harmless when the table is already there.
		// keepPassword is declared boolean, which SQLite stores as a number.
		String sql = "CREATE TABLE if not exists account(id integer primary key autoincrement,name varchar(30),account varchar(30),password varchar(30),nickName varchar(30),keepPassword  boolean,token varchar(100),user_id integer,mobile_prefix varchar(30))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower than dbVersion,
		// so this check holds on every call and every upgrade goes through the 1-to-2 step.
		if (oldVersion < newVersion) {
			LoginVersionManagement.UpgradedVersion1To2(db);
		}
	}
}
