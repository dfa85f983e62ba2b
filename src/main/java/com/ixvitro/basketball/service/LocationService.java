/*
 * Runs AMap positioning inside a started service and publishes each result. onStartCommand and any
 * broadcast on the update action both go through startLocation, which restarts the client. The
 * client reports back through onLocationChanged, which stores a LocationDTO in GlobalData on
 * success and broadcasts the outcome code either way. The client and the receiver are created in
 * onCreate and released in onDestroy, so both entry points depend on onCreate having run first.
 */
package com.ixvitro.basketball.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;

/**
 * 定位服务：单次定位后把结果存入GlobalData.locationDTO，并以"location_action_name"广播结果（data=3300成功）。
 * "LocationService.updata"广播重新定位，"LocationService.stop"广播停止定位。
 */
public class LocationService extends Service implements AMapLocationListener {
	public static final String ACTION_UPDATE = "LocationService.updata";
	public static final String ACTION_STOP = "LocationService.stop";
	public static final int LOCATION_SUCCESS = 3300;
	public static final int LOCATION_FAILURE = 3301;

	private AMapLocationClient locationClient;

	/**
	 * Registered for both actions in onCreate, so any action other than stop can only be the
	 * update action, and it triggers a fresh request.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_STOP.equals(intent.getAction())) {
				locationClient.stopLocation();
			} else {
				startLocation();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		// Once mode makes each startLocation produce a single fix, so a newer position needs
		// another start command or update broadcast.
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(this);
		IntentFilter filter = new IntentFilter(ACTION_UPDATE);
		filter.addAction(ACTION_STOP);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLocation();
		// START_NOT_STICKY means the system does not recreate the service after killing it until
		// someone starts it again.
		return START_NOT_STICKY;
	}

	private void startLocation() {
		// Stop is called first so each trigger begins from a stopped client, whether or not a
		// request was still running.
		locationClient.stopLocation();
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		int result = LOCATION_FAILURE;
		// A null location or any non-zero error code keeps LOCATION_FAILURE and leaves the
		// previous GlobalData.locationDTO in place.
		if (location != null && location.getErrorCode() == 0) {
			LocationDTO dto = new LocationDTO();
			dto.setLatitude(location.getLatitude());
			dto.setLongitude(location.getLongitude());
			dto.setAddress(location.getAddress());
			dto.setProvince(location.getProvince());
			dto.setCity(location.getCity());
			dto.setDistrict(location.getDistrict());
			dto.setCityCode(location.getCityCode());
			dto.setAdCode(location.getAdCode());
			GlobalData.locationDTO = dto;
			result = LOCATION_SUCCESS;
		}
		Intent intent = new Intent("location_action_name");
		intent.putExtra("data", result);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		locationClient.stopLocation();
		locationClient.onDestroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
