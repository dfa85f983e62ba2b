/*
 * Keeps the static hasNet flag in step with connectivity while the service runs. The flag is set
 * once in onCreate, so it is accurate before any broadcast arrives, and is then recomputed on
 * every CONNECTIVITY_ACTION broadcast. After onDestroy the flag keeps its last value.
 */
package com.ixvitro.basketball.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.ixvitro.basketball.activity.chat.util.NetUtil;

/**
 * 监听网络连接变化，hasNet为当前是否有可用网络
 */
public class NetworkStateService extends Service {
	public static boolean hasNet = false;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hasNet = NetUtil.isNetworkAvailable(context);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		hasNet = NetUtil.isNetworkAvailable(this);
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
