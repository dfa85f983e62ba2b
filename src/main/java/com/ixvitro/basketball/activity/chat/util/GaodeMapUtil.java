/*
 * Copies latitude and longitude from an AMap search LatLonPoint into a map LatLng; a null point
 * throws NullPointerException.
 */
package com.ixvitro.basketball.activity.chat.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/** 高德地图定位相关 */
public class GaodeMapUtil {

	public static LatLng convertToLatLng(LatLonPoint point){
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
