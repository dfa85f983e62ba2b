/*
 * Requests a single location fix from the AMap client as soon as the object is constructed, and
 * hands latitude, longitude, province and city to the caller's listener when the fix succeeds.
 * After the first callback, successful or not, the client is stopped and destroyed, so each
 * instance delivers at most one result.
 */
package com.ixvitro.basketball.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位，成功后回调经纬度、省份和城市
 */
public class LocationUtils implements AMapLocationListener {
	public interface OnLocationListener {
		void onLocation(double lat, double lon, String province, String cityName);
	}

	private final AMapLocationClient client;
	private final OnLocationListener listener;

	/**
	 * Construction starts the request, so no further call is needed; keep a reference only if the
	 * listener must stay reachable.
	 */
	public LocationUtils(Context context, OnLocationListener listener) {
		this.listener = listener;
		// The application context is passed so the client does not keep the caller's Activity
		// alive.
		client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		// Once-location plus need-address asks for one fix that includes the reverse-geocoded
		// province and city passed to the listener.
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		client.setLocationOption(option);
		client.setLocationListener(this);
		client.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 is the only success case; a null location or a nonzero code is only
		// logged, and the listener is not called.
		if (location != null && location.getErrorCode() == 0) {
			listener.onLocation(location.getLatitude(), location.getLongitude(), location.getProvince(), location.getCity());
		} else {
			StringUtil.printLog("LocationUtils", "location failed: " + (location == null ? "null" : location.getErrorCode()));
		}
		// Cleanup runs on both branches, so this instance cannot be restarted afterwards.
		client.stopLocation();
		client.onDestroy();
	}
}
