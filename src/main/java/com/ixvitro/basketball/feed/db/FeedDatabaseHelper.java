/*
 * Opens one SQLite database per login name, named BQNew_Feed_ plus that name, and creates or
 * upgrades the feed tables in it. getFeedDatabaseHelper keeps a single shared helper and replaces
 * it when the current login name differs from the one it was built for. onCreate builds the tables
 * and indexes from the table classes, and onUpgrade applies each schema step above the stored
 * version.
 */
package com.ixvitro.basketball.feed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvitro.basketball.data.GlobalData;

import org.apache.log4j.Logger;

public class FeedDatabaseHelper extends SQLiteOpenHelper {

	private static FeedDatabaseHelper fdbHelper;
	public static final String DB_NAME = "BQNew_Feed_";
	public static final int DEFAULT_VERSION = 4;
	private static String accountName = "";

	public static FeedDatabaseHelper getFeedDatabaseHelper() {
		Context context = GlobalData.globalContext;
		// With no account logged in, the name used last is reused, so the helper stays on the
		// previous account's database file.
		String name = "";
		if(GlobalData.curAccount != null){
			name = GlobalData.curAccount.loginName;
		}else{
			name = accountName;
		}

		if(context == null){
			context = GlobalData.globalContext;
			if(context == null){
				return null;
			}
		}
		// The check is repeated inside the lock so that two threads seeing a changed name build
		// only one new helper.
		if (fdbHelper == null
				|| !accountName.equals(name)) {
			synchronized (FeedDatabaseHelper.class) {
				if (fdbHelper == null
						|| !(name.equals(accountName))) {
					fdbHelper = new FeedDatabaseHelper(context , name);
					accountName = name;
				}
			}
		}
		return fdbHelper;
	}

	public FeedDatabaseHelper(Context context, String name) {
		super(context, DB_NAME + name, null, DEFAULT_VERSION);
	}

	private static final Logger logger = Logger.getLogger("");
	/**
	 * Uses the same DB_NAME prefix as the constructor, so name must be the login name the database
	 * was opened with.
	 */
	public static void deleteAccountDb(Context childContext , String name){
		childContext.deleteDatabase(DB_NAME+name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		logger.warn("onCreate");
		// onCreate runs only when the database file for this name is new, which is why the
		// first-login flag is set here.
		GlobalData.IS_FIRST_LOGIN = true;
		// If any statement throws, the exception is printed, the remaining statements are skipped,
		// and onCreate still returns normally.
		try {
			db.execSQL(FeedDB.getCreateSQL());
			db.execSQL(FeedCommentDB.getCreateSQL());
			db.execSQL(FeedMessageDB.getCreateSQL());
			db.execSQL(FeedAttachDB.getCreateSQL());
			db.execSQL(FeedBGDataDB.getCreateSQL());
			//表feed索引
			db.execSQL("CREATE INDEX feed_index1 ON feed (feedid);");
			db.execSQL("CREATE INDEX feed_index2 ON feed (update_time);");
			db.execSQL("CREATE INDEX feed_index3 ON feed (isdown);");
			
			//表feedcomment索引
			db.execSQL("CREATE INDEX feedcomment_index1 ON feedcomment (feedid);");
			db.execSQL("CREATE INDEX feedcomment_index2 ON feedcomment (commentid);");
			db.execSQL("CREATE INDEX feedcomment_index3 ON feedcomment (updatetime);");
			//表feedmessage索引
			db.execSQL("CREATE INDEX feedmessage_index1 ON feedmessage (update_time);");
			db.execSQL("CREATE INDEX feedmessage_index2 ON feedmessage (state);");
			//表feedattach索引
			db.execSQL("CREATE INDEX feedattach_index1 ON feedattach (feedid);");
			db.execSQL("CREATE INDEX feedattach_index2 ON feedattach (picid);");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.warn("onUpgrade...");
		// Steps are cumulative: a database at version 2 runs the version 3 and 4 steps, and one at
		// version 1 runs all three. A new step also needs DEFAULT_VERSION raised to match.
		if (oldVersion < 2) {// 从版本1升级时清空feedcomment数据
			try {
				db.execSQL("delete from feedcomment");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 3) {
			try {
				db.execSQL(FeedBGDataDB.getCreateSQL());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 4) {
			try {
				db.execSQL("ALTER TABLE feedattach ADD COLUMN rotation integer default '0';");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
