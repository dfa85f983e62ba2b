/*
 * Persists picture attachments of feed entries in the feedattach table and converts between rows
 * and FeedAttach objects. Rows are looked up by feedid or by idinfeed, and updateFeedIdByIdInFeed
 * writes a feedid onto every row that shares an idinfeed. Inserts leave _id for SQLite to assign.
 * Flags such as isdown and issend are stored as 1 or 0 and read back by comparing with 1. Column
 * positions are cached statically on the first read.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedAttachDB extends FeedAbstractDB<FeedAttach> {

	protected static final String TABLE_NAME = "feedattach";

	protected static final String ID = "_id";

	protected static final String FEEDID = "feedid";

	protected static final String PICID = "picid";

	protected static final String PICSIZE = "picsize";

	protected static final String PICWIDTH = "picwidth";

	protected static final String PICHEIGHT = "picheight";

	protected static final String PICSMALLPATH = "picsmallpath";

	protected static final String PICPATH = "picpath";

	protected static final String ISDOWN = "isdown";

	protected static final String ISSEND = "issend";

	protected static final String IDINFEED = "idinfeed";

	protected static final String NAME = "name";

	protected static final String IS_ON_SERVER = "is_on_server";

	protected static final String TYPE = "type";

	protected static final String ROTATION = "rotation";
	
	/**
	 * These positions are shared by all instances and set once in cursorToItem.
	 */
	protected static int idPos;

	protected static int feedIdPos;

	protected static int namePos;

	protected static int picidPos;

	protected static int picsizePos;

	protected static int picwidthPos;

	protected static int picheightPos;

	protected static int picsmallpathPos;

	protected static int picpathPos;

	protected static int isdownPos;

	protected static int issendPos;

	protected static int idinfeedPos;

	protected static int isOnServerPos;

	protected static int typePos;

	protected static int rotationPos;

	@Override
	public long addItem(FeedAttach fa) {
		return sdb.insert(TABLE_NAME, null, itemToContentValues(fa));
	}

	@Override
	public FeedAttach cursorToItem(Cursor cursor) {
		FeedAttach fa = new FeedAttach();
		// rotation is the last column (index 14 under select *), so a zero here means the
		// positions are not yet resolved.
		if(rotationPos==0){
			idPos = cursor.getColumnIndex(ID);
			feedIdPos = cursor.getColumnIndex(FEEDID);
			picidPos = cursor.getColumnIndex(PICID);
			picsizePos = cursor.getColumnIndex(PICSIZE);
			picwidthPos = cursor.getColumnIndex(PICWIDTH);
			picheightPos = cursor.getColumnIndex(PICHEIGHT);
			picsmallpathPos = cursor.getColumnIndex(PICSMALLPATH);
			picpathPos = cursor.getColumnIndex(PICPATH);
			isdownPos = cursor.getColumnIndex(ISDOWN);
			issendPos = cursor.getColumnIndex(ISSEND);
			idinfeedPos = cursor.getColumnIndex(IDINFEED);
			namePos = cursor.getColumnIndex(NAME);
			isOnServerPos = cursor.getColumnIndex(IS_ON_SERVER);
			typePos = cursor.getColumnIndex(TYPE);
			rotationPos = cursor.getColumnIndex(ROTATION);
		}
		
		fa.id = cursor.getLong(idPos);
		fa.feedId = cursor.getLong(feedIdPos);
		fa.fileId = cursor.getLong(picidPos);
		fa.picSize = cursor.getLong(picsizePos);
		fa.picwidth = cursor.getLong(picwidthPos);
		fa.picheight = cursor.getLong(picheightPos);
		fa.smallPicPath = cursor.getString(picsmallpathPos);
		fa.picPath = cursor.getString(picpathPos);
		// The flags were written as 1 or 0, so any other stored value reads as false.
		fa.isDown = cursor.getShort(isdownPos) == 1;
		fa.isSend = cursor.getShort(issendPos) == 1;
		fa.idInFeed = cursor.getLong(idinfeedPos);
		fa.name=cursor.getString(namePos);
		fa.isOnServer=cursor.getShort(isOnServerPos)==1;
		fa.type=cursor.getShort(typePos);
		fa.rotation=cursor.getInt(rotationPos);
		return fa;
	}

	@Override
	public ContentValues itemToContentValues(FeedAttach fa) {
		ContentValues cv = new ContentValues();
		// _id is left out so SQLite assigns it on insert. updateItem matches on _id rather than
		// writing it.
		cv.put(FEEDID, Long.valueOf(fa.feedId));
		cv.put(PICID, Long.valueOf(fa.fileId));
		cv.put(PICSIZE, Long.valueOf(fa.picSize));
		cv.put(PICWIDTH, Long.valueOf(fa.picwidth));
		cv.put(PICHEIGHT, Long.valueOf(fa.picheight));
		cv.put(PICSMALLPATH, fa.smallPicPath);
		cv.put(PICPATH, fa.picPath);
		cv.put(ISDOWN, Boolean.valueOf(fa.isDown));
		cv.put(ISSEND, Boolean.valueOf(fa.isSend));
		cv.put(IDINFEED, Long.valueOf(fa.idInFeed));
		cv.put(NAME, fa.name);
		cv.put(IS_ON_SERVER, Boolean.valueOf(fa.isOnServer));
		cv.put(TYPE, fa.type);
		cv.put(ROTATION, fa.rotation);
		return cv;
	}

	public List<FeedAttach> getFeedAttachsbyId(long feedId) {
		List<FeedAttach> result = new ArrayList<FeedAttach>();
		// Rows come back in ascending picid order for that feed.
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where "
				+ FEEDID + " = " + feedId + " order by " + PICID, null);
		while (cursor.moveToNext()) {
			FeedAttach item = cursorToItem(cursor);
			result.add(item);
		}
		cursor.close();
		return result;
	}

	public List<FeedAttach> getFeedAttachsbyIdInFeed(long idInFeed) {
		List<FeedAttach> result = new ArrayList<FeedAttach>();
		Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where "
				+ IDINFEED + " = " + idInFeed + " order by " + PICID, null);
		while (cursor.moveToNext()) {
			FeedAttach item = cursorToItem(cursor);
			result.add(item);
		}
		cursor.close();
		return result;
	}

	public void delFailureItem(long id) {
		// Removes every attachment that has this idinfeed value, whatever its feedid.
		sdb.execSQL("delete from " + TABLE_NAME + " where " + IDINFEED + " = "
				+ id);
	}

	public void delItemByFeedId(long id) {
		sdb.execSQL("delete from " + TABLE_NAME + " where " + FEEDID + " = "
				+ id);
	}

	public long getMaxId() {
		long fileid = 0;
		// Takes the highest picid across the whole table, not per feed.
		Cursor cursor = sdb.rawQuery("select max(" + PICID + ") from "
				+ TABLE_NAME, null);
		if (cursor != null && cursor.moveToFirst()) {
			fileid = cursor.getLong(0);
		}
		cursor.close();
		return fileid;
	}

	/**
	 * The flag is written into isdown as "1" or "0", matched on _id.
	 */
	public void updateDownloadState(boolean isDownload, long id) {
		updateItemField(id, ISDOWN, isDownload ? "1" : "0");
	}
	
	@Override
	public void removeItem(FeedAttach fa) {
		sdb.delete(TABLE_NAME, ID + "=?", new String[] { fa.id + "" });
	}

	public void deleteAllItem() {
		sdb.execSQL("delete from " + TABLE_NAME);
	}

	public void addOrUpdateItems(List<FeedAttach> addList) {
		for (FeedAttach item : addList) {
			coverItem(item);
		}
	}

	public void coverItem(FeedAttach feedAttach) {
		// Inserts only when no row has this feedid and picid pair. An existing row is left as it
		// is, not updated.
		if (isExist(feedAttach.feedId, feedAttach.fileId) < 1) {
			addItem(feedAttach);
		}
	}

	public void converItems(List<FeedAttach> addList) {
		for (FeedAttach item : addList) {
			// Inserts without the existence check, so repeated calls add duplicate rows.
			addItem(item);
		}
	}

	public int isExist(long feedId, long fileId) {
		int result = 0;
		// Returns the number of matching rows rather than a flag, so the result can exceed 1 after
		// converItems.
		Cursor cursor = sdb.rawQuery("select count(" + PICID + ") from "
				+ TABLE_NAME + " where " + FEEDID + " = " + feedId + " and "
				+ PICID + " = " + fileId, null);
		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	public void setIsDownSuccess(long fileId) {
		// Marks as downloaded only the rows already flagged as sent, across every feed that uses
		// this picid.
		sdb.execSQL("update " + TABLE_NAME + " set " + ISDOWN + " = 1 where "
				+ PICID + " = " + fileId + " and " + ISSEND + " = 1");
	}

	public void setSmallPath(String path, long id) {
		// The path passes through StringUtil.changeChar and is then placed inside a quoted SQL
		// literal.
		sdb.execSQL("update " + TABLE_NAME + " set " + PICSMALLPATH + " = '"
				+ StringUtil.changeChar(path) + "' where " + ID + " = " + id);
	}

	public void setPath(String path, long id) {
		sdb.execSQL("update " + TABLE_NAME + " set " + PICPATH + " = '"
				+ StringUtil.changeChar(path) + "' where " + ID + " = " + id);
	}

	public void updateFeedIdByIdInFeed(long feedId, long idInFeed) {
		// Every row with this idinfeed gets the given feedid, whatever feedid it held before.
		sdb.execSQL("update " + TABLE_NAME + " set " + FEEDID + " = " + feedId
				+ " where " + IDINFEED + " = " + idInFeed);
	}

	public void changeRotationById(long id, int rotation) {
		sdb.execSQL("update " + TABLE_NAME + " set " + ROTATION + " = " + rotation + " where " + ID
				+ " = " + id);
	}

	@Override
	public void updateItem(FeedAttach fa) {
		ContentValues cv = itemToContentValues(fa);
		sdb.update(TABLE_NAME, cv, ID + "=?", new String[] { fa.id + "" });
	}

	@Override
	public void updateItemField(Long id, String field, String value) {
		ContentValues cv = new ContentValues();
		cv.put(field, value);
		super.updateItemByField(ID, id.toString(), cv);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateSQL() {
		// The column order here fixes the positions cursorToItem reads, including rotation as the
		// last column.
		return "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + FEEDID + " long," + PICID + " long,"
				+ PICSIZE + " long," + PICWIDTH + " long," + PICHEIGHT
				+ " long," + PICSMALLPATH + " varchar," + PICPATH + " varchar,"
				+ NAME + " varchar," + IS_ON_SERVER + " integer," + TYPE + " integer,"
				+ ISDOWN + " short," + ISSEND + " short," + IDINFEED + " long,"
				+ ROTATION + " integer);";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
}
