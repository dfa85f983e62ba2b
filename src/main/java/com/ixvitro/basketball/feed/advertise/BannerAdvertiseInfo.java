/*
 * Feed banner slot that can be hidden for the rest of the day. close stores the current time under
 * a key suffixed with the index. getPicBitmap and hasClose treat a close time within today as
 * closed. The close time travels with the base keys through the saveContentToSp and readFromSp
 * overrides.
 */
package com.ixvitro.basketball.feed.advertise;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.util.FilePathUtil;
import com.ixvitro.basketball.util.DateUtil;

import java.io.File;

public class BannerAdvertiseInfo extends AdvertiseInfo{
	
	
	private static final String SP_HAS_CLOSE_TODAY = "has_close_today";
	

	private static final String SP_CLOSE_TIME = "close_time";
	
	private long closeTime = 0;
	
	public BannerAdvertiseInfo(int index){
		super(index);
		// Same path that requestPic writes to, so a picture already downloaded for this slot is
		// found even before readFromSp runs.
		localPath = FilePathUtil.getAdvertisementPath() + File.separator + "adv" + index;
		picUrl = "http://androidblaze.com/wp-content/uploads/2011/12/tablet-pc-256x256.jpg";
	}
	/**
	 * Writes straight to the manager's preferences instead of going through saveToSp, so only the
	 * close-time key changes.
	 */
	public void close(Context context){
		closeTime = System.currentTimeMillis();
		Editor editor = AdvertiseManager.getInstance().getSp().edit();
		editor.putLong(SP_CLOSE_TIME + "_" + index, closeTime);
		editor.commit();

	}
	public boolean hasClose(){
		return DateUtil.isToday(closeTime);
	}
	
	@Override
	protected void saveContentToSp(Editor editor) {
		super.saveContentToSp(editor);
		// Writes back the close time that readFromSp loaded earlier in the response handler, so a
		// server refresh keeps a close made today.
		editor.putLong(SP_CLOSE_TIME + "_" + index, closeTime);
	}
	
	@Override
	public void readFromSp(SharedPreferences sp, int index) {
		super.readFromSp(sp, index);
		closeTime = sp.getLong(SP_CLOSE_TIME + "_" + index, 0);
	}
	@Override
	public Bitmap getPicBitmap() {
		if(DateUtil.isToday(closeTime)){
			return null;
		}else{
			return super.getPicBitmap();
		}
	}
}
