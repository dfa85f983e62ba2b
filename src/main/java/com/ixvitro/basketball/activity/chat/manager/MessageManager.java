/*
 * Abstract base for chat message managers. Subclasses send packets and parse replies through the
 * abstract methods, then call the shared ringAfterSaveMessage, which decides whether a saved chat
 * should notify and posts it to the application through notifyRing. The mute checks run in order:
 * a forbidden person or group, an own or already-read message, then a do-not-disturb window from
 * SystemSetting. executeSendSid records the gap between the server time in a sid reply and the
 * local clock in the static timeInterver, shared by all managers.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.os.Bundle;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SMessageSid;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.Date;

public abstract class MessageManager {
	protected SMessagePacket smp;
	protected boolean sendsuccess = true;
	
	protected DataParser dp;//其他业务使用
	public static long timeInterver=0;
	public SMessageSid executeSendSid(byte[] data){
		DataParser dp = new DataParser(data);
		SMessageSid safn = new SMessageSid();
		safn.convertDataByDp(dp);
		//服务器时间与本地时间的差值
		timeInterver = safn.update_time-System.currentTimeMillis();
		return safn;
	}
	/**
	 * 功能:发送请求包
	 *     各个业务中发送请求
	 */
	public abstract BaseChat sendRequest(SendPacket sp) throws IOException;

	/**
	 * 功能:解析响应包
	 */
	public abstract void execute(byte[] data,boolean isOffline);
	public abstract BaseChat executeLogic(DataParser dp, boolean isOffline, long send_sid, long rev_sid, long time, boolean isRead);
	public abstract BaseChat executeLogic(DataParser dp, boolean isOffline, long send_sid, short fCmd, long mChildCmd, long mFromId, long rev_sid, long sendTime, boolean isRead);
	public abstract BaseChat saveMessage(BaseChatMessage baseChatMessage, boolean IsSend);
	
	/**
	 * 功能:根据消息类型来响铃并显示新消息
	 */
	public void ringAfterSaveMessage(BaseChatMessage bcm, BaseChat bc, boolean isMySend, boolean unReadAdd, boolean isOffline, boolean isBQdataLink) {
		boolean isRing = true;
		// Types 0 and 6 look up the sender and type 1 looks up the group; an unknown person or
		// group leaves the ring on.
		if (bcm.getMsgType() == 0 || bcm.getMsgType() == 6) {
			Person p = PersonCache.getPersonById(bcm.getmFromId());
			if (p != null && p.isforbidden) {
				isRing = false;
			}
		} else if (bcm.getMsgType() == 1) {
			Group g = GroupCache.getInstance().findGroupById(bcm.getmGroupId());
			if (g != null && g.isforbidden) {
				isRing = false;
			}
		}
		//是我发的消息 || 已读消息
		if(!isBQdataLink && isMySend){
			isRing = false;
		}else if(unReadAdd){
			isRing = false;
		}
		// The quiet window only applies while SystemSetting reports isProgramStop.
		if(isRing && SystemSetting.getInstance().isProgramStop){
			if(SystemSetting.getInstance().isSetDoNotDisturb){
				//可以通过当前时间判断是否在指定时间内
				String nowTime = DateUtil.DateToString2(new Date());
				String disturbStartTime = DateUtil.convertTimeToStr(SystemSetting.getInstance().doNotDisturb_startTime_hour)+":"+
						DateUtil.convertTimeToStr(SystemSetting.getInstance().doNotDisturb_startTime_minute);
				String disturbEndTime = DateUtil.convertTimeToStr(SystemSetting.getInstance().doNotDisturb_endTime_hour)+":"+
						DateUtil.convertTimeToStr(SystemSetting.getInstance().doNotDisturb_endTime_minute);
				// Times are compared as text, and when the start sorts after the end the window
				// wraps midnight, so 22:00 to 07:00 mutes both 23:15 and 06:30.
				if(disturbStartTime.compareTo(disturbEndTime)<=0){
					if(nowTime.compareTo(disturbStartTime)>=0 && nowTime.compareTo(disturbEndTime)<=0){
						isRing = false;
					}
				}else if(nowTime.compareTo(disturbStartTime)>=0 || nowTime.compareTo(disturbEndTime)<=0){
					isRing = false;
				}
			}
		}

		if (bc != null && isRing) {
			notifyRing(isOffline, bc);
		}
	}
	public void notifyRing(boolean isOffline, BaseChat baseChat) {
		int arg1 = 0;
		// Both branches set arg1 to 1 whenever there are unread messages; only the log text
		// differs.
		if (!isOffline) {
			if (baseChat.unReadNum > 0) {
				arg1 = 1;
				StringUtil.printLog("eee", "未读数："+baseChat.unReadNum);
			}
		} else {
			if (baseChat.unReadNum > 0) {
				arg1 = 1;
				StringUtil.printLog("eee", "离线未读数："+baseChat.unReadNum);
			}
		}
		StringUtil.printLog("ccc", "聊天消息" + baseChat.subject);
		// Chat types 3 and 4 send arg1 0 unless DirectBroadcastingRoomActivity is showing.
		if((baseChat.type == 3||baseChat.type == 4)&&!DirectBroadcastingRoomActivity.isShow){
			arg1 =0;
		}
		// The message goes to the application with what 550 and the chat as obj.
		Message msg = new Message();
		msg.what = 550;
		msg.obj = baseChat;
		msg.arg1 = arg1;
		Bundle bundle = new Bundle();
		// Type 17 puts the partner name before the subject in the notification text.
		if(baseChat.type!=17){
			bundle.putString(GlobalConstant.BUNDLE_NOTIFY_NEW_MSG, FacesConverter.getInstance().getNotifyString(baseChat.subject));
		}else{
			bundle.putString(GlobalConstant.BUNDLE_NOTIFY_NEW_MSG, FacesConverter.getInstance().getNotifyString(baseChat.partner + ":" + baseChat.subject));
		}
		msg.setData(bundle);
		((BasketballApplication) GlobalData.globalContext).sendMessage(msg);
	}
	
	public void executeRejectTempChat(byte[] data){
		
	}
}
