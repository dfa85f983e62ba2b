/*
 * Moves the login database to schema version 2 by dropping the account table and recreating it
 * with the columns LoginUserDao reads and writes.
 */
package com.ixvitro.basketball.datebase;

import android.database.sqlite.SQLiteDatabase;

public class LoginVersionManagement {

	public static void UpgradedVersion1To2(SQLiteDatabase db){
		try {
			// Dropping the table first discards every stored account row.
			db.execSQL("drop table if exists account");
			String sql = "CREATE TABLE if not exists account(id integer primary key autoincrement,name varchar(30),account varchar(30),password varchar(30),nickName varchar(30),keepPassword  boolean,token varchar(100),user_id integer,mobile_prefix varchar(30))";
			db.execSQL(sql);
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller cannot tell whether the table
			// exists.
			e.printStackTrace();
		}
	}
}
