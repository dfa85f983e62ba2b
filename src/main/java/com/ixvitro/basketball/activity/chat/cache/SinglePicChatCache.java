/*
 * Caches the picture messages of one single chat as a list sorted by SingleChat's natural order.
 * initData resolves the chat, loads its picture messages inside a database transaction and
 * replaces the list. updateSinglePicChatList then merges incoming messages by id, but only while
 * the list is non-empty. Pages are read by index through size and getItem.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SinglePicChatCache {

	private static List<SingleChat> singlePicChatList = new ArrayList<SingleChat>();
	public static boolean isFromDbToCache = false;

	/**
	 * 单聊图片类型的消息初始化
	 */
	public static void initData(BaseChat baseChat) {
		
		// A chat with id 0 and a type other than 2 is looked up by createId and type, so the query
		// below can use the stored id.
		if(baseChat.id == 0 &&baseChat.type!=2){
			BaseChat bc = BaseChatCache.getBaseChatByCreateId(baseChat.createId,baseChat.type);
			if(bc != null){
				baseChat = bc;
			}
		}
		// If the load throws, the list stays empty and the cache below is still cleared, which
		// leaves it uninitialised.
		List<SingleChat> list = new ArrayList<SingleChat>();
		SingleChatDao.getIntance().beginTransaction();
		try {
					list = SingleChatDao.getIntance().loadSinglePicChatByBasechat(baseChat.id);
					SingleChatDao.getIntance().setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SingleChatDao.getIntance().endTransaction();
		}
		synchronized (singlePicChatList) {
			singlePicChatList.clear();
			singlePicChatList.addAll(list);
			// Sorting after the reload keeps getItem indexes in message order.
			Collections.sort(singlePicChatList);
		}
	}

	public static void clearCache() {
		singlePicChatList.clear();
		singlePicChatList.removeAll(singlePicChatList);
	}

	/**
	 * An empty list counts as uninitialised, so a chat with no pictures ignores later updates.
	 */
	public static boolean isInitCache() {
		return size()>0;
	}


	public static int size() {
		return singlePicChatList.size();
	}

	/**
	 * The index must be between 0 and size()-1, or get throws IndexOutOfBoundsException.
	 */
	public static SingleChat getItem(int page) {
		return singlePicChatList.get(page);
	}

	/**
	 * 聊天单位条跟新缓存
	 * @param sc
	 */
	public static SingleChat updateSinglePicChatList(SingleChat sc) {
		SingleChat singleChat = null;
		// Returns null without caching when nothing was loaded.
		if(!isInitCache()){
			return null;
		}else{
			synchronized (singlePicChatList) {
				// 在图片列表缓存中查找指定的消息
				singleChat = SinglePicChatCache.getSinglePicChat(sc);
				ZzyUtil.printMessage("singleChat new cache:"+sc);
				ZzyUtil.printMessage("singleChat cache:"+singleChat);
				if (singleChat == null) {
					// 加入缓存
					SinglePicChatCache.addSinglePicChat(sc);
					singleChat = sc;
				}else{
				// 更新消息内容
				singleChat.updateSelf(sc);
				
				}
				// Re-sorts so that a newly added or updated message takes its ordered position.
				Collections.sort(singlePicChatList);
				
			}
		}
		return singleChat;


	}

	/**
	 * 聊天单位条加入缓存
	 * @param sc
	 */
	public static void addSinglePicChat(SingleChat sc) {
		synchronized (singlePicChatList) {
			// curPage is the append position; with 4 cached messages, a new one gets 4.
			sc.curPage = size();
			singlePicChatList.add(sc);
		}
	}

	/**
	 * Matches by id and returns the first cached message with that id, or null.
	 */
	public static SingleChat getSinglePicChat(SingleChat singleChat) {
		synchronized (singlePicChatList) {
			Iterator<SingleChat> iterator = singlePicChatList.iterator();
			SingleChat sChat = null;
			while (iterator.hasNext()) {
				sChat = iterator.next();
				if (sChat.id == singleChat.id) {
					return sChat;
				}
			}
			return null;
		}

	}

}
