/*
 * Stores a shared map location and resolves its preview image. getPositionpicPath builds the local
 * file path from the coordinates and chat ids and records it. getPositiomBm loads that file, or
 * starts a download and shows a cached default picture meanwhile.
 */
package com.ixvitro.basketball.activity.chat.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.data.LocationImageDownloader;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class PositionInfo implements Serializable{
	private static final long serialVersionUID = -8708176346991115852L;
	public long id;  
	public String name ="";    
	public String filepath="";  
	public long chatid;
	public long bashchatid;
	public String longitude = "";
	public String latitude = "";
	public String locationStr = "";
	public String zoomsize = "";
	
	public Bitmap getPositiomBm() {
		Bitmap positionBm = null;
		// A missing path or a missing file both hand this object to the downloader. The bitmap
		// stays null, so the default is shown for now.
		if (filepath != null && filepath.length() > 0) {
			File picfile = new File(filepath);
			if (picfile.exists()) {
				try {
					// Decodes the file through BitmapUtil, with 960 by 960 as the size arguments.
					positionBm = BitmapUtil.CompressAndSaveImg(picfile, 960,960);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				LocationImageDownloader.getInstance().downloadLocationPic(this);
			}
		}else{
			LocationImageDownloader.getInstance().downloadLocationPic(this);
		}
		
		if (positionBm == null) {
			// The default drawable is decoded once and kept in the bitmap cache under a fixed key.
			Bitmap unDownPic = BitmapUtil.getFromCache("position_image_not_down");
			if(unDownPic == null){
				unDownPic = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.chat_item_position_default_ic);
				BitmapUtil.addBitmap("position_image_not_down", unDownPic);
			}
			positionBm = unDownPic;
		}
		return positionBm;
	}
	
	public String getPositionpicPath(){
		// Overwrites filepath as a side effect. Longitude "1.5", latitude "2.5", chatid 7 and
		// bashchatid 9 give the image directory plus "/position_1.5_2.5_7_9".
		filepath = DataUtil.mkDirs("image") + "/position_" + longitude + "_" + latitude + "_" + chatid + "_" + bashchatid;
		return filepath;
	}

	@Override
	public String toString() {
		return "PositionInfo [id=" + id + ", name=" + name + ", filepath="
				+ filepath + ", chatid=" + chatid + ", bashchatid="
				+ bashchatid + ", longitude=" + longitude + ", latitude="
				+ latitude + ", position=" + locationStr + ", zoomsize="
				+ zoomsize + "]";
	}  
}
