/*
 * Handles the outcome of sending a chat message. On success the reply becomes a server sid and
 * time, which are stored on the chat row keyed by the message mid and copied to the owning base
 * chat in one transaction. The cache is then notified and the handler receives code 408 with the
 * chat id. On failure, types 0 to 2 are marked failed in the database, and the handler gets code
 * 407 with the mid.
 */
package com.ixvitro.basketball.activity.chat.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessageSid;

/**
 * 发送聊天文本信息（文字，表情）回调
 * 
 */
public class ChatMessageCallBack implements IMessageCallBack {

	/**
	 * Receives the 407 and 408 messages; both paths call obtainMessage on it, so it must not be
	 * null.
	 */
	private Handler handler;
	/**
	 * Its mid keys the single chat row, and its chat id is sent back in message 408.
	 */
	private BaseChatMessage msg;
	
	public ChatMessageCallBack(BaseChatMessage msg,Handler handler){
		this.msg=msg;
		this.handler=handler;
	}
	
	@Override
	public void doSendSuccess(byte[] data) {
		ChatMessageManager cmm = new ChatMessageManager();
		SMessageSid sms = cmm.executeSendSid(data);
	
		try{
			SingleChatDao.getIntance().beginTransaction();
			SingleChatDao.getIntance().setChatSidAndTime(msg.getMid(),
					sms.mSid, sms.update_time);
			SingleChat sc = SingleChatDao.getIntance()
					.findSingleChatDataById(msg.getMid());
			// state is set only on the loaded object passed to notifyMsgSendState;
			// updateBaseChatById below writes the base chat, not this row.
			sc.state=true;
			BaseChat bc = BaseChatCache.getBaseChatById(sc.baseChatId);
			bc.lastUpdateTime = sms.update_time;
			BaseChatDao.getIntance().updateBaseChatById(bc);
			SingleChatDao.getIntance().setTransactionSuccessful();
			BaseChatCache.notifyMsgSendState(bc,sc,true);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			SingleChatDao.getIntance().endTransaction();
		}
		// Runs after finally, so 408 is posted even when a step in the try threw and the exception
		// was only printed.
		Message m = handler.obtainMessage();
		m.what = 408;
		m.obj = msg.getChatId();
		m.sendToTarget();
	}

	@Override
	public void doSendFailure() {
		Log.e("callback", "sendfailure callback...");
		int msgtype = msg.getMsgType();
		long id = msg.getMid();
		// Only types 0, 1 and 2 get the stored failure mark; every type still gets message 407.
		switch (msgtype) {
		case 0:
		case 1:
		case 2:
			SingleChatDao.getIntance().updateFailureChat(id);
			break;
		default:
			break;
		}
		Message m = handler.obtainMessage();
		m.what = 407;
		// arg1 is an int, so the long mid is narrowed by the cast; ids within int range pass
		// unchanged.
		m.arg1 = (int)msg.getMid();
		m.sendToTarget();
	}

	@Override
	public void handleResult(byte[] data) {
	
	}

}
