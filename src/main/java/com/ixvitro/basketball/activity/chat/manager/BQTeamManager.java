/*
 * Syncs team notice messages, command 254. sendRequest queues an ack carrying the last stored
 * update time. execute parses the server's reply into SinglePicMsg records. saveSinglePicMsgList
 * writes them as chats under the team-notice BaseChat in one transaction, refreshes the cache and
 * moves the stored update time forward. It then tells the main notice hook and every registered
 * listener. The listener list is static, so it is shared by all instances.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.entity.SinglePicMessage;
import com.ixvitro.basketball.activity.chat.entity.SinglePicMsg;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.update.ITeamMsgListener;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.comm.thread.data.ChatMessage;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BQTeamManager {
	/**
	 * Static, so registrations outlive any one manager instance. Only registerListener and
	 * removeListener lock it.
	 */
	private static List<ITeamMsgListener> listeners = new ArrayList<ITeamMsgListener>();

	// 活动通知，请求数据
	public void sendRequest() throws IOException {
		// The stored time tells the server where to resume; saveSinglePicMsgList keeps it current.
		long updateTime = SystemSetting.getInstance().getUpdateTime(GlobalConstant.SP_BQTEAM_MESSAGE_UPDATE_TIME);
		SMessageAck ack = new SMessageAck(updateTime, (short) 254);
		SendMessageList.getBQInstance().putMessage(ack);
	}

	/**
	 * The packet header is consumed first, then a record count, then that many records in
	 * sequence. A count of 0 saves nothing and notifies nobody.
	 */
	public void execute(byte[] data) {
		DataParser dp = new DataParser(data);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);
		int count = (int) dp.parseLong();
		List<SinglePicMsg> list = new ArrayList<SinglePicMsg>();
		for (int i = 0 ; i < count ; i++) {
			SinglePicMessage spm = new SinglePicMessage();
			spm.convertByDp(dp);
			SinglePicMsg msg = new SinglePicMsg(spm);
			list.add(msg);
		}
		if (list.size() > 0) {
			saveSinglePicMsgList(list);
		}
	}

	public void saveSinglePicMsgList(List<SinglePicMsg> list) {
		List<SingleChat> sclist = new ArrayList<SingleChat>();
		long updateTime = 0;
		// 取到服务通知cache
		BaseChat bc = BaseChatCache
				.getBasechatByLocalType(ChatMessage.LOCAL_TYPE_BQTEAM);
		// All inserts share one transaction with the cache update. setTransactionSuccessful is
		// reached only if no insert throws.
		BaseChatDao.getIntance().beginTransaction();
		try {
			for (SinglePicMsg spm : list) {
				SingleChat sc = new SingleChat();
				sc.initWithSinglePicMsg(spm);
				BaseChatDao.getIntance().insertPicSingleChat(sc, bc);
				sclist.add(sc);
				// Tracks the newest message time among the batch.
				if (spm.getUpdateTime() > updateTime) {
					updateTime = spm.getUpdateTime();
				}
			}
			// 更新cache
			BaseChatCache.addToCacheBaseChat(bc);
			BaseChatDao.getIntance().setTransactionSuccessful();
			// The largest message time is divided by 1000 before it is compared and stored. For
			// example, 1500000 becomes 1500. The stored value is only replaced when the new one is
			// larger, so it never moves backwards.
			updateTime = updateTime / 1000;
			if (updateTime > SystemSetting.getInstance().getUpdateTime(
					GlobalConstant.SP_BQTEAM_MESSAGE_UPDATE_TIME)) {
				SystemSetting.getInstance().setUpdateTime(updateTime,
						GlobalConstant.SP_BQTEAM_MESSAGE_UPDATE_TIME);
			}
		} catch (Exception e) {
			// Errors are only printed. endTransaction still runs in finally, and the notifications
			// below still fire.
			e.printStackTrace();
		} finally {
			BaseChatDao.getIntance().endTransaction();
		}
		if (BaseChatCache.iMainNotice != null) {
			BaseChatCache.iMainNotice.update(true);
		}
		// Listeners get team id 0 and a null message, a signal that new data exists, not a
		// specific message.
		notifyNewMsg(0 , null);
	}

	public static void registerListener(ITeamMsgListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static void removeListener(ITeamMsgListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Calls listeners in registration order on the caller's thread, without taking the list's
	 * lock.
	 */
	public static void notifyNewMsg(long teamId, Object msg) {
		for (ITeamMsgListener l : listeners) {
			l.notifyNewMsg(teamId, msg);
		}
	}

	/**
	 * Drops every listener; clears without the lock the other mutators take.
	 */
	public static void clear() {
		listeners.clear();
	}
}
