/*
 * Stores feed posts in the per-account SQLite table feed and maps them to and from Feed objects.
 * Writes go through itemToContentValues or hand-built SQL, and reads go through cursorToItem. The
 * state column drives most queries: 1 marks a deleted post and is filtered out, 2 marks a post
 * being sent, 3 marks a failed send, and 0 is set on a successful send. Listing queries also
 * require isforbidden = 0, sort by update_time descending and page backwards with an update_time
 * cutoff. The variants that also require isdown != 0 fill in attachment and comment lists from
 * FeedAttachDB and FeedCommentDB, keyed by feedid or by local id.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * feed动态信息
 * 
 */
public class FeedDB extends FeedAbstractDB<Feed> {

	protected final static String TABLE_NAME = "feed";

	protected final static String ID = "id";
	protected final static String FEEDID = "feedid";
	protected final static String SOURCE_TYPE = "source_type";
	protected final static String SOURCE_FEED_ID = "source_feed_id";
	protected final static String SOURCE_PERSON_ID = "source_person_id";
	protected final static String PERSON_ID = "person_id";
	protected final static String CONTENT = "content";
	protected final static String ATID = "atid";
	protected final static String RECV_TYPE = "recv_type";
	protected final static String RECV_DEPT = "recv_dept";
	protected final static String XPOSITION = "xposition";
	protected final static String YPOSITION = "yposition";
	protected final static String LOCATIONSTR = "locationstr";
	protected final static String STATE = "state";
	protected final static String UPDATE_TIME = "update_time";
	protected final static String ISDOWN = "isdown";
	protected final static String ISHADAUTH = "ishadauth";
	protected final static String ISFORBIDDEN = "isforbidden";

	/**
	 * Column positions are shared by all instances. The first cursorToItem call fills them and
	 * later calls reuse them, so they stay correct only while every cursor has the column layout
	 * of select * on this table.
	 */
	protected static int idPos;
	protected static int feedIdPos;
	protected static int sourceTypePos;
	protected static int sourceFeediIdPos;
	protected static int sourcePersonIdPos;
	protected static int personIdPos;
	protected static int contentPos;
	protected static int atIdPos;
	protected static int recvTypePos;
	protected static int recvDeptPos;
	protected static int xPositionPos;
	protected static int yPositionPos;
	protected static int locationStrPos;
	protected static int statePos;
	protected static int updateTimePos;
	protected static int isDownPos;
	protected static int isHadAuthPos;
	protected static int isForbiddenPos;

	/**
	 * id is integer primary key, so it is the rowid that SQLite assigns on insert when
	 * itemToContentValues leaves it out. The other type names are passed to SQLite as written.
	 */
	public static String getCreateSQL() {
		return "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + FEEDID + " long," + SOURCE_TYPE
				+ " short," + SOURCE_FEED_ID + " long," + SOURCE_PERSON_ID
				+ " long," + PERSON_ID + " long," + CONTENT + " varchar,"
				+ ATID + " varchar," + RECV_TYPE + " short," + RECV_DEPT
				+ " varchar," + XPOSITION + " varchar," + YPOSITION
				+ " varchar," + LOCATIONSTR + " varchar," + STATE + " short,"
				+ UPDATE_TIME + " long," + ISDOWN + " short," + ISHADAUTH
				+ " short," + ISFORBIDDEN + " short "
				+ ");";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	public FeedDB() {
	}

	/**
	 * 向feed表添加一条信息
	 * 
	 * @param item
	 * @return 新记录的行id，-1为异常
	 */
	@Override
	public long addItem(Feed item) {
		// Returns the new rowid, or -1 if the insert fails. The id field of item is not written,
		// since itemToContentValues omits it.
		return sdb.insert(getTableName(), null, itemToContentValues(item));
	}

	@Override
	public Feed cursorToItem(Cursor cursor) {
		Feed rtnItem = new Feed();
		// 定位可用的字段位置
		if (isForbiddenPos == 0) {
			idPos = cursor.getColumnIndex(ID);
			feedIdPos = cursor.getColumnIndex(FEEDID);
			sourceTypePos = cursor.getColumnIndex(SOURCE_TYPE);
			sourceFeediIdPos = cursor.getColumnIndex(SOURCE_FEED_ID);
			sourcePersonIdPos = cursor.getColumnIndex(SOURCE_PERSON_ID);
			personIdPos = cursor.getColumnIndex(PERSON_ID);
			contentPos = cursor.getColumnIndex(CONTENT);
			atIdPos = cursor.getColumnIndex(ATID);
			recvTypePos = cursor.getColumnIndex(RECV_TYPE);
			recvDeptPos = cursor.getColumnIndex(RECV_DEPT);
			xPositionPos = cursor.getColumnIndex(XPOSITION);
			yPositionPos = cursor.getColumnIndex(YPOSITION);
			locationStrPos = cursor.getColumnIndex(LOCATIONSTR);
			statePos = cursor.getColumnIndex(STATE);
			updateTimePos = cursor.getColumnIndex(UPDATE_TIME);
			isDownPos = cursor.getColumnIndex(ISDOWN);
			isHadAuthPos = cursor.getColumnIndex(ISHADAUTH);
			isForbiddenPos = cursor.getColumnIndex(ISFORBIDDEN);
		}
		// Every column is read through the cached positions. sourceType is read with getLong
		// although its column is declared short, and recv_type, state and the flag columns are
		// read with getShort.
		rtnItem.id = cursor.getLong(idPos);
		rtnItem.feedId = cursor.getLong(feedIdPos);
		rtnItem.sourceType = cursor.getLong(sourceTypePos);
		rtnItem.sourceFeedId = cursor.getLong(sourceFeediIdPos);
		rtnItem.sourcePersonId = cursor.getLong(sourcePersonIdPos);
		rtnItem.personId = cursor.getLong(personIdPos);
		rtnItem.content = cursor.getString(contentPos);
		rtnItem.atId = cursor.getString(atIdPos);
		rtnItem.recv_type = cursor.getShort(recvTypePos);
		rtnItem.recv_department = cursor.getString(recvDeptPos);
		rtnItem.xPosition = cursor.getString(xPositionPos);
		rtnItem.yPosition = cursor.getString(yPositionPos);
		rtnItem.locationStr = cursor.getString(locationStrPos);
		rtnItem.updateTime = cursor.getLong(updateTimePos);
		rtnItem.state = cursor.getShort(statePos);
		rtnItem.isDown = cursor.getShort(isDownPos);
		rtnItem.isHadAuth = cursor.getShort(isHadAuthPos);
		rtnItem.isForbidden = cursor.getShort(isForbiddenPos);
		return rtnItem;
	}

	@Override
	public ContentValues itemToContentValues(Feed item) {
		// Puts every column except id, so the same values serve inserts (where SQLite assigns id)
		// and updateItem (where the existing id is left untouched).
		ContentValues value = new ContentValues();
		value.put(FEEDID, item.feedId);
		value.put(SOURCE_TYPE, item.sourceType);
		value.put(SOURCE_FEED_ID, item.sourceFeedId);
		value.put(SOURCE_PERSON_ID, item.sourcePersonId);
		value.put(PERSON_ID, item.personId);
		value.put(CONTENT, item.content);
		value.put(ATID, item.atId);
		value.put(RECV_TYPE, item.recv_type);
		value.put(RECV_DEPT, item.recv_department);
		value.put(XPOSITION, item.xPosition);
		value.put(YPOSITION, item.yPosition);
		value.put(LOCATIONSTR, item.locationStr);
		value.put(STATE, item.state);
		value.put(UPDATE_TIME, item.updateTime);
		value.put(ISDOWN, item.isDown);
		value.put(ISHADAUTH, item.isHadAuth);
		value.put(ISFORBIDDEN, item.isForbidden);
		return value;
	}

	/**
	 * 根据动态id查找动态信息
	 * 
	 * @param feedId
	 * @see （满足条件的记录）
	 */
	public Feed getFeedbyId(long feedId) {
		Feed feed = null;
		// Returns the first row with this feedid, or null when none matches. Deleted and forbidden
		// rows are included, unlike in getFeedShowbyId.
		Cursor cursor = sdb.rawQuery("select * from " + getTableName()
				+ " where " + FEEDID + " = " + feedId, null);
		if (cursor.moveToNext()) {
			feed = cursorToItem(cursor);
		}
		cursor.close();
		return feed;
	}

	/**
	 * 根据动态id查找动态信息
	 * 
	 * @param feedId
	 * @see （满足条件的记录）需检测是否禁止展示
	 */
	public Feed getFeedShowbyId(long feedId) {
		Feed feed = null;
		// Same as getFeedbyId but keeps only rows with isforbidden = 0, so a forbidden post comes
		// back as null.
		Cursor cursor = sdb.rawQuery("select * from " + getTableName()
				+ " where " + FEEDID + " = " + feedId + " and "+ISFORBIDDEN+" = 0", null);
		if (cursor.moveToNext()) {
			feed = cursorToItem(cursor);
		}
		cursor.close();
		return feed;
	}

	/**
	 * 根据DBId查找动态信息
	 * 
	 * @param id
	 * @see （满足条件的记录）需检测是否禁止展示
	 */
	public Feed getFeedShowbyDBId(long id) {
		Feed feed = null;
		// Looks up by the local row id, which a post already has before setStateSendSuccess writes
		// its server feedid.
		Cursor cursor = sdb.rawQuery("select * from " + getTableName()
				+ " where " + ID + " = " + id + " and "+ISFORBIDDEN+" = 0", null);
		if (cursor.moveToNext()) {
			feed = cursorToItem(cursor);
		}
		cursor.close();
		return feed;
	}

	/**
	 * 获取最新动态，不包括已删除的动态
	 * 
	 * @param limitCount
	 * @see （满足条件的动态）需检测是否禁止展示
	 */
	public List<Feed> getLastestFeed(int limitCount) {
		List<Feed> feedList = new ArrayList<Feed>();
		// The limit is bound as text, and a limitCount of 0 gives an empty list. Rows in state 1
		// and forbidden rows are skipped, and the newest update_time comes first.
		Cursor cursor = sdb
				.rawQuery(
						"select * from " + getTableName() + " where " + STATE
								+ " != 1  and "+ISFORBIDDEN+" = 0 order by " + UPDATE_TIME
								+ " desc limit ?",
						new String[] { limitCount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 获取最新动态，附带评论和附件信息，不包括已删除的动态
	 * 
	 * @param limitCount
	 * @see （满足条件的动态）设置附件、评论列表。需检测是否禁止展示
	 */
	public List<Feed> getLastestFeedDown(int limitCount) {
		FeedAttachDB tadb = new FeedAttachDB();
		FeedCommentDB tcdb = new FeedCommentDB();
		List<Feed> feedList = new ArrayList<Feed>();
		// Adds isdown != 0 to the filter of getLastestFeed, so only rows with that flag set are
		// listed, each with its attachments and comments loaded.
		Cursor cursor = sdb
				.rawQuery(
						"select * from " + getTableName() + " where " + ISDOWN
								+ " != 0  and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 " + " order by "
								+ UPDATE_TIME + " desc limit ?",
						new String[] { limitCount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			// A state-3 post failed to send and never went through setStateSendSuccess, which is
			// where the server feedid is stored. Its attachments are therefore fetched by local
			// id, while every other state uses feedid.
			if(item.state == 3){
				item.setAttachList(tadb.getFeedAttachsbyIdInFeed(item.id));
			}else{
				item.setAttachList(tadb.getFeedAttachsbyId(item.feedId));
			}
			// Praise and text comments are always keyed by feedid, whatever the state.
			item.setPraiseComments(tcdb.getFeedPraiseCommentsbyId(item.feedId));
			item.setCommonComments(tcdb
					.getFeedTextCommentTextsbyId(item.feedId));
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}
	/**
	 * 获取最新动态，附带评论和附件信息，不包括已删除的动态
	 * 
	 * @param limitCount
	 * @see （满足条件的动态）设置附件、评论列表。需检测是否禁止展示
	 */
	public List<Feed> getLastestUpdateFeed(int limitCount) {
		FeedAttachDB tadb = new FeedAttachDB();
		FeedCommentDB tcdb = new FeedCommentDB();
		List<Feed> feedList = new ArrayList<Feed>();
		// Runs the same query and per-row loading as getLastestFeedDown.
		Cursor cursor = sdb
				.rawQuery(
						"select * from " + getTableName() + " where " + ISDOWN
								+ " != 0  and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 " + " order by "
								+ UPDATE_TIME + " desc limit ?",
						new String[] { limitCount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			if(item.state == 3){
				item.setAttachList(tadb.getFeedAttachsbyIdInFeed(item.id));
			}else{
				item.setAttachList(tadb.getFeedAttachsbyId(item.feedId));
			}
			item.setPraiseComments(tcdb.getFeedPraiseCommentsbyId(item.feedId));
			item.setCommonComments(tcdb
					.getFeedTextCommentTextsbyId(item.feedId));
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 分页获取更早的动态，附带评论和附件信息，不包括已删除的动态
	 * 
	 * @param updateTime
	 * @param limitcount
	 * @see （满足条件的动态）设置附件、评论列表。需检测是否禁止展示
	 */
	public List<Feed> getCountFeedDown(long updateTime, int limitcount) {
		FeedAttachDB tadb = new FeedAttachDB();
		FeedCommentDB tcdb = new FeedCommentDB();
		List<Feed> feedList = new ArrayList<Feed>();
		// Pages backwards: pass the update_time of the oldest post already shown. For example, if
		// the last page ended at update_time 5000, this returns up to limitcount rows with
		// update_time below 5000, and rows equal to 5000 are not returned.
		Cursor cursor = sdb
				.rawQuery(
						"select * from " + getTableName() + " where " + ISDOWN
								+ " != 0 and "
								+ UPDATE_TIME + " < " + updateTime + "  and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 " + " order by "
								+ UPDATE_TIME + " desc limit ?",
						new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			if(item.state == 3){
				item.setAttachList(tadb.getFeedAttachsbyIdInFeed(item.id));
			}else{
				item.setAttachList(tadb.getFeedAttachsbyId(item.feedId));
			}
			item.setPraiseComments(tcdb.getFeedPraiseCommentsbyId(item.feedId));
			item.setCommonComments(tcdb
					.getFeedTextCommentTextsbyId(item.feedId));
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 分页获取更早的动态，不包括已删除的动态
	 * 
	 * @param updateTime
	 * @param limitcount
	 * @see （满足条件的动态）需检测是否禁止展示
	 */
	public List<Feed> getCountFeed(long updateTime, int limitcount) {
		List<Feed> feedList = new ArrayList<Feed>();
		// Uses the same cutoff paging as getCountFeedDown, but without the isdown filter and
		// without loading attachments or comments.
		Cursor cursor = sdb.rawQuery("select * from " + getTableName()
				+ " where " + UPDATE_TIME + " < " + updateTime + " and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 "+" order by "
				+ UPDATE_TIME + " desc limit ?",
				new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 获取最新某人的动态，不包括已删除的动态
	 * 
	 * @param personId
	 * @param limitCount
	 * @see （满足条件的动态）需检测是否禁止展示
	 */
	public List<Feed> getLastestFeedByPersonId(long personId, int limitCount) {
		List<Feed> feedList = new ArrayList<Feed>();
		// Filters by the author's person_id and is otherwise the same as getLastestFeed.
		Cursor cursor = sdb.rawQuery(
				"select * from " + getTableName() + " where " + PERSON_ID
						+ " = " + personId + " and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 "+" order by " + UPDATE_TIME
						+ " desc limit ?",
				new String[] { limitCount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 获取最新某人的动态，附带评论和附件信息，不包括已删除的动态
	 * 
	 * @param personId
	 * @param limitCount
	 * @see （满足条件的动态）设置附件、评论列表。需检测是否禁止展示
	 */
	public List<Feed> getLastestFeedDownByPersonId(long personId, int limitCount) {
		FeedAttachDB tadb = new FeedAttachDB();
		FeedCommentDB tcdb = new FeedCommentDB();
		List<Feed> feedList = new ArrayList<Feed>();
		// Per-person form of getLastestFeedDown: person_id must match, and isdown must be nonzero.
		Cursor cursor = sdb.rawQuery(
				"select * from " + getTableName() + " where " + PERSON_ID
						+ " = " + personId + " and " + ISDOWN
						+ " != 0  and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 "+" order by " + UPDATE_TIME
						+ " desc limit ?",
				new String[] { limitCount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			if(item.state == 3){
				item.setAttachList(tadb.getFeedAttachsbyIdInFeed(item.id));
			}else{
				item.setAttachList(tadb.getFeedAttachsbyId(item.feedId));
			}
			item.setPraiseComments(tcdb.getFeedPraiseCommentsbyId(item.feedId));
			item.setCommonComments(tcdb
					.getFeedTextCommentTextsbyId(item.feedId));
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 分页获取更早的某人动态，附带评论和附件信息
	 * 
	 * @param personId
	 * @param updateTime
	 * @param limitcount
	 * @see （满足条件的动态）设置附件、评论列表。需检测是否禁止展示
	 */
	public List<Feed> getCountFeedDownByPersonId(long personId,
			long updateTime, int limitcount) {
		FeedAttachDB tadb = new FeedAttachDB();
		FeedCommentDB tcdb = new FeedCommentDB();
		List<Feed> feedList = new ArrayList<Feed>();
		// Combines the person filter with the update_time cutoff of getCountFeedDown.
		Cursor cursor = sdb.rawQuery(
				"select * from " + getTableName() + " where " + PERSON_ID
						+ " = " + personId + " and " + ISDOWN
						+ " != 0 and " + UPDATE_TIME + " < "
						+ updateTime + "  and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 " + " order by " + UPDATE_TIME
						+ " desc limit ?",
				new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			if(item.state == 3){
				item.setAttachList(tadb.getFeedAttachsbyIdInFeed(item.id));
			}else{
				item.setAttachList(tadb.getFeedAttachsbyId(item.feedId));
			}
			item.setPraiseComments(tcdb.getFeedPraiseCommentsbyId(item.feedId));
			item.setCommonComments(tcdb
					.getFeedTextCommentTextsbyId(item.feedId));
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 分页获取更早的某人动态
	 * 
	 * @param personId
	 * @param updateTime
	 * @param limitcount
	 * @see （满足条件的动态）需检测是否禁止展示
	 */
	public List<Feed> getCountFeedByPersonId(long personId, long updateTime,
			int limitcount) {
		List<Feed> feedList = new ArrayList<Feed>();
		// Per-person form of getCountFeed.
		Cursor cursor = sdb.rawQuery("select * from " + getTableName()
				+ " where " + PERSON_ID + " = " + personId + " and "
				+ UPDATE_TIME + " < " + updateTime + " and "+STATE+" != 1  and "+ISFORBIDDEN+" = 0 " + " order by " + UPDATE_TIME
				+ " desc limit ?",
				new String[] { limitcount + "" });
		while (cursor.moveToNext()) {
			Feed item = cursorToItem(cursor);
			feedList.add(item);
		}
		cursor.close();
		return feedList;
	}

	/**
	 * 向数据库删除一条记录
	 * 
	 * @param item
	 */
	@Override
	public void removeItem(Feed item) {
		sdb.delete(getTableName(), "id=?", new String[] { item.feedId + "" });
	}

	/**
	 * 按id列删除数据库中的一条记录
	 * 
	 * @param feedId
	 */
	public void delItem(long feedId) {
		sdb.delete(getTableName(), "id=?", new String[] { feedId + "" });
	}
	
	/**
	 * 根据动态db id删除数据库发送失败的一条记录
	 * 
	 * @param id
	 */
	public void delFailureItem(long id) {
		// Removes the row only while it is in state 3, so a row that has since been sent or marked
		// deleted stays.
		sdb.execSQL("delete from " + getTableName() + " where " + ID + " = "
				+ id + " and " + STATE + " = 3");
	}

	/**
	 * 删除动态表中的所有数据
	 */
	public void deleteAllItem() {
		// Empties the table but keeps the table and its indexes.
		sdb.execSQL("delete from " + getTableName());
	}

	/**
	 * 批量删除某些用户的动态
	 * @param personIds
	 */
	public void delItemByPersonIds(List<Long> personIds) {
		// Issues one delete per person id; an empty list does nothing.
		for (long i : personIds) {
			delItemByPersonId(i);
		}
	}

	/**
	 * 删除某用户的动态
	 * @param personId
	 */
	public void delItemByPersonId(long personId) {
		sdb.delete(getTableName(), " " + PERSON_ID + " = ? ",
				new String[] { personId + "" });
	}

	/**
	 * 添加或修改动态记录
	 * 
	 * @param addList
	 * @param isUpdateAll
	 */
	public void addOrUpdateItems(List<Feed> addList, boolean isUpdateAll) {
		for (Feed f : addList) {
			coverItem(f, isUpdateAll);
		}
	}

	/**
	 * 添加或修改动态记录
	 * 
	 * @param feed
	 * @param isUpdateAll
	 */
	public void coverItem(Feed feed, boolean isUpdateAll) {
		// isExist counts the rows with this feedid, and 0 means insert. Otherwise isUpdateAll
		// picks between a full overwrite by updateItem and setState, which touches only state,
		// person_id and isforbidden.
		if (isExist(feed.feedId) < 1) {
			// 数据库无此项则添加
			addItem(feed);
		} else {
			// 有则更新状态或全部更新
			if (isUpdateAll) {
				updateItem(feed);
			} else {
				setState(feed);
			}
		}
	}

	/**
	 * 批量根据feedId更新动态信息为已删除状态
	 * 
	 * @param feedIds
	 */
	public void setFeedsStateDel(List<Long> feedIds) {
		// Marks each post as deleted (state 1) instead of removing its row. Listing queries stop
		// returning it, while getFeedbyId still finds it.
		for (long l : feedIds) {
			setStateDel(l);
		}
	}

	/**
	 * 更新动态信息，包含状态信息
	 * 
	 * @param feed
	 */
	public void updateFeedDown(Feed feed) {
		// Rewrites the content fields by feedid and leaves state, update_time, person_id and
		// isforbidden unchanged. Text values go through StringUtil.changeChar and are placed
		// inside single quotes, while numbers are inserted as they are.
		sdb.execSQL("update " + getTableName() + " set " + ISDOWN + " = "
				+ feed.isDown + ", " + SOURCE_TYPE + " = " + feed.sourceType
				+ ", " + SOURCE_PERSON_ID + " = " + feed.sourcePersonId + ", "
				+ SOURCE_FEED_ID + " = " + feed.sourceFeedId + ", " + CONTENT
				+ " = '" + StringUtil.changeChar(feed.content) + "', " + ATID
				+ " = '" + StringUtil.changeChar(feed.atId) + "', "
				+ RECV_TYPE + " = " + feed.recv_type + ", " + RECV_DEPT
				+ " = '" + StringUtil.changeChar(feed.recv_department) + "', "
				+ XPOSITION + " = '" + StringUtil.changeChar(feed.xPosition) + "', " + YPOSITION
				+ " = '" + StringUtil.changeChar(feed.yPosition) + "', " + LOCATIONSTR + " = '"
				+ StringUtil.changeChar(feed.locationStr) + "', "
				+ ISDOWN + " = " + feed.isDown + ", " + ISHADAUTH + " = " + feed.isHadAuth + " where " + FEEDID
				+ "=" + feed.feedId);
	}

	/**
	 * 批量更新动态信息的isDown状态
	 * 
	 * @param updateList
	 */
	public void setItemsIsDown(List<Feed> updateList) {
		for (Feed feed : updateList) {
			setIsDown(feed);
		}
	}

	/**
	 * 更新一条动态信息的isDown状态
	 * 
	 * @param feed
	 */
	public void setIsDown(Feed feed) {
		// Changes only isdown, which decides whether the post appears in the Down listings.
		sdb.execSQL("update " + getTableName() + " set " + ISDOWN + " = "
				+ feed.isDown + " where " + FEEDID + "=" + feed.feedId);
	}

	/**
	 * 将数据库中正在发送的动态状态设置为发送失败
	 */
	public void setStateSendFail() {
		// Moves every post still in state 2 to state 3, across all person ids. Rows in other
		// states are untouched.
		sdb.execSQL("update " + getTableName() + " set " + STATE + " = 3"
				+ " where " + STATE + "= 2");
	}

	/**
	 * 根据id，及登入用户id更新表中发送字段 发动态成功时，将状态设置为成功，且更新服务器返回的feedid,更新创建时间排序用的时间
	 * 
	 * @param feedMsg
	 */
	public void setStateSendSuccess(Feed feedMsg) {
		// Matches by local id and by the current account's person_id, so GlobalData.currentAccount
		// must be set. It sets state 0 and writes the server feedid and the new update_time, which
		// moves the post to its sorted place in the listings.
		sdb.execSQL("update " + getTableName() + " set " + STATE + " = 0, "
				+ UPDATE_TIME + " = " + feedMsg.updateTime + ", " + FEEDID
				+ " = " + feedMsg.feedId + " where " + ID + " = " + feedMsg.id
				+ " and " + PERSON_ID + " = " + GlobalData.currentAccount.id);
	}

	/**
	 * 判断当前数据是否存在
	 * 
	 * @param feedId
	 * @return 匹配的记录数
	 */
	public int isExist(long feedId) {
		int result = 0;
		// count(feedid) returns one row even when nothing matches, so result is 0 for a missing
		// post and is above 1 if the feedid is stored more than once.
		Cursor cursor = sdb.rawQuery("select count(" + FEEDID + ") from "
				+ getTableName() + " where " + FEEDID + " = " + feedId, null);
		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * 更新动态信息状态
	 * 
	 * @param feed
	 */
	public void setState(Feed feed) {
		// Besides state, also overwrites person_id and isforbidden from the given feed.
		sdb.execSQL("update " + getTableName() + " set " + STATE + " = "
				+ feed.state + ", " + PERSON_ID + " = " + feed.personId + ", "
				+ ISFORBIDDEN + " = " + feed.isForbidden + " where " + FEEDID + "=" + feed.feedId);
	}

	/**
	 * 更新动态信息删除状态
	 * 
	 * @param feedId
	 */
	public void setStateDel(long feedId) {
		sdb.execSQL("update " + getTableName() + " set " + STATE + " = 1"
				+ " where " + FEEDID + "=" + feedId);
	}

	/**
	 * 设置认证状态
	 * 
	 * @param feedId
	 * @param isHadAuth
	 */
	public void setIsHadAuth(long feedId, short isHadAuth) {
		sdb.execSQL("update " + getTableName() + " set " + ISHADAUTH + " = "
				+ isHadAuth + " where " + FEEDID + "=" + feedId);
	}
	
	public void updatePersonFeedForbidden(long id, int isforbidden){
		// Applies the flag to every post by this person. A value of 0 makes them listable again,
		// and any other value hides them from the queries that require isforbidden = 0.
		sdb.execSQL("update " + getTableName() + " set " + ISFORBIDDEN + " = "
				+ isforbidden + " where " + PERSON_ID + " = "
				+ id);
	}
	
	public void updatePersonsFeedForbidden(List<Long> ids, int isfeedforbidden){
		for (long id : ids) {
			updatePersonFeedForbidden(id, isfeedforbidden);
		}
	}

	/**
	 * 根据feedId把数据库的数据跟新/覆盖
	 */
	@Override
	public void updateItem(Feed t) {
		ContentValues cv = itemToContentValues(t);
		// Matches on feedid, not id, and writes all non-id columns from t. No row changes if the
		// feedid is not stored.
		sdb.update(getTableName(), cv, "feedid=?", new String[] { t.feedId + "" });
	}
	
	/**
	 * 通过feedId更新某项数据
	 */
	@Override
	public void updateItemField(Long feedId, String fieldName, String fieldValue) {
		ContentValues cv = new ContentValues();
		cv.put(fieldName, fieldValue);
		// Stores fieldValue as text in the named column of the rows matching feedid, so fieldName
		// must be an existing column.
		super.updateItemByField("feedid", feedId.toString(), cv);
	}
	
	/**
	 * 更新动态可见状态
	 * 
	 * @param friend
	 */
	public void updateVisitMoment(FriendUserInfoDTO friend) {
		ContentValues cv = new ContentValues();
		// A true canVisitMoment maps to 0 (shown) and false maps to 1 (hidden). The value is
		// applied to every post whose person_id is the friend's id.
		cv.put(ISFORBIDDEN, friend.getCanVisitMoment()?0:1);
		sdb.update(getTableName(), cv, PERSON_ID + "=?",
				new String[] { friend.getId() + "" });
	}
	
}
