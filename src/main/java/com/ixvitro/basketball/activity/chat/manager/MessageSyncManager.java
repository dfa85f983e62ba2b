/*
 * Drives message synchronisation with the server in two phases. executeSynbMsgSidList parses a
 * reply that lists recvSid/sendSid pairs per conversation and stores the new ones in the RecentSid
 * table in one transaction; when that list is empty, it instead asks for messages after the stored
 * system-message sid. sendSyncChatMessageRequest requests a list of sids and tracks them in a
 * static in-flight list. executeSynbChatMessage parses the returned messages, removes their
 * RecentSid rows, saves them through ChatMessageManager, updates unread counts and posts the saved
 * rows to the chat handler. Listeners are told when receiving ends, with a conversation id taken
 * from a static queue.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.callback.MessageSyncCallback;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.RecentSidDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.RecentSid;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.update.IReceivingMsgStateChanged;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SyncMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 向服务器请求消息同步
 */
public class MessageSyncManager {

    /**
     * 消息通知
     */
	private static ArrayList<IReceivingMsgStateChanged> iRecvMsg = new ArrayList<IReceivingMsgStateChanged>();
    /**
     * 接收消息时的最大recvsid
     */
    public static long filterRecvSid = Long.MAX_VALUE;
    /**
     * 同步消息时是否收到了消息
     */
    public static boolean hasReceived = false;
    /**
     * 点击某个会话时的bcid，如果不存在则为0， 有网络环境时进入消息界面时和最新SID为 0
     */
	public static long SYNC_ALL_BASECHAT = 0;
    /**
     * 网络不好时进入消息界面时返回的bcid为-1
     */
	public static long SYNC_BASECHAT_EMPTY = -1;
	/**
	 * Queue of conversation ids filled by addCallbackBcId; each notifyEndRecvMsg call takes the
	 * oldest one and hands it to the listeners.
	 */
	private static Vector<Long> callbackBcIdList = new Vector<Long>();
	/**
	 * Sids requested but not yet finished; sendSyncChatMessageRequest filters against it, and
	 * notifyEndRecvMsg clears it entirely, so one end notice releases every pending sid.
	 */
	private static Vector<Long> syncingIdList = new Vector<Long>();

	private String TAG = MessageSyncManager.class.getSimpleName();

	public MessageSyncManager() {
	}

    /**
     * 收到SidListBack消息的回调， 进行同步消息
     */
	public void executeSynbMsgSidList(byte[] b) {
		
        // Highest and lowest recvSid seen across all entries; with zero entries they stay 0 and
        // Long.MAX_VALUE and are stored and passed on with those values.
        long maxsId = 0;
        long minsId = Long.MAX_VALUE;
        
		// The parser reads fields in sequence, so every field below is read even when its value is
		// thrown away, to keep later reads aligned; unread and remaining counts are read only to
		// move past them.
		DataParser dp = new DataParser(b);

		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);
		//读取未读消息
		dp.parseLong();//unreadCount
		
		//读取剩余sid数
		dp.parseLong();//remain
		
		//人数操作
		if(dp.parseLong() > 0){
            
			// Reached only when the entry-count field is positive; a zero goes to the else branch,
			// which requests messages from the stored system-message sid.
			List<RecentSid> allSidList = new ArrayList<RecentSid>();
			long maxLocalRecvSid = SystemSetting.getInstance().getMaxRecvSid() ;
            long maxLocalSendSid = SystemSetting.getInstance().getMaxSendSid();
            StringUtil.printLog(TAG, "maxLocalRecvSid:"+maxLocalRecvSid);
            StringUtil.printLog(TAG, "maxLocalSendSid:"+maxLocalSendSid);
            long type;
            // The type picks the per-entry layout: 0 personal, 1 group, 2 group member, as the
            // inline note says.
            type = dp.parseLong();//4.0 type (0 个人 1 群 2 群成员)
	        long groupID = 0L;
			//type为0时  为个人
			if(type == 0){				
				//获取个人sid数量
				long count = dp.parseLong();
				// Personal entry layout: peer id, recvSid, sendSid, read flag, then one more field
				// that is skipped.
				for(int k = 0; k < count; k++){
					
					//人id
					long peerid = dp.parseLong();
					RecentSid sid = new RecentSid();
					sid.msgType = type;
					sid.createId = peerid;
					sid.chatId = BaseChatCache.getFriendBaseChat(peerid);
					//recvSid
					sid.recvSid = dp.parseLongLong();
					// sendSid
					sid.sendSid = dp.parseLongLong();
					
					long read = dp.parseLong();
					dp.parseLong();//(recvSid)
					sid.isRead = (read == 1);
					// An entry is queued only when its peer is non-zero and its sendSid is not yet
					// in the single-chat table, but skipped entries still count toward the min and
					// max recvSid.
					boolean isAdd = SingleChatDao.getIntance().isSendSidExist(sid.sendSid);
					
					if(sid.createId != 0 && !isAdd ){
						allSidList.add(sid);					
					}	
					if(sid.recvSid > maxsId){
						maxsId = sid.recvSid;
					}
					if(sid.recvSid < minsId){
						minsId = sid.recvSid;
					}
				}
				
			} else if(type == 1 || type == 2){
				//群id
				groupID = dp.parseLong();
				if(type == 1 && GroupDAO.getIntance().isExist(groupID)){
				}
				
				// Group entries share one chat id and one read marker, both read before the entry
				// count.
				long chatId = BaseChatCache.getFriendBaseChat(groupID);
				long readrecvsid = dp.parseLongLong();
	            dp.parseLong();
	            
	            long count = dp.parseLong();
				for(int k = 0; k < count; k++){
					RecentSid sid = new RecentSid();
					sid.msgType = type;
					sid.createId = groupID;
					sid.chatId = chatId;
					dp.parseLong();
					//recvSid
					sid.recvSid = dp.parseLongLong();
					StringUtil.printLog("group recvSid = ", sid.recvSid + " ");
					// sendSid
					sid.sendSid = dp.parseLongLong();
					// An entry counts as read when its recvSid is at or below the group's read
					// marker: with readrecvsid 100, recvSid 95 is read and 101 is not.
					sid.isRead = readrecvsid >= sid.recvSid ;
					boolean isAdd = SingleChatDao.getIntance().isSendSidExist(sid.sendSid);
					if(sid.createId != 0 && !isAdd){
						allSidList.add(sid);
					}
					if(sid.recvSid > maxsId){
						maxsId = sid.recvSid;
					}
					if(sid.recvSid < minsId){
						minsId = sid.recvSid;
					}
				}
			}
            // Reset the receive filter and record that sync data arrived.
            filterRecvSid = Long.MAX_VALUE;
            hasReceived = true;
                        
            // Pruning, inserting and saving the max recvSid form one transaction; if any step
            // throws, setTransactionSuccessful is skipped and the endTransaction in finally closes
            // it without marking success.
            try{
            	RecentSidDao.getIntance().beginTransaction();
            	// Entries older than minsId for this type and group are removed before the new
            	// batch is inserted.
            	RecentSidDao.getIntance().removeOuttimeSid(minsId, type, groupID);
				//插入sids
                RecentSidDao.getIntance().insertRecentSids(allSidList);
                // 取最大的一个recvsid
                SystemSetting.getInstance().setMaxMessageSyncRecvSid(maxsId);
                
                RecentSidDao.getIntance().setTransactionSuccessful();
            } catch (Exception e) {
				e.printStackTrace();
			} finally{
				RecentSidDao.getIntance().endTransaction();
			}
            return;
            
		} else {
			
	    	StringUtil.printLog(TAG, "取出" + SystemSetting.getInstance().getSystemMessageSid());
			//全0协议 首次离线消息
			List<Long> sidlist = new ArrayList<Long>();
	    	sidlist.add(SystemSetting.getInstance().getSystemMessageSid());
			try{
				// Requests system messages (type 5) starting from the stored sid, with a callback
				// for the all-conversations case (id 0).
				sendSyncChatMessageRequest(sidlist, new MessageSyncCallback(SYNC_ALL_BASECHAT), 5, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
    /**
     * 首次同步离线消息
     * @param count 根据不同类型进行设定 个人  20条， 群  60 条
     * @param msgType 消息类型
     * @param groupID 群id
     * @throws IOException 
     */
	private void sendSyncAllBaseChatRequest(int count, long msgType, long groupID) throws IOException{
		//首次同步离线消息
		System.out.println("首次同步所有会话的前20/60条消息");
		// Fetches up to count first recvSids for the given type and group from RecentSid and
		// requests them in one batch.
		List<Long> sids = RecentSidDao.getIntance().getFirstSyncRecvSids(count, msgType, groupID);
		System.out.println("");
		sendSyncChatMessageRequest(sids, new MessageSyncCallback(SYNC_ALL_BASECHAT), msgType, groupID);
	}
	
    /**
     * 请求同步指定的sid，已在同步中的sid会被过滤掉
     * @param recvSidList 同步id
     * @param callback 回调函数
     * @param msgType 消息类型
     * @param groupID 群id
     * @throws IOException 
     */
	@SuppressWarnings("unchecked")
	public void sendSyncChatMessageRequest(List<Long> recvSidList , IMessageCallBack callback, long msgType, long groupID) throws IOException{
	    // The caller's list is changed in place: sids already in flight are dropped and the rest
	    // are marked in flight, so a repeated request for the same sids sends nothing.
	    recvSidList.removeAll(syncingIdList);
        syncingIdList.addAll(recvSidList);
		if(recvSidList.size() > 0){
		    SyncMessagePacket smp = new SyncMessagePacket(recvSidList);
    		if(null != callback)
    			smp.setmCallback(callback);
    		
    		GetOfflineMessageManager gomm = new GetOfflineMessageManager();
    		// Only the filtered list goes into the request.
    		gomm.sendRequest(24l, recvSidList, (short)msgType, groupID);
		}else{
            // Nothing new to fetch, so listeners are told at once that receiving ended
            // successfully.
            notifyEndRecvMsg(true); 
		}					
	}
	
	/**
	 * 根据msgtype分类处理
	 */
	public void executeSynbChatMessage(byte[] b){	
		
		// Reply layout: header, unread count, remaining count, one skipped field, message type,
		// message count, then that many records.
		DataParser dp = new DataParser(b);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);
		
		//读取未读消息
		dp.parseLong();//unreadCount
		//读取剩余sid数
		dp.parseLong();//remain
		dp.parseLong();
		long type = dp.parseLong();//type
		
		//获取本次获取消息总数
		long count = dp.parseLong();
		List<SingleChat> sChats = new ArrayList<SingleChat>();
		//获取每条消息
		for(int i = 0; i < count; i++){

			long recvSid = dp.parseLongLong();
			//仅仅删除RecentSid
			RecentSidDao.getIntance().removeRecvSid(recvSid);
			
			 ChatMessageManager cmm = new ChatMessageManager();
			BaseChat bc = null;
			// Type 5 falls through into case 0 on purpose: system messages are parsed like
			// personal ones after the max system sid is raised.
			switch ((int)type) {
				//5 系统消息，记录最大的系统消息sid后按个人消息处理
	            case 5:
					StringUtil.printLog(TAG, "返回的" + recvSid);
					if(SystemSetting.getInstance().getSystemMessageSid() < recvSid)
						SystemSetting.getInstance().setMaxSystemMessageSid(recvSid);
				//0 属于个人
	            case 0:{
                    boolean isRead;
	            	long sendTime = dp.parseLongLong();
	                isRead = dp.parseLong() == 1;
	            	StringUtil.printLog(TAG, "消息同步 单人 多人 群 聊天信息接收");
	            	System.out.println();
                    bc = cmm.executeLogic(dp, true, 0, recvSid, sendTime, isRead);
                    if(bc != null){
                    	StringUtil.printLog(TAG, "unreadCount:" + bc.unReadNum);
                    	// The unread count grows only for an unread message newer than the
                    	// conversation's max recvSid. For example, with max 10 and recvSid 15,
                    	// getUnReadCount for the range 10 to 15 is added, max becomes 15 and the
                    	// new total is saved.
                    	if(recvSid > bc.maxRecvSid && !isRead){
                    		int unreadCount = RecentSidDao.getIntance().getUnReadCount(
                    				bc.createId, bc.chatId, bc.maxRecvSid, recvSid);
                            bc.maxRecvSid = recvSid;
                    		bc.unReadNum += unreadCount;
                    		BaseChatDao.getIntance().updateUnreadnum(bc.id, bc.unReadNum);
                    	}
                    }
                    break;
	            }
				//1 为多人  2为群
	            case 1:
	            case 2:{
	            	// The group record layout has a sendSid before the send time; a message whose
	            	// sendSid is already stored is not passed to executeLogic.
	            	long sendSid = dp.parseLongLong();
	            	long sendTime = dp.parseLongLong();
	            	boolean isAdd = SingleChatDao.getIntance().isSendSidExist(sendSid);
	            	StringUtil.printLog(TAG, "消息同步 单人 多人 群 聊天信息接收");
	            	if(!isAdd){
	            		bc = cmm.executeLogic(dp, true, 0, recvSid, sendTime, false);
	            		if(bc != null){
	            			// For groups the read state comes from RecentSid by type and group id,
	            			// because the record carries no read flag.
	            			boolean isRead = RecentSidDao.getIntance().isReadById(type, bc.createId);
	            			StringUtil.printLog(TAG, "unreadCount:" + bc.unReadNum);
	            			if(recvSid > bc.maxRecvSid && !isRead){
	            				int unreadCount = RecentSidDao.getIntance().getUnReadCount(
	            						bc.createId, bc.chatId, bc.maxRecvSid, recvSid);
	            				bc.maxRecvSid = recvSid;
	            				bc.unReadNum += unreadCount;
	            				BaseChatDao.getIntance().updateUnreadnum(bc.id, bc.unReadNum);
	            			}
	            		}
	            	}
	            	break;
	            }
	            default:
	            	break;
			}
			// Looks up the saved row by recvSid and conversation id, so the chat handler gets
			// stored rows; missing rows are skipped.
			if(bc != null){
				SingleChat sChat = SingleChatDao.getIntance().findSingleChatByThree(recvSid, bc.id);
				if(sChat != null)
					sChats.add(sChat);
			}
			
		}
		
		// All saved rows go to the chat handler in one message; when no handler is set, they are
		// not delivered.
		if(GlobalData.chatHandler != null){
			Message m = GlobalData.chatHandler.obtainMessage();
			m.what = 4149;
			m.obj = sChats;
			m.sendToTarget();
		}
		
	}
	/**
	 * 如果还有增发Sid请求获取
	 */
	public void reqeustForMore(){
	}

	
	/**
	 * Duplicates are skipped by the contains check; additions and removals lock the list.
	 */
	public static void registerNotify(IReceivingMsgStateChanged iRecv){
	    if(!iRecvMsg.contains(iRecv)){
	    	synchronized (iRecvMsg) {
	    		iRecvMsg.add(iRecv);
			}
	    }
	}
	
	public static void removeNotify(IReceivingMsgStateChanged iRecv){
		synchronized (iRecvMsg) {
			iRecvMsg.remove(iRecv);
		}
	}
	
    /**
     * 开始接收消息时的通知
     */
	public static void notifyStartRecvMsg(){
		// Each non-null listener is notified in registration order.
		Iterator<IReceivingMsgStateChanged> iter = iRecvMsg.iterator();
        while (iter.hasNext()) {
        	IReceivingMsgStateChanged i = iter.next();
            if (i != null)
                i.startReceivingMsg();
        }
	}
	
    /**
     * 接收消息结束时的通知
     * @param isSuccess 是否正常接收完毕
     */
	public static void notifyEndRecvMsg(boolean isSuccess){
		// Clears every in-flight sid, so a later request may send any of them again.
		syncingIdList.clear();
		
		// The value passed to listeners is the oldest queued conversation id, 0
		// (SYNC_ALL_BASECHAT) when the queue is empty, or -1 (SYNC_BASECHAT_EMPTY) on failure; on
		// failure the queued id is still used up.
		long l = 0;
		if(callbackBcIdList.size() > 0){
			l = callbackBcIdList.remove(0);
		}
		
		if (!isSuccess) {
			l = SYNC_BASECHAT_EMPTY;
		}
		
		Iterator<IReceivingMsgStateChanged> iter = iRecvMsg.iterator();
        while (iter.hasNext()) {
        	IReceivingMsgStateChanged i = iter.next();
            if (i != null)
                i.endReceivingMsg(l);
        }
		
	}
	
	/**
	 * Queues a conversation id for the next end-of-receive notice.
	 */
	public static void addCallbackBcId(long basechatId){
		callbackBcIdList.add(basechatId);
	}
}
