/*
 * Describes one contact's feed cover image and returns it as a Bitmap. getFeedBGBitmap decodes
 * picPath at up to 320 by 320 when that file exists. It then passes a copy of this record to
 * FeedBGFileMsg for download while state is still STATE_UNDOWNLOAD.
 */
package com.ixvitro.basketball.feed.entity;

import android.graphics.Bitmap;

import com.ixvitro.basketball.feed.attach.FeedBGFileMsg;
import com.ixvitro.basketball.util.BitmapUtil;

import java.io.File;
import java.io.Serializable;

/**
 * 
 * 朋友圈背景类（朋友圈封面）
 *
 */
public class FeedBGData implements Serializable {
	
	public static final int STATE_UNDOWNLOAD = 0;
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_UNSEND = 2;
	
	public static final int TYPE_FEED_CICLE_BG_PATH = 20;

	private static final long serialVersionUID = 6148372382397634561L;
	public long id;
	public long contactid;
	public long fileId;
	public long picSize;
	public String picPath = "";
	public short state = STATE_UNDOWNLOAD;
	public long updatetime;
	
	public long getFileId(){
		return fileId;
	}
	
	public void setFileId(long fileId){
		this.fileId = fileId;
	}
	
	public String getPath(){
		return picPath;
	}
	
	public void setPath(String path){
		this.picPath = path;
	}
	
	/**
	 * 获取朋友圈背景 图片
	 */
	public Bitmap getFeedBGBitmap(long personId) {
		Bitmap bm = null;
		File file;
		if (picPath != null && picPath.length() > 0) {
			file = new File(picPath);
			if (file.exists()) {
				bm = getCompressBitmap(file);
			}
		}
		//朋友圈背景图
		toDownFeedBg(personId);
		return bm;
	}
	
	private void toDownFeedBg(long personId) {
		if (state == STATE_UNDOWNLOAD) {
			// The copy carries every field except picPath, which keeps its empty default.
			FeedBGData fa = new FeedBGData();
			fa.fileId = fileId;
			fa.picSize = picSize;
			fa.id = id;
			fa.state = state;
			fa.updatetime = updatetime;
			fa.contactid = contactid;
			// The millisecond clock at the end gives each download request a different file name
			// for the same person and file.
			String name = "bg_"+personId+"_"+fileId+"_"+System.currentTimeMillis();
			FeedBGFileMsg.downLoadFeedBg(fa,personId, name);
		}
	}
	
	private Bitmap getCompressBitmap(File file){
		Bitmap result = null;
		try {
			result = BitmapUtil.converBitmap(file, 320, 320);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when decoding throws, so callers must handle a missing bitmap.
		return result;
	}
	
	@Override
	public String toString() {
		return "FeedCircleBGData [id=" + id + ", contactid=" + contactid
				+ ", fileId=" + fileId + ", picSize=" + picSize + ", picPath="
				+ picPath + ", state=" + state + "]";
	}
}
