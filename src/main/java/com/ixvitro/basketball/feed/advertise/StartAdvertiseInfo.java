/*
 * Ad slot for POS_START that keeps the base storage and download behaviour. It presets a picture
 * URL that stays until readFromSp replaces it.
 */
package com.ixvitro.basketball.feed.advertise;

public class StartAdvertiseInfo extends AdvertiseInfo{
	
	public StartAdvertiseInfo(int index){
		super(index);
		picUrl = "http://cdn.urbanislandz.com/wp-content/uploads/2011/10/MMSposter-large.jpg";
	}

}
