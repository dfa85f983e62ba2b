/*
 * Updates local chat records once a file message has been sent. On success, the reply bytes are
 * parsed into a server sid and update time. These are written to the single chat named by the
 * FileTranslation and copied to its base chat's last update time, all in one SingleChatDao
 * transaction, and the cache is then told the send succeeded. The failure and result hooks change
 * no stored data.
 */
package com.ixvitro.basketball.activity.chat.callback;

import android.util.Log;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessageSid;

public class ChatFileMessageCallback implements IMessageCallBack {

	private FileTranslation ft;
	
	public ChatFileMessageCallback(FileTranslation ft) {
		this.ft = ft;
	}
	
	@Override
	public void doSendSuccess(byte[] data) {
		ChatMessageManager cmm = new ChatMessageManager();
		SMessageSid sms = cmm.executeSendSid(data);
		Log.e("send", sms.toString());
		try {
			// The four steps share one transaction; if any step throws, setTransactionSuccessful
			// is skipped and finally still ends the transaction.
			SingleChatDao.getIntance().beginTransaction();
			SingleChatDao.getIntance().setChatSidAndTime(ft.chatId,
					sms.mSid, sms.update_time);
			SingleChat sc = SingleChatDao.getIntance()
					.findSingleChatById(ft.chatId);
			// The base chat comes from BaseChatCache, so the cached object receives the new time
			// and BaseChatDao then writes that same object.
			BaseChat bc = BaseChatCache.getBaseChatById(sc.baseChatId);
			bc.lastUpdateTime = sms.update_time;
			BaseChatDao.getIntance().updateBaseChatById(bc);
			SingleChatDao.getIntance().setTransactionSuccessful();
			
			// The notification runs after the transaction is marked successful but before finally
			// calls endTransaction.
			BaseChatCache.notifyMsgSendState(bc, sc, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SingleChatDao.getIntance().endTransaction();
		}
	}

	@Override
	public void doSendFailure() {
		BaseChatCache.getBaseChatById(ft.baseChatId);
	}

	@Override
	public void handleResult(byte[] data) {
	}

}
