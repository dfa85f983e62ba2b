/*
 * Keeps FileTranslation records in the SQLite table filetranslation through a lazily created
 * singleton. convertFileTranslationToCV and convertCursorToFileTranslation map the same set of
 * columns in both directions. insert and updateFileTranslation use the first, and every find
 * method uses the second. The finders return only the first matching row, or null when none match.
 * getCreateSQL defines the schema these column names must match.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.List;

public class FileTranslationDao extends BaseDao{
	private static FileTranslationDao fileTranslationDB = null;
	protected static String TABLE_NAME = "filetranslation";
	private static String NAME = "name";
	private static String FilePATH = "filepath";
	private static String TYPE = "type";
	private static String SIZE = "size";
	private static String CHATID = "chat_id";
	private static String FILEID = "file_id";
	private static String BASECHAT_ID = "basechatid";
	private static String FILELEN = "filelen";
	protected static String IS_ON_SERVER = "is_on_server";
	private static String ISREAD = "isread";//是否读取过
	protected static String ID = "id";
 
	/**
	 * The instance is created on first use without synchronization, so GlobalData.globalContext
	 * must already be set by then.
	 */
	public static FileTranslationDao getIntance(){
		if(fileTranslationDB == null){
			fileTranslationDB = new FileTranslationDao(GlobalData.globalContext);
		}
		return fileTranslationDB;
	}
	/**
	 * These two columns are declared here but belong to the same schema and are mapped by both
	 * converters.
	 */
	protected static String IS_DOWNLOADED = "is_downloaded";
	protected static String THUMB_FILEPATH = "thumb_filepath";
	public FileTranslationDao(Context context){
		super(context);
	}

	public FileTranslation findFileTranslationByName(String name) {
		Cursor cursor = getDb().rawQuery("select * from "+ TABLE_NAME
				+ " where "+ NAME +"=?" , new String[] { name });
		FileTranslation ft = null;
		// A row is built only when the cursor has one. Otherwise ft stays null, and further
		// matches after the first are ignored.
		if( cursor != null && cursor.moveToFirst() ){
			ft = convertCursorToFileTranslation(cursor);
		}
		cursor.close();
		return ft;
	}
	
	public FileTranslation findFileTranslationById(long id) {
		Cursor cursor = getDb().rawQuery("select * from "+ TABLE_NAME
				+ " where "+ ID +"=?" , new String[] { ""+id });
		FileTranslation ft = null;
		if( cursor != null && cursor.moveToFirst() ){
			ft = convertCursorToFileTranslation(cursor);
		}
		cursor.close();
		return ft;
	}

	public FileTranslation findFileTranslationByChatId(long chatId){
		Cursor cursor = getDb().rawQuery("select * from "+ TABLE_NAME
				+ " where "+ CHATID +" = " + chatId , null );
		FileTranslation ft = null;
		if( cursor != null && cursor.moveToFirst() ){
			ft  = convertCursorToFileTranslation(cursor);
		}
		cursor.close();
		return ft;
	}
	public void insert(FileTranslation fl){
		ZzyUtil.printMessage("start save FileTranslation..."+fl);
		ContentValues cv = convertFileTranslationToCV(fl);
		long id = getDb().insert(TABLE_NAME, null, cv);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is stored
		// into fl.id unchanged.
		fl.id = id;
		ZzyUtil.printMessage("end save filetranslation...");
	}
	public int updateFileTranslation( FileTranslation ft ){
		ContentValues cv = convertFileTranslationToCV(ft);
		// Rewrites every mapped column of the row whose id equals ft.id and returns the number of
		// rows changed, which is 0 when no row has that id.
		return getDb().update(TABLE_NAME, cv, ID +"=?", new String[] { "" + ft.id });
	}
	public void setIsDownById(long id, boolean isDownload) {
		// Booleans are stored as 1 or 0, matching the == 1 tests in
		// convertCursorToFileTranslation.
		short isDown = (short) (isDownload ? 1 : 0);
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + IS_DOWNLOADED + " = "
						+ isDown + " where " + ID + " = " + id);
	}
	public void setIsOnServerById(long id, boolean isOnServer) {
		short result = (short) (isOnServer ? 1 : 0);
		getDb().execSQL(
				"update " + TABLE_NAME + " set " + IS_ON_SERVER + " = " + result
						+ " where " + ID + " = " + id);
	}
	public int deleteFileTranslationByChatId(long chatId){
		return getDb().delete(TABLE_NAME,CHATID +"=?",new String[]{""+chatId});
	}
	
	/**
	 * Runs one separate delete for each chat id in the list, so an empty list deletes nothing.
	 */
	public void deleteFileTranslationByChatIds(List<Long> ids) {
		for(long id:ids)
			deleteFileTranslationByChatId(id);
	}
	public long getMaxFileId(){
		// Returns the largest file_id across all rows.
		Cursor cursor = getDb().rawQuery("select max("+FILEID +") from "+ TABLE_NAME, null);
		// fileid stays 0 when the cursor has no row to read.
		long fileid = 0l;
		if( cursor != null && cursor.moveToFirst() ){
			fileid = cursor.getLong(0);
		}
		cursor.close();
		return fileid;
	}
	public int deleteFileTranslationByBaseChatId(long basechatId) {
		return getDb().delete(TABLE_NAME, BASECHAT_ID + "=?",
				new String[] { "" + basechatId });
	}

	public void deleteFileTranslationByBaseChatIds(List<Long> ids) {
		for(long delId:ids)
			deleteFileTranslationByBaseChatId(delId);
	}

	public void deleteAllRecord() {
		getDb().execSQL("delete from "+TABLE_NAME);
	}
	/**
	 * id is left out, so insert lets SQLite assign the primary key, and update never changes a
	 * row's id.
	 */
	public ContentValues convertFileTranslationToCV(FileTranslation fl){
		ContentValues cv = new ContentValues();
		cv.put(NAME, fl.name);
		cv.put(FilePATH,fl.filePath);
		cv.put(TYPE, fl.type);
		cv.put(SIZE, fl.size);
		cv.put(CHATID, fl.chatId);
		cv.put(FILEID, fl.fileid);
		cv.put(BASECHAT_ID, fl.baseChatId);
		cv.put(FILELEN,fl.filelen);
		cv.put(IS_ON_SERVER, fl.isOnServer);
		cv.put(IS_DOWNLOADED, fl.isDonwloaded);
		cv.put(ISREAD,fl.isread);
		cv.put(THUMB_FILEPATH, fl.thumbFilePath);
		
		return cv;
	}
	public FileTranslation convertCursorToFileTranslation(Cursor cursor){
		FileTranslation fl = new FileTranslation();
		
		// Column indices are looked up by name for every row, so the mapping does not depend on
		// column order.
		fl.id = cursor.getLong(cursor.getColumnIndex(ID));
		fl.name = cursor.getString(cursor.getColumnIndex(NAME));
		fl.filePath = cursor.getString(cursor.getColumnIndex(FilePATH));
		fl.type = cursor.getString(cursor.getColumnIndex(TYPE));
		fl.size = cursor.getLong(cursor.getColumnIndex(SIZE));
		fl.chatId = cursor.getLong(cursor.getColumnIndex(CHATID));
		fl.fileid = cursor.getLong(cursor.getColumnIndex(FILEID));
		fl.baseChatId = cursor.getLong(cursor.getColumnIndex(BASECHAT_ID));
		fl.filelen = cursor.getLong(cursor.getColumnIndex(FILELEN));
		// Only a stored 1 maps to true. Any other value, including 0, maps to false.
		fl.isOnServer  = cursor.getShort(cursor.getColumnIndex(IS_ON_SERVER)) == 1;
		fl.isread  = cursor.getShort(cursor.getColumnIndex(ISREAD)) == 1;
		fl.isDonwloaded  = cursor.getShort(cursor.getColumnIndex(IS_DOWNLOADED)) == 1;
		fl.thumbFilePath=cursor.getString(cursor.getColumnIndex(THUMB_FILEPATH));
		return fl;
	}

	/**
	 * id is declared as integer primary key, so it is the SQLite rowid and is the value that
	 * insert returns.
	 */
	public static String getCreateSQL() {
		return "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + NAME + " varchar,"
			    + FilePATH + " varchar," 
			    + THUMB_FILEPATH+" varchar,"
			    + TYPE + " varchar," 
			    + CHATID + " long,"
			    + FILEID+" long,"
			    + SIZE + " integer,"
			    + BASECHAT_ID + " integer,"
			    + FILELEN + " integer,"
			    + IS_ON_SERVER + " integer,"
			    + ISREAD + " integer," 
			    + IS_DOWNLOADED + " integer);";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
	
}
