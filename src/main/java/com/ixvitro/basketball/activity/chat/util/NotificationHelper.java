/*
 * Posts and removes a status-bar notification that shows whether the account is online.
 * notificationNetwork runs only when the SystemSetting flag isShowLogo is set. It picks the
 * coloured text and icon from GlobalData.IS_ACCOUNT_ONLINE, attaches an intent from
 * getNotifyIntent and posts under a fixed tag and id. notifyNetWorkCancel removes the notification
 * by that same pair.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;

public class NotificationHelper {
	MediaPlayer mMediaPlayer;

	public static void notificationNetwork(Context context) {
		if (SystemSetting.getInstance().isShowLogo) {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Context mContext = context.getApplicationContext();
			Notification.Builder builder = new Notification.Builder(mContext);

			Spanned contextText;
			// A value of 0 gives the online string in #70bcf0 with icon notice_logo_sm_b. Any
			// other value gives the offline string in #b3b3b3 with notice_logo_sm_g. Both share
			// the ticker and the current time.
			if (GlobalData.IS_ACCOUNT_ONLINE == 0) {
				contextText = Html.fromHtml(
						"<font color=\"#70bcf0\">"
								+ mContext.getResources().getString(
										R.string.notification_online) + "</font>");
				builder.setSmallIcon(R.drawable.notice_logo_sm_b)
						.setTicker(mContext.getResources().getString(
								R.string.notification_tickertext))
						.setWhen(System.currentTimeMillis());
			} else {
				contextText = Html.fromHtml(
						"<font color=\"#b3b3b3\">"
								+ mContext.getResources().getString(
										R.string.notification_offline) + "</font>");
				builder.setSmallIcon(R.drawable.notice_logo_sm_g)
						.setTicker(mContext.getResources().getString(
								R.string.notification_tickertext))
						.setWhen(System.currentTimeMillis());
			}
			Intent appIntent = getNotifyIntent(context);
			String userName="";
			if(userName.length()>8){
				userName=userName.substring(0,8)+"...";
			}
			if(!"".equals(userName)){
				userName="BQ("+userName+")";
			}else{
				userName="BQ";
			}
			Notification notification = builder.setContentTitle(userName)
					.setContentText(contextText)
					.setContentIntent(PendingIntent.getActivity(mContext, 0,
							appIntent, 0)).build();
			// Tag "network" with id 10000 names this notification, so a later call replaces it.
			// notifyNetWorkCancel must cancel by the same pair.
			nm.notify("network", 10000, notification);
		}
	}

	/**
	 * Aims a MAIN/LAUNCHER intent at the package's launch activity, so a tap brings the app
	 * forward. When the package manager gives no launch intent or component, a fixed class name is
	 * used. NEW_TASK is needed because the intent starts from a notification, outside any
	 * activity.
	 */
	public static Intent getNotifyIntent(Context context) {
		Intent appIntent = new Intent(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		String clsName = launchIntent != null && launchIntent.getComponent() != null
				? launchIntent.getComponent().getClassName()
				: "com.ixvitro.bossmailQNew.activity.";
		System.out.println("通知栏 clsName:" + clsName);
		ComponentName cn = new ComponentName(context.getPackageName(), clsName);
		System.out.println("通知栏 ComponentName:" + cn);
		appIntent.setComponent(cn);
		appIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return appIntent;
	}
	public static void notifyNetWorkCancel(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel("network", 10000);
		// Cancelled without a tag, so this only matches a notification posted with id 10002 and no
		// tag.
		nm.cancel(10002);

	}
}
