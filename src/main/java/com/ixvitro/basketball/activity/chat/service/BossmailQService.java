/*
 * A background service that cannot be bound. On creation it publishes itself as
 * GlobalData.appContext, builds a Handler around ServiceHandlerCallBack, creates CleanRemind and
 * starts CheckGlobleDataThread. onStart publishes it again.
 */
package com.ixvitro.basketball.activity.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ixvitro.basketball.activity.chat.callback.ServiceHandlerCallBack;
import com.ixvitro.basketball.activity.chat.clean.CleanRemind;
import com.ixvitro.basketball.activity.chat.thread.CheckGlobleDataThread;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

public class BossmailQService extends Service {
    private AlarmReceiver alarmReceiver;
    public Handler progressHandler;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        ZzyUtil.printMessage("service oncreate...");
        // Set first, before the handler, CleanRemind and the thread are created with this service.
        GlobalData.appContext = this;
        progressHandler = new Handler(new ServiceHandlerCallBack(this));
        new CleanRemind(this);
        CheckGlobleDataThread checkGlobleDataThread = new CheckGlobleDataThread(this);
        // A new thread starts on every onCreate, that is, each time the system creates the
        // service.
        checkGlobleDataThread.start();
        super.onCreate();
    }

@Override
public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	GlobalData.appContext = this;
	if (intent != null) {
		intent.getBooleanExtra("service_load_data", false);
	}
}

	public void checkUpdate(boolean isFromMoreOption, boolean isForce) {

	}

	@Override
	public void onDestroy() {
		// Unregisters only when a receiver is stored in alarmReceiver.
		if (alarmReceiver != null) {
			unregisterReceiver(alarmReceiver);
		}
		super.onDestroy();
	}

}
