/*
 * Stores chat-list entries as rows of a SQLite table named basechat, using the database handle
 * that BaseDao provides and one lazily created shared instance. Rows are told apart by a numeric
 * type column and by a state column: the soft-delete methods set state to 1 and clear the unread
 * count, while other methods remove rows outright by id, type or time. Methods that turn rows into
 * objects pass a cursor over all columns to convertCursorToBaseChat, and inserts and updates build
 * their values with convertBaseChatToCV, which leaves the id for SQLite to assign. The list
 * queries return the newest rows first by lastupdatetime, either capped at 100 or paged with a
 * time bound and a limit, and some wrap each row in a ChatManagerItem subclass chosen by type.
 * Inserting a row also asks GlobalData.fragment, when one is set, to refresh its adapter on the UI
 * thread.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.item.ChatManagerItem;
import com.ixvitro.basketball.activity.chat.item.GroupChatManagerItem;
import com.ixvitro.basketball.activity.chat.item.MuliChatManagerItem;
import com.ixvitro.basketball.activity.chat.item.SingleChatManagerItem;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseChatDao extends BaseDao {
	/**
	 * The shared instance, which stays null until the first call to getIntance.
	 */
	private static BaseChatDao baseChatDB = null;

	/**
	 * getCreateSQL, every query and both converters use these names, so renaming a constant
	 * changes the schema and the SQL together. A table that already exists keeps its old columns,
	 * because the create statement uses "if not exists".
	 */
	protected static String TABLE_NAME = "basechat";
	protected static String ID = "id";
	protected static String PARTNER = "partner";
	protected static String CURRENT_PARTNER = "currentpartner";
	protected static String LAST_PERSON_INFO = "lastpersoninfo";
	protected static String CREATE_ID = "createid";
	protected static String CHAT_ID = "chatid";
	protected static String SUBJECT = "subject";

	/**
	 * Queries in this class filter this column by literal values such as 0, 1, 2, 5, 6, 14 and 17,
	 * and treat values above 10 as a separate group (see getSingleBasechatList and
	 * deleteAllBaseChat2).
	 */
	protected static String TYPE = "type";

	protected static String LOGTIME = "logtime";

	protected static String LAST_UPDATE_TIME = "lastupdatetime";

	protected static String UNREAD_NUM = "unreadnum";

	/**
	 * The soft-delete methods write 1 here. getLastestBaseChat keeps only rows with state 0, while
	 * the per-type list queries accept both 0 and 1.
	 */
	protected static String STATE = "state";

	public static String[] ALL_COLUMNS = { ID, PARTNER, CURRENT_PARTNER,
			CREATE_ID, CHAT_ID, SUBJECT, TYPE, LOGTIME, LAST_UPDATE_TIME,
			UNREAD_NUM };

	public BaseChatDao(Context context) {
		super(context);
	}

	/**
	 * Builds the instance from GlobalData.globalContext, which must already be set when this is
	 * first called. Later calls return that same instance, whatever context is current at the
	 * time.
	 */
	public static BaseChatDao getIntance() {
		if (baseChatDB == null) {
			baseChatDB = new BaseChatDao(GlobalData.globalContext);
		}
		return baseChatDB;
	}

	/**
	 * Looks up one row by primary key and binds the id as a string argument, so for id 42 the
	 * arguments are {"42"}. Returns null when no row matches.
	 */
	public BaseChat findBaseChatById(long id) {
		BaseChat bc = null;
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + ID + "=?",
				new String[] { id + "" });
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Runs one query per id, in input order, and skips ids that have no row, so the result can be
	 * shorter than the input. An empty input list gives an empty result.
	 */
	public List<BaseChat> findBaseChatByIds(List<Long> ids) {
		List<BaseChat> bclist = new ArrayList<BaseChat>();
		for (long id : ids) {
			BaseChat bc = findBaseChatById(id);
			if (bc != null) {
				bclist.add(bc);
			}
		}
		return bclist;
	}

	/**
	 * Matches on both creator id and type. The query has no order clause, so when several rows
	 * match, only the first row SQLite returns is converted.
	 */
	public BaseChat findBaseChatByCreateId(long createId, short bcType) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + CREATE_ID
						+ "=? and " + TYPE + " =?",
				new String[] { createId + "", "" + bcType });
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Does the same lookup as findBaseChatByCreateId, but with the type fixed to 1 in the SQL
	 * text.
	 */
	public BaseChat findBaseChatBySingleCreateId(long createId) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where type = 1 and  "
						+ CREATE_ID + "=?",
				new String[] { createId + "" });
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * SQLite maps these declared types to affinities. "integer primary key" makes id the rowid
	 * alias that insert fills in, "varchar" gives text affinity, and "long" and "short" give
	 * numeric affinity, so stored ids and times stay integers.
	 */
	public static String getCreateSQL() {
		String sql = "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + PARTNER + " varchar," + CURRENT_PARTNER
				+ " varchar," + LAST_PERSON_INFO + " integer," + CREATE_ID
				+ " long," + CHAT_ID + " long," + SUBJECT + " varchar," + TYPE
				+ " integer(2)," + LOGTIME + " long," + LAST_UPDATE_TIME
				+ " long," + UNREAD_NUM + " integer(4)," + STATE + " short);";
		return sql;
	}

	/**
	 * Dropping the table removes the rows of every type, unlike the delete methods below, which
	 * filter by id, type or time.
	 */
	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}

	/**
	 * Sets the unread count to zero on every row, soft-deleted ones included, and leaves state
	 * unchanged.
	 */
	public void clearAllUnreadNumber() {
		String sql = "update " + TABLE_NAME + " set " + UNREAD_NUM + " = 0";
		getDb().execSQL(sql);
	}

	/**
	 * The type is concatenated into the SQL text while createId is bound. Returns the first
	 * matching row, or null.
	 */
	public BaseChat findBaseChat(long createId, short type) {
		String selection = "select * from " + TABLE_NAME + " where type = "
				+ type + " and " + CREATE_ID + "=?";
		Cursor cursor = getDb().rawQuery(selection,
				new String[] { createId + "" });
		BaseChat baseChat = null;
		if (cursor != null && cursor.moveToFirst()) {
			baseChat = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return baseChat;
	}

	/**
	 * Fixes the type to 0 and matches the creator id.
	 */
	public BaseChat findSingleBaseChat(long createId) {
		String selection = "select * from " + TABLE_NAME + " where type = 0"
				+" and " + CREATE_ID + "=?";
		Cursor cursor = getDb().rawQuery(selection,
				new String[] { createId + "" });

		BaseChat baseChat = null;
		if (cursor != null && cursor.moveToFirst()) {
			baseChat = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return baseChat;
	}

	
	/**
	 * Takes the first row of type 6 with no other filter, or returns null when no such row exists.
	 */
	public BaseChat findBQDataLinkChat() {
		String selection = "select * from " + TABLE_NAME + " where type = 6";
		Cursor cursor = getDb().rawQuery(selection, null);

		BaseChat baseChat = null;
		if (cursor != null && cursor.moveToFirst()) {
			baseChat = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return baseChat;
	}
	
	/**
	 * Matches any type other than 0 for this creator id, so rows of type 1, type 2 and higher all
	 * qualify, and the first row SQLite returns wins.
	 */
	public BaseChat findGroupBaseChat(long createId) {
		String selection = "select * from " + TABLE_NAME + " where type != 0 " +
 " and "
				+ CREATE_ID + "=?";
		Cursor cursor = getDb().rawQuery(selection,
				new String[] { createId + "" });
		BaseChat baseChat = null;
		if (cursor != null && cursor.moveToFirst()) {
			baseChat = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return baseChat;
	}

	/**
	 * Type 2 rows are identified here by the pair of creator id and chat id, and both values are
	 * bound as string arguments.
	 */
	public BaseChat findMultiBaseChat(long createId, long chatId) {
		String selection = "select * from " + TABLE_NAME + " where type = 2"
				+ " and " + CREATE_ID + "=? and " + CHAT_ID + " = ? ";
		Cursor cursor = getDb().rawQuery(selection,
				new String[] { createId + "", chatId+"" });
		BaseChat baseChat = null;
		if (cursor != null && cursor.moveToFirst()) {
			baseChat = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return baseChat;
	}
	
	/**
	 * Collects every row whose type is above 10, in whatever order SQLite returns them, regardless
	 * of state. An empty table gives an empty list.
	 */
	public List<BaseChat> getSingleBasechatList() {
		List<BaseChat> result = new ArrayList<BaseChat>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ ">10", new String[] {});
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(bc);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Builds the main list. It drops types 3, 4 and 5, keeps only state 0, and returns at most the
	 * 100 most recently updated rows, newest first.
	 */
	public List<BaseChat> getLastestBaseChat() {
		List<BaseChat> result = new ArrayList<BaseChat>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ "!=5 and " + TYPE + "!=4 and " + TYPE + "!=3 and "
						+ STATE + " = 0 " + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			// A row whose BaseChat reports a single type is replaced by the object that
			// BaseChatCache returns for that type. For those entries, the list holds the cached
			// object rather than the one just converted.
			if (bc.isSingleType()) {
				bc = BaseChatCache.getBasechatByLocalType(bc.type);
			}
			result.add(bc);
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns up to 100 rows of the given type, newest update first. Because state 1 is accepted,
	 * soft-deleted rows appear here too; rows with any other state are left out.
	 */
	public List<BaseChat> getLastestBaseChatByType(int type) {
		List<BaseChat> result = new ArrayList<BaseChat>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = "+type+" and("  +

						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(bc);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Runs the same query as getLastestBaseChatByType with the type fixed to 0, and wraps each row
	 * as a SingleChatManagerItem.
	 */
	public List<ChatManagerItem> getLastestSingleItemByType() {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = 0 and("  +

						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new SingleChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Runs the same query with the type fixed to 2, and wraps each row as a MuliChatManagerItem.
	 */
	public List<ChatManagerItem> getLastestMultiItemByType() {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = 2 and("  +

						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new MuliChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Runs the same query with the type fixed to 1, and wraps each row as a GroupChatManagerItem.
	 */
	public List<ChatManagerItem> getLastestGroupItemByType() {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = 1 and("  +

						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new GroupChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	public List<ChatManagerItem> getLastestBroadItemByType() {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = 5 and("  +
						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return result;
	}
	
	public List<ChatManagerItem> getLastestSystemItemByType() {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = 6 and("  +
						STATE+ "=1 or " + STATE+ "=0)" + "order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { "100" });
		while (cursor.moveToNext()) {
			convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * Selects only the id column, so it reads that column directly instead of calling
	 * convertCursorToBaseChat, which needs every column. Returns the ids of all type 0 rows, in
	 * any state.
	 */
	public List<Long> getSingleIDToType() {
		Cursor cursor = getDb().rawQuery(
				"select "+ID+" from " + TABLE_NAME + " where " + TYPE + " =? ", new String[] {"0"});
		List<Long> list = new ArrayList<Long>();
		while (cursor.moveToNext()) {
			 long  id = cursor.getLong(cursor.getColumnIndex(ID));
			 list.add(id);
		}
		cursor.close();
		return list;
	}
	

	/**
	 * Sums the unread counts of rows of the given type. The aggregate gives back one row, and its
	 * first column becomes the result; the result stays 0 if the cursor has no row.
	 */
	public int getSingleTypeBasechatCount(int type, int count) {
		int result = 0;
		Cursor cursor = getDb().rawQuery(
				"select sum(" + UNREAD_NUM + ") from " + TABLE_NAME
						+ " where " + TYPE + " = " + type + " order by "
						+ LAST_UPDATE_TIME + " desc limit ?",
				new String[] { count + "" });
		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	public List<ChatManagerItem> getAllBaseChatByTypeAndKey(int type, String key) {
		return null ;
	}
	
	public List<ChatManagerItem> getAllBroadcastByTypeAndKey(int type,
			String key) {
		return null ;
	}
	
	public List<ChatManagerItem> getAllSysChatByTypeAndKey(int type,
			String key) {
		return null ;
	}

	/**
	 * Both type and creator id are concatenated into the SQL. Returns the first match, or null.
	 */
	public BaseChat getSingleChatByCreater(int type, long createrId) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = "
						+ type + " and " + CREATE_ID + " = " + createrId,
				null);
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Returns only the id of the first row that matches both type and creator. A result of 0 means
	 * no match, since SQLite-assigned rowids start at 1.
	 */
	public long getGroupChatIDByCreater(long groupId, short type) {
		long id = 0;
		Cursor cursor = getDb().rawQuery(
				"select " + ID + " from " + TABLE_NAME + " where " + TYPE
						+ " = " + type + " and " + CREATE_ID + " = " + groupId,
				null);
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return id;
	}

	/**
	 * Works like the overload above but ignores type, so a chat of any kind with this creator id
	 * can match.
	 */
	public long getGroupChatIDByCreater(long groupId) {
		long id = 0;
		Cursor cursor = getDb().rawQuery(
				"select " + ID + " from " + TABLE_NAME + " where " + CREATE_ID
						+ " = " + groupId, null);
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}
		cursor.close();

		return id;
	}

	/**
	 * Looks up a row by primary key, like findBaseChatById, but concatenates the id instead of
	 * binding it. The type is not checked.
	 */
	public BaseChat getGroupChatById(long Id) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + ID + " = " + Id,
				null);
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Runs the same query as getSingleChatByCreater: the first row for the given type and creator
	 * id, or null.
	 */
	public BaseChat getGroupChatByCreater(int type, long groupId) {
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = "
						+ type + " and " + CREATE_ID + " = " + groupId, null);
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}
	
	/**
	 * Adds the chat id to the type and creator match, with the caller choosing the type.
	 */
	public BaseChat getMuliChatByCreater(int type, long createrId, long chatId){
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = "
						+ type + " and " + CREATE_ID + " = " + createrId + " and " +
						CHAT_ID +" = " + chatId , null);
		BaseChat bc = null;
		if (cursor != null && cursor.moveToFirst()) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Pages backwards in time. Only rows with lastupdatetime strictly below the bound qualify,
	 * newest first, and at most limitcount of them are returned. For a bound of 5000 and a limit
	 * of 20, rows updated at 4999 or earlier qualify; passing the oldest returned time as the next
	 * bound fetches the following page.
	 */
	public List<BaseChat> getCountBaseChatByType(int type, long lastupdatetime,
			int limitcount) {
		List<BaseChat> result = new ArrayList<BaseChat>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE + " = "
						+ type + " and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(bc);
		}
		cursor.close();
		return result;
	}

	public long insertPicSingleChat(SingleChat sc, BaseChat bc) {
		return -1;
	}

	/**
	 * The paged form of getLastestSingleItemByType: rows of type 0 in any state, updated before
	 * the bound, each wrapped as a SingleChatManagerItem.
	 */
	public List<ChatManagerItem> getCountSingleItem(long lastupdatetime,
			int limitcount) {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 0 and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new SingleChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * The paged form for type 2: rows in any state, each wrapped as a MuliChatManagerItem.
	 */
	public List<ChatManagerItem> getCountMultiItem(long lastupdatetime,
			int limitcount) {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 2 and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new MuliChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * The paged form for type 1: rows in any state, each wrapped as a GroupChatManagerItem.
	 */
	public List<ChatManagerItem> getCountGroupItem(long lastupdatetime,
			int limitcount) {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 1 and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			BaseChat bc = convertCursorToBaseChat(cursor);
			result.add(new GroupChatManagerItem(bc));
		}
		cursor.close();
		return result;
	}
	
	public List<ChatManagerItem> getCountBroadItem(long lastupdatetime,
			int limitcount) {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 5 and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return result;
	}
	
	public List<ChatManagerItem> getCountSystemItem(long lastupdatetime,
			int limitcount) {
		List<ChatManagerItem> result = new ArrayList<ChatManagerItem>();
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 5 and " + LAST_UPDATE_TIME + " < "
						+ lastupdatetime + " order by " + LAST_UPDATE_TIME
						+ " desc limit ?", new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * The values omit id, so SQLite assigns one. The returned row id is written back into bc.id
	 * before the UI is notified; SQLiteDatabase.insert returns -1 when the insert fails.
	 */
	public long insertBaseChat(BaseChat bc) {
		ZzyUtil.printMessage("start save BaseChat..." + bc);
		ContentValues cv = convertBaseChatToCV(bc);
		long id = getDb().insert(TABLE_NAME, null, cv);
		bc.id = id;
		ZzyUtil.printMessage("end save BaseChat..." + bc);
		// Notifies the UI only when a fragment is registered. runOnUiThread runs the task at once
		// if called on the UI thread, and queues it otherwise. GlobalData.fragment is read again
		// inside run, so the fragment notified is the one set when the task runs.
		if (GlobalData.fragment != null) {
			GlobalData.fragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GlobalData.fragment.addBaseChatToAdapter(true);
				}
			});
		}
		return id;
	}

	/**
	 * Overwrites every mapped column of the row whose id equals bc.id. Returns the number of rows
	 * changed, which is 0 when no row has that id; the id itself is not rewritten because it is
	 * not among the values.
	 */
	public int updateBaseChatById(BaseChat bc) {
		ZzyUtil.printMessage("start update BaseChat..." + bc);
		ContentValues cv = convertBaseChatToCV(bc);
		return getDb().update(TABLE_NAME, cv, ID + "=?",
				new String[] { bc.id + "" });
	}

	// soft delete: hides the chat and clears its unread count
	public void deleteBaseChatById(long id) {
		System.out.println("deleteBaseChatById");
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + STATE + " = 1, "
						+ UNREAD_NUM + " = 0 where " + ID + "=" + id);
	}
	
	/**
	 * Removes all type 5 rows outright, unlike the soft delete above.
	 */
	public void deleteBroadCastChat(){
		getDb().execSQL("delete from " + TABLE_NAME+" where "+TYPE +"=5");
	}
	
	/**
	 * Removes all type 6 rows outright.
	 */
	public void deleteSysChat(){
		getDb().execSQL("delete from " + TABLE_NAME+" where "+TYPE +"=6");
	}
	
	
	/**
	 * Removes the row outright, so later lookups by this id return null. deleteBaseChatById, by
	 * contrast, keeps the row with state 1.
	 */
	public void deleteBaseChatById2(long id) {
		getDb().execSQL(
				"delete from " + TABLE_NAME + " where " + ID + "=" + id);
	}

	/**
	 * Runs one soft-delete update per id, each as its own statement.
	 */
	public void deleteBaseChatByIds(List<Long> ids) {
		for (long delId : ids) {
			deleteBaseChatById(delId);
		}
	}

	/**
	 * The hard-delete counterpart of deleteBaseChatByIds, also one statement per id.
	 */
	public void deleteBaseChatByIds2(List<Long> ids) {
		for (long delId : ids) {
			deleteBaseChatById2(delId);
		}
	}

	/**
	 * Soft-deletes every row of every type and clears all unread counts.
	 */
	public void deleteAllBaseChat() {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + STATE + " = 1, "
						+ UNREAD_NUM + " = 0");
	}

	/**
	 * Removes rows of type 10 or below outright. Rows above 10 stay in the table and are only
	 * marked with BaseChat.STATE_DELETE, so getSingleBasechatList still returns them.
	 */
	public void deleteAllBaseChat2() {
		getDb().execSQL(
				"delete from " + TABLE_NAME + " where " + TYPE + "<=10");

		// This BaseChat exists only to supply its state value; it is never stored.
		BaseChat bc = new BaseChat();
		bc.state = BaseChat.STATE_DELETE;
		ContentValues cv = new ContentValues();
		cv.put(STATE, bc.state);
		// The threshold is bound as "10", the same value as the literal in the delete statement
		// above, so the two statements split the table at one point.
		getDb().update(TABLE_NAME, cv, TYPE + ">?", new String[] { "10" });
	}

	/**
	 * Hard-deletes across all types and states. The comparison is strict: for time 1000, a row
	 * updated at 999 is removed and one at 1000 is kept.
	 */
	public void deleteBaseCTimeBefore(long time) {
		getDb().execSQL(
				"delete from " + TABLE_NAME + " where " + LAST_UPDATE_TIME
						+ " < " + time);
	}

	/**
	 * A soft delete limited to one type, with the type bound as an argument.
	 */
	public void deleteSubBasechatByType(int serverType) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + STATE + " = 1, "
						+ UNREAD_NUM + " = 0 where " + TYPE + "=?",
				new String[] { serverType + "" });
	}

	/**
	 * Changes only the unread count; state and subject keep their values.
	 */
	public void resetUnreadnum(long id) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = 0 where "
						+ "id=" + id);
	}

	/**
	 * Runs one update per id.
	 */
	public void resetUnreadnum(List<Long> ids) {
		for (long id : ids) {
			resetUnreadnum(id);
		}
	}

	/**
	 * Replaces the count rather than adding to it: setUnreadnum(7, 3) leaves row 7 at 3, whatever
	 * it held before.
	 */
	public void setUnreadnum(long id, int num) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = " + num
						+ " where " + "id=" + id);
	}

	/**
	 * Runs the same statement as setUnreadnum, so the count is overwritten, not incremented.
	 */
	public void updateUnreadnum(long id, int count) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = " + count
						+ " where " + "id=" + id);
	}

	/**
	 * Relies on SQLite's rule that bare columns selected next to max() take their values from the
	 * row that holds the maximum, so this returns the most recently updated row of the type. With
	 * no matching rows, the aggregate still yields one row of nulls, and the isNull check on id
	 * turns that into a null result.
	 */
	public BaseChat getRecentBaseChatByType(int type) {
		Cursor cursor = getDb().rawQuery(
				"select *,max(" + LAST_UPDATE_TIME + ") from " + TABLE_NAME
						+ " where " + TYPE + " = " + type, new String[] {});
		BaseChat bc = null;
		if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex(ID))) {
			bc = convertCursorToBaseChat(cursor);
		}
		cursor.close();
		return bc;
	}

	/**
	 * Clears the unread count and sets the subject to an empty string; the other columns keep
	 * their values.
	 */
	public void resetUnreadnumAndSubject(long id) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = 0,"
						+ SUBJECT + " ='' where " + "id=" + id);
	}

	/**
	 * Applies to every type 14 row. The unread count grows by one, so a row at 2 ends at 3.
	 * Subject, partner and current partner take the three bound values in that order, both
	 * timestamps get the current time, and state goes back to 0, which undoes a soft delete or
	 * updateMailState.
	 */
	public void updateMailBaseChat(String subject, String folder, String mid) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = "
						+ UNREAD_NUM + "+1" + "," + SUBJECT + " =?,"
						+ PARTNER + " =?," + CURRENT_PARTNER
						+ " =?," + LOGTIME + " ='"
						+ System.currentTimeMillis() + "'," + LAST_UPDATE_TIME
						+ " ='" + System.currentTimeMillis() + "'," + STATE
						+ " = 0 where " + TYPE + "=14",
				new Object[] { subject, folder, mid });
	}

	/**
	 * The subject is bound, so text containing quotes is stored as given; the id is concatenated
	 * into the SQL.
	 */
	public void setSubject(long id, String subj) {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + SUBJECT + " = ?"
						+ " where " + "id=" + id,
				new Object[] { subj });
	}

	/**
	 * Zeroes the unread count of every type 14 row and leaves state alone.
	 */
	public void resetMailUnreadnum() {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + UNREAD_NUM + " = 0 where "
						+ TYPE + "=14");
	}

	/**
	 * Sets state to 1 on every type 14 row without touching the unread count. A later
	 * updateMailBaseChat sets state back to 0.
	 */
	public void updateMailState() {
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + STATE + " = 1"
						+ " where " + TYPE + "=14");
	}

	/**
	 * Maps every column except id. Leaving id out lets insert assign one and keeps update from
	 * rewriting the key.
	 */
	protected ContentValues convertBaseChatToCV(BaseChat bc) {
		ContentValues cv = new ContentValues();
		cv.put(CHAT_ID, bc.chatId);
		cv.put(CREATE_ID, bc.createId);
		cv.put(CURRENT_PARTNER, bc.currentPartner);
		cv.put(LAST_PERSON_INFO, bc.lastPersonInfo);
		cv.put(LAST_UPDATE_TIME, bc.lastUpdateTime);
		cv.put(LOGTIME, bc.logTime);
		cv.put(PARTNER, bc.partner);
		cv.put(SUBJECT, bc.subject);
		cv.put(TYPE, bc.type);
		cv.put(UNREAD_NUM, bc.unReadNum);
		cv.put(STATE, bc.state);
		return cv;
	}

	/**
	 * Looks each column up by name, so the cursor must include all of them, as the select-star
	 * queries do; column order does not matter. For a column missing from the cursor,
	 * getColumnIndex returns -1.
	 */
	protected BaseChat convertCursorToBaseChat(Cursor cursor) {
		BaseChat bc = new BaseChat();
		bc.chatId = cursor.getLong(cursor.getColumnIndex(CHAT_ID));
		bc.createId = cursor.getLong(cursor.getColumnIndex(CREATE_ID));
		bc.currentPartner = cursor.getString(cursor
				.getColumnIndex(CURRENT_PARTNER));
		bc.id = cursor.getLong(cursor.getColumnIndex(ID));
		bc.lastPersonInfo = cursor.getLong(cursor
				.getColumnIndex(LAST_PERSON_INFO));
		bc.lastUpdateTime = cursor
				.getLong(cursor.getColumnIndex(LAST_UPDATE_TIME));
		bc.logTime = cursor.getLong(cursor.getColumnIndex(LOGTIME));
		bc.partner = cursor.getString(cursor.getColumnIndex(PARTNER));
		bc.subject = cursor.getString(cursor.getColumnIndex(SUBJECT));
		bc.type = cursor.getShort(cursor.getColumnIndex(TYPE));
		bc.unReadNum = cursor.getInt(cursor.getColumnIndex(UNREAD_NUM));
		bc.state = cursor.getShort(cursor.getColumnIndex(STATE));
		return bc;
	}

	/**
	 * Unlike convertCursorToBaseChat, this reads neither the unread count nor the state, leaving
	 * the BaseChat defaults. It takes the type from the argument instead of the row.
	 */
	protected BaseChat convertCursorToBaseChat2(Cursor cursor, int type) {
		BaseChat bc = new BaseChat();
		bc.chatId = cursor.getLong(cursor.getColumnIndex(CHAT_ID));
		bc.createId = cursor.getLong(cursor.getColumnIndex(CREATE_ID));
		bc.currentPartner = cursor.getString(cursor
				.getColumnIndex(CURRENT_PARTNER));
		bc.id = cursor.getLong(cursor.getColumnIndex(ID));
		bc.lastPersonInfo = cursor.getLong(cursor
				.getColumnIndex(LAST_PERSON_INFO));
		bc.lastUpdateTime = cursor
				.getLong(cursor.getColumnIndex(LAST_UPDATE_TIME));
		bc.logTime = cursor.getLong(cursor.getColumnIndex(LOGTIME));
		bc.partner = cursor.getString(cursor.getColumnIndex(PARTNER));
		bc.subject = cursor.getString(cursor.getColumnIndex(SUBJECT));
		bc.type = (short) type;
		return bc;
	}
	
	//获取OA图标显示状态
	public short getOABaseChatState(){
		// Returns 0 when no type 17 row exists; when several exist, only the first is read.
		short state = 0;
		Cursor cursor = getDb().rawQuery(
				"select * from " + TABLE_NAME + " where " + TYPE
						+ " = 17", new String[] {});
		if (cursor.moveToFirst()) {
			state = cursor.getShort(cursor.getColumnIndex(STATE));
		}
		cursor.close();
		return state;
		
	}
}
