/*
 * Syncs chat read states, command 217. sendStateSyncRequest queues an ack with the last stored
 * read-state time. executeSet and executeSync each parse a reply packet: the header first, then a
 * type count, then one section per type. The layout of each section depends on the type code. Each
 * builds ChatReadStateData items and passes a non-empty list to BaseChatCache.SetUnreadnum. Only
 * executeSync reads an update time and advances the stored one.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.data.ChatReadStateData;
import com.ixvitro.basketball.activity.chat.data.ReadStateItemData;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的已读状态管理
 */
public class ChatReadStateManager {
	/**
	 * Type codes read from the packet and compared below; their values must match what the server
	 * sends.
	 */
	public static final int TYPE_SINGLE_CHAT = 1;
	public static final int TYPE_MULI_CHAT = 2;
	public static final int TYPE_GROUP_CHAT = 3;
	public static final int TYPE_FILE_SYNC = 4;
	public static final int TYPE_GROUP_FILE_SYNC = 5;
	public static final int TYPE_ADD_CHAT = 6;
	public static final int TYPE_EXIT_CHAT = 7;
	public static final int TYPE_BROAD_CHAT = 8;
	public static final int TYPE_SYSTEM_CHAT = 9;
	public static final int TYPE_OA_CHAT = 10;
	public static final int TYPE_CHECK_CHAT = 11;
	public static final int TYPE_VOIP_CHAT = 12;
	public static final int TYPE_MULI_VOIP_CHAT = 13;
	public static final int TYPE_BQDATALINK_FILE_PC = 14;
	public static final int TYPE_BQDATALINK_FILE_ANDROID = 15;
	public static final int TYPE_BQDATALINK_FILE_IPHONE = 16;
	public static final int TYPE_GROUP_CHECK = 17;
	public static final int TYPE_BQDATALINK_PC = 18;
	public static final int TYPE_BQDATALINK_ANDROID = 19;
	public static final int TYPE_BQDATALINK_IPHONE = 20;

	/**
	 * Ack carrying the last read-state time; the server replies in a form that executeSync parses.
	 */
	public void sendStateSyncRequest() throws IOException {

		long updateTime = SystemSetting.getInstance()
				.getReadStateLastUpdateTime();
		SMessageAck sma = new SMessageAck(updateTime, (short) 217);
		SendMessageList.getBQInstance().putMessage(sma);
	}

	/**
	 * The layout after the header is typenum, then for each type a parseLong type code and its
	 * entries. For example, typenum 1, type 2, num 1 reads createId, chatId and sid, giving one
	 * item with one entry.
	 */
	public void executeSet(byte[] data) {
		List<ChatReadStateData> resultList = new ArrayList<ChatReadStateData>();
		DataParser dp = new DataParser(data);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);

		long typenum = dp.parseLong();
		for (long i = 0; i < typenum; i++) {
			int type = (int) dp.parseLong();
			ChatReadStateData item = new ChatReadStateData(type);

			// Both VOIP types carry one parseLongLong sid and no entry count.
			if (type == TYPE_VOIP_CHAT || type == TYPE_MULI_VOIP_CHAT) {
				// VOIP 没有chatid
				item.rev_sid = dp.parseLongLong();
			} else {
				long num = dp.parseLong();
				for (long j = 0; j < num; j++) {
					// Single chat and the two PC data-link types share one layout: a parseLong
					// createId then a parseLongLong sid. Multi chat adds chatId between them.
					if (type == TYPE_SINGLE_CHAT
							|| type == TYPE_BQDATALINK_PC
							|| type == TYPE_BQDATALINK_FILE_PC) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_MULI_CHAT) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.chatId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_GROUP_CHAT) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_CHECK_CHAT
							|| type == TYPE_GROUP_CHECK) {
						// Check types keep only bare sids, in a separate list.
						item.check_rev_sids.add(dp.parseLongLong());
					}
				}
			}

			// Items are added even with no entries, so every type in the packet reaches the cache.
			resultList.add(item);
		}
		// Only a non-empty list reaches SetUnreadnum; a typenum of 0 leaves the cache untouched.
		if (resultList != null && resultList.size() > 0) {
			BaseChatCache.SetUnreadnum(resultList);
		}
	}

	/**
	 * Same section layout as executeSet, with a few differences. An update time comes before the
	 * type count. The no-count case is TYPE_CHECK_CHAT rather than VOIP. Only plain single chats
	 * use the createId-and-sid layout here.
	 */
	public void executeSync(byte[] data) {
		List<ChatReadStateData> resultList = new ArrayList<ChatReadStateData>();
		DataParser dp = new DataParser(data);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);

		// The stored time only moves forward, so an older reply cannot roll it back.
		long update_time = dp.parseLong();
		if (update_time > SystemSetting.getInstance()
				.getReadStateLastUpdateTime()) {
			SystemSetting.getInstance().setReadStateLastUpdateTime(update_time);
		}

		long typenum = dp.parseLong();
		for (long i = 0; i < typenum; i++) {
			int type = (int) dp.parseLong();
			ChatReadStateData item = new ChatReadStateData(type);

			// Check chat here is a single sid with no count, so the entry loop below never sees
			// it.
			if (type == TYPE_CHECK_CHAT) {
				// 没有chatid
				item.rev_sid = dp.parseLongLong();
			} else {
				// A type with no branch in the loop consumes only this count and none of its
				// entries.
				long num = dp.parseLong();
				for (long j = 0; j < num; j++) {
					if (type == TYPE_SINGLE_CHAT) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_MULI_CHAT) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.chatId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_GROUP_CHAT) {
						ReadStateItemData readStateItemData = new ReadStateItemData();
						readStateItemData.createId = dp.parseLong();
						readStateItemData.sid = dp.parseLongLong();
						item.rev_sids.add(readStateItemData);
					} else if (type == TYPE_CHECK_CHAT
							|| type == TYPE_GROUP_CHECK) {
						// Only TYPE_GROUP_CHECK reaches this branch here, because TYPE_CHECK_CHAT
						// is taken above.
						item.check_rev_sids.add(dp.parseLongLong());
					}
				}
			}

			resultList.add(item);
		}
		if (resultList != null && resultList.size() > 0) {
			BaseChatCache.SetUnreadnum(resultList);
		}
	}
}
