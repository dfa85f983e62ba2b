/*
 * Keeps background picture records per contact in the feedbackground table: file id, size, local
 * path, send state and update time. setFeedBGData and coverFeedBGDataItem look the contact up
 * first. They insert only when the contact has no row and otherwise update the row found. Methods
 * about the own picture read GlobalData.currentAccount.id, so an account must be set before they
 * run. Column positions are cached in static fields on the first read.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.FeedBGData;
import com.ixvitro.basketball.util.StringUtil;

public class FeedBGDataDB extends FeedAbstractDB<FeedBGData> {
	
	protected static final String TABLE_NAME="feedbackground";
	
	protected static final String ID="_id";
	
	protected static final String CONTACTID="contactid";
	
	protected static final String PICID="picid";
	
	protected static final String PICSIZE="picsize";
	
	protected static final String PICPATH="picpath";
	
	protected static final String STATE="state";
	
	protected static final String UPDATETIME="updatetime";
			
	protected static int idPos;
	
	protected static int contactIdPos;
	
	protected static int picidPos;
	
	protected static int picsizePos;
	
	protected static int picpathPos;
	
	protected static int statePos;
	
	protected static int updatetimePos;
	
	@Override
	public long addItem(FeedBGData fa) {
		return sdb.insert(TABLE_NAME, null, itemToContentValues(fa));
	}

	@Override
	public FeedBGData cursorToItem(Cursor cursor) {
		FeedBGData fbgd=new FeedBGData();
		// updatetime is the last column (index 6 under select *), so zero means the positions are
		// still unresolved.
		if(updatetimePos==0){
			idPos=cursor.getColumnIndex(ID);
			contactIdPos=cursor.getColumnIndex(CONTACTID);
			picidPos=cursor.getColumnIndex(PICID);
			picsizePos=cursor.getColumnIndex(PICSIZE);
			picpathPos=cursor.getColumnIndex(PICPATH);
			statePos=cursor.getColumnIndex(STATE);
			updatetimePos=cursor.getColumnIndex(UPDATETIME);
		}
		
		fbgd.id=cursor.getLong(idPos);
		fbgd.contactid=cursor.getLong(contactIdPos);
		fbgd.fileId=cursor.getLong(picidPos);
		fbgd.picSize=cursor.getLong(picsizePos);
		fbgd.picPath=cursor.getString(picpathPos);
		fbgd.state=cursor.getShort(statePos);
		fbgd.updatetime=cursor.getLong(updatetimePos);
		return fbgd;
	}

	@Override
	public ContentValues itemToContentValues(FeedBGData fbgd) {
		ContentValues cv=new ContentValues();
		cv.put(CONTACTID, Long.valueOf(fbgd.contactid));
		cv.put(PICID, Long.valueOf(fbgd.fileId));
		cv.put(PICSIZE, Long.valueOf(fbgd.picSize));
		cv.put(PICPATH, fbgd.picPath);
		cv.put(STATE, Short.valueOf(fbgd.state));
		cv.put(UPDATETIME, Long.valueOf(fbgd.updatetime));
		return cv;
	}
	public FeedBGData getFeedBGDatabyContactId(long contactid) {
		FeedBGData result=null;
		// Takes the first row for the contact, or returns null when there is none.
		Cursor cursor=sdb.rawQuery("select * from "+TABLE_NAME+" where "+CONTACTID+" = "+contactid, null);
		if(cursor.moveToNext()){
			result=cursorToItem(cursor);
		}
		cursor.close();
		return result;
	}
	
	public FeedBGData getFeedBGDatabyId(long id){
		FeedBGData result=null;
		Cursor cursor=sdb.rawQuery("select * from "+TABLE_NAME+" where "+ID+" = "+id, null);
		if(cursor.moveToNext()){
			result=cursorToItem(cursor);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Returns 0 when the current account has no row.
	 */
	public long getSelfPicId() {
		long fileid=0;
		Cursor cursor=sdb.rawQuery("select * from "+TABLE_NAME+" where "+CONTACTID+" = "+GlobalData.currentAccount.id, null);
		if(cursor!=null&&cursor.moveToFirst()){
			fileid=cursorToItem(cursor).fileId;
		}
		cursor.close();
		return fileid;
	}
	
	public void setIsSendSuccess(long fileId,long update_time) {
		// Sets state 1 and the new time only on the current account's row that holds this picid.
		sdb.execSQL("update "+TABLE_NAME
				+" set "+STATE+" = 1,"
				+UPDATETIME+" = "+update_time
				+" where "+PICID+" = "+fileId
				+" and "+CONTACTID+" = "+GlobalData.currentAccount.id);
	}
	
	public void updateFileidAndTime(long id,long fileId,long filesize,long update_time){
		// Resets state to 0 while replacing picid, size and update time in one statement.
		sdb.execSQL("update "+TABLE_NAME
				+" set "+STATE+" = 0,"
				+UPDATETIME+" = "+update_time+","
				+PICID+" = "+fileId+","
				+PICSIZE+" = "+filesize
				+" where "+ID+" = "+id);
	}
	
	public long coverFeedBGDataItem(FeedBGData fbgData) {
		long id=0;
		FeedBGData temp=getFeedBGDatabyContactId(fbgData.contactid);
		// With no row yet, it inserts and returns the new id. An existing row in STATE_UNSEND is
		// left untouched and 0 is returned. A row in any other state takes the new file, size and
		// time and returns its id.
		if(temp==null){
			id=addItem(fbgData);
		}else if(temp.state!=FeedBGData.STATE_UNSEND){
			id=temp.id;
			updateFileidAndTime(temp.id, fbgData.fileId, fbgData.picSize, fbgData.updatetime);
		}
		return id;
	}

	public long setFeedBGData(FeedBGData fbgData){
		long id=0;
		FeedBGData temp=getFeedBGDatabyContactId(fbgData.contactid);
		if(temp==null){
			id=addItem(fbgData);
		}else{
			// Copies the found id so updateItem overwrites that row. This branch returns 0, not
			// the row id.
			fbgData.id=temp.id;
			updateItem(fbgData);
		}
		return id;
	}
	public void setPath(String path,long id,long fileId){
		FeedBGData temp=getFeedBGDatabyId(id);
		if(temp!=null){
			// The path is written only if the row still holds this fileId, so a path for a file
			// since replaced is dropped. Writing it also sets state 1.
			if(temp.fileId==fileId){
				sdb.execSQL("update "+TABLE_NAME
						+" set "+PICPATH+" = '"+StringUtil.changeChar(path)+"',"
						+STATE+" = 1 where "+ID+" = "+id);
			}
		}
	}

	public void deleteItemTimeBefore(long time) {
		// Only strictly older rows are removed; a row whose time equals the argument stays.
		sdb.execSQL("delete from "+TABLE_NAME+" where "+UPDATETIME+" < "+time);
	}
	
	public void deleteAllItem() {
		sdb.execSQL("delete from "+TABLE_NAME);
	}
	
	@Override
	public void removeItem(FeedBGData fa) {
		sdb.delete(TABLE_NAME, ID+"=?", new String[] { fa.id + "" });
		
	}

	@Override
	public void updateItem(FeedBGData fbgd) {
		ContentValues cv=itemToContentValues(fbgd);
		sdb.update(TABLE_NAME, cv, ID+"=?", new String[]{fbgd.id+""});
	}

	@Override
	public void updateItemField(Long id, String field, String value) {
		ContentValues cv=new ContentValues();
		cv.put(field, value);
		super.updateItemByField(ID, id.toString(), cv);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateSQL() {
		// The column order here fixes the positions cursorToItem reads.
		return "create table if not exists "+TABLE_NAME+"("+ID+" integer primary key,"
				+CONTACTID+" long,"
				+PICID+" long,"
				+PICSIZE+" long,"
				+PICPATH+" varchar,"
				+STATE+" short,"
				+UPDATETIME+" long "
				+");";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}

}
