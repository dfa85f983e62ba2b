/*
 * Opens a SQLite database whose file name gets a fixed prefix, and on first creation builds a
 * single person table.
 */
package com.ixvitro.basketball.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatebaseHelper extends SQLiteOpenHelper {
	
	private static String dbName = "basketball_";
	
	public DatebaseHelper(Context context, String name, int version) {
		// The file name is the prefix plus the given name, so "x" opens "basketball_x".
		super(context,dbName+name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql1 = "create table person(personId integer,account varchar(30),alias varchar(30),avatarUrl varchar(100),updateTime varchar(30),state varchar(30))";
		db.execSQL(sql1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
