/*
 * Keeps feed comments and praises in one SQLite table, telling them apart by a type column (the
 * queries use 0 for comments and 1 for praises) and tracking delivery with a state column.
 * cursorToItem turns rows into FeedComment objects and itemToContentValues turns them back into
 * column values; the query and update methods build on these two. Server data is merged through
 * addOrUpdateItems, which sends each item to coverCommentItem or coverPraiseItem; each of those
 * inserts a new row or adjusts the existing one. The cached column positions are static, so all
 * instances share them.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedCommentItem;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentDB extends FeedAbstractDB<FeedComment> {
	protected static final String TABLE_NAME = "feedcomment";
	protected static final String ID = "_id";
	protected static final String COMMENTID = "commentid";
	protected static final String FEEDID = "feedid";
	protected static final String PERSONID = "personid";
	protected static final String TYPE = "type";
	protected static final String CONTENT = "content";
	protected static final String ATID = "atid";
	protected static final String REPLYID = "replyid";
	protected static final String REPLYCOMMENTID = "replycommentid";
	protected static final String UPDATETIME = "updatetime";
	protected static final String STATE = "state";

	
	/**
	 * Cached cursor column indexes, filled on the first cursorToItem call and reused afterwards.
	 * statePos equal to 0 marks them as unresolved; this works because state is the last column in
	 * getCreateSQL, and every query here reads it with select *.
	 */
	protected static int idPos, commentidPos, feedIdPos, personidPos, typePos, contentPos, atidPos,  replyidPos, replycommentidPos, updatetimePos, statePos;

	public long addItem(FeedComment fc) {
		// _id is not among the values, so SQLite assigns it and the insert returns that new row
		// id, or -1 if the insert fails.
		return sdb.insert(getTableName(), null, itemToContentValues(fc));
	}

	public FeedComment cursorToItem(Cursor cursor) {
		FeedComment fc = new FeedComment();
		if (statePos == 0) {
			idPos = cursor.getColumnIndex(ID);
			commentidPos = cursor.getColumnIndex(COMMENTID);
			feedIdPos = cursor.getColumnIndex(FEEDID);
			personidPos = cursor.getColumnIndex(PERSONID);
			replyidPos = cursor.getColumnIndex(REPLYID);
			replycommentidPos = cursor.getColumnIndex(REPLYCOMMENTID);
			typePos = cursor.getColumnIndex(TYPE);
			contentPos = cursor.getColumnIndex(CONTENT);
			atidPos = cursor.getColumnIndex(ATID);
			updatetimePos = cursor.getColumnIndex(UPDATETIME);
			statePos = cursor.getColumnIndex(STATE);
		}
		fc.id = cursor.getLong(idPos);
		fc.commentId = cursor.getLong(commentidPos);
		fc.feedId = cursor.getLong(feedIdPos);
		fc.personId = cursor.getLong(personidPos);
		fc.replyId = cursor.getLong(replyidPos);
		fc.replyCommentId = cursor.getLong(replycommentidPos);
		fc.type = cursor.getShort(typePos);
		fc.content = cursor.getString(contentPos);
		fc.atId = cursor.getString(atidPos);
		fc.updateTime = cursor.getLong(updatetimePos);
		fc.state = cursor.getShort(statePos);
		return fc;
	}

	public ContentValues itemToContentValues(FeedComment fc) {
		// _id is left out, so inserts get a fresh key and updates never change a row's key.
		ContentValues cv = new ContentValues();
		cv.put(COMMENTID, fc.commentId);
		cv.put(FEEDID, fc.feedId);
		cv.put(PERSONID, fc.personId);
		cv.put(REPLYID, fc.replyId);
		cv.put(REPLYCOMMENTID, fc.replyCommentId);
		cv.put(TYPE, fc.type);
		cv.put(CONTENT, fc.content);
		cv.put(ATID, fc.atId);
		cv.put(UPDATETIME, fc.updateTime);
		cv.put(STATE, fc.state);
		return cv;
	}

	public List<FeedCommentItem> getFeedTextCommentTextsbyId(long feedId) {
		List<FeedCommentItem> result = new ArrayList<FeedCommentItem>();
		// Returns only comments (type 0) in state 0 or 2, so rows set to 1 by setStateDel are
		// hidden; results are ordered by server comment id. The list is empty when the feed has no
		// such rows.
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + FEEDID + " = " + feedId + " and " + TYPE + " = 0 and (" + STATE + " = 0 or " + STATE + " = 2 ) order by " + COMMENTID, null);
		while (cursor.moveToNext()) {
			FeedCommentItem item = new FeedCommentItem(cursorToItem(cursor));
			result.add(item);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * 获取所有的评论和点赞失败的记录
	 */
	public List<FeedComment> getAllFailComment() {
		List<FeedComment> result = new ArrayList<FeedComment>();
		// Spans all feeds and both types; getAllFailComment's own comment treats states 2 and 3 as
		// failures.
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + STATE + " = 2 or " + STATE + " = 3 order by " + COMMENTID, null);
		while (cursor.moveToNext()) {
			FeedComment item = cursorToItem(cursor);
			result.add(item);
		}
		cursor.close();
		return result;
	}

	public List<FeedComment> getFeedPraiseCommentsbyId(long feedId) {
		List<FeedComment> result = new ArrayList<FeedComment>();
		// Same filter as the comment list but for type 1, giving the praises shown for one feed.
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + FEEDID + " = " + feedId + " and " + TYPE + " = 1 and (" + STATE + " = 0 or " + STATE + " = 2 ) order by " + COMMENTID, null);
		while (cursor.moveToNext()) {
			FeedComment item = cursorToItem(cursor);
			result.add(item);
		}
		cursor.close();
		return result;
	}

	public FeedComment findItemById(long id) {
		// Matching is done by getItemsByField in the base class; only the first match is returned,
		// or null if there is none.
		List<FeedComment> result = getItemsByField(ID, "" + id);
		return result.size() > 0 ? result.get(0) : null;
	}

	public long getMaxTimeByCommentId(long feedId) {
		long sid = 0;
		// Takes the newest update time on the feed among rows by other people. The current person
		// is excluded by id, so GlobalData.currentAccount must be set. sid stays 0 when the cursor
		// yields no row.
		Cursor cursor = sdb.rawQuery("select max(" + UPDATETIME + ")" + " from feedcomment where " + FEEDID + "= ? "+" and "+PERSONID+" != "+GlobalData.currentAccount.id, new String[] { "" + feedId });
		if (cursor != null && cursor.moveToFirst()) {
			sid = cursor.getLong(0);
		}
		cursor.close();
		return sid;
	}

	public FeedComment findItemByCommentId(long id) {
		List<FeedComment> result = getItemsByField(COMMENTID, "" + id);
		return result.size() > 0 ? result.get(0) : null;
	}

	public void removeItem(FeedComment fc) {
		// Deletes by local primary key, so the row must have been loaded from the table.
		sdb.delete(TABLE_NAME, ID + "=?", new String[] { "" + fc.id });
	}

	public void removeItemByCommentId(long commentId) {
		sdb.delete(TABLE_NAME, COMMENTID + "=?", new String[] { "" + commentId });
	}

	/**
	 * TYPE_COMMENT is treated as a comment, and any other type as a praise.
	 */
	public void addOrUpdateItems(List<FeedComment> addList) {
		// Items are merged one at a time in list order. A later duplicate therefore finds the row
		// the earlier one inserted and updates it instead of inserting again.
		for (FeedComment item : addList) {
			if (item.type == FeedComment.TYPE_COMMENT) {
				coverCommentItem(item);
			} else {
				coverPraiseItem(item);
			}
		}
	}

	/**
	 * Comments are matched by server comment id. An incoming STATE_NOMAL overwrites every column
	 * unless the local row is in STATE_DEL_FAILURE. In every other case only the state column is copied and
	 * the other columns are kept.
	 */
	public void coverCommentItem(FeedComment feedcomment) {
		FeedComment temp = isExist(feedcomment.commentId);
		if (temp == null) {
			addItem(feedcomment);
		} else {
			// For example, if the local row is STATE_DEL_FAILURE and the incoming state is
			// STATE_NOMAL, setState runs. It writes STATE_NOMAL into the state column, while
			// content and the other columns keep their local values.
			if (feedcomment.state == FeedComment.STATE_NOMAL && temp.state != FeedComment.STATE_DEL_FAILURE) {
				updateItemByCommentId(feedcomment);
			} else {
				setState(feedcomment);
			}
		}
	}

	public void coverPraiseItem(FeedComment feedcomment) {
		// Praises are matched by feed and person rather than by comment id, so one person has at
		// most one praise row looked up per feed.
		FeedComment temp = isExistPraise(feedcomment.feedId, feedcomment.personId);
		if (temp == null) {
			addItem(feedcomment);
		} else {
			// STATE_NOMAL marks the praise as succeeded. Any other state marks it deleted, except a
			// local row in STATE_SEND_FAILURE.
			if (feedcomment.state == FeedComment.STATE_NOMAL) {
				// The local row is passed, not the incoming item. The update therefore writes back
				// the row's own time and comment id, and in effect only sets state to 0, or
				// changes nothing when the row is in STATE_DEL_FAILURE.
				setPraiseSuccess(temp);
			} else {
				setPraiseStateDelById(temp.id);
			}
		}
	}

	public FeedComment isExist(long commentId) {
		FeedComment comment = null;
		// commentId is concatenated into the SQL. The first matching row is returned, or null if
		// none exists.
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + COMMENTID + " = " + commentId, null);
		if (cursor.moveToNext()) {
			comment = cursorToItem(cursor);
		}
		cursor.close();
		return comment;
	}

	// 查找是否有本人点的赞
	public FeedComment isExistPraise(long feedId, long personId) {
		FeedComment praise = null;
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + FEEDID + " = " + feedId + " and " + TYPE + " = 1 and " + PERSONID + " = " + personId, null);
		if (cursor.moveToNext()) {// 存在返回本人点的赞
			praise = cursorToItem(cursor);
		}
		cursor.close();
		return praise;
	}

	public void setState(FeedComment feedComment) {
		// Updates by server comment id, so every row sharing that id gets the new state;
		// setCommentState below issues the same statement.
		sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = " + feedComment.state + " where " + COMMENTID + "=" + feedComment.commentId);
	}

	// 设置评论或者点赞删除
	public void setStateDel(long commentId) {
		// State 1 excludes the row from both per-feed lists, which accept only 0 or 2.
		sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = 1 where " + COMMENTID + "=" + commentId);
	}

	public void setStateById(FeedComment feedComment) {
		sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = " + feedComment.state + " where " + ID + "=" + feedComment.id);
	}

	public void setPraiseStateDelById(long id) {
		// The row is re-read by local id so its current state can be checked before it is
		// overwritten.
		FeedComment temp = findItemById(id);
		if (temp != null && temp.state != FeedComment.STATE_SEND_FAILURE) {// 本地存在且状态不是点赞失败的才置删除状态
			sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = 1 where " + ID + "=" + id);
		}
	}

	public void setPraiseSuccess(FeedComment feedComment) {
		// The state check uses the row found by feed and person, but the update targets
		// feedComment.id. When called from coverPraiseItem these are the same row.
		FeedComment temp = isExistPraise(feedComment.feedId, feedComment.personId);
		if (temp != null && temp.state == FeedComment.STATE_DEL_FAILURE) {
			// 状态为3时保留原状态，只更新时间和评论id
			sdb.execSQL("update " + TABLE_NAME + " set " + UPDATETIME + " = " + feedComment.updateTime + ", " + COMMENTID + " = " + feedComment.commentId + " where " + ID + "=" + feedComment.id);
		} else {
			sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = 0, " + UPDATETIME + " = " + feedComment.updateTime + ", " + COMMENTID + " = " + feedComment.commentId + " where " + ID + "=" + feedComment.id);
		}
	}

	public void setCommentSuccess(FeedComment feedComment) {
		// Sets state 0 and stores the server comment id and time on the row with this local id,
		// linking a locally inserted comment to its server copy.
		sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = 0, " + UPDATETIME + " = " + feedComment.updateTime + ", " + COMMENTID + " = " + feedComment.commentId + " where " + ID + "=" + feedComment.id);
	}

	public void setCommentState(FeedComment feedComment) {
		sdb.execSQL("update " + TABLE_NAME + " set " + STATE + " = " + feedComment.state + " where " + COMMENTID + "=" + feedComment.commentId);
	}

	public void updateItem(FeedComment fc) {
		ContentValues cv = itemToContentValues(fc);
		// Rewrites every column except _id on the row with this local id.
		sdb.update(TABLE_NAME, cv, ID + "=?", new String[] { "" + fc.id });
	}

	public void updateItemByCommentId(FeedComment fc) {
		ContentValues cv = itemToContentValues(fc);
		// Rewrites every column except _id on each row with this server comment id.
		sdb.update(TABLE_NAME, cv, COMMENTID + "=?", new String[] { "" + fc.commentId });
	}

	public void updateItemField(Long id, String fieldName, String value) {
		ContentValues cv = new ContentValues();
		// The value is always bound as text, whatever type the named column was declared with.
		cv.put(fieldName, value);
		super.updateItemByField(ID, id.toString(), cv);
	}

	public void delItemByPersonIds(List<Long> personIds) {
		for (long personId : personIds) {
			delItemByPersonId(personId);
		}
	}

	public void delItemByPersonId(long personId) {
		// Removes both comments and praises written by this person, across all feeds.
		sdb.delete(TABLE_NAME, " " + PERSONID + " = ? ", new String[] { "" + personId });
	}

	public void deleteAllItem() {

		// Empties the table but keeps its schema, unlike getDestroySQL, which drops it.
		sdb.execSQL("delete from " + TABLE_NAME);

	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateSQL() {
		// _id is an integer primary key and so becomes the rowid that insert returns. Under
		// SQLite's affinity rules, varchar columns get TEXT affinity and the long and short
		// columns get NUMERIC.
		return "create table if not exists " + TABLE_NAME + "(" + ID + " integer primary key," + COMMENTID + " long," + FEEDID + " long," + PERSONID + " long," + TYPE + " short," + CONTENT + " varchar," + ATID
				+ " varchar," + REPLYID + " long," + REPLYCOMMENTID + " long," + UPDATETIME + " long," + STATE + " short " + ");";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
}
