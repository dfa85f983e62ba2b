/*
 * Schedules and cancels a repeating heartbeat broadcast through AlarmManager. onReceive only logs
 * each beat while the SendMessageList connection reports connected.
 */
package com.ixvitro.basketball.activity.chat.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.Date;

/**
 * 处理心跳协议
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * 53 seconds, used both as the delay before the first alarm and as the repeat interval.
     */
    public static final int HEART_BEAT_TIME = 53 * 1000;
    public static String HEART_BEAT_ACTION = "com.ixvitro.bossmailQNew.receiver.heartbeat";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SendMessageList.getBQInstance().isConnected()) {
            ZzyUtil.printMessage("beat it.........." + new Date());
            Log.i("logRET", "Qs心跳。。。" + new Date());
        }
    }

    public static void sendAlarm(Context context) {
        // A null context falls back to GlobalData.globalContext; if that is also null, nothing is
        // scheduled.
        if (context == null) {
            context = GlobalData.globalContext;
            if (context == null) {
                return;
            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pIntent = getAlarmPendingIntent(context);
        long triggerAtTime = SystemClock.elapsedRealtime() + HEART_BEAT_TIME;
        ZzyUtil.printMessage("已发出广播...");
        int interval = HEART_BEAT_TIME;
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device,
        // so the first beat fires 53000 ms after this call.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, interval, pIntent);
    }

    public static void stopAlarm(Context context) {
        if (context == null) {
            context = GlobalData.globalContext;
            if (context == null) {
                return;
            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pIntent = getAlarmPendingIntent(context);
        // Cancelling works because getAlarmPendingIntent rebuilds an equal intent with the same
        // request code, which matches the scheduled PendingIntent.
        am.cancel(pIntent);
    }

    public static PendingIntent getAlarmPendingIntent(Context context) {
        // Uses the action only, request code 0 and no flags, so every call yields a PendingIntent
        // that matches the one scheduled for this action.
        Intent intent = new Intent(HEART_BEAT_ACTION);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
