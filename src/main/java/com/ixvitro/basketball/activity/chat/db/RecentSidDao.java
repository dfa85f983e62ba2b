/*
 * Keeps received message sequence ids (recvsid) in one SQLite table, with their send id, message
 * type, creator id, chat id and a read flag. Callers use the shared instance from getIntance, and
 * every statement runs through BaseDao's getDb(). Rows go in from RecentSid objects through
 * convertRecentSidToCV. Most reads return recvsid lists, newest first, filtered by creator and
 * chat id, so callers can page forward or backward from a known id. getCreateSQL and getDestroySQL
 * build the schema from the same column constants the queries use.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.entity.RecentSid;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class RecentSidDao extends BaseDao {
	
	public static final String TABLE_NAME = "recentsid";
	public static final String RECV_SID = "recvsid";
	public static final String SEND_SID = "sendsid";
	public static final String MSGTYPE = "msg_type";
	public static final String CHATID = "chatid";
	public static final String ISREAD = "isread";
	public static final String CREATE_ID = "createid";
	
	private static RecentSidDao recentSidDao = null;
	
	/**
	 * The instance is created on first call from GlobalData.globalContext, so that context must be
	 * set before any caller reaches this.
	 */
	public static RecentSidDao getIntance() {
		if (recentSidDao == null) recentSidDao = new RecentSidDao(GlobalData.globalContext);
		return recentSidDao;
	}
	
	public RecentSidDao(Context context) {
		super(context);
	}

	/**
	 * 移除超时的recvsid
	 * @param startRecvsid 移除开始的recvsid
	 * @param type 当前消息的类型
	 */
	public void removeOuttimeSid(long startRecvsid, long type, long chatId) {
		
		// Type 0 deletes matching rows for every creator. Any other type also requires createid to
		// equal chatId. For example, startRecvsid 100, type 2 and chatId 7 delete rows with
		// recvsid >= 100, msg_type 2 and createid 7.
		if (type == 0) {
			getDb().delete(TABLE_NAME, RECV_SID + " >= ? and msg_type = " + type , new String[] { startRecvsid + "" });
		}else {
			getDb().delete(TABLE_NAME, RECV_SID + " >= ? and msg_type = " + type + " and " + CREATE_ID + " = " + chatId , new String[] { startRecvsid + "" });
		}
		
	}
	
	/**
	 * 删除退出来的数据
	 * @param rid
	 */
	public void removeRecvSid(long rid) {
		getDb().delete(TABLE_NAME, RECV_SID + " = ?", new String[]{ "" + rid });
	}
	
	/**
	 * 根据当前类型获取当前沟通是否已读
	 * @param chatMsgType
	 * @param chatGroupId
	 */
	public boolean isReadById(long chatMsgType, long chatGroupId) {
		// Each row overwrites isread, so with several matching rows the last row visited decides
		// the result, and no rows gives false.
		Cursor c = getDb().rawQuery("select " + ISREAD + " from " + TABLE_NAME + " where " + CREATE_ID + "=? and " + MSGTYPE + "=?",
				new String[]{ "" + chatGroupId, "" + chatMsgType });
		boolean isread = false;
		while (c.moveToNext()) {
			if (c.getLong(c.getColumnIndex(ISREAD)) == 1) {
				isread = true ;
			} else {
				isread = false ;
			}
		}
		c.close();
		
		return isread;

	}

	/**
	 * 添加一条最近数据
	 * @param rs
	 */
	public void insertRecentSid(RecentSid rs) {
		// Failures are printed and swallowed, so the caller cannot tell whether the row was
		// stored. The table has no key, so inserting the same RecentSid twice stores two rows.
		try {
			ContentValues cv = convertRecentSidToCV(rs);
			getDb().insert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<Long> getFirstSyncRecvSids(int sidNumBer, long chatMsgeType, long chatGroupId) {
		Cursor c;
		// Type 0 ignores chatGroupId and ranks every row of that type. The result holds at most
		// sidNumBer ids, highest first. For example, stored ids 5, 9, 12 and 20 with sidNumBer 3
		// give [20, 12, 9].
		if (chatMsgeType == 0) {
			c = getDb().rawQuery("select " + RECV_SID + " from " + TABLE_NAME + " where " + MSGTYPE + "=? order by " + RECV_SID + " desc limit " + sidNumBer, 
					new String[]{ "" + chatMsgeType });

		}else {
			c = getDb().rawQuery("select " + RECV_SID + " from " + TABLE_NAME + " where " + MSGTYPE + "=?" + " and " + CREATE_ID + "=?" + " order by " + RECV_SID + " desc limit " + sidNumBer, 
					new String[]{ "" + chatMsgeType, "" + chatGroupId });
		}
		List<Long> recvSids = new ArrayList<Long>();
		while (c.moveToNext()) {
			long recvSid = c.getLong(0);
			recvSids.add(Long.valueOf(recvSid));
		}
		c.close();

		return recvSids;
	}
	
	public List<Long> getLimitRecvSidsByBcId(long createId, long chatId, long limitNum, long limitedSid) {
		
		Cursor cc = getDb().rawQuery("select " +RECV_SID+ " from recentsid where createid=? and chatid=? and " + RECV_SID + " > " + limitedSid, 
				new String[]{""+createId, ""+chatId});
		cc.close();
		// Returns up to limitNum ids strictly above limitedSid, highest first. For example, ids 8,
		// 11, 15 and 30 with limitedSid 10 and limitNum 2 give [30, 15].
		Cursor c = getDb().rawQuery("select " +RECV_SID+ " from recentsid where createid=? and chatid=? and " + RECV_SID + " > " + limitedSid + 
				" order by " + RECV_SID + " desc limit " + limitNum, 
				new String[]{""+createId, ""+chatId});
		List<Long> recvSids = new ArrayList<Long>();
		while (c.moveToNext()) {
			long recvSid = c.getLong(0);
			recvSids.add(Long.valueOf(recvSid));
		}
		c.close();

		return recvSids;
	}
	
	public void deleteRecvSids(long bcId, long userId) {
		// Removes every row for this creator and chat pair, whatever its type or read state.
		getDb().delete(TABLE_NAME, "createid=? and chatid=?", new String[] {""+bcId, ""+userId});
	}
	
	public List<Long> getMoreRecvSidsByBcId(long createId, long chatId, int everySid, long sendSid, long curSid) {
		
		// Pages backward: up to everySid ids strictly below curSid, highest first. For example,
		// ids 8, 11, 15 and 30 with curSid 15 and everySid 2 give [11, 8]. Passing the smallest id
		// returned as the next curSid continues the paging.
		Cursor c = getDb().rawQuery("select " + RECV_SID + " from " + TABLE_NAME + " where " + CREATE_ID + "=? and " + CHATID + "=?" +
				" and " + RECV_SID +"<" + curSid + " order by " + RECV_SID + " desc limit " + everySid, 
				new String[]{ "" + createId, "" + chatId });

		List<Long> recvSids = new ArrayList<Long>();
		while (c.moveToNext()) {
			long recvSid = c.getLong(0);
			recvSids.add(Long.valueOf(recvSid));
		}
		c.close();
		
		return recvSids;
	}

	/**
	 * 通过grouId获取当前组的recvsid
	 * @param bcGroupId
	 * @param chatGroupId
	 */
	public List<Long> getRecvSidsByBcId(long bcGroupId, long chatGroupId) {
		// There is no ORDER BY, so the list comes back in whatever order SQLite returns.
		Cursor c = getDb().rawQuery("select " +RECV_SID+ " from recentsid where createid=? and chatid=?", 
				new String[]{""+bcGroupId, ""+chatGroupId});
		List<Long> recvSids = new ArrayList<Long>();
		while (c.moveToNext()) {
			long recvSid = c.getLong(0);
			recvSids.add(Long.valueOf(recvSid));
		}
		c.close();
		
		return recvSids;
	}

	public int getUnReadCount(long bcGroupId, long chatGroupId, long lowSid, long highSid) {
		// Both bounds are exclusive. For example, unread ids 10, 12, 19 and 20 with lowSid 10 and
		// highSid 20 count 2. The count query yields a single row, so the loop reads it once.
		Cursor c = getDb().rawQuery("select count(" +RECV_SID+ ") from recentsid where createid=? and chatid=? and " + RECV_SID + " > " + lowSid
										+ " and " + RECV_SID + " < " + highSid + " and " + ISREAD + "=0", 
				new String[]{""+bcGroupId, ""+chatGroupId});
		int ureadNumber = 0;
		while (c.moveToNext()) {
			ureadNumber = c.getInt(0);
		}
		c.close();
		return ureadNumber;
	}
	
	public void insertRecentSids(List<RecentSid> rs) {
		// Each element is inserted on its own with no shared transaction, so one failed row does
		// not stop the rest. A null list throws before any insert.
		for (RecentSid rid : rs) {
			try {
				insertRecentSid(rid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected ContentValues convertRecentSidToCV(RecentSid sid) {
		ContentValues cv = new ContentValues();
		cv.put(RECV_SID, sid.recvSid);
		cv.put(SEND_SID, sid.sendSid);
		cv.put(MSGTYPE, sid.msgType);
		cv.put(CHATID, sid.chatId);
		// isRead is a boolean, and Android stores a Boolean value as 1 or 0. This matches the == 1
		// checks and the isread=0 count elsewhere.
		cv.put(ISREAD, sid.isRead);
		cv.put(CREATE_ID, sid.createId);
		return cv;
	}
	
	protected RecentSid convertCursorToRecentSid(Cursor cursor) {
		RecentSid sid = new RecentSid();
		// Columns are read by name, so the cursor must be on a row and must include all six
		// columns.
		sid.recvSid = cursor.getLong(cursor.getColumnIndex(RECV_SID));
		sid.sendSid = cursor.getLong(cursor.getColumnIndex(SEND_SID));
		sid.msgType = cursor.getInt(cursor.getColumnIndex(MSGTYPE));
		sid.createId = cursor.getLong(cursor.getColumnIndex(CREATE_ID));
		sid.chatId = cursor.getLong(cursor.getColumnIndex(CHATID));
		sid.isRead = cursor.getLong(cursor.getColumnIndex(ISREAD)) == 1 ? true : false;
		return sid;
	}
	
	/**
	 * Under SQLite's affinity rules, the type name "long" gives NUMERIC affinity, which still
	 * stores these whole numbers as integers. The table has no key or constraints.
	 */
	public static String getCreateSQL() {
		String createSql = new StringBuilder()
		.append("create" + " table if not exists ").append(TABLE_NAME)
		.append("(")
		.append(RECV_SID).append(" long")
		.append(",")
		.append(SEND_SID).append(" long")
		.append(",")
		.append(MSGTYPE).append(" long")
		.append(",")
		.append(CREATE_ID).append(" long")
		.append(",")
		.append(ISREAD).append(" integer")
		.append(",")
		.append(CHATID).append(" long")
		.append(");")
		.toString();
		return createSql;
	}
	
	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
	
}
