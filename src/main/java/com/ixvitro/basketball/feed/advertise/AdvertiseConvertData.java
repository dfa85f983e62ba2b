/*
 * Parses one entry of the ad server's advertisement array into a slot index, a link URL and a
 * picture URL. AdvertiseManager passes the result to AdvertiseInfo.saveToSp.
 */
package com.ixvitro.basketball.feed.advertise;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseConvertData {
	
	
	private static final String JSON_KEY_POSITION = "position";
	private static final String JSON_KEY_URL = "url";
	private static final String JSON_KEY_PIC_URL = "pic_url";
	
	private int index;
	private String url;
	private String picUrl;
	
	/**
	 * Throws JSONException if any of the three keys is missing or the position is not an int, so a
	 * partly filled object is never returned.
	 */
	public static AdvertiseConvertData convertJsonObj(JSONObject jsonObj) throws JSONException{
		AdvertiseConvertData info = new AdvertiseConvertData();
		info.index = jsonObj.getInt(JSON_KEY_POSITION);
		info.url = jsonObj.getString(JSON_KEY_URL);
		info.picUrl = jsonObj.getString(JSON_KEY_PIC_URL);
		return info;
	}

	public int getIndex() {
		return index;
	}

	public String getUrl() {
		return url;
	}

	public String getPicUrl() {
		return picUrl;
	}
	

}
