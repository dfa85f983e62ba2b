/*
 * Keeps the local feed-message table in step with the server. sendMyFeedSyncList asks for changes
 * since the stored update time. executeMyFeedSyncList parses the reply, marks normal entries as
 * not yet downloaded, deletes the rest, and then calls sendFeedMsgSelectRequest for up to 100
 * undownloaded ids. executeFeedMsgSelect stores those details and asks for any feeds the messages
 * point to that are not yet held locally. Read-position and deletion requests go out as
 * transactional messages, and the executeDelMyFeedMsg overloads apply deletion replies locally; a
 * static listener list receives refresh calls.
 */
package com.ixvitro.basketball.feed.manage;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.callback.FeedmsgFeedSelectCallback;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.db.FeedDB;
import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.entity.FeedMessageEntity;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.iupdate.IFeedMessageNotice;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SMessageTransAck2;
import com.ixvitro.comm.thread.data.SMessageTransSid;
import com.ixvitro.comm.thread.data.SendDelMyFeedMsgMessage;
import com.ixvitro.comm.thread.data.SendFeedMsgSelectMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FeedMessageManager {
	/**
	 * Caps both the number of entries read from one sync reply and the number of undownloaded ids
	 * requested in one select.
	 */
	public static final int LAST_FEEDMSG_COUNT = 100;
	/**
	 * Listeners called by notifyRefreshFeedMessage; registerNotice and removeNotice lock on this
	 * list while changing it.
	 */
	private static List<IFeedMessageNotice> notices = new ArrayList<IFeedMessageNotice>();
	private static final Logger logger = Logger.getLogger("");
	public void sendUnDownFeedMessagelist() {

	}

	/**
	 * The stored update time is in milliseconds and is sent in seconds, so 1500000 ms goes out as
	 * 1500.
	 */
	public void sendMyFeedSyncList() throws IOException {
		long updateTime = FeedSetting.getInstance().getFeedMessageUpdateTime();
		SMessageAck sma = new SMessageAck(updateTime / 1000, CommandConstant.CMDG_DONGTAI_MESSAGE_LIST_SELECT);
		logger.info("sendMyFeedSyncList:"+sma);
		SendMessageList.getFeedInstance().putMessage(sma);
	}

	/**
	 * Reply layout as read: packet header, two skipped shorts, then update time, the server's max
	 * read id, an entry count, and that many (id, state) pairs, each value a long.
	 */
	public void executeMyFeedSyncList(byte[] data) throws ConvertDataException {
		DataParser dp = new DataParser(data);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);
		// These two shorts are read only to move the parser past them.
		dp.parseShort();
		dp.parseShort();
		List<FeedMessageEntity> addDataList = new ArrayList<FeedMessageEntity>();
		List<FeedMessageEntity> delDataList = new ArrayList<FeedMessageEntity>();
		long update_time = dp.parseLong();
		long max_read_id  = dp.parseLong();
		long newFeedMsgNum = dp.parseLong();
		// With a count of 250, only the first 100 pairs are read and the rest of the buffer stays
		// unparsed.
		if(newFeedMsgNum > LAST_FEEDMSG_COUNT){
			newFeedMsgNum = LAST_FEEDMSG_COUNT;
		}
		
		logger.info("executeMyFeedSyncList->newFeedMsgNum:"+newFeedMsgNum+",max_read_id:"+max_read_id);
		for (long i = 0; i < newFeedMsgNum; i++) {
			FeedMessageEntity item = new FeedMessageEntity();
			item.id = dp.parseLong();
			
			// STATE_NORMAL goes to the add list; any other state goes to the delete list.
			item.state = (short) dp.parseLong();
				if(item.state == FeedMessageEntity.STATE_NORMAL){
					addDataList.add(item);
				} else {
					delDataList.add(item);
				}
		
		}
		FeedMessageDB fdb = new FeedMessageDB();
		// Both list writes share one transaction; if either throws, setTransactionSuccessful is
		// skipped before endTransaction runs.
		if (newFeedMsgNum > 0) {
			fdb.beginTransaction();
			try {
				fdb.setDownState(addDataList,false);
				fdb.deleteItems(delDataList);
				fdb.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fdb.endTransaction();
			}
		}
		// This runs even when the reply had no entries, so ids still undownloaded from earlier
		// syncs are requested again.
		List<Long> undonwIds =  fdb.getLastestUnloadFeedmsgIds(LAST_FEEDMSG_COUNT);
		if(undonwIds.size() > 0){
			try {
				sendFeedMsgSelectRequest(undonwIds);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The update time is stored only after the database work, so the next sync request starts
		// from this reply's time.
		FeedSetting.getInstance().setFeedMessageUpdateTime(update_time);
		// The unread count is recomputed only when something was deleted.
		if(delDataList.size()>0){
			FeedMessageCache.getInstance().setUnreadCount();
		} 
		// The read position is reconciled. If the server is ahead, the local value adopts it. If
		// the server is behind, the local value is sent back; for example, server 40 and local 55
		// sends sendFeedMsgRead(55). Equal or zero values do nothing.
		if(max_read_id > 0) {
			if(max_read_id > FeedSetting.getInstance().getLastReadFeedMessageMaxId()) {
				FeedSetting.getInstance().setLastReadFeedMessageMaxId(max_read_id);
			}
			else if(max_read_id < FeedSetting.getInstance().getLastReadFeedMessageMaxId()) {
				try {
					sendFeedMsgRead(FeedSetting.getInstance().getLastReadFeedMessageMaxId());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The shared feed handler is notified only when one is set.
		if(GlobalData.feedHandler!=null){
			Message message = new Message();
			message.what = 9898;
			GlobalData.feedHandler.sendMessage(message);
		}
	}

	public void sendFeedMsgSelectRequest(List<Long> list) throws IOException {
		SendFeedMsgSelectMessage sfmsm = new SendFeedMsgSelectMessage(list);
		logger.info("sendFeedMsgSelectRequest:"+sfmsm);
		// This request goes through putMessageUDP, while the other requests here use putMessage or
		// putTransMessage.
		SendMessageList.getFeedInstance().putMessageUDP(sfmsm);
	}

	/**
	 * Reply layout: header, two shorts and one long skipped, then a count and, per entry, seven
	 * longs: id, state, type, update time in seconds (stored times 1000 as milliseconds), sender
	 * id, feed id and comment id.
	 */
	public void executeFeedMsgSelect(byte[] data) throws ConvertDataException {
		DataParser dp = new DataParser(data);
		SMessagePacket smp = new SMessagePacket();
		smp.fromBytes(dp);
		dp.parseShort();
		dp.parseShort();
		List<FeedMessageEntity> feedMsgList = new ArrayList<FeedMessageEntity>();
		List<MsgFeedConnect> unDonwList = new ArrayList<MsgFeedConnect>();
		List<Feed> unDownFeeds = new ArrayList<Feed>();
		dp.parseLong();
		long feedMsg_num = dp.parseLong();
		for (long i = 0; i < feedMsg_num; i++) {
			FeedMessageEntity entity = new FeedMessageEntity();
			entity.id = dp.parseLong();
			entity.state = (short) dp.parseLong();
			entity.type = (short) dp.parseLong();
			entity.updateTime = dp.parseLong() * 1000;
			entity.fromId = dp.parseLong();
			entity.feedId  = dp.parseLong();
			entity.feedCommentId = dp.parseLong();
			FeedDB feeddb = new FeedDB();
			Feed feed = feeddb.getFeedbyId(entity.feedId);
			// An entry counts as downloaded only when its feed exists locally with isDown 1 and,
			// for any type other than TYPE_FORWARD, its comment exists locally and isNormal. A
			// comment message whose comment is missing therefore gets its feed requested.
			boolean isCommentDownFlag = true;
			if(entity.type != FeedMessageEntity.TYPE_FORWARD)
			{
				FeedCommentDB fcdb = new FeedCommentDB();
				FeedComment fc = fcdb.findItemByCommentId(entity.feedCommentId);
				if(fc!=null && fc.isNormal()){
					isCommentDownFlag = true;
				} else {
					isCommentDownFlag = false;
				}
				
			}
			if(feed != null && feed.isDown == 1 && isCommentDownFlag){
				entity.isDown = true;
			}else {
				// A placeholder Feed that carries only the id lets the select request name a feed
				// that is not stored locally.
				if(feed == null){
					feed = new Feed();
					feed.feedId = entity.feedId;
				}
				// Each feed-to-message pair is handed to FeedmsgFeedSelectCallback along with the
				// feed request.
				unDonwList.add(new MsgFeedConnect(feed.feedId, entity.id));
				unDownFeeds.add(feed);
			}
			feedMsgList.add(entity);
		}
		if (feedMsg_num > 0) {
			FeedMessageDB fdb = new FeedMessageDB();
			fdb.beginTransaction();
			try {
				fdb.updateMultipleItems(feedMsgList);
				fdb.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fdb.endTransaction();
			}
			// The unread count is recomputed after the batch update, whether or not it committed.
			FeedMessageCache.getInstance().setUnreadCount();
		}
		
		if(unDonwList.size()>0){
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack callback = new FeedmsgFeedSelectCallback(unDonwList);
			try {
				fhm.sendFeedSelectRequest(unDownFeeds, callback);
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The read position goes out as a transactional message with a FeedmsgReadCallback carrying
	 * the same id.
	 */
	public void sendFeedMsgRead(long maxLoadedId) throws IOException {
		SMessageTransSid ats = new SMessageTransSid(maxLoadedId, CommandConstant.CMDG_DONGTAI_MESSAGE_READ);
		ats.setmCallback(new FeedmsgReadCallback(maxLoadedId));
		logger.info("sendFeedMsgRead:"+ats);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}

	/**
	 * Deletion by explicit ids; the caller's callback gets the reply, which the list overload of
	 * executeDelMyFeedMsg can apply.
	 */
	public void sendDelSingleFeedMsgRequest(List<Long> list, IMessageCallBack callback) throws IOException {
		SendDelMyFeedMsgMessage sfmsm = new SendDelMyFeedMsgMessage(list);
		sfmsm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sfmsm);
	}

	/**
	 * Deletion of everything up to maxId; the caller's callback gets the reply, which the maxId
	 * overload of executeDelMyFeedMsg can apply.
	 */
	public void sendDelAllRequest(IMessageCallBack callback,long maxId) throws IOException {
		SendDelMyFeedMsgMessage sfmsm = new SendDelMyFeedMsgMessage(maxId);
		sfmsm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sfmsm);
	}

	/**
	 * Local rows are deleted only when the ack state is 0, and the state is returned either way so
	 * the caller can tell the outcome.
	 */
	public long executeDelMyFeedMsg(byte[] data, long maxId) throws ConvertDataException {
		DataParser dp = new DataParser(data);
		SMessageTransAck2 sta = new SMessageTransAck2();
		sta.convertFromByte(dp);
		if (sta.state == 0) {
			FeedMessageDB fdb = new FeedMessageDB();
			fdb.deleteAllFeedMessage(maxId);
		}
		return sta.state;
	}

	/**
	 * Same as the maxId overload, except only the given ids are deleted locally on state 0.
	 */
	public long executeDelMyFeedMsg(byte[] data, List<Long> delIds) throws ConvertDataException {
		DataParser dp = new DataParser(data);
		SMessageTransAck2 sta = new SMessageTransAck2();
		sta.convertFromByte(dp);
		if (sta.state == 0) {
			FeedMessageDB fdb = new FeedMessageDB();
			fdb.deleteItemsByIds(delIds);
		}
		return sta.state;
	}

	private class FeedmsgReadCallback implements IMessageCallBack {

		private long maxLoadedId;

		public FeedmsgReadCallback(long maxLoadedId) {
			this.maxLoadedId = maxLoadedId;
		}

		@Override
		public void handleResult(byte[] data) {

		}

		@Override
		public void doSendSuccess(byte[] data) {

		}

		@Override
		public void doSendFailure() {

		}

	}

	public static void registerNotice(IFeedMessageNotice notice) {
		synchronized (notices) {
			notices.add(notice);
		}
	}

	public static void removeNotice(IFeedMessageNotice notice) {
		synchronized (notices) {
			notices.remove(notice);
		}
	}
	/**
	 * Each registered listener is called in registration order.
	 */
	public static void notifyRefreshFeedMessage() {
		for (IFeedMessageNotice n : notices)
			n.notifyRefreshFeedMessage();
	}
}
