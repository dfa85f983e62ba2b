/*
 * Holds one ad slot's link, picture URL and local picture path, and persists them to shared
 * preferences under keys suffixed with the index. Subclasses override saveContentToSp and
 * readFromSp to add their own keys, and saveToSp writes base and subclass keys in one editor
 * commit. getPicBitmap decodes the local picture file. When that yields no bitmap, it starts a
 * background download through AdvertiseManager, which lands in the same file.
 */
package com.ixvitro.basketball.feed.advertise;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpClient;
import com.ixvitro.basketball.activity.chat.util.FilePathUtil;
import com.ixvitro.basketball.util.BitmapUtil;

import java.io.File;

/**
 * Base class for one ad slot. The index is also the suffix of its preference keys, e.g. index 2 is
 * stored as "url_2", "pic_url_2" and "local_path_2".
 */
public abstract class AdvertiseInfo {
	
	
	public static final int POS_START = 1;
	public static final int POS_FEED_BANNER = 2;
	
	/**
	 * Default returned for the position key in readFromSp, meaning the slot was never saved.
	 */
	public static final int POS_NOT_EXIST = -1;
	
	

	private static final String SP_POSITION = "position";
	private static final String SP_URL = "url";
	private static final String SP_PICURL = "pic_url";
	private static final String SP_LOCAL_PATH = "local_path";
	

	protected int index;
	protected String picUrl;
	protected String localPath;
	private String url;
	
	public AdvertiseInfo(int index){
		this.index = index;
		
	}
	/**
	 * Copies the parsed values in before writing, so every key is suffixed with data's index
	 * rather than the constructor's.
	 */
	public final void saveToSp(SharedPreferences sp, AdvertiseConvertData data){
		index = data.getIndex();
		url = data.getUrl();
		picUrl = data.getPicUrl();
		Editor editor = sp.edit();
		saveContentToSp(editor);
		editor.commit();
	}

	public String getUrl() {
		return url;
	}
	
	
	protected void saveContentToSp(Editor editor){
		editor.putInt(SP_POSITION+ "_" + index, index);
		editor.putString(SP_URL + "_" +index, url);
		editor.putString(SP_PICURL +"_" + index, picUrl);
		editor.putString(SP_LOCAL_PATH + "_" + index, localPath);
	}
	public String getPicUrl() {
		return picUrl;
	}
	
	/**
	 * Keys are looked up with the saved position, which saveContentToSp stores equal to the index.
	 * When nothing was saved, the fields keep the values the constructor set, and index itself is
	 * never changed here.
	 */
	public void readFromSp(SharedPreferences sp, int index){
		int savedIndex = sp.getInt(SP_POSITION + "_" + index, POS_NOT_EXIST);
		if(savedIndex != this.POS_NOT_EXIST){
			url = sp.getString(SP_URL  + "_" + savedIndex, "");
			picUrl = sp.getString(SP_PICURL + "_" + savedIndex, "");
			localPath = sp.getString(SP_LOCAL_PATH + "_" + savedIndex, "");
		}
	}
	public void requestPic(AsyncHttpClient client){
		IPicDownloader manager = new URLPictureDownloader(client);
		// The file name depends only on index, so a new download overwrites the previous picture.
		// For example, index 2 becomes "adv2" in the advertisement folder.
		localPath = FilePathUtil.getAdvertisementPath() + File.separator + "adv" + index;
		manager.downloadPic(picUrl, localPath);
	}
	/**
	 * On OutOfMemoryError it returns null at once with no download. On any other exception, or a
	 * null decode, it returns null and starts a thread that asks the manager to fetch the picture
	 * again.
	 */
	public Bitmap getPicBitmap(){
		Bitmap bm = null;
		try{
			bm= BitmapUtil.decodeFile(localPath, 1.0F);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}
		if(bm == null){
			new Thread(){
				@Override
				public void run() {
					AdvertiseManager.getInstance().requestAdvertisePic(AdvertiseInfo.this);
				}
				
			}.start();
		}
		return bm;
	}
	public String getLocalPath() {
		return localPath;
	}


	/**
	 * True unless this slot was built with POS_NOT_EXIST, since readFromSp never changes index.
	 */
	public boolean isExist() {
		return index != POS_NOT_EXIST;
	}
	

}
