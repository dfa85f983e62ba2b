/*
 * Handles each incoming intent on a worker thread by initializing the push manager, but only while
 * no client id exists yet for this application.
 */
package com.ixvitro.basketball.service;

import android.app.IntentService;
import android.content.Intent;

import com.igexin.sdk.PushManager;

/**
 * 推送服务的接收端：还没有推送clientId时初始化推送
 */
public class DemoIntentService extends IntentService {

	public DemoIntentService() {
		super("DemoIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		PushManager pushManager = PushManager.getInstance();
		if (pushManager.getClientid(getApplicationContext()) == null) {
			pushManager.initialize(getApplicationContext());
		}
	}
}
