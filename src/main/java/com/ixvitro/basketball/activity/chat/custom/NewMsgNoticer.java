package com.ixvitro.basketball.activity.chat.custom;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.SystemSetting;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton that collects unread state across calls until clear().
 */
public class NewMsgNoticer {

	private static NewMsgNoticer instance;
	private int newMsgCount;
	private Set<Long> baseChatIdSet = new HashSet<Long>();
	private BaseChat noticeBaseChat;
	private boolean isMulti = false;

	public static NewMsgNoticer getInstance() {
		if (instance == null) {
			instance = new NewMsgNoticer();
		}

		return instance;
	}

	public void notifyNewMail(Context ctx, BaseChat bc) {
	}

	@SuppressWarnings("deprecation")
	public void notificationNewMess(Context ctx, BaseChat bc, String title, String content) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Context mContext = ctx.getApplicationContext();

		// 合并内容与标题
		if (content != null && content.length() > 16) {
			Html.fromHtml("<font color=\"#eda918\">" + content.substring(0, 16) + "..." + "</font>");
		} else {
			Html.fromHtml("<font color=\"#eda918\">" + content + "</font>");
		}
		Notification n = null;
		// With content hidden, the ticker shows the title plus a fixed string instead of the
		// message text.
		if (!SystemSetting.getInstance().doNotShowContent) {
			n = new Notification(R.drawable.notice_logo_sm_b, title + ":" + content, System.currentTimeMillis());
		} else {
			String temp = mContext.getResources().getString(R.string.notification_messtitle3);
			n = new Notification(R.drawable.notice_logo_sm_b, title + temp, System.currentTimeMillis());
		}

		// 设置闪光颜色
		n.ledARGB = Color.GREEN;
		// LED blinks 100 ms on, 100 ms off.
		n.ledOnMS = 100; // 闪光时间
		// 设置灯光闪烁周期
		n.ledOffMS = 100;

		// 开启闪光灯
		n.flags |= Notification.FLAG_SHOW_LIGHTS;

		// 如果设置中不显示信息内容，则收集bcId做未读总数处理；否则做未读消息内容处理
		if (SystemSetting.getInstance().doNotShowContent) {
			// The set drops repeated chat ids, so its size counts distinct chats. It is only
			// filled while content is hidden.
			this.baseChatIdSet.add(bc.id);
		}
		this.newMsgCount++;

		// Stays in single-chat mode while every notice comes from the same chat id. The first
		// different id sets isMulti, which stays set until clear().
		if (!isMulti && (this.noticeBaseChat == null || this.noticeBaseChat.id == bc.id)) {
			getChatActivityIntent(mContext, bc);
			this.noticeBaseChat = bc;
		} else {
			this.isMulti = true;
			getMainActivityIntent(mContext);
		}

		// 修改显示信息标题内容
		if (!SystemSetting.getInstance().doNotShowContent) {
			String name = title + "(" + this.newMsgCount + mContext.getResources().getString(R.string.notification_messtitle) + ")";
		} else {
			Html.fromHtml("<font color=\"#eda918\">" + this.baseChatIdSet.size() + mContext.getResources().getString(R.string.notification_messtitle2) + this.newMsgCount + mContext.getResources().getString(R.string.notification_messtitle) + "</font>");
		}

		// Fixed tag and id, so each call replaces the previous notification instead of adding one.
		nm.notify("network", 10000, n);
	}

	private Intent getChatActivityIntent(Context ctx, BaseChat bc) {
		Intent appIntent = null;
		appIntent.putExtra("isNeedClearNotifyCount", true);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return appIntent;
	}

	private Intent getMailActivityIntent(Context ctx, BaseChat bc) {

		return null;
	}

	private Intent getMainActivityIntent(Context ctx) {

		Intent appIntent = new Intent(ctx, MainActivity.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return appIntent;
	}

	/**
	 * After this, the next notice starts again at count 1 in single-chat mode.
	 */
	public void clear() {
		this.newMsgCount = 0;
		this.baseChatIdSet.clear();
		this.noticeBaseChat = null;
		this.isMulti = false;
	}
}
