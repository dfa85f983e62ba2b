/*
 * Stores feed advertisements in the advertise table, keyed by sid, and converts between rows and
 * FeedAdvertise objects. Reads go through cursorToItem, which caches column positions in static
 * fields that every instance shares. getAllFeedAdvertisement pairs each row with its URL
 * attachments from URLAttachDB. Deleting by id removes both the row and the attachments filed
 * under the same id.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.feed.entity.FeedAdvertise;
import com.ixvitro.basketball.feed.model.AbsURLAttach;
import com.ixvitro.basketball.feed.model.FeedAdvertisement;

import java.util.ArrayList;
import java.util.List;

public class FeedAdvertiseDB extends FeedAbstractDB<FeedAdvertise> {
	
	protected static final String TABLE_NAME="advertise";
	
	protected static final String SID="sid";
	
	protected static final String TYPE="type";
	
	protected static final String PRIORITY="priority";
	
	protected static final String UPDATE_TIME="update_time";
	
	protected static final String HEADPICURL="head_pic_url";
	
	protected static final String URL="url";
	
	protected static final String HOSTNAME="host_name";
	
	protected static final String SUMMARY="summary";
	
	/**
	 * Column positions are filled on the first cursorToItem call and reused for every later
	 * cursor.
	 */
	protected static int idPos;
	
	protected static int typePos;
	
	protected static int priorityPos;
	
	protected static int updateTimePos;
	
	protected static int headPicUrlPos;
	
	protected static int urlPos;
	
	protected static int hostNamePos;
	
	protected static int summaryPos;
	
	@Override
	public long addItem(FeedAdvertise fa) {
		return sdb.insert(TABLE_NAME, null, itemToContentValues(fa));
	}
	
	public void deleteItemByIdCompletely(long id){
		URLAttachDB udb=new URLAttachDB();
		// The advertisement row is deleted first. The attachments filed under the same id with
		// type value 1 are deleted after it.
		removeItemsByField(SID, id+"");
		udb.deleteAttachListByMsgId(id, (short) 1);
	}
	
	public List<FeedAdvertisement> getAllFeedAdvertisement(int type){
		// Higher priority comes first, and within one priority the newest update_time leads. For
		// example, (priority 2, time 5), (2, 9) and (1, 7) come out as (2,9), (2,5), (1,7).
		Cursor cursor=sdb.rawQuery("select * from "+TABLE_NAME+" where "+TYPE+"=?"+" order by "+PRIORITY+" desc,"+UPDATE_TIME+" desc", new String[]{type+""});
		List<FeedAdvertisement> result=new ArrayList<FeedAdvertisement>(cursor.getCount());
		URLAttachDB udb=new URLAttachDB();
		while(cursor.moveToNext()){
			FeedAdvertise fa=cursorToItem(cursor);
			// Runs one attachment query per row, keyed by that advertisement's sid.
			List<AbsURLAttach> attachList=udb.findAbsAttachListByMsgId(fa.sid);
			FeedAdvertisement fam=new FeedAdvertisement(fa,attachList);
			result.add(fam);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Returns null when no row has this sid.
	 */
	public FeedAdvertise findItemById(long sid){
		FeedAdvertise result=null;
		Cursor cursor=sdb.rawQuery("select * from "+TABLE_NAME+" where "+SID+"=?", new String[]{sid+""});
		if(cursor.moveToNext()){
			result=cursorToItem(cursor);
		}
		cursor.close();
		return result;
	}

	@Override
	public FeedAdvertise cursorToItem(Cursor cursor) {
		FeedAdvertise fa=new FeedAdvertise();
		// summaryPos stays 0 until positions are resolved, because with select * the summary
		// column sits at index 7. After that, one lookup serves all later calls, so later cursors
		// must return the table's full column order.
		if(summaryPos==0){
			idPos=cursor.getColumnIndex(SID);
			typePos=cursor.getColumnIndex(TYPE);
			priorityPos=cursor.getColumnIndex(PRIORITY);
			updateTimePos=cursor.getColumnIndex(UPDATE_TIME);
			hostNamePos=cursor.getColumnIndex(HOSTNAME);
			headPicUrlPos=cursor.getColumnIndex(HEADPICURL);
			urlPos=cursor.getColumnIndex(URL);
			summaryPos=cursor.getColumnIndex(SUMMARY);
		}
		
		fa.sid=cursor.getLong(idPos);
		fa.type=cursor.getShort(typePos);
		fa.priority=cursor.getShort(priorityPos);
		fa.updateTime=cursor.getLong(updateTimePos);
		fa.headPicUrl=cursor.getString(headPicUrlPos);
		fa.url=cursor.getString(urlPos);
		fa.summary=cursor.getString(summaryPos);
		fa.hostName=cursor.getString(hostNamePos);
		
		return fa;
	}

	@Override
	public ContentValues itemToContentValues(FeedAdvertise fa) {
		ContentValues cv = new ContentValues();
		cv.put(SID, Long.valueOf(fa.sid));
		cv.put(TYPE, Short.valueOf(fa.type));
		cv.put(PRIORITY, Short.valueOf(fa.priority));
		cv.put(UPDATE_TIME, Long.valueOf(fa.updateTime));
		cv.put(HOSTNAME, fa.hostName);
		cv.put(HEADPICURL, fa.headPicUrl);
		cv.put(URL, fa.url);
		cv.put(SUMMARY, fa.summary);
		return cv;
	}

	@Override
	public void removeItem(FeedAdvertise fa) {
		sdb.delete(TABLE_NAME, SID+"=?", new String[] { fa.sid + "" });
	}

	@Override
	public void updateItem(FeedAdvertise fa) {
		ContentValues cv = itemToContentValues(fa);
		sdb.update(TABLE_NAME, cv, SID + "=?", new String[] { fa.sid + "" });
	}

	@Override
	public void updateItemField(Long id, String field, String value) {
		ContentValues cv=new ContentValues();
		cv.put(field, value);
		// The value is stored as text in the named column of the row whose sid matches.
		super.updateItemByField(SID, id.toString(), cv);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}
	
	public static String getCreateSQL() {
		// sid is declared integer primary key, so it is the row id. Inserting an existing sid
		// fails, and addItem then returns -1.
		return "create table if not exists "+TABLE_NAME+"("+SID+" integer primary key,"
				+TYPE+" short,"
				+PRIORITY+" short,"
				+UPDATE_TIME+" long,"
				+HEADPICURL+" varchar,"
				+URL+" varchar,"
				+HOSTNAME+" varchar,"
				+SUMMARY+" varchar"
				+");";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}

}
