/*
 * Keeps one feed session id in the recycle_data table and reads it back. insertFeedSessionId first
 * asks findFeedSessionId whether a nonzero value exists. It then rewrites every row with update,
 * or adds a row with insert. Each public method opens and ends its own transaction, and exceptions
 * are printed rather than thrown.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.entity.RecycleData;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;

public class RecycleDataDao extends BaseDao {
	
	public static final String TABLE_NAME = "recycle_data";
	public static final String FeedSessionId = "feed_sessionid";
	
	private static RecycleDataDao recentSidDao = null;
	
	/**
	 * Created lazily from GlobalData.globalContext on first call, so that context must already be
	 * set.
	 */
	public static RecycleDataDao getIntance() {
		if (recentSidDao == null) recentSidDao = new RecycleDataDao(GlobalData.globalContext);
		return recentSidDao;
	}
	
	public RecycleDataDao(Context context) {
		super(context);
	}

	/**
	 * 删除退出来的数据
	 * @param feedSessionId
	 */
	public void removeFeedSessionId(long feedSessionId) {
		getDb().delete(TABLE_NAME, FeedSessionId + " = ?", new String[]{ "" + feedSessionId });
	}
	
	public long findFeedSessionId (){
		// With several rows, the last one read wins. An empty table or a failed query returns 0,
		// which callers treat as "nothing stored".
		long FeedSession = 0;
		try {
			getDb().beginTransaction();
			Cursor c = getDb().rawQuery("select " + FeedSessionId + " from " + TABLE_NAME, 
					null);
			while (c.moveToNext()) {
				FeedSession = c.getLong(c.getColumnIndex(FeedSessionId));
			}
			c.close();
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction(); 
		}
		return FeedSession;
	}
	
	
	/**
	 * 保存FeedSessionId，已存在则更新
	 * @param rs
	 */
	public void insertFeedSessionId(RecycleData rs) {
		try {
			ContentValues cv = convertRecentSidToCV(rs);
			// findFeedSessionId finishes its own transaction before the one below begins, so the
			// two never nest. A stored value of 0 counts as absent and takes the insert path.
			if (findFeedSessionId () != 0) {
				getDb().beginTransaction();
				// A null where clause makes the update rewrite every row in the table.
				getDb().update(TABLE_NAME, cv, null, null);
			} else {
				getDb().beginTransaction();
				getDb().insert(TABLE_NAME, null, cv);
			}
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction(); 
		}
	}

	protected ContentValues convertRecentSidToCV(RecycleData sid) {
		ContentValues cv = new ContentValues();
		cv.put(FeedSessionId, sid.FeedSessionId);
		return cv;
	}
	
	protected RecycleData convertCursorToRecentSid(Cursor cursor) {
		RecycleData sid = new RecycleData();
		sid.FeedSessionId = cursor.getLong(cursor.getColumnIndex(FeedSessionId));
		return sid;
	}
	
	public static String getCreateSQL() {
		String createSql = new StringBuilder()
		.append("create" + " table if not exists ").append(TABLE_NAME)
		.append("(")
		.append(FeedSessionId).append(" long")
		.append(");")
		.toString();
		return createSql;
	}
	
	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
	
}
