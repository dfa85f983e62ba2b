/*
 * Schedules a waking repeating alarm that broadcasts HEART_BEAT_ACTION every second and forwards
 * each delivery to a listener as timeout(1). sendAlarm and stopAlarm build the same PendingIntent,
 * with the same action and request code 0, so stopAlarm cancels the alarm that sendAlarm set. The
 * static isrun flag blocks duplicate scheduling, and it is separate from LiveSendAlarmReceiver's
 * flag and action, so the two alarms run independently.
 */
package com.ixvitro.basketball.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class SNSAlarmReceiver extends BroadcastReceiver {
    public static String HEART_BEAT_ACTION = "com.ixvitro.basketball.service.SNSAlarmReceiver.send.service";
     /**发送心跳时间 */
    public static int HEART_BEAT_TIME = 1*1000;//1秒
     
    /**
     * Static, so it describes the one alarm for the whole process rather than any receiver
     * instance.
     */
    private  static boolean isrun = false;
    private MyAlarmReceiverListener receiverListener;
    public SNSAlarmReceiver(MyAlarmReceiverListener receiverListener){
    	this.receiverListener = receiverListener;
    }
    
	/**
	 * A receiver built with a null listener only logs each alarm.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		StringUtil.printLog("sss", "发送心跳");
		if (receiverListener != null) {
			receiverListener.timeout(1);
		}
	}
	
    public static void sendAlarm(Context context){
    	// In sendAlarm and in stopAlarm, a null context falls back to GlobalData.globalContext; if
    	// that is null too, the call does nothing.
    	if (context == null) {
			context = GlobalData.globalContext;
			if (context == null) {
				return;
			}
		}
        if(!isrun){
            AlarmManager am = (AlarmManager )context.getSystemService(Context.ALARM_SERVICE);
    		PendingIntent pIntent = getAlarmPendingIntent(context);
            long triggerAtTime = SystemClock.elapsedRealtime()+HEART_BEAT_TIME;
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, HEART_BEAT_TIME, pIntent);
            isrun = true;
        }
        
    }
    
    public static void stopAlarm(Context context){
    	if (context == null) {
			context = GlobalData.globalContext;
			if (context == null) {
				return;
			}
		}
        if(isrun){
            AlarmManager am = (AlarmManager )context.getSystemService(Context.ALARM_SERVICE);
    		PendingIntent pIntent = getAlarmPendingIntent(context);
    		am.cancel(pIntent);
            isrun = false;
        }
        
    }
    
    public static PendingIntent getAlarmPendingIntent(Context context){
    	Intent intent =new Intent(HEART_BEAT_ACTION);
    	return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
