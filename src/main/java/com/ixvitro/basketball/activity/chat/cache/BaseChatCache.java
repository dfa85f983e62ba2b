package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.data.ChatReadStateData;
import com.ixvitro.basketball.activity.chat.data.ReadStateItemData;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.manager.ChatReadStateManager;
import com.ixvitro.basketball.activity.chat.update.IMainNotice;
import com.ixvitro.basketball.activity.chat.update.IMsgNotice;
import com.ixvitro.basketball.activity.chat.update.INewMailNotice;
import com.ixvitro.basketball.data.GlobalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话缓存：会话列表、按类型保存的本地会话（type>10）以及消息监听
 */
public class BaseChatCache {

	private static final List<BaseChat> baseChatList = new ArrayList<BaseChat>();

	private static final List<IMsgNotice> msgNoticeList = new ArrayList<IMsgNotice>();

	public static IMainNotice iMainNotice;

	public static INewMailNotice iNewMailNotice;

	public static synchronized void initData() {
		baseChatList.clear();
		for (BaseChat bc : BaseChatDao.getIntance().getLastestBaseChat()) {
			putBaseChat(bc);
		}
	}

	public static synchronized void clear() {
		baseChatList.clear();
	}

	/** 替换id相同的会话，没有则加入 */
	private static void putBaseChat(BaseChat bc) {
		if (bc == null) {
			return;
		}
		for (int i = 0; i < baseChatList.size(); i++) {
			if (baseChatList.get(i).id == bc.id) {
				baseChatList.set(i, bc);
				return;
			}
		}
		baseChatList.add(bc);
	}

	private static BaseChat findCache(long createId, short type) {
		for (BaseChat bc : baseChatList) {
			if (bc.createId == createId && bc.type == type) {
				return bc;
			}
		}
		return null;
	}

	public static synchronized void addToCacheBaseChat(BaseChat bc) {
		putBaseChat(bc);
	}

	public static synchronized List<BaseChat> getLatestBaseChatList() {
		List<BaseChat> result = new ArrayList<BaseChat>();
		for (BaseChat bc : baseChatList) {
			if (bc.state == BaseChat.STATE_NORMAL) {
				result.add(bc);
			}
		}
		Collections.sort(result, Collections.reverseOrder());
		return result;
	}

	public static synchronized BaseChat getBaseChatById(long id) {
		for (BaseChat bc : baseChatList) {
			if (bc.id == id) {
				return bc;
			}
		}
		BaseChat bc = BaseChatDao.getIntance().findBaseChatById(id);
		putBaseChat(bc);
		return bc;
	}

	public static synchronized BaseChat getBaseChatByCreateId(long createId, short type) {
		BaseChat bc = findCache(createId, type);
		if (bc == null) {
			bc = BaseChatDao.getIntance().findBaseChat(createId, type);
			putBaseChat(bc);
		}
		return bc;
	}

	public static BaseChat getBaseChat(long createId, short type) {
		return getBaseChatByCreateId(createId, type);
	}

	/** 没有则新建并保存 */
	public static synchronized BaseChat getUnNullBaseChatByCreateId(long createId, short type) {
		BaseChat bc = getBaseChatByCreateId(createId, type);
		if (bc == null) {
			bc = new BaseChat();
			bc.createId = createId;
			bc.type = type;
			bc.lastUpdateTime = System.currentTimeMillis();
			bc.logTime = bc.lastUpdateTime;
			BaseChatDao.getIntance().insertBaseChat(bc);
			putBaseChat(bc);
		}
		return bc;
	}

	public static BaseChat getGroupBaseChat(long groupId) {
		return getBaseChatByCreateId(groupId, (short) 1);
	}

	public static synchronized BaseChat getMultiBaseChat(long createId, long chatId) {
		for (BaseChat bc : baseChatList) {
			if (bc.type == 2 && bc.createId == createId && bc.chatId == chatId) {
				return bc;
			}
		}
		BaseChat bc = BaseChatDao.getIntance().findMultiBaseChat(createId, chatId);
		if (bc == null) {
			bc = new BaseChat();
			bc.createId = createId;
			bc.chatId = chatId;
			bc.type = 2;
			bc.lastUpdateTime = System.currentTimeMillis();
			bc.logTime = bc.lastUpdateTime;
			BaseChatDao.getIntance().insertBaseChat(bc);
		}
		putBaseChat(bc);
		return bc;
	}

	/** 会话id，没有时为0 */
	public static synchronized long getFriendBaseChat(long createId) {
		BaseChat bc = findCache(createId, (short) 0);
		if (bc == null) {
			for (BaseChat item : baseChatList) {
				if (item.createId == createId) {
					bc = item;
					break;
				}
			}
		}
		return bc == null ? 0 : bc.id;
	}

	/** 本地会话（系统、广播、关注请求等），每种类型一个，没有则新建 */
	public static synchronized BaseChat getBasechatByLocalType(short type) {
		BaseChat bc = null;
		for (BaseChat item : baseChatList) {
			if (item.type == type) {
				bc = item;
				break;
			}
		}
		if (bc == null) {
			List<BaseChat> list = BaseChatDao.getIntance().getLastestBaseChatByType(type);
			if (list.size() > 0) {
				bc = list.get(0);
			} else {
				bc = new BaseChat();
				bc.type = type;
				if (GlobalData.currentAccount != null) {
					bc.createId = GlobalData.currentAccount.id;
				}
				bc.state = BaseChat.STATE_NOT_SHOW;
				BaseChatDao.getIntance().insertBaseChat(bc);
			}
			putBaseChat(bc);
		}
		return bc;
	}

	public static BaseChat getBasechatByServerType(short type) {
		return getBasechatByLocalType(type);
	}

	/** 保存会话并更新缓存 */
	public static synchronized BaseChat updateSingleBaseChat(BaseChat bc) {
		if (bc.id > 0) {
			BaseChatDao.getIntance().updateBaseChatById(bc);
		} else {
			BaseChatDao.getIntance().insertBaseChat(bc);
		}
		putBaseChat(bc);
		return bc;
	}

	/** 消息已存库后，按库中的会话刷新缓存 */
	public static synchronized BaseChat updateBaseChatList(BaseChat bc, boolean isSend) {
		BaseChat saved = bc.id > 0 ? BaseChatDao.getIntance().findBaseChatById(bc.id) : null;
		if (saved == null) {
			saved = bc;
		}
		if (isSend) {
			saved.state = BaseChat.STATE_NORMAL;
		}
		putBaseChat(saved);
		return saved;
	}

	public static synchronized void deleteBaseChat(long id) {
		for (int i = baseChatList.size() - 1; i >= 0; i--) {
			if (baseChatList.get(i).id == id) {
				baseChatList.remove(i);
			}
		}
	}

	public static synchronized void delBaseChat(long createId, short type) {
		for (int i = baseChatList.size() - 1; i >= 0; i--) {
			BaseChat bc = baseChatList.get(i);
			if (bc.createId == createId && bc.type == type) {
				baseChatList.remove(i);
			}
		}
	}

	public static void delFriendBaseChat(long createId) {
		delBaseChat(createId, (short) 0);
	}

	public static synchronized boolean isUnreadnumZero(long id) {
		BaseChat bc = getBaseChatById(id);
		return bc == null || bc.unReadNum == 0;
	}

	public static synchronized void reSetUnreadnum(long id) {
		BaseChat bc = getBaseChatById(id);
		if (bc != null) {
			bc.unReadNum = 0;
		}
		BaseChatDao.getIntance().resetUnreadnum(id);
		if (iMainNotice != null) {
			iMainNotice.update(true);
		}
	}

	public static synchronized void reSetSubject(long id, String subject) {
		BaseChat bc = getBaseChatById(id);
		if (bc != null) {
			bc.subject = subject;
		}
		BaseChatDao.getIntance().setSubject(id, subject);
	}

	public static synchronized long getMaxRevSidById(long id) {
		BaseChat bc = getBaseChatById(id);
		return bc == null ? 0 : bc.maxRecvSid;
	}

	/** 广播会话最后接收的sid */
	public static long getBroadSidById(long id) {
		return getMaxRevSidById(id);
	}

	/** 系统会话最后接收的sid */
	public static long getSystemSidById(long id) {
		return getMaxRevSidById(id);
	}

	/** 其他终端已读：已读到的sid不小于会话最后接收的sid时清空未读数 */
	public static synchronized void SetUnreadnum(List<ChatReadStateData> list) {
		boolean changed = false;
		for (ChatReadStateData data : list) {
			short type;
			switch (data.type) {
			case ChatReadStateManager.TYPE_SINGLE_CHAT:
				type = 0;
				break;
			case ChatReadStateManager.TYPE_GROUP_CHAT:
				type = 1;
				break;
			case ChatReadStateManager.TYPE_MULI_CHAT:
				type = 2;
				break;
			default:
				continue;
			}
			for (ReadStateItemData item : data.rev_sids) {
				BaseChat bc = type == 2 ? findMulti(item.createId, item.chatId)
						: getBaseChatByCreateId(item.createId, type);
				if (bc != null && bc.unReadNum > 0 && item.sid >= bc.maxRecvSid) {
					bc.unReadNum = 0;
					BaseChatDao.getIntance().resetUnreadnum(bc.id);
					changed = true;
				}
			}
		}
		if (changed && iMainNotice != null) {
			iMainNotice.update(true);
		}
	}

	private static BaseChat findMulti(long createId, long chatId) {
		for (BaseChat bc : baseChatList) {
			if (bc.type == 2 && bc.createId == createId && bc.chatId == chatId) {
				return bc;
			}
		}
		return null;
	}

	public static void registerMsgNotice(IMsgNotice notice) {
		synchronized (msgNoticeList) {
			if (!msgNoticeList.contains(notice)) {
				msgNoticeList.add(notice);
			}
		}
	}

	public static void removeMsgNotice(IMsgNotice notice) {
		synchronized (msgNoticeList) {
			msgNoticeList.remove(notice);
		}
	}

	private static List<IMsgNotice> getNotices() {
		synchronized (msgNoticeList) {
			return new ArrayList<IMsgNotice>(msgNoticeList);
		}
	}

	public static void notifyMsgSendState(BaseChat bc, SingleChat sc, boolean success) {
		for (IMsgNotice notice : getNotices()) {
			notice.noticeMsgSendState(bc, sc, success);
		}
	}

	public static void notifySingleChat(BaseChat bc, List<SingleChat> list, boolean isSend, boolean isRead) {
		for (IMsgNotice notice : getNotices()) {
			notice.noticeSingleChat(bc, list, true, !isSend && !isRead);
		}
	}
}
