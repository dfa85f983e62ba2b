/*
 * Stores and queries chat messages in the singlechat SQLite table, one row per message, each
 * linked to a conversation row in the basechat table through basechatid. Most reads run raw
 * queries and turn each row into a SingleChat with convertCursorToSingleChat; several loaders then
 * attach file-transfer and position records from FileTranslationDao and PositionInfoDao, keyed by
 * the message's _id. The insert methods each run one database transaction. Inside it they look up
 * the owning basechat through BaseChatDao, merge the new message's subject, time, unread count and
 * partner into it or insert a new one, then insert the message and its attached records with the
 * resulting ids. Max-sid queries and the sid, state and time update methods let callers track
 * which server sequence numbers are already stored.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.data.ReadStateItemData;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleChatDao extends BaseDao {

	/**
	 * Table and column names are shared by getCreateSQL and by the SQL built below. They are
	 * non-final statics, so changing one changes both the schema and those queries.
	 */
	protected static String TABLE_NAME = "singlechat";
	
	/**
	 * Integer primary key. SingleChat.id, and the chatId written into file-transfer and position
	 * records, refer to this value.
	 */
	protected static String ID = "_id";
	protected static String BASECHAT_ID = "basechatid";
	protected static String REV_SID = "rev_sid";
	protected static String SEND_SID = "send_sid";
	protected static String STYLE = "style";
	protected static String CONTENT = "content";
	protected static String LOGTIME = "logTime";
	/**
	 * Stored as 1 or 0 from the boolean SingleChat.state; updateSuccessChat writes 1 and the
	 * updateFailure methods write 0.
	 */
	protected static String STATE = "state";
	protected static String TYPE = "type";
	protected static String CHAT_TYPE = "chattype";
	protected static String SENDER = "sender";
	/**
	 * Keyword search and keyword count only consider rows where this is 0.
	 */
	protected static String IS_TIP_MSG = "is_tip_msg";
	
	private static SingleChatDao singleChatDAO = null;
	
	/**
	 * Builds the shared instance on the first call from GlobalData.globalContext, which must
	 * already be set; later calls return the same object.
	 */
	public static SingleChatDao getIntance(){
		if(singleChatDAO == null){
			singleChatDAO = new SingleChatDao(GlobalData.globalContext);
		}
		return singleChatDAO;
	}

	public SingleChatDao(Context context) {
		super(context);
	}

	/**
	 * Matches rev_sid and basechatid, both bound as strings, and returns the first matching row or
	 * null. No file or position data is attached.
	 */
	public SingleChat findSingleChatByThree(long recvsid, long createid) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where "
						+ REV_SID + "=? and "
						+ BASECHAT_ID + " = ?",
				new String[] { "" + recvsid, "" + createid });
		SingleChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Returns only the row's own columns; deleteSingleChatById uses it to check that the row
	 * exists.
	 */
	public SingleChat findSingleChatById(long id) {
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + ID + "=?",
						new String[] { "" + id });
		SingleChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return bc;
	}
	
	/**
	 * Matches on the sender and the exact logTime, and returns the first row found with its
	 * file-transfer record attached.
	 */
	public SingleChat findBySenderAndSendtime(long sender, long sendtime){
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where "
						+ SENDER + "=? and "
						+ LOGTIME + "=?",
				new String[] { "" + sender, "" + sendtime });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			sc = convertCursorToSingleChat(cursor);
			// This method and findSingleChatDataById are the single-row lookups that attach the
			// file-transfer record; the other finders leave fileTrans unset.
			sc.fileTrans = FileTranslationDao.getIntance().findFileTranslationByChatId(sc.id);
		}
		cursor.close();
		return sc;
	}
	
	/**
	 * Same row as findSingleChatById, but with its file-transfer record attached.
	 */
	public SingleChat findSingleChatDataById(long id){
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + ID + "=?",
						new String[] { "" + id });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			convertCursorToSingleChat(cursor);
			sc = convertCursorToSingleChat(cursor);
			sc.fileTrans = FileTranslationDao.getIntance().findFileTranslationByChatId(sc.id);
		}
		cursor.close();
		return sc;
	}
	
	/**
	 * Always returns 0. The insert methods add this value to logTime, and some also add it to
	 * lastUpdateTime, so both times are currently stored unchanged: a logTime of 5000 stays 5000.
	 */
	public int getSingleChatTimeCount(long time){
		return 0; 
	}

	/**
	 * Returns up to count rows of chat type 6 or 10 from all conversations, newest logTime first,
	 * with equal times ordered by larger _id. The limit is bound as a string parameter.
	 */
	public List<SingleChat> getVoipRecentSinglechats(long count){
		Cursor c = getDb().rawQuery("select * from " + TABLE_NAME + " where " +CHAT_TYPE+"=?"+ " or "+
									CHAT_TYPE+"=? order by " + LOGTIME + " desc" + "," +ID+" desc limit ?",
									new String[]{"6",
												 "10",
												 ""+count});
		List<SingleChat> list = new ArrayList<SingleChat>();
		while (c.moveToNext()) {
			SingleChat sc = convertCursorToSingleChat(c);
			list.add(sc);
		}
		return list;
	}
	
	/**
	 * Removes rows of chat type 6 or 10 in every conversation; other chat types are kept.
	 */
	public void deleteAllVoipSinglechat(){
		getDb().execSQL("delete from "+TABLE_NAME+" where "+
						CHAT_TYPE+"=6"+
						" or "+CHAT_TYPE+"=10");
	}
	
	/**
	 * Returns the first row with this rev_sid, or null, without attached records.
	 */
	public SingleChat findSingleChatByRecvSid(long id) {
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + REV_SID + "=?",
						new String[] { "" + id });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			sc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return sc;
	}

	/**
	 * Returns the first row with this send_sid, or null, without attached records.
	 */
	public SingleChat findSingleChatBySendSid(long id) {
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + SEND_SID + "=?",
						new String[] { "" + id });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			sc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return sc;
	}
	
	/**
	 * Pages through a conversation, skipping types 6 and 10. The query orders rows newest first,
	 * skips currentCount and keeps count. The cursor is then walked from last to first, so the
	 * list runs oldest to newest. Example: currentCount 20 and count 10 give the 21st to 30th
	 * newest messages, with the 30th newest first in the list.
	 */
	public List<SingleChat> loadSingleChatByBasechat(long basechatId, int currentCount, int count) {
		List<SingleChat> chatList =new ArrayList<SingleChat>();
		Cursor cursor =getDb().rawQuery("select * from " + TABLE_NAME + " where "
				+ BASECHAT_ID + "=? and " + CHAT_TYPE + "!=6"
				+ " and " + CHAT_TYPE + "!=10"
				+ " order by " + LOGTIME + " desc"
				+ "," + ID + " desc limit " + currentCount + "," + count,
				new String[] { "" + basechatId });
		// On an empty result the cursor is left before the first row, so the loop does not run and
		// an empty list is returned.
		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			SingleChat sc = convertCursorToSingleChat(cursor);
			chatList.add(sc);
			// The cursor moves on before the lookups below; they only use sc, which is already
			// filled.
			cursor.moveToPrevious();
			sc.fileTrans = FileTranslationDao.getIntance().findFileTranslationByChatId(sc.id);
			// A message with no file-transfer record and a chat type other than 0, 6, 8, 9 or 10
			// is set to type 0 and written back. Later loads then see it as type 0 without
			// repeating the check.
			if (sc.fileTrans == null && sc.chatType != 6
					&& sc.chatType != 10
					&& sc.chatType != 0
					&& sc.chatType != 9 
					&& sc.chatType != 8) {
				sc.chatType = 0;
				updateSingleChatById(sc);
			}
			// Type 8 messages get their position record through PositionInfoDao.
			if (sc.chatType == 8) {
				sc.positionInfo = PositionInfoDao.getIntance().findFileTranslationByChatId(sc.id);
			}
		}
		cursor.close();
		return chatList;	
	}
	
	/**
	 * Returns the chat type 1 messages of a conversation, oldest to newest. A message with no
	 * file-transfer record is switched to type 0, saved and left out. Each kept message gets
	 * curPage numbered from 0 in list order. Example: with three such rows where the middle one
	 * has no record, two are returned, with curPage 0 and 1.
	 */
	public List<SingleChat> loadSinglePicChatByBasechat(long basechatId) {
		List<SingleChat> chatList = new ArrayList<SingleChat>();
		String sql = "select * from " + TABLE_NAME + " where " + BASECHAT_ID
				+ "=?  and " + CHAT_TYPE + "=? order by " + LOGTIME + " desc";
		Cursor cursor = getDb().rawQuery(sql,new String[] { "" + basechatId, 1+"" });
		cursor.moveToLast();
		int curPage = 0;
		while(!cursor.isBeforeFirst()) {
			SingleChat sc = convertCursorToSingleChat(cursor);
			sc.fileTrans = FileTranslationDao.getIntance().findFileTranslationByChatId(sc.id);
			// Every row here has chat type 1, so this test comes down to whether the file-transfer
			// record is missing.
			if (sc.fileTrans == null && sc.chatType != 6
					&& sc.chatType != 10
					&& sc.chatType != 0) {
				sc.chatType = 0;
				updateSingleChatById(sc);
			} else {
				sc.curPage = curPage;
				curPage ++;
				chatList.add(sc);
			}
			
			cursor.moveToPrevious();
		}
		cursor.close();
		return chatList;
	}
	
	/**
	 * Collects the rev_sid of up to count messages older than time in the conversation, skipping
	 * types 6 and 10. The list runs newest first, with equal times ordered by larger _id.
	 */
	public List<Long> findMoreSingleChatRecvSidByBasechat(long basechatId, long time, int count){
		List<Long> recvSidList = new ArrayList<Long>();
		String sql = "select " + REV_SID + " from " + TABLE_NAME
				+ " where " + BASECHAT_ID + "=? and " + LOGTIME + "<?" 
				+ " and " + CHAT_TYPE + "!=6 and " 
				+ CHAT_TYPE + "!=10" 
				+ " order by " + LOGTIME + " desc," + ID + " desc limit ?";
		Cursor cursor =getDb().rawQuery(sql,new String[] { "" + basechatId, "" + time, "" + count});
		while (cursor.moveToNext()) {
			recvSidList.add(cursor.getLong(0));
		}
		cursor.close();
		return recvSidList;
	}
	
	/**
	 * Loads the same kind of older page as the rev_sid variant, but as full messages with
	 * file-transfer records, returned oldest to newest. Rows with equal logTime get no _id
	 * tie-break here.
	 */
	public List<SingleChat> findMoreSingleChatByBasechat(long basechatId, long time, int count){
		List<SingleChat> chatList =new ArrayList<SingleChat>();
		String sql = "select * from " + TABLE_NAME + " where "
				+ BASECHAT_ID + "=? and "
				+ CHAT_TYPE + "!=6 and " 
				+ LOGTIME + "<?" + " and "
				+ CHAT_TYPE + "!=10" 
				+ " order by " + LOGTIME + " desc limit ?";
		Cursor cursor =getDb().rawQuery(sql,new String[] { "" + basechatId, "" + time, "" + count});
		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			SingleChat sc = convertCursorToSingleChat(cursor);
			chatList.add(sc);
			cursor.moveToPrevious();
			sc.fileTrans = FileTranslationDao.getIntance().findFileTranslationByChatId(sc.id);
		}
		cursor.close();
		return chatList;	
	}
	
	/**
	 * Returns the content of the message with the largest _id in the conversation whose basechat
	 * row has this createid, or null when there is none. If several basechat rows match, the
	 * scalar subquery uses the first one SQLite returns.
	 */
	public String getSingleChatNumByBasechat(long createId) {
		String content = null;
		Cursor cursor = getDb().
				rawQuery("select content from " + TABLE_NAME + " where " + 
						BASECHAT_ID + "=(select id from basechat  where createid=?)" +
						"order by _id desc limit 0,1",
				new String[] { "" + createId });
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex(CONTENT));
		}
		cursor.close();
		return content;
	}
	
	/**
	 * Counts the plain, non-tip messages (chat type 0) in the conversation whose content contains
	 * key; key must not be null. Only the key is lowercased, because CONTENT.toLowerCase() just
	 * lowercases the column name. The escape '/' clause means %, _ or / in key match literally
	 * only when the caller prefixes them with /.
	 */
	public int getSingleChatNumByIdAndKey(long basechatId, String key){
		int chatNum = 0;
		String sql = "select count(*) from " + TABLE_NAME + " where " + BASECHAT_ID
				+ " = " + basechatId + " and " + CHAT_TYPE + " = 0 and "
				+ IS_TIP_MSG + " = 0 and (" + CONTENT.toLowerCase() + " like ? escape '/' )";
		Cursor cursor = getDb().rawQuery(sql,new String[] { "%" + key.toLowerCase() + "%" });
		while (cursor.moveToNext()) {
			chatNum = cursor.getInt(0);
		}
		cursor.close();
		return chatNum;
	}
	
	/**
	 * Gives the 1-based position of the message with _id id within the conversation, ordered by
	 * logTime then _id, skipping types 6 and 10. Example: rows with ids 5, 7 and 9 in that order
	 * give 2 for id 7. An id that is not found gives the total count, 3.
	 */
	public int getcurrNumByIdAndKey(long basechatId, int id){
		int currNum = 0;
		String sql = "select * from " + TABLE_NAME + " where " + BASECHAT_ID + "=?"
				+ " and " + CHAT_TYPE + "!=6 and " 
				+ CHAT_TYPE + "!=10" 
				+ " order by " + LOGTIME + "," + ID;
		Cursor cursor = getDb().rawQuery(sql,new String[] { "" + basechatId });
		while (cursor.moveToNext()) {
			currNum += 1;
			int sc_id = cursor.getInt(cursor.getColumnIndex(ID));
			if (sc_id == id) {
				break;
			}
		}
		cursor.close();
		return currNum;
	}
	
	/**
	 * Returns one page of keyword matches under the same filter as getSingleChatNumByIdAndKey,
	 * ordered by _id ascending. It skips passNum matches and returns up to num, so the count and
	 * this method together support paged search.
	 */
	public List<SingleChat> findSingleChatByIdAndKey(long basechatId, int passNum, int num, String key){
		List<SingleChat> chatList = new ArrayList<SingleChat>();
		String sql = "select * from " + TABLE_NAME + " where " + BASECHAT_ID + "=?"
				+ " and " + CHAT_TYPE + " = 0 and "
				+ IS_TIP_MSG + " = 0 and (" + CONTENT.toLowerCase() + " like ? escape '/' )" 
				+ " order by " + ID 
				+ " limit ?,?";
		Cursor cursor = getDb().rawQuery(sql,new String[] { "" + basechatId, "%" + key.toLowerCase() + "%", "" + passNum, "" + num });
		while (cursor.moveToNext()) {
			SingleChat sc = convertCursorToSingleChat(cursor);
			chatList.add(sc);
		}
		cursor.close();
		return chatList;
	}

	/**
	 * True when at least one row has this send_sid.
	 */
	public boolean isSendSidExist(long sendSid) {
		Cursor cursor = getDb().
				rawQuery("select " + SEND_SID + " from " + TABLE_NAME 
						+ " where " + SEND_SID + "=?", new String[] { "" + sendSid });
		
		return cursor.getCount() > 0;
	}
	
	/**
	 * True when at least one row has this rev_sid.
	 */
	public boolean isRecvSidExist(long recvSid) {
		Cursor cursor = getDb().
				rawQuery("select " + REV_SID + " from " + TABLE_NAME 
						+ " where " + REV_SID + "=?", new String[] { "" + recvSid });
		
		return cursor.getCount() > 0;
	}
	
	/**
	 * Returns the basechat id of the first row with this send sid, or -1
	 * when none matches.
	 */
	public long getBaseChatIdBySendSid(long sid) {
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + SEND_SID + "=?",
						new String[] { "" + sid });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			sc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return sc != null ? sc.baseChatId : -1;
	}
	
	/**
	 * Returns the largest rev_sid among chat type 6 rows not sent by the current account.
	 * GlobalData.currentAccount must be set. max() over no rows is NULL, which getLong reads as 0,
	 * so no match gives 0.
	 */
	public long getMaxVoipRevSidById(){
		long sid  = 0;
		Cursor cursor = getDb().rawQuery("select max(" + REV_SID + ") from " 
				+ TABLE_NAME + " where " + SENDER + " != " + GlobalData.currentAccount.id
				+ " and " + CHAT_TYPE + " =6"
				+ " and " + CHAT_TYPE + "!=10", null);
		if (cursor != null && cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}
	
	/**
	 * Returns the largest rev_sid in one conversation among messages from other senders, skipping
	 * types 6 and 10; 0 when none match.
	 */
	public long getMaxRevSidById(long id){
		long sid  = 0;
		Cursor cursor = getDb().rawQuery("select max(" + REV_SID + ") from " 
				+ TABLE_NAME + " where " + BASECHAT_ID + "= ?  and " + SENDER +
				" != " + GlobalData.currentAccount.id + " and " + CHAT_TYPE
				+ " !=6 and " + CHAT_TYPE 
				+ "!=10", new String[]{ "" + id });
		if (cursor != null && cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}
	
	/**
	 * Returns the largest send_sid in the conversation from any sender, skipping types 6 and 10.
	 */
	public long getMaxSendSidById(long id){
		long sid  = 0;
		Cursor cursor = getDb().rawQuery("select max(" + SEND_SID + ") from " 
				+ TABLE_NAME + " where " + BASECHAT_ID + "= ? and "
				+ CHAT_TYPE + " !=6 and "
				+ CHAT_TYPE + "!=10"
				, new String[]{ "" + id });
		if (cursor != null && cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}
	
	/**
	 * Runs one max(rev_sid) query per conversation id from BaseChatDao.getSingleIDToType and keeps
	 * the largest. Because it starts from 0, an empty or null list, or only non-positive sids,
	 * gives 0.
	 */
	public long getSingleMaxRevSid() {
		long sid = 0;
		List<Long> list = BaseChatDao.getIntance().getSingleIDToType();
		if (list != null && list.size() > 0) {
			for (Long basechatId : list) {
				Cursor cursor = getDb().
						rawQuery("select max(" + REV_SID + ") from " + TABLE_NAME  
								+ " where " + BASECHAT_ID + " = " + basechatId, null);
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(0);
					if (id > sid) {
						sid = id;
					}
				}
				cursor.close();
			}
		}
		return sid;
	}
	
	/**
	 * Resolves the conversation id through getGroupChatIDByCreater, then takes max(rev_sid) over
	 * all its rows, whatever the sender or chat type.
	 */
	public long getGroupMaxRevSidById(long groupId, short type) {
		long sid = 0;
		long id = BaseChatDao.getIntance().getGroupChatIDByCreater(groupId, type);
		Cursor cursor = getDb().rawQuery("select max(" + REV_SID + ") from " 
				+ TABLE_NAME + " where " + BASECHAT_ID + " = " + id, null);
		if (cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}
	
	/**
	 * Returns the largest rev_sid in the whole table, or 0 when the table is empty.
	 */
	public long getMaxRevSid() {
		long sid  = 0;
		Cursor cursor = getDb().rawQuery("select max(" + REV_SID + ") from " 
				+ TABLE_NAME, null);
		if (cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}
	
	/**
	 * Applies the same filter as getMaxRevSidById, with the conversation id written into the SQL
	 * text rather than bound.
	 */
	public long getMaxBaseChatRevSid(long bcId){
		long sid = 0;
		Cursor cursor =getDb().rawQuery("select max(" + REV_SID + ") from " + 
				TABLE_NAME + " where " + BASECHAT_ID + " = " + bcId + " and " 
				+SENDER+" != " + GlobalData.currentAccount.id+" and "+ CHAT_TYPE + " !=6 and "
				+ CHAT_TYPE + "!=10",null);
		if(cursor!=null && cursor.moveToFirst())
			sid = cursor.getLong(0);
		cursor.close();
		return sid;
	}

	/**
	 * Returns the largest send_sid in the whole table, or 0 when the table is empty.
	 */
	public long getMaxSendSid() {
		long sid  = 0;
		Cursor cursor = getDb().rawQuery("select max(" + SEND_SID + ") from " 
				+ TABLE_NAME, null);
		if (cursor != null && cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		cursor.close();
		return sid;
	}
	
	/**
	 * Maps each send sid to its conversation id with one query per sid and drops sids that have no
	 * row. The output keeps the input order and any duplicates.
	 */
	public List<Long> getBaseChatIdsBySendSids(List<Long> sids) {
		List<Long> result = new ArrayList<Long>();
		for (Long l : sids) {
			long temp = getBaseChatIdBySendSid(l);
			if (temp >= 0) {
				result.add(temp);
			}
		}
		return result;
	}
	
	/**
	 * Maps each item's sid, read as a rev_sid, to the message _id and drops items that have no
	 * row.
	 */
	public List<Long> getSingleChatIdsByRevSids(List<ReadStateItemData> items) {
		List<Long> result = new ArrayList<Long>();
		for (ReadStateItemData item : items) {
			long temp = getSingleChatIdByRevSid(item.sid);
			if (temp >= 0) {
				result.add(temp);
			}
		}
		return result;
	}
	
	/**
	 * Returns the _id of the first row with this rev_sid, or -1 when there is none.
	 */
	public long getSingleChatIdByRevSid(long sid) {
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + REV_SID + "=?",
						new String[] { "" + sid });
		SingleChat sc = null;
		if (cursor != null && cursor.moveToFirst()) {
			sc = convertCursorToSingleChat(cursor);
		}
		cursor.close();
		return sc != null ? sc.id : -1;
	}

	/**
	 * Counts messages from other senders in the conversation whose rev_sid is above sid, skipping
	 * types 6 and 10. Example: received rev_sids 10, 11 and 12 with sid 10 give 2. The order by
	 * clause does not change a single count.
	 */
	public int getUnReadCountByRevSidAndId(long basechatId, long sid){
		int num = 0;
		String sql = "select count(rev_sid) from " + TABLE_NAME + " where "
				+ REV_SID + ">? and "
				+ BASECHAT_ID + " = " + basechatId + " and "
				+ SENDER + " != " + GlobalData.currentAccount.id + " and "
				+ CHAT_TYPE + " !=6 and "
				+ CHAT_TYPE + "!=10"
				+ " order by " +REV_SID;
		Cursor cursor = getDb().rawQuery(sql,new String[] { "" + sid });
		while(cursor.moveToNext()) {
			num = cursor.getInt(0);
		}
		cursor.close();
		return num;
	}

	/**
	 * 保存一条单聊消息，并更新或新建其所属的 basechat
	 * 
	 * @param baseChat
	 * @param sbc
	 * @param isSend
	 * @return
	 */
	public long insertSingleChat(BaseChat baseChat, SingleChat sbc,
			boolean isSend) {
		ZzyUtil.printMessage("start save SingleChat..." + sbc);
		long id = 0;
		try {
			// The basechat and message writes below run inside this transaction. An exception is
			// printed and not rethrown, and the transaction then ends without being marked
			// successful.
			getDb().beginTransaction();
			BaseChat oldbc;
			// A message carrying a call record is matched to the basechat that the cache holds for
			// local type 15; other messages are matched by createId and type.
			if (sbc.callRecord != null) {
				oldbc = BaseChatDao.getIntance().findBaseChatById(
						BaseChatCache.getBasechatByLocalType(
								(short) 15).id);
			} else {
				oldbc = BaseChatDao.getIntance().findBaseChat(
						baseChat.createId, baseChat.type);
			}
			ZzyUtil.printMessage("old basechat:" + oldbc);

			// 根据时间取出消息数量,设置logtime偏移量
			int add = getSingleChatTimeCount(sbc.logTime);
			baseChat.lastUpdateTime = baseChat.lastUpdateTime + add;// 更新baseChat中的时间
			if (oldbc != null) {
				// The call record itself is stored under the type 0 conversation for createId.
				// That conversation is created with state STATE_NOT_SHOW when the cache has none.
				if (sbc.callRecord != null) {
					BaseChat cb = BaseChatCache.getBaseChatByCreateId(
							baseChat.createId, (short) 0);
					// The hidden conversation is inserted from baseChat itself, so the caller's
					// baseChat also has its state, subject and unread count changed.
					if (cb == null) {
						baseChat.state = BaseChat.STATE_NOT_SHOW;
						baseChat.subject = "";
						baseChat.unReadNum = 0;
						long bcid = BaseChatDao.getIntance().insertBaseChat(
								baseChat);
						sbc.baseChatId = bcid;
					} else {
						sbc.baseChatId = cb.id;
					}
				} else {
					sbc.baseChatId = oldbc.id;
				}
				// 新消息更晚时，用它更新老basechat
				if (baseChat.lastUpdateTime > oldbc.lastUpdateTime) {
					oldbc.subject = baseChat.subject;
					oldbc.lastUpdateTime = baseChat.lastUpdateTime;
					oldbc.lastPersonInfo = baseChat.lastPersonInfo;
				}
				// Sending a message whose rev_sid is above the stored maxRecvSid clears the unread
				// count; otherwise the incoming unReadNum is added. Example: a stored count of 3
				// plus a received message with unReadNum 1 gives 4.
				if (isSend && sbc.rev_sid > oldbc.maxRecvSid) {
					oldbc.unReadNum = 0;
				} else {
					oldbc.unReadNum += baseChat.unReadNum;
				}
				// Any stored state, including a hidden one, becomes normal once a message arrives.
				oldbc.state = BaseChat.STATE_NORMAL;
				// The partner is replaced only by a message with a higher rev_sid than the
				// conversation has seen.
				if (sbc.rev_sid > oldbc.maxRecvSid) {
					oldbc.currentPartner = baseChat.currentPartner;
				}
				// For a call record, the row updated here is the type 15 basechat, while the
				// message row goes to the type 0 conversation chosen above.
				BaseChatDao.getIntance().updateBaseChatById(oldbc);
				// The caller's baseChat takes the existing row's id.
				baseChat.id = oldbc.id;
				ZzyUtil.printMessage("basechatid:" + baseChat.id);
			} else {
				baseChat.state = BaseChat.STATE_NORMAL;
				long bcid = BaseChatDao.getIntance().insertBaseChat(baseChat);
				// A brand-new conversation is inserted with state normal, and the message takes
				// its new id.
				sbc.baseChatId = bcid;
			}

			// The offset is applied before converting, so the stored row and sbc keep the same
			// logTime.
			sbc.logTime = sbc.logTime + add;
			ContentValues cv = convertSingleChatChat(sbc);
			id = getDb().insert(TABLE_NAME, null, cv);
			// sbc.id takes the row id returned by insert, so the attached records below can point
			// at this message.
			sbc.id = id;
			// The file-transfer record is tied to both the message id and its conversation before
			// it is saved.
			if (sbc.fileTrans != null) {
				sbc.fileTrans.chatId = id;
				sbc.fileTrans.baseChatId = sbc.baseChatId;
				FileTranslationDao.getIntance().insert(sbc.fileTrans);
			}
			if(sbc.positionInfo != null){
				sbc.positionInfo.chatid = id;
				sbc.positionInfo.bashchatid = sbc.baseChatId;
				PositionInfoDao.getIntance().insert(sbc.positionInfo);
			}
			if(sbc.friendCardData != null){
			}
			// Only when this line is reached are the transaction's writes committed.
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction();
		}
		return id;
	}
	
	/**
	 * Always returns -1 and writes nothing.
	 */
	public long insertPicSingleChat(SingleChat sc, BaseChat bc){	
		return -1;
	}

	/**
	 * 保存一条消息到 BQDataLink 会话，并更新或新建该 basechat
	 * 
	 * @param baseChat
	 * @param sbc
	 * @param isSend
	 * @return
	 */
	public long insertBQDataLinkChat(BaseChat baseChat, SingleChat sbc,
									 boolean isSend) {
		ZzyUtil.printMessage("start save SingleChat..." + sbc);
		long id = 0;
		try {
			getDb().beginTransaction();
			// The conversation is whichever one findBQDataLinkChat returns, whatever baseChat's
			// createId or type. The steps that follow mirror insertSingleChat, without the
			// call-record branch.
			BaseChat oldbc = BaseChatDao.getIntance().findBQDataLinkChat(
					);
			ZzyUtil.printMessage("old basechat:" + oldbc);
			// 根据时间取出消息数量,设置logtime偏移量
			int add = getSingleChatTimeCount(sbc.logTime);
			baseChat.lastUpdateTime = baseChat.lastUpdateTime + add;// 更新baseChat中的时间
			if (oldbc != null) {

				sbc.baseChatId = oldbc.id;
				// 新消息更晚时，用它更新老basechat
				if (baseChat.lastUpdateTime > oldbc.lastUpdateTime) {
					oldbc.subject = baseChat.subject;
					oldbc.lastUpdateTime = baseChat.lastUpdateTime;
					oldbc.lastPersonInfo = baseChat.lastPersonInfo;
				}
				if (isSend && sbc.rev_sid > oldbc.maxRecvSid) {
					oldbc.unReadNum = 0;
				} else {
					oldbc.unReadNum += baseChat.unReadNum;
				}
				oldbc.state = BaseChat.STATE_NORMAL;
				if (sbc.rev_sid > oldbc.maxRecvSid) {
					oldbc.currentPartner = baseChat.currentPartner;
				}
				BaseChatDao.getIntance().updateBaseChatById(oldbc);
				baseChat.id = oldbc.id;
				ZzyUtil.printMessage("basechatid:" + baseChat.id);
			} else {
				baseChat.state = BaseChat.STATE_NORMAL;
				long bcid = BaseChatDao.getIntance().insertBaseChat(baseChat);
				sbc.baseChatId = bcid;
			}

			sbc.logTime = sbc.logTime + add;
			ContentValues cv = convertSingleChatChat(sbc);
			id = getDb().insert(TABLE_NAME, null, cv);
			sbc.id = id;
			if (sbc.fileTrans != null) {
				sbc.fileTrans.chatId = id;
				sbc.fileTrans.baseChatId = sbc.baseChatId;
				FileTranslationDao.getIntance().insert(sbc.fileTrans);
			}
			if(sbc.positionInfo != null){
				sbc.positionInfo.chatid = id;
				sbc.positionInfo.bashchatid = sbc.baseChatId;
				PositionInfoDao.getIntance().insert(sbc.positionInfo);
			}
			if(sbc.friendCardData != null){
			}
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction();
		}
		return id;
	}

	/**
	 * 保存一条群消息，并更新或新建其所属的 basechat
	 * 
	 * @param baseChat
	 * @param sbc
	 * @param isSend
	 * @return
	 */
	public long insertGroupChat(BaseChat baseChat, SingleChat sbc,
			boolean isSend) {
		ZzyUtil.printMessage("start save GroupChat..." + baseChat + "\n "
				+ sbc);
		long id = 0;
		try {
			getDb().beginTransaction();
			BaseChat oldbc = BaseChatDao.getIntance().findBaseChat(
					baseChat.createId, baseChat.type);
			ZzyUtil.printMessage("old basechat:" + oldbc);
			// The offset goes only into the message time here; baseChat.lastUpdateTime is left as
			// given.
			int add = getSingleChatTimeCount(sbc.logTime);
			sbc.logTime = sbc.logTime + add;
			if (oldbc != null) {
				// 群basechat不添加时间偏移量
				sbc.baseChatId = oldbc.id;
				// The stored type is overwritten with the incoming one.
				oldbc.type = baseChat.type;
				if (baseChat.lastUpdateTime > oldbc.lastUpdateTime) {
					oldbc.subject = baseChat.subject;
					oldbc.lastUpdateTime = baseChat.lastUpdateTime;
					oldbc.lastPersonInfo = baseChat.lastPersonInfo;
				}
				// Any sent message clears the unread count, with no rev_sid comparison as in
				// single chats.
				if (isSend) {
					oldbc.unReadNum = 0;
				} else {
					oldbc.unReadNum += baseChat.unReadNum;
				}
				oldbc.state = BaseChat.STATE_NORMAL;
				// The partner is always replaced by the incoming one.
				oldbc.currentPartner = baseChat.currentPartner;
				BaseChatDao.getIntance().updateBaseChatById(oldbc);
				baseChat.id = oldbc.id;
				ZzyUtil.printMessage("basechatid:" + baseChat.id);
			} else {
				baseChat.state = BaseChat.STATE_NORMAL;
				long bcid = BaseChatDao.getIntance().insertBaseChat(baseChat);
				sbc.baseChatId = bcid;
			}
			ContentValues cv = convertSingleChatChat(sbc);
			id = getDb().insert(TABLE_NAME, null, cv);
			sbc.id = id;
			if (sbc.fileTrans != null) {
				sbc.fileTrans.chatId = id;
				sbc.fileTrans.baseChatId = sbc.baseChatId;
				FileTranslationDao.getIntance().insert(sbc.fileTrans);
			}
			if(sbc.positionInfo != null){
				sbc.positionInfo.chatid = id;
				sbc.positionInfo.bashchatid = sbc.baseChatId;
				PositionInfoDao.getIntance().insert(sbc.positionInfo);
			}
			if(sbc.friendCardData != null){
			}
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction();
		}
		return id;
	}

	public long insertMultiChat(BaseChat baseChat, SingleChat sbc,
			boolean isSend) {
		ZzyUtil.printMessage("start save MultiChat..." + sbc);
		long id = 0;
		try {
			getDb().beginTransaction();
			// The conversation is looked up with findMultiBaseChat rather than findBaseChat.
			BaseChat oldbc = BaseChatDao.getIntance().findMultiBaseChat(
					baseChat.createId, baseChat.type);
			ZzyUtil.printMessage("old basechat:" + oldbc);
			if (oldbc != null) {
				// 群basechat不添加时间偏移量
				sbc.baseChatId = oldbc.id;
				// The subject is always replaced, even when the incoming message is older.
				oldbc.subject = baseChat.subject;
				// The offset is added only when the conversation already exists; a new
				// conversation stores logTime as given. The two cases give the same result while
				// the offset is 0.
				int add = getSingleChatTimeCount(sbc.logTime);
				sbc.logTime = sbc.logTime + add;
				// Last update time, last sender info and partner change only for a newer message.
				if (baseChat.lastUpdateTime > oldbc.lastUpdateTime) {
					oldbc.lastUpdateTime = baseChat.lastUpdateTime;
					oldbc.lastPersonInfo = baseChat.lastPersonInfo;
					oldbc.currentPartner = baseChat.currentPartner;
				}
				if (isSend) {
					oldbc.unReadNum = 0;
				} else {
					oldbc.unReadNum += baseChat.unReadNum;
				}

				oldbc.state = BaseChat.STATE_NORMAL;
				BaseChatDao.getIntance().updateBaseChatById(oldbc);
				baseChat.id = oldbc.id;
				// The stored partner is copied back so the caller sees the conversation's actual
				// partner.
				baseChat.partner = oldbc.partner;
				ZzyUtil.printMessage("basechatid:" + baseChat.id);
			} else {
				baseChat.state = BaseChat.STATE_NORMAL;
				// A new conversation starts with the incoming current partner as its partner.
				baseChat.partner = baseChat.currentPartner;
				long bcid = BaseChatDao.getIntance().insertBaseChat(baseChat);
				sbc.baseChatId = bcid;
			}
			ContentValues cv = convertSingleChatChat(sbc);
			id = getDb().insert(TABLE_NAME, null, cv);
			sbc.id = id;
			if (sbc.fileTrans != null) {
				sbc.fileTrans.chatId = id;
				sbc.fileTrans.baseChatId = sbc.baseChatId;
				FileTranslationDao.getIntance().insert(sbc.fileTrans);
			}
			if(sbc.positionInfo != null){
				sbc.positionInfo.chatid = id;
				sbc.positionInfo.bashchatid = sbc.baseChatId;
				PositionInfoDao.getIntance().insert(sbc.positionInfo);
			}
			if(sbc.friendCardData != null){
			}
			getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().endTransaction();
		}
		return id;
	}

	/**
	 * 删除一条消息及其文件传输记录
	 * 
	 * @param id
	 * @return
	 */
	public int deleteSingleChatById(long id) {
		// The lookup only confirms that the row exists before its file-transfer record is removed
		// by the same id.
		SingleChat sc = findSingleChatById(id);//取出sc
		if(sc != null){
			FileTranslationDao.getIntance().deleteFileTranslationByChatId(sc.id);
		}
		// Returns the number of rows deleted, 0 or 1, since _id is the primary key.
		return getDb().delete(TABLE_NAME, ID + "=?", new String[]{ "" + id });
	}

	public void deleteAllSingleChat() {
		// Every message is removed. Existing basechat rows are kept, so each call adds three more
		// below.
		getDb().execSQL("delete from " + TABLE_NAME);
		//添加三条默认消息
		getDb().execSQL("insert into basechat values(null,'','',0,0,0,'',11,0,0,0,1);");
		getDb().execSQL("insert into basechat values(null,'','',0,0,0,'',12,0,0,0,1);");
		getDb().execSQL("insert into basechat values(null,'','',0,0,0,'',13,0,0,0,1);");
	}
	
	/**
	 * Finds the conversation by matchId and type, deletes all its messages and then the
	 * conversation itself. It does nothing when no conversation matches.
	 */
	public void deleteMenberChat(long matchId, short type){
		BaseChat bc = BaseChatDao.getIntance().findBaseChat(matchId, type);
		if(bc != null){
			getDb().execSQL("delete from " + TABLE_NAME +" where " +
					BASECHAT_ID + " = " + bc.id);
			BaseChatDao.getIntance().deleteBaseChatById(bc.id);
		}
	}

	/**
	 * Filters on the type column, not chattype: rows older than time whose type is below 10 are
	 * deleted.
	 */
	public void deleteSCTimeBefore(long time) {
		getDb().execSQL("delete from " + TABLE_NAME + " where " + 
				LOGTIME + " < " + time + " and "+TYPE+" < " + 10);
	}

	/**
	 * 删除该会话中除语音通话记录以外的消息
	 */
	public void deleteFriendSCWithoutVoip(long basechatId) {
		getDb().execSQL("delete from " + TABLE_NAME + " where " + 
				BASECHAT_ID + " = " + basechatId + " and "+
				CHAT_TYPE + " !=6 and "+
				CHAT_TYPE + "!=10");
	}

	/**
	 * Returns the _id of every message older than time, whatever its type or conversation.
	 */
	public List<Long> getRelativeFileIDTimeBefore(long time) {
		List<Long> idArray = new ArrayList<Long>();
		Cursor cursor = getDb().
				rawQuery("select * from " + TABLE_NAME + " where " + 
						LOGTIME + " < " + time, null);
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex(ID));
			idArray.add(id);
		}
		cursor.close();
		return idArray;
	}

	/**
	 * Returns how many messages of the conversation were deleted.
	 */
	public int deleteSingleChatByBaseChatId(long basechatId) {
		return getDb().delete(TABLE_NAME, BASECHAT_ID + "=?",
				new String[] { "" + basechatId });
	}

	/**
	 * Each id is treated as a conversation id, so every message of each listed conversation is
	 * deleted.
	 */
	public void deleteSingleChatByIds(List<Long> ids) {
		for (Long l : ids) {
			long delId = l;
			deleteSingleChatByBaseChatId(delId);
		}
	}

	/**
	 * Marks one message by _id with state 0.
	 */
	public void updateFailureChat(long id){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ STATE + " = 0 where " + ID + "=" + id);
	}
	
	/**
	 * Sets send_sid and logTime together for one message.
	 */
	public void setChatSidAndTime(long id, long sid, long update_time){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ SEND_SID + " = " +  sid + ", "+ LOGTIME+ " = "+update_time
				+" where " + ID + "=" + id);
	}
	
	/**
	 * Writes the same value to both logTime and send_sid; an update_time of 5000 sets both to
	 * 5000.
	 */
	public void setChatSidAndTime(long id,long update_time){
		getDb().execSQL("update " + TABLE_NAME + " set "+ 
				" " + LOGTIME+ " = "+update_time +", " + 
				SEND_SID + " = " + update_time + 
				" where " + ID + "=" + id);
	}
	
	/**
	 * Marks one message by _id with state 1.
	 */
	public void updateSuccessChat(long id){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ STATE + " = 1 where " + ID + "=" + id);
	}
	
	/**
	 * Marks every row with this send_sid with state 0.
	 */
	public void updateFailureChatBySendSid(long sendSid){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ STATE + " = 0 where " + SEND_SID + "=" + sendSid);
	}
	
	/**
	 * Marks every row with this rev_sid with state 0.
	 */
	public void updateFailureChatByRecvSid(long recvSid){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ STATE + " = 0 where " + REV_SID + "=" + recvSid);
	}
	
	/**
	 * Gives every row with this send_sid the new rev_sid.
	 */
	public void updateRecvSidBySendSid(long sendSid, long recvSid){
		getDb().execSQL("update " + TABLE_NAME + " set " 
				+ REV_SID + " = " + recvSid + " where " + SEND_SID + "=" + sendSid);
	}

	/**
	 * Overwrites every stored column except _id from sc and returns the number of rows changed.
	 */
	public int updateSingleChatById(SingleChat sc){
		ContentValues cv = convertSingleChatChat(sc);
		return getDb().update(TABLE_NAME, cv, ID + "=?",
				new String[] { "" + sc.id });
	}
	
	/**
	 * _id is left out, so an insert gets a new key and an update keeps the old one. fileTrans and
	 * positionInfo are not stored in this table; the insert methods save them separately.
	 */
	protected ContentValues convertSingleChatChat(SingleChat bc) {
		ContentValues cv = new ContentValues();
		cv.put(BASECHAT_ID, bc.baseChatId);
		cv.put(REV_SID, bc.rev_sid);
		cv.put(SEND_SID, bc.send_sid);
		cv.put(CONTENT, bc.content);
		cv.put(LOGTIME, bc.logTime);
		cv.put(STATE, (bc.state ? 1 : 0));
		cv.put(STYLE, bc.style);
		cv.put(CHAT_TYPE, bc.chatType);
		cv.put(TYPE, bc.type);
		cv.put(SENDER, bc.sender);
		cv.put(IS_TIP_MSG, bc.isTipMsg);
		return cv;
	}

	/**
	 * getColumnIndex needs every column present, so this is used only on select * results. State
	 * and is_tip_msg become true only for the value 1.
	 */
	protected SingleChat convertCursorToSingleChat(Cursor cursor) {
		SingleChat sc = new SingleChat();
		sc.baseChatId = cursor.getLong(cursor.getColumnIndex(BASECHAT_ID));
		sc.content = cursor.getString(cursor.getColumnIndex(CONTENT));
		sc.id = cursor.getLong(cursor.getColumnIndex(ID));
		sc.rev_sid = cursor.getLong(cursor.getColumnIndex(REV_SID));
		sc.send_sid = cursor.getLong(cursor.getColumnIndex(SEND_SID));
		sc.logTime = cursor.getLong(cursor.getColumnIndex(LOGTIME));
		sc.state = cursor.getShort(cursor.getColumnIndex(STATE)) == 1;
		sc.style = cursor.getString(cursor.getColumnIndex(STYLE));
		sc.chatType = cursor.getShort(cursor.getColumnIndex(CHAT_TYPE));
		sc.type = cursor.getShort(cursor.getColumnIndex(TYPE));
		sc.sender = cursor.getLong(cursor.getColumnIndex(SENDER));
		sc.isTipMsg = cursor.getShort(cursor.getColumnIndex(IS_TIP_MSG)) == 1;
		return sc;
	}

	/**
	 * rev_sid and send_sid are declared as long, a type name that SQLite gives numeric affinity.
	 */
	public static String getCreateSQL() {
		return "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + BASECHAT_ID + " integer,"
				+ CHAT_TYPE + " integer," + CONTENT + " varchar," + LOGTIME
				+ " integer," + STATE + " integer," + SENDER + " integer,"
				+ STYLE + " varchar, " + IS_TIP_MSG + " integer," + TYPE
				+ " integer," + REV_SID + " long," + SEND_SID + " long);";
	}

	/**
	 * Drops the table with all stored messages.
	 */
	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
	
}
