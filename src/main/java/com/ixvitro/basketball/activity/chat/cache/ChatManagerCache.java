/*
 * Holds the conversation list for one conversation type, plus weakly referenced listeners that are
 * told when a chat is updated or removed. loadData switches the cache on and records the type.
 * From then on addChatItem accepts only items of that type, until releaseChatList switches it off
 * again. The list, the on flag, the type and the full flag are static, so every instance shares
 * them. The listener list and addChatList belong to the single instance.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatManagerItem;
import com.ixvitro.basketball.activity.chat.update.IChatManagerNotice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会话消息管理缓存
 *
 */
public class ChatManagerCache {
	private static ChatManagerCache instance;
	private static List<ChatManagerItem> chatList = new ArrayList<ChatManagerItem>();
	private static boolean isNeedList = false;
	private static int chatType = 0;
	/**当前会话消息是否加载满*/
	private static boolean isFullData = false;
	/**消息管理监听*/
	private List<WeakReference<IChatManagerNotice>> iNoticeList = new ArrayList<WeakReference<IChatManagerNotice>>();
	
	private List<ChatManagerItem> addChatList = new ArrayList<ChatManagerItem>();
	
	
	public static ChatManagerCache getInstance(){
		if(instance == null)
			instance = new ChatManagerCache();
		return instance;
	}
	
	/**
	 * 加载会话消息
	 * @param type
	 */
	public void loadData(int type){
		isNeedList = true;
		chatType = type;
		// For example, 99 cached items marks the data as not full, and 100 or more marks it as
		// full.
		if(chatList.size() < 100){
			isFullData = false;
		}else{
			isFullData = true;
		}
	}
	
	public void loadMoreData(final int type, final long lastupdatetime, final int limitcount){
		addChatList.clear();
		chatList.addAll(addChatList);
		if(addChatList.size() < limitcount){
			isFullData = false;
		}else{
			isFullData = true;
		}
	}
	
	public List<ChatManagerItem> getChatList(){
		return chatList;
	}

	public boolean getIsFullData(){
		return isFullData;
	}

	public List<ChatManagerItem> getAddChatList(){
		return addChatList;
	}
	
	/**
	 * 添加一条会话消息
	 * @param cm
	 */
	public void addChatItem(ChatManagerItem cm){
		// Items are dropped if loadData has not run since the last release, or if their type
		// differs from the type loadData recorded.
		if(cm == null || !isNeedList || cm.getType()!= chatType)
			return;
		boolean isExist = false;
		synchronized (chatList) {
			for(ChatManagerItem item:chatList){
				if(item.getId() == cm.getId()){
					isExist = true;
					break;
				}
			}
			if(chatList != null && chatList.size() > 0){
				if(!isExist){
					// A new item goes to index 1, so the item at the top stays there; for example,
					// [A, B] plus C gives [A, C, B].
					chatList.add(1, cm);
				}else{
				    //更改基本聊天信息的消息时间和主题
					 if(cm.getType() == 0 ||
							 cm.getType() == 2 ||
							 cm.getType() == 1){
						changeTimeAndSubject(cm.getId());
					}
				}
			}else{
				// An empty list takes the item at index 0, because add at index 1 would throw on
				// an empty list.
				chatList.add(cm);
			}
		}
	}
	
	/**
	 * 更新一条消息
	 */
	 private void changeTimeAndSubject(long id){
	 }
	
	public void removeItems(long id){
		synchronized (chatList) {
			if(chatList != null && chatList.size()>0){
				for(ChatManagerItem item:chatList){
					if(item.getId() == id){
						// The loop returns right after the removal, so the iterator is never
						// advanced past the change, and only the first match is removed.
						chatList.remove(item);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 释放缓存
	 */
	public void releaseChatList(){
		chatList.clear();
		addChatList.clear();
		// After this, addChatItem ignores every item until loadData runs again.
		isNeedList = false;
	}
	
	/**
	 * 监听刷新
	 * @param bc
	 */
	public void noticeUpdateChatItem(final BaseChat bc){
		if(bc != null){
			for(WeakReference<IChatManagerNotice> inotice:iNoticeList){
				// A listener that has been garbage collected gives null and is skipped, but its
				// reference stays in the list.
				IChatManagerNotice icm = inotice.get();
				if(icm != null)
				icm.updateChatItem(bc);
			}
		}
	}
	
	public void noticeRemoveChatItem(final BaseChat bc){
		if(bc != null){
			for(WeakReference<IChatManagerNotice> inotice:iNoticeList){
				IChatManagerNotice icm = inotice.get();
				if(icm != null)
				icm.removeChatItem(bc);
			}
		}
	}
	
	/**
	 * 注册热线回调接口
	 * @param inotice
	 */
	public void registerINotice(IChatManagerNotice inotice){
		// Only a weak reference is kept, so registering a listener does not keep it alive.
		iNoticeList.add(new WeakReference<IChatManagerNotice>(inotice));
	}
	
	/**
	 * 取消热线回调接口
	 * @param inotice
	 */
	public void removeINotice(IChatManagerNotice inotice){
		// WeakReference不重写equals，需按引用的对象查找
		Iterator<WeakReference<IChatManagerNotice>> iterator = iNoticeList.iterator();
		while(iterator.hasNext()){
			// The test is ==, so only that exact object is matched, and every reference to it is
			// removed.
			if(iterator.next().get() == inotice)
				iterator.remove();
		}
	}
}
