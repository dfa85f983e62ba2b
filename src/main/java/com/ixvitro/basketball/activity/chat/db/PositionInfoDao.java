/*
 * Stores PositionInfo location records in the SQLite table positioninfo through a lazily created
 * singleton. Longitude, latitude, the description and the zoom level are all kept as text columns.
 * Conversion to ContentValues covers every column except id. Conversion from a cursor caches the
 * column indices in static fields on the first call and reuses them for every later cursor.
 */
package com.ixvitro.basketball.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

/**
 * 	地理位置信息的数据库存取
 *
 */
public class PositionInfoDao extends BaseDao{

	/**
	 * The instance is created on first use without synchronization, so GlobalData.globalContext
	 * must already be set.
	 */
	private static PositionInfoDao positionInfoDB = null;
	protected static String TABLE_NAME = "positioninfo";
    public static String ID = "id";
	protected static String NAME = "name";  //文件名字
	protected static String FILEPATH = "filepath";  //文件缩略图路径
	protected static String CHATID = "chatid";
	protected static String BASECHATID = "basechatid";
	protected static String LONGITUDE = "longitude"; //经度
	protected static String LATITUDE = "latitude";  //纬度
	protected static String POSITION = "position";   //位置描述字符串
	protected static String ZOOMSIZE = "zoomsize";   //缩放
	
	public static PositionInfoDao getIntance(){
		if(positionInfoDB == null){
			positionInfoDB = new PositionInfoDao(GlobalData.globalContext);
		}
		return positionInfoDB;
	}
	public PositionInfoDao(Context context) {
		super(context);
	}
	public static String getCreateSQL() {
		return "create table if not exists " + TABLE_NAME + "(" + ID
				+ " integer primary key," + NAME + " varchar,"
			    + FILEPATH + " varchar," 
			    + CHATID + " long,"
			    + BASECHATID+" long,"
			    + LONGITUDE + " varchar,"
			    + LATITUDE + " varchar," 
				+ POSITION + " varchar,"
			    + ZOOMSIZE + " varchar);";
	}

	public static String getDestroySQL() {
		return "drop table if exists " + TABLE_NAME + ";";
	}
	//把PositionInfo转换为ContentValues
	protected ContentValues convertPositionInfoToCV(PositionInfo info){
		ContentValues cv = new ContentValues();
		cv.put(NAME, info.name);
		cv.put(FILEPATH,info.filepath);
		cv.put(CHATID, info.chatid);
		cv.put(BASECHATID, info.bashchatid);
		cv.put(LONGITUDE, info.longitude);
		cv.put(LATITUDE, info.latitude);
		cv.put(POSITION, info.locationStr);
		cv.put(ZOOMSIZE, info.zoomsize);
		return cv;
	}
	protected PositionInfo convertCursorToPositionInfo(Cursor cursor){
		PositionInfo info = new PositionInfo();
		//列索引只在首次转换时获取
		if(zoomsizePos == 0){
			 idPos = cursor.getColumnIndex(ID);
			 namePos = cursor.getColumnIndex(NAME);
			 filepathPos = cursor.getColumnIndex(FILEPATH);
			 chatidPos = cursor.getColumnIndex(CHATID);
			 basechatidPos = cursor.getColumnIndex(BASECHATID);
			 longitudePos = cursor.getColumnIndex(LONGITUDE);
			 latitudePos = cursor.getColumnIndex(LATITUDE);
			 positionPos = cursor.getColumnIndex(POSITION);
			 zoomsizePos = cursor.getColumnIndex(ZOOMSIZE);
		}
		info.id = cursor.getLong(idPos);
		info.name = cursor.getString(namePos);
		info.filepath = cursor.getString(filepathPos);
		info.chatid = cursor.getLong(chatidPos);
		info.bashchatid = cursor.getLong(basechatidPos);
		info.longitude  = cursor.getString(longitudePos);
		info.latitude  = cursor.getString(latitudePos);
		info.locationStr = cursor.getString(positionPos);
		info.zoomsize = cursor.getString(zoomsizePos);
		return info;
	}
	
	/**
	 * These are static, so the cached indices are shared by every instance and every query.
	 */
	protected static int idPos ;
	protected static int namePos ;
	protected static int filepathPos ;
	protected static int chatidPos ;
	protected static int basechatidPos ;
	protected static int longitudePos ;
	protected static int latitudePos ;
	protected static int positionPos ;
	protected static int zoomsizePos ;
	
//	根据ChatId 查询地理位置信息
	public PositionInfo findFileTranslationByChatId(long chatId){
		Cursor cursor = getDb().rawQuery("select * from "+ TABLE_NAME
				+ " where "+ CHATID +" = " + chatId , null );
		PositionInfo pinfo = null;
		if( cursor != null && cursor.moveToFirst() ){
			pinfo  = convertCursorToPositionInfo(cursor);
		}
		cursor.close();
		return pinfo;
	}
	
	
	public int deletePositionInfoByChatId(long chatId){
		return getDb().delete(TABLE_NAME,CHATID +"=?",new String[]{""+chatId});
	}
	
	public void deleteAllRecord() {
		getDb().execSQL("delete from "+TABLE_NAME);
	}
	
	public void deletePositionInfoByChatIds(List<Long> ids) {
		// Issues one delete for each chat id. An empty list does nothing.
		for(long id:ids)
			deletePositionInfoByChatId(id);
	}
	
	public void insert(PositionInfo info){
		ContentValues cv = convertPositionInfoToCV(info);
		System.out.println("插入一条地理位置信息到数据库 :"+info.toString());
		// The rowid returned by insert, or -1 on failure, becomes info.id.
		long id = getDb().insert(TABLE_NAME, null, cv);
		info.id = id;
		
	}
	
	public void updatePositionStr(String posStr,long id){
		// posStr goes through StringUtil.changeChar and is then placed between single quotes in
		// the SQL. id is concatenated as a long.
		getDb().execSQL("update "+TABLE_NAME+" set "+POSITION+" = '"+StringUtil.changeChar(posStr)+"'"+" where "+ID+"="+id);
	}

	public int updateFileTranslation( PositionInfo info ){
		ContentValues cv = convertPositionInfoToCV(info);
		// Rewrites all mapped columns of the row with info.id and returns the number of rows
		// changed.
		return getDb().update(TABLE_NAME, cv, ID +"=?", new String[] { "" + info.id });
	}
}
