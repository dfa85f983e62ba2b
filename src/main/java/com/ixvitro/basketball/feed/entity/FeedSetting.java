/*
 * Keeps the feed module's sync times, cover path, chosen album and last-read message id in
 * SharedPreferences, with a copy held in memory. getInstance creates the single instance and calls
 * loadData once. After that, each getter returns the in-memory copy, and each setter updates it
 * and commits to disk. Most keys end with "_" plus the current account's login name, so each
 * account keeps its own values, while the album id is shared by all accounts. Values are read from
 * disk only in loadData, so another account's values appear only after loadData runs again.
 */
package com.ixvitro.basketball.feed.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ZzyUtil;

/**
 * 
 * 朋友圈 设置类
 *
 */
public class FeedSetting {
	
	private static FeedSetting instance;
	
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	//朋友圈最大更新时间，用于获取服务器feed时，从服务器获取相应时间的feed, 每次与服务器同步后必须更新
	public static final String SP_FEED_MAX_UPDATE_TIME = "feed_max_update_time";
	private long feedLastUpdateTime;

	//朋友圈消息最大更新时间，用于获取服务器feedmessage时，从服务器获取相应时间的feedmessage, 每次与服务器同步后必须更新
	public static final String SP_FEED_MESSAGE_MAX_UPDATE_TIME = "feed_message_max_update_time";
	private long feedMessageUpdateTime;
	
	//朋友圈封面路径
	public static final String SP_FEED_HEAD_BG_PATH = "feed_head_bg_path";
	private String feedHeaderBgPath;
	
	//朋友圈选择图片时使用的相册id
	public static final String SP_FEED_CHOOSE_PHOTO_DIR_ID = "feed_choose_photo_dir_id";
	private String feedChoosePhotoDirId;
	
	//最新阅读的消息id
	public static final String SP_FEED_MAX_READ_MESSAGE_ID = "feed_max_read_message_id";
	private long lastReadFeedMessageMaxId;
	
	
	public static FeedSetting getInstance(){
		if(instance == null){
			instance = new FeedSetting();
			instance.loadData();
		}
		return instance;
	}
	
	private void setSp(){
		// Requires GlobalData.globalContext: if it is null, sp stays null and sp.edit() below
		// throws NullPointerException.
		if(sp == null){
			if(GlobalData.globalContext != null){
				sp = GlobalData.globalContext.getSharedPreferences(GlobalConstant.SP_FEED_SETTING, 
						Context.MODE_PRIVATE);
			}
		}
		if(editor == null){
			editor = sp.edit();
		}
	}
	
	public void loadData(){
		setSp();
		// Also requires GlobalData.currentAccount to be set; missing keys default to 0 or an empty
		// string.
		feedLastUpdateTime = sp.getLong(SP_FEED_MAX_UPDATE_TIME+ "_"+ GlobalData.currentAccount.loginName, 0);
		feedMessageUpdateTime = sp.getLong(SP_FEED_MESSAGE_MAX_UPDATE_TIME+ "_"+ GlobalData.currentAccount.loginName, 0);
		feedHeaderBgPath = sp.getString(SP_FEED_HEAD_BG_PATH+ "_"+ GlobalData.currentAccount.loginName, "");
		// No account suffix here, so the album choice is shared across logins.
		feedChoosePhotoDirId = sp.getString(SP_FEED_CHOOSE_PHOTO_DIR_ID, "");
		lastReadFeedMessageMaxId = sp.getLong(SP_FEED_MAX_READ_MESSAGE_ID+ "_"+ GlobalData.currentAccount.loginName, 0);
	}

	public long getFeedMessageUpdateTime() {
		return feedMessageUpdateTime;
	}

	public void setFeedMessageUpdateTime(long feedMessageUpdateTime) {
		this.feedMessageUpdateTime = feedMessageUpdateTime;
		editor.putLong(SP_FEED_MESSAGE_MAX_UPDATE_TIME+ "_"+ GlobalData.currentAccount.loginName, feedMessageUpdateTime);
		// commit writes synchronously, so the value is on disk when the setter returns.
		editor.commit();
	}
	
	public long getLastReadFeedMessageMaxId() {
		ZzyUtil.printMessage("lastReadFeedMessageMaxId:" +lastReadFeedMessageMaxId);
		return lastReadFeedMessageMaxId;
	}

	public void setLastReadFeedMessageMaxId(long lastReadFeedMessageMaxId) {
		// Only moves forward: with 50 stored, 40 is ignored and 60 is saved.
		if(lastReadFeedMessageMaxId > this.lastReadFeedMessageMaxId){
				this.lastReadFeedMessageMaxId = lastReadFeedMessageMaxId;
				editor.putLong(SP_FEED_MAX_READ_MESSAGE_ID+ "_"+ GlobalData.currentAccount.loginName, 
						lastReadFeedMessageMaxId);
				editor.commit();
		}
	}

	public long getFeedLastUpdateTime() {
		return feedLastUpdateTime;
	}

	public void setFeedLastUpdateTime(long feedLastUpdateTime) {
		this.feedLastUpdateTime = feedLastUpdateTime;
		editor.putLong(SP_FEED_MAX_UPDATE_TIME+ "_"+GlobalData.currentAccount.loginName, feedLastUpdateTime);
		editor.commit();
	}

	public String getFeedHeaderBgPath() {
		return feedHeaderBgPath;
	}

	public void setFeedHeaderBgPath(String feedHeaderBgPath) {
		this.feedHeaderBgPath = feedHeaderBgPath;
		editor.putString(SP_FEED_HEAD_BG_PATH + "_" + GlobalData.currentAccount.loginName, feedHeaderBgPath);
		editor.commit();
	}
	
	public String getFeedChoosePhotoDirId() {
		return feedChoosePhotoDirId;
	}

	public void setFeedChoosePhotoDirId(String feedChoosePhotoDirId) {
		this.feedChoosePhotoDirId = feedChoosePhotoDirId;
		// Saved under the plain key, matching the unsuffixed read in loadData.
		editor.putString(SP_FEED_CHOOSE_PHOTO_DIR_ID, feedChoosePhotoDirId);
		editor.commit();
	}

	/**
	 * 获得所选相册是否有相片
	 */
	public static boolean isAlbumHasPhoto(ContentResolver contentResolver){
		boolean result = false;
		// Counts as having photos when at least one external image row has a bucket_id equal to
		// the stored album id; only the first row is read.
		Cursor cursor = MediaStore.Images.Media.query(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				FileTypeUtil.STORE_IMAGES, "bucket_id = ?",
				new String[] { FeedSetting.getInstance().getFeedChoosePhotoDirId() }, null);	
		if(cursor.moveToNext()){
			result = true;
		}
		cursor.close();
		return result;
	}

}
