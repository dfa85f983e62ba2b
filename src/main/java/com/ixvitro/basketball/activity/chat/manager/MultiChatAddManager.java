/*
 * Sends a join-multi-chat packet through the shared send queue. It also decodes the matching
 * incoming packet's header, recvSid and send time and hands them to executeLogic.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.comm.thread.data.AddToMultiChat;
import com.ixvitro.comm.thread.data.BaseMultiChatData;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;

/**
 * 多人聊天加入
 *
 */
@SuppressWarnings("unused")
public class MultiChatAddManager {

	private DataParser dp;

	private SMessagePacket smp;
	
	/**
	 * The request's callback is taken from data, so the reply reaches whatever callback the caller
	 * set there.
	 */
	public void sendRequest(BaseMultiChatData data) throws IOException {
		AddToMultiChat qmChat = new AddToMultiChat(data);
		qmChat.setmCallback(data.getiCallback());
		SendMessageList.getBQInstance().putMessage(qmChat);
	}


	
	
	public void execute(byte[] bytes, boolean isOffline) {
		dp = new DataParser(bytes);
	    smp = new SMessagePacket();
	    smp.fromBytes(dp);

	    long recvSid = dp.parseLongLong();
	    // Send time arrives in seconds and is scaled to milliseconds.
	    long sendTime = dp.parseLong() * 1000;
	    
		executeLogic(dp, isOffline, recvSid, sendTime, false);	    
	}
	
	public void executeLogic(DataParser dp, boolean isOffline, long recvSid, long sendTime, boolean isRead){
        return;
	}

}
