/*
 * Pairs each feed request sent to the server with a handler that parses the reply. The send
 * methods wrap their arguments in a message object, attach an optional callback and queue it on
 * the feed SendMessageList instance. The execute methods decode reply bytes with one DataParser
 * and write the result to FeedDB, FeedCommentDB, FeedAttachDB or FeedBGDataDB. The shared state
 * lives outside the class: FeedSetting keeps the last feed update time, FeedCache keeps in-memory
 * feeds and notice flags, and PersonCache resolves authors. Handlers that write to FeedDB call
 * setVisotMont after their transaction ends.
 */
package com.ixvitro.basketball.feed.manage;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.feed.attach.FeedBGFileMsg;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.db.FeedAttachDB;
import com.ixvitro.basketball.feed.db.FeedBGDataDB;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.db.FeedDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedBGData;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.entity.SendFeedCommentMessage;
import com.ixvitro.basketball.feed.entity.SendFeedSelectMessage;
import com.ixvitro.basketball.feed.entity.SendFeedUpdateListMessage;
import com.ixvitro.basketball.feed.entity.SendNewFeedMessage;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessageFeedPageSync;
import com.ixvitro.comm.thread.data.SMessageFriendDongtaiList;
import com.ixvitro.comm.thread.data.SMessageFriendFeedPageSync;
import com.ixvitro.comm.thread.data.SMessageGetDongtaiBackground;
import com.ixvitro.comm.thread.data.SMessageGetDongtaiBackgroundResult;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SMessageSetDongtaiBackground;
import com.ixvitro.comm.thread.data.SMessageTransAck2;
import com.ixvitro.comm.thread.data.SMessageTransAck3;
import com.ixvitro.comm.thread.data.SMessageTransSid;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apmem.tools.layouts.FileHelper;

/**
 * Holds no fields; every call builds its own parser and DB helper objects and otherwise works only
 * on the global singletons.
 */
public class FeedHandlerManager {
	
	/**
	 * 获取动态更新列表
	 * @throws IOException 
	 */
	public void sendFeedSyncList() throws IOException {
		long updateTime = FeedSetting.getInstance().getFeedLastUpdateTime();
		// The stored time is in milliseconds and is sent in seconds, the reverse of the *1000
		// applied to times parsed from replies.
		SMessageAck sma = new SMessageAck(updateTime/1000, CommandConstant.CMDG_DONGTAI_LIST_SELECT);
		// Queued with putMessage and no callback; every request from sendFeedSyncPageList on uses
		// putTransMessage with a callback instead.
		SendMessageList.getFeedInstance().putMessage(sma);
	}
	
	/**更新可访问动态的联系人*/
	private void setVisotMont(FeedDB fdb) {
		try {
			List<FriendUserInfoDTO> friendUserInfoDTOs = ContactInfoDAO.getIntance().getVisitMomentList();
			for(FriendUserInfoDTO dto :friendUserInfoDTOs) {
				if(GlobalData.curAccount!=null && dto.getId() != GlobalData.curAccount.getId())
					fdb.updateVisitMoment(dto);
			}
		} catch(Exception e){}
	}
	
	/**
	 * 解析动态更新列表
	 * @param data
	 * @throws ConvertDataException 
	 */
	public void executeFeedListSync(byte[] data) throws ConvertDataException {
		
		// The stored time serves as the starting watermark, so only items newer than it can move
		// it forward.
		long max_updatetime = FeedSetting.getInstance().getFeedLastUpdateTime();
		
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		// Wire order is packet header, version short, state short, then the payload; every parse
		// call advances the same DataParser, so these reads must keep this order.
		smp.fromBytes(dp);
		short	version = dp.parseShort();
		short	state = dp.parseShort();
		List<Feed> addDataList = new ArrayList<Feed>();
		// An item count, then four longs per item: feed id, person id, update time in seconds, and
		// state.
		long feed_num = dp.parseLong();
		for (long i = 0; i < feed_num; i++) {
			Feed	item = new Feed();
			item.feedId = dp.parseLong();
			item.personId = dp.parseLong();
			// Converts seconds to milliseconds, e.g. 1500 becomes 1500000.
			item.updateTime = dp.parseLong() * 1000;
			item.state = (short) dp.parseLong();
			item.isDown = 0;
			Person person = PersonCache.getPersonById(item.personId);
			// When the author is not cached, isForbidden keeps the value a new Feed starts with.
			if(person!=null) {
				item.isForbidden = (short)(person.isfeedforbidden?1:0);
			}
			// Only newer feeds by other, non-forbidden people move the watermark and raise the
			// notice flag. With a stored value of 5000 and items at 6000 (someone else, allowed)
			// and 7000 (own), max_updatetime ends at 6000. GlobalData.currentAccount must be
			// non-null whenever the list is non-empty.
			if(max_updatetime < item.updateTime && item.personId != GlobalData.currentAccount.id && item.isForbidden ==0) {
				max_updatetime = item.updateTime;
				FeedCache.getInstance().isFeedNoticeShow = true;
			}
			addDataList.add(item);
		}
		// The flag is read back from FeedCache, so a true left by an earlier call is passed again
		// even when this batch raised nothing.
		if(FeedCache.getInstance().iMainNotice!=null) {
			FeedCache.getInstance().iMainNotice.updateFeed(FeedCache.getInstance().isFeedNoticeShow);
		}
		// max_updatetime is zero only when nothing was stored and no item qualified, so a first
		// empty sync leaves the setting untouched.
		if(max_updatetime!=0) {
			FeedSetting.getInstance().setFeedLastUpdateTime(max_updatetime);
		}
			
		FeedDB fdb = new FeedDB();
		// setTransactionSuccessful is reached only if addOrUpdateItems returns. On an exception
		// the stack trace is printed, endTransaction still runs from finally, and the method
		// returns normally without rethrowing.
		fdb.beginTransaction();
		try {
			fdb.addOrUpdateItems(addDataList, false);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		
		// Runs after endTransaction, outside the batch write.
		setVisotMont(fdb);
	}
	
	/**
	 * 请求好友动态更新
	 * @param contactId
	 * @param update_time
	 * @throws IOException 
	 */
	public void sendFriendFeedSync(long contactId, long update_time) throws IOException {
		// update_time is taken in milliseconds and sent in seconds.
		SMessageFriendDongtaiList	sfdl = new SMessageFriendDongtaiList(contactId, update_time/1000, CommandConstant.CMDG_FRIEND_DONGTAI_LIST_SELECT);
		SendMessageList.getFeedInstance().putMessage(sfdl);
	}
	
	/**
	 * 解析好友动态更新
	 * @param data
	 * @throws ConvertDataException 
	 */
	public void executeFriendFeedSync(byte[] data) throws ConvertDataException {
		// The stored time is only a threshold for the notice flag here and is never advanced,
		// unlike in executeFeedListSync.
		long max_updatetime = FeedSetting.getInstance().getFeedLastUpdateTime();
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		smp.fromBytes(dp);
		short	version = dp.parseShort();
		short	state = dp.parseShort();
		List<Feed> addDataList = new ArrayList<Feed>();
		// This reply gives the contact id once, before the count, and each item carries only feed
		// id, update time and state, so every item's personId is filled from the contact id.
		long	contactid = dp.parseLong();
		long feed_num = dp.parseLong();
		for (long i = 0; i < feed_num; i++) {
			Feed	item = new Feed();
			item.personId = contactid;
			item.feedId = dp.parseLong();
			item.updateTime = dp.parseLong() * 1000;
			item.state = (short) dp.parseLong();
			item.isDown = 0;
			Person person = PersonCache.getPersonById(item.personId);
			if(person!=null) {
				item.isForbidden = (short)(person.isfeedforbidden?1:0);
			}
			if(max_updatetime < item.updateTime && item.personId != GlobalData.currentAccount.id  && item.isForbidden ==0) {
				FeedCache.getInstance().isFeedNoticeShow = true;
			}
			addDataList.add(item);
		}
		if(FeedCache.getInstance().iMainNotice!=null) {
			FeedCache.getInstance().iMainNotice.updateFeed(FeedCache.getInstance().isFeedNoticeShow);
		}
		FeedDB fdb = new FeedDB();
		fdb.beginTransaction();
		try {
			fdb.addOrUpdateItems(addDataList, false);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		
		// Posts the same addDataList object that was just written; nothing is posted when
		// feedHandler is null.
		if(GlobalData.feedHandler!=null){
			Message message = new Message();
			message.what = 3305;
			message.obj = addDataList;
			GlobalData.feedHandler.sendMessage(message);
		}
		
		setVisotMont(fdb);
	}
	
	/**
	 * 请求动态列表
	 * @param mType
	 * @param mNum
	 * @param mMaxSid
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFeedSyncPageList(long mType, long mNum, long mMaxSid, IMessageCallBack callback) throws IOException {
		SMessageFeedPageSync	ats = new SMessageFeedPageSync(mType, mNum, mMaxSid);
		ats.setmCallback(callback);
		// Every request from here on is queued with putTransMessage and carries its callback on
		// the message.
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}
	
	/**
	 * 解析动态列表
	 * @param data
	 * @throws ConvertDataException 
	 */
	public void executeFeedPageListSync(byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		smp.fromBytes(dp);
		short	version = dp.parseShort();
		short	state = dp.parseShort();
		List<Feed> addDataList = new ArrayList<Feed>();
		// Declared final so the background thread at the end can read it; it collects each author
		// id missing from PersonCache, once each.
		final List<Long> personIds = new ArrayList<Long>();
		// The payload is a type long, then a count, then five longs per item: feed id, person id,
		// update time in seconds, state, and a read value.
		long	type = dp.parseLong();
		long feed_num = dp.parseLong();
		for (long i = 0; i < feed_num; i++) {
			Feed	item = new Feed();
			item.feedId = dp.parseLong();
			item.personId = dp.parseLong();
			item.updateTime = dp.parseLong() * 1000;
			item.state = (short) dp.parseLong();
			long read = dp.parseLong();
			item.isDown = 0;
			Person person = PersonCache.getPersonById(item.personId);
			if(person!=null) {
				item.isForbidden = (short)(person.isfeedforbidden?1:0);
			} else {
				// A linear contains scan keeps the same id from being queued twice.
				if(!personIds.contains(item.personId))
					personIds.add(item.personId);
			}
			addDataList.add(item);
		}
		FeedDB fdb = new FeedDB();
		fdb.beginTransaction();
		try {
			fdb.addOrUpdateItems(addDataList, false);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		setVisotMont(fdb);
		
		// Calls PersonCache.getPersonById on a new thread for each author that was uncached and
		// ignores the result, so any effect happens inside PersonCache. The isForbidden values of
		// those feeds, left unset while parsing, are not revisited. The list is not modified after
		// start.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Iterator<Long> it = personIds.iterator();
				while(it.hasNext()) {
					long personId = (long)it.next();
					PersonCache.getPersonById(personId);
				}
				
			}
		}).start();
		
	}
	
	/**
	 * 请求好友动态列表
	 * @param contactid
	 * @param mType
	 * @param mNum
	 * @param mMaxSid
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFriendFeedSyncPageList(long contactid, long mType, long mNum, long mMaxSid, IMessageCallBack callback) throws IOException {
		SMessageFriendFeedPageSync	ats = new SMessageFriendFeedPageSync(contactid, mType, mNum, mMaxSid);
		ats.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}
	
	/**
	 * 解析好友动态列表
	 * @param data
	 * @throws ConvertDataException 
	 */
	public void executeFriendFeedPageListSync(byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		smp.fromBytes(dp);
		short	version = dp.parseShort();
		short	state = dp.parseShort();
		List<Feed> addDataList = new ArrayList<Feed>();
		// Same layout as the paged list without the read value, so four longs per item; uncached
		// authors are not collected for a later lookup here.
		long	type = dp.parseLong();
		long feed_num = dp.parseLong();
		for (long i = 0; i < feed_num; i++) {
			Feed	item = new Feed();
			item.feedId = dp.parseLong();
			item.personId = dp.parseLong();
			item.updateTime = dp.parseLong() * 1000;
			item.state = (short) dp.parseLong();
			item.isDown = 0;
			Person person = PersonCache.getPersonById(item.personId);
			if(person!=null) {
				item.isForbidden = (short)(person.isfeedforbidden?1:0);
			}
			addDataList.add(item);
		}
		FeedDB fdb = new FeedDB();
		fdb.beginTransaction();
		try {
			fdb.addOrUpdateItems(addDataList, false);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		
		setVisotMont(fdb);
	}


	/**
	 * 发送新动态请求
	 * @param feedMsg
	 * @param callback
	 * @throws IOException 
	 */
	public void sendNewFeedRequest(Feed feedMsg, IMessageCallBack callback) throws IOException {
		SendNewFeedMessage	snfm = new SendNewFeedMessage(feedMsg);
		snfm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(snfm);
	}

	/**
	 * 发布新动态回调
	 * @param feedMsg
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executePublishNewFeed(Feed feedMsg, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		sta.convertFromByte(dp);
		// State 0 copies the server's feed id and update time (seconds to milliseconds) onto the
		// caller's Feed before FeedCache swaps it in. State 4 removes the pending feed from the
		// cache, and any other state changes nothing locally. The raw state goes back to the
		// caller.
		if (sta.state == 0) {
			// Two ids are in play: feedId is set from the reply here, while the state-4 branch
			// removes by feedMsg.id.
			feedMsg.feedId = sta.sid;
			feedMsg.updateTime = sta.update_time * 1000;

			FeedCache.getInstance().changeFeedSuccessById(feedMsg);
		}else if(sta.state == 4){
			FeedCache.getInstance().deleteFailureFeed(feedMsg.id);
		}
		return sta.state;
	}

	/**
	 * 删除动态
	 * @param dongtai_id
	 * @param callback
	 * @throws IOException 
	 */
	public void sendDelFeed(long dongtai_id, IMessageCallBack callback) throws IOException {
		// Delete, like and both cancel requests share this SMessageTransSid wrapper; only the id
		// and the command constant vary.
		SMessageTransSid	ats = new SMessageTransSid(dongtai_id, CommandConstant.CMDG_DONGTAI_DEL_SEND);
		ats.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}
	
	/**
	 * 删除动态回调
	 * @param feedId
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executeDelFeed(final long feedId, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		sta.convertFromByte(dp);
		// On state 0 the feed leaves FeedCache before its row is marked deleted; other states
		// touch neither the cache nor the DB and skip setVisotMont.
		if (sta.state == 0) {
			FeedCache.getInstance().deleteFeed(feedId);
			FeedDB fdb = new FeedDB();
			fdb.beginTransaction();
			try {
				fdb.setStateDel(feedId);
				fdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fdb.endTransaction();
			}
			setVisotMont(fdb);
		}
		return sta.state;
	}

	/**
	 * 发送读取列表
	 * @param list
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFeedUpdateListSync(List<FeedItem> list, IMessageCallBack callback) throws IOException {
		SendFeedUpdateListMessage	sfulm = new SendFeedUpdateListMessage(list);
		sfulm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sfulm);
	}
	
	/**
	 * 解析读取列表
	 * @param data
	 */
	public void executeFeedUpdateListSync(byte[] data) throws ConvertDataException{
		List<Feed> updateList = new ArrayList<Feed>();
		
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		smp.fromBytes(dp);
		/**版本*/
		short	version = dp.parseShort();
		/**状态*/
		short	state = dp.parseShort();
		long	contactid = dp.parseLong();
		long feed_num = dp.parseLong();
		// Each item becomes a Feed carrying only its feed id and isDown 2, which setItemsIsDown
		// writes. Elsewhere list syncs use isDown 0 and full-content items from executeFeedSelect
		// use 1.
		for (long i = 0; i < feed_num; i++) {
			Feed	item = new Feed();
			item.feedId = dp.parseLong();
			item.isDown = 2;
			long	readState = dp.parseLong();
			updateList.add(item);
		}
		FeedDB fdb = new FeedDB();
		fdb.beginTransaction();
		try {
			fdb.setItemsIsDown(updateList);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		setVisotMont(fdb);
	}
	
	
	/**
	 * 批量动态查询
	 * @param list
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFeedSelectRequest(List<Feed> list, IMessageCallBack callback) throws IOException {
		SendFeedSelectMessage	sfsm = new SendFeedSelectMessage(list);
		sfsm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sfsm);
	}
	
	/**
	 * 批量动态回调
	 * @param data
	 * @throws ConvertDataException 
	 */
	public List<Long> executeFeedSelect(byte[] data, boolean isUpdateCashe) throws ConvertDataException {
		// Distinct non-zero sourceFeedId values, returned to the caller at the end.
		List<Long> forwardIds = new ArrayList<Long>();
		final List<Long> personIds = new ArrayList<Long>();
		DataParser	dp = new DataParser(data);
		SMessagePacket	smp = new SMessagePacket();
		smp.fromBytes(dp);
		FileHelper helper = new FileHelper(GlobalData.globalContext);
		// Keeps the larger of the session id stored in SessionId.txt and the packet's session id,
		// in both Datas.FEEDSessionId and the file: file 40 with packet 42 writes 42, and file 42
		// with packet 40 keeps 42. Non-numeric file content makes Long.parseLong throw
		// NumberFormatException, which is not caught here.
		Datas.FEEDSessionId = Long.parseLong(helper.readSDFile("SessionId.txt"));
		if(Datas.FEEDSessionId < smp.mSessionID) {
			helper.writeSDFile(smp.mSessionID+"", "SessionId.txt");
			Datas.FEEDSessionId = smp.mSessionID ;
		}
		
		short	version = dp.parseShort();
		short	state = dp.parseShort();
		// After version and state come two longs, num and then the item count feed_num that drives
		// the loop.
		long	num = dp.parseLong();
		List<Feed> feed_list = new ArrayList<Feed>();
		List<Long> del_feed_list = new ArrayList<Long>();
		List<FeedComment> comment_list = new ArrayList<FeedComment>();
		List<FeedAttach> attach_list = new ArrayList<FeedAttach>();
		// Ends up holding the state of the last item parsed; it is used below only when the reply
		// has exactly one item.
		short state1=0;
		long feed_num = dp.parseLong();
		// Per item: feed id, state, a content flag, a content block only when that flag is 0, then
		// a comment count and the comments.
		for (long i = 0; i < feed_num; i++) {
			Feed	feeditem = new Feed();
			feeditem.feedId = dp.parseLong();
			feeditem.state = (short) dp.parseLong();
			state1 = feeditem.state;
			// State-1 items are queued for setFeedsStateDel and are still parsed for content and
			// comments like any other.
			if(feeditem.state==1)//已删除
				del_feed_list.add(feeditem.feedId);
			// The flag is read and tested in one step; a non-zero value means no content block
			// follows and parsing moves straight to the comment count.
			if(dp.parseLong() == 0) {//动态内容
				feeditem.personId = dp.parseLong();
				feeditem.updateTime = dp.parseLong() * 1000;
				feeditem.sourceType = dp.parseLong();
				// Strings are length-prefixed: a long size, cast to int, then parseString of that
				// many units.
				int contentsize = (int) dp.parseLong();
				feeditem.content = dp.parseString(contentsize);
				feeditem.sourcePersonId = dp.parseLong();
				feeditem.sourceFeedId = dp.parseLong();
				// isDown 1 marks an item whose full content was received.
				feeditem.isDown = 1;
				Person person = PersonCache.getPersonById(feeditem.personId);
				if(person!=null) {
					feeditem.isForbidden = (short)(person.isfeedforbidden?1:0);
				} else {
					if(!personIds.contains(feeditem.personId))
						personIds.add(feeditem.personId);
				}
				// A zero sourceFeedId is never returned.
				if(feeditem.sourceFeedId!=0 && !forwardIds.contains(feeditem.sourceFeedId))
					forwardIds.add(feeditem.sourceFeedId);
				// The location block is present only when its flag is 0 and holds three
				// length-prefixed strings, in the order y, x, location text.
				if(dp.parseLong() == 0) {//地理位置
					int len;
					len = (int) dp.parseLong();
					feeditem.yPosition = dp.parseString(len);
					len = (int) dp.parseLong();
					feeditem.xPosition = dp.parseString(len);
					len = (int) dp.parseLong();
					feeditem.locationStr = dp.parseString(len);
				}
				// Mentions are a count followed by a position and a person id for each entry;
				// getAtStr runs right after setAtIdList and its return value is discarded.
				long	atNum = dp.parseLong();
				List<FeedAtItem> atList = new ArrayList<FeedAtItem>();
				for (int j = 0; j < atNum; j++) {
					int pos = (int) dp.parseLong();
					long personId = dp.parseLong();
					FeedAtItem item = new FeedAtItem(pos, personId, false);
					atList.add(item);
				}
				feeditem.setAtIdList(atList);
				feeditem.getAtStr();
				// Unlike the other flags, non-zero means restricted visibility, followed by a
				// count and that many department ids joined with commas: ids 3 and 7 give "3,7",
				// and none gives "". A zero flag sets recv_type to 0 and leaves recv_department
				// unset.
				if(dp.parseLong() != 0) {//是部分可见
					feeditem.recv_type = 1;
				long num1 = dp.parseLong();
				String deptStr = "";
				for (int j = 0; j < num1; j++) {
					deptStr	+= dp.parseLong();
					deptStr	+= ",";
				}
				if(deptStr.length()>0)
					deptStr = deptStr.substring(0, deptStr.length()-1);
				feeditem.recv_department = deptStr;
				}else{
					feeditem.recv_type = 0;
				}
				// Attachments are a count, then file id, size, width and height per picture, each
				// tied to this feed's id.
				long picNum = dp.parseLong();
				for (int h = 0; h < picNum; h++) {
					FeedAttach picitem = new FeedAttach();
					picitem.feedId = feeditem.feedId;
					picitem.fileId = dp.parseLong();
					picitem.picSize = dp.parseLong();
					picitem.picwidth = dp.parseLong();
					picitem.picheight = dp.parseLong();
					attach_list.add(picitem);
				}
				
				// Only items that had a content block reach feed_list.
				feed_list.add(feeditem);
			}
			// Read for every item whatever its content flag, so comment-only updates arrive
			// without feed content.
			long commentNum = dp.parseLong();
			for (int g = 0; g < commentNum; g++) {
				FeedComment commentitem = new FeedComment();
				commentitem.feedId = feeditem.feedId;
				commentitem.type = (short) dp.parseLong();
				commentitem.commentId = dp.parseLong();
				commentitem.updateTime = dp.parseLong() * 1000;
				commentitem.personId = dp.parseLong();
				long commentState = dp.parseLong();
				commentitem.state = (short) commentState;
				// Only normal-state TYPE_COMMENT entries carry reply ids, content and mentions;
				// praises and non-normal comments end after the state, leaving replyId at what a
				// new FeedComment holds.
				if(commentitem.type==FeedComment.TYPE_COMMENT && commentState==FeedComment.STATE_NOMAL) {//评论
					commentitem.replyId = dp.parseLong();
					commentitem.replyCommentId = dp.parseLong();
					int contentsize = (int) dp.parseLong();
					commentitem.content = dp.parseString(contentsize);
					long	atNum = dp.parseLong();
					List<FeedAtItem> atList = new ArrayList<FeedAtItem>();
					for (int j = 0; j < atNum; j++) {
						int pos = (int) dp.parseLong();
						long personId = dp.parseLong();
						FeedAtItem item = new FeedAtItem(pos, personId, false);
						atList.add(item);
					}
					commentitem.setAtIdList(atList);
					commentitem.getAtStr();
					}
				// Every commenter, and the reply target when non-zero, is added even if already
				// cached, unlike feed authors above.
				if(!personIds.contains(commentitem.personId))
					personIds.add(commentitem.personId);
				if(commentitem.replyId!=0 && !personIds.contains(commentitem.replyId))
					personIds.add(commentitem.replyId);
				comment_list.add(commentitem);
			}
		}
		
		// With exactly one item that brought comments but no content, FeedCache refreshes that
		// feed's comments directly, passing the item's state from state1.
		if(feed_num==1) {
			if(comment_list.size()>0 && feed_list.size() == 0) {
				FeedCache.getInstance().noticeUpdateFeedComments(comment_list.get(0).feedId, comment_list, state1);
			}
				
		}
			
		FeedDB fdb = new FeedDB();
		FeedCommentDB	fcdb = new FeedCommentDB();
		FeedAttachDB fadb = new FeedAttachDB();
		// Only fdb's transaction is begun and ended; the comment and attachment writes run between
		// those calls, and an exception in any write skips the writes after it.
		fdb.beginTransaction();
		try {
			fdb.addOrUpdateItems(feed_list, true);
			fdb.setFeedsStateDel(del_feed_list);
			fcdb.addOrUpdateItems(comment_list);
			fadb.addOrUpdateItems(attach_list);
			fdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fdb.endTransaction();
		}
		setVisotMont(fdb);
		
		// The cache is updated only after the DB write and only on request: content items are
		// added as FeedItems, state-1 ids removed, then normal comments and praises by other
		// people added, followed by a single noticeUpdateFeed.
		if(isUpdateCashe) {
			
			for(Feed item:feed_list) {
				FeedCache.getInstance().addNewFeed(new FeedItem(item));
			}
			for(long id:del_feed_list) {
				FeedCache.getInstance().deleteFeed(id);
			}
			for(FeedComment item:comment_list) {
				if(item.type==FeedComment.TYPE_COMMENT && item.state ==FeedComment.STATE_NOMAL && item.personId!=GlobalData.currentAccount.id)
					FeedCache.getInstance().addFeedComment(item.feedId, new FeedCommentItem(item));
			}
			for(FeedComment item:comment_list) {
				if(item.type==FeedComment.TYPE_PRAISE && item.state ==FeedComment.STATE_NOMAL && item.personId!=GlobalData.currentAccount.id)
					FeedCache.getInstance().addNewPraiseById(item);
			}
			FeedCache.getInstance().noticeUpdateFeed();
		}
		
		
		// Same deferred PersonCache lookup as in executeFeedPageListSync, here over authors,
		// commenters and reply targets.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Iterator<Long> it = personIds.iterator();
				while(it.hasNext()) {
					long personId = (long)it.next();
					PersonCache.getPersonById(personId);
				}
				
			}
		}).start();
		return forwardIds;
	}


	/**
	 * 发送动态评论请求
	 * @param commentMsg
	 * @throws IOException 
	 */
	public void sendFeedCommentRequest(FeedComment commentMsg, IMessageCallBack callback) throws IOException {
		SendFeedCommentMessage	sfcm = new SendFeedCommentMessage(commentMsg);
		sfcm.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sfcm);
	}

	/**
	 * 发送动态评论回调
	 * @param comment
	 * @param data
	 */
	public long executeFeedComment(FeedComment comment, byte[] data) throws ConvertDataException{
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		// Unlike the other ack handlers, a parse failure is caught and printed here; sta then
		// keeps whatever fields it held before conversion, and the checks below run on those.
		try {
			sta.convertFromByte(dp);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		FeedCommentDB fcdb = new FeedCommentDB();
		// State 0 gives the comment its server id, time and normal state and updates the cache
		// first. Any row already stored under the server id is removed before setCommentSuccess,
		// so that id ends up in one row.
		if(sta.state == 0){
			comment.commentId = sta.sid;
			comment.updateTime = sta.update_time*1000;
			comment.state = FeedComment.STATE_NOMAL;
			FeedCache.getInstance().changeCommentSuccessById(comment);
			
			fcdb.beginTransaction();
			try {
				if(fcdb.isExist(sta.sid) != null)
				{
					fcdb.removeItemByCommentId(sta.sid);
				}
				fcdb.setCommentSuccess(comment);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
		}else if (sta.state == 2) {
			/**删除本地评论*/
			fcdb.beginTransaction();
			// State 2 deletes the local comment from the DB and then from the cache; other states
			// leave both as they are.
			try {
				fcdb.removeItem(comment);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
			FeedCache.getInstance().delFailCommentById(comment);
		}
		return sta.state;
	}

	/**
	 * 点赞请求
	 * @param praise
	 * @param callback
	 */
	public void sendGoodRequest(FeedComment praise, IMessageCallBack callback) throws IOException {
		// Only the praise's feed id is sent.
		SMessageTransSid	ats = new SMessageTransSid(praise.feedId, CommandConstant.CMDG_DONGTAI_ZAN_SEND);
		ats.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}
	
	/**
	 * 点赞回调
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executeGoodRequest(FeedComment praise, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		sta.convertFromByte(dp);
		FeedCommentDB fcdb = new FeedCommentDB();
		// States 0 and 4 both count as success: the praise gets the server id and time and is
		// marked normal in cache and DB. State 2 removes it from the DB, then from the cache.
		if(sta.state == 0 || sta.state == 4){
			praise.commentId = sta.sid;
			praise.updateTime = sta.update_time*1000;
			praise.state = FeedComment.STATE_NOMAL;
			FeedCache.getInstance().changePraiseSuccessById(praise);
			fcdb.beginTransaction();
			try {
				fcdb.setPraiseSuccess(praise);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
		}else if(sta.state == 2){
			/**删除本地点赞*/
			fcdb.beginTransaction();
			try {
				fcdb.removeItem(praise);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
			FeedCache.getInstance().delFailPraiseById(praise);
		}
		return sta.state;
	}
	
	/**
	 * 删除评论请求
	 * @param dongtai_id
	 * @param callback
	 * @throws IOException 
	 */
	public void sendCancelComment(long dongtai_id, IMessageCallBack callback) throws IOException {
		SMessageTransSid	ats = new SMessageTransSid(dongtai_id, CommandConstant.CMDG_DONGTAI_COMMENT_DEL_SEND);
		ats.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}

	/**
	 * 删除评论回调
	 * @param commentId
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executeCancelComment(final long commentId, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		sta.convertFromByte(dp);
		// States 0 and 2 both mark the comment deleted in the DB; FeedCache is not touched here.
		if(sta.state == 0 || sta.state == 2) {
			FeedCommentDB fcdb = new FeedCommentDB();
			fcdb.beginTransaction();
			try {
				fcdb.setStateDel(commentId);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
		}
		return sta.state;
	}

	/**
	 * 取消赞请求
	 * @param dongtai_id
	 * @param callback
	 * @throws IOException 
	 */
	public void sendCancelPraise(long dongtai_id, IMessageCallBack callback) throws IOException {
		// Sends the same command constant as sendCancelComment.
		SMessageTransSid	ats = new SMessageTransSid(dongtai_id, CommandConstant.CMDG_DONGTAI_COMMENT_DEL_SEND);
		ats.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ats);
	}

	/**
	 * 取消赞回调
	 * @param id
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executeCancelPraise(final long id, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck3	sta = new SMessageTransAck3();
		sta.convertFromByte(dp);
		// States 0 and 2 both mark the praise deleted in the DB; FeedCache is not touched here.
		if(sta.state ==0 || sta.state ==2){
			FeedCommentDB	fcdb = new FeedCommentDB();
			fcdb.beginTransaction();
			try {
				fcdb.setPraiseStateDelById(id);
				fcdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fcdb.endTransaction();
			}
		}
		return sta.state;
	}
	
	
	/**
	 * 动态设置背景请求
	 * @param fileid
	 * @param filesize
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFeedBgSet(long fileid, long filesize, IMessageCallBack callback) throws IOException {
		SMessageSetDongtaiBackground	ssdb = new SMessageSetDongtaiBackground(fileid, filesize);
		ssdb.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(ssdb);
	}
	
	/**
	 * 动态设置背景回调
	 * @param fileid
	 * @param filesize
	 * @param data
	 * @throws ConvertDataException 
	 */
	public long executeFeedBgSet(long fileid, long filesize, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageTransAck2	sta = new SMessageTransAck2();
		sta.convertFromByte(dp);
		// Uses SMessageTransAck2; update_time is stored as received, without the *1000 applied
		// elsewhere, and setIsSendSuccess runs without a transaction.
		if(sta.state == 0){//更新服务器成功 
			FeedBGDataDB	fbgDB = new FeedBGDataDB();
			fbgDB.setIsSendSuccess(fileid, sta.update_time);
		}
		return sta.state;
	}
	
	/**
	 * 动态查询背景图请求
	 * @param contactid
	 * @param update_time
	 * @param callback
	 * @throws IOException 
	 */
	public void sendFeedBgSelect(long contactid, long update_time, IMessageCallBack callback) throws IOException {
		// update_time is passed as given, with no seconds conversion.
		SMessageGetDongtaiBackground	sgdb = new SMessageGetDongtaiBackground(contactid, update_time);
		sgdb.setmCallback(callback);
		SendMessageList.getFeedInstance().putTransMessage(sgdb);
	}
	
	/**
	 * 动态查询背景图回调
	 * @param contactid
	 * @param update_time
	 * @param data
	 * @return
	 * @throws ConvertDataException 
	 */
	public long executeFeedBgSelect(long contactid, long update_time, byte[] data) throws ConvertDataException {
		DataParser	dp = new DataParser(data);
		SMessageGetDongtaiBackgroundResult	sgdbr = new SMessageGetDongtaiBackgroundResult();
		sgdbr.convertByDp(dp);
		// A background is recorded only for a positive file id newer than the caller's
		// update_time: with a caller time of 100, a reply at 120 proceeds and a reply at 100 does
		// nothing. The reply's file id is returned in every case.
		if(sgdbr.fileid > 0 && sgdbr.update_time > update_time){
			FeedBGData    fbg = new FeedBGData();
			fbg.fileId = sgdbr.fileid;
			fbg.picSize = sgdbr.filesize;
			fbg.updatetime = sgdbr.update_time;
			// Recorded as not yet downloaded before the download starts.
			fbg.state = FeedBGData.STATE_UNDOWNLOAD;
			fbg.contactid = contactid;
			
			FeedBGDataDB fbgDB = new FeedBGDataDB();
			/**数据库更新*/
			fbg.id = fbgDB.coverFeedBGDataItem(fbg);
			// A zero id from coverFeedBGDataItem skips the download. Otherwise the file name joins
			// contact id, file id and current milliseconds, so contact 12 and file 34 give a name
			// starting bg_12_34_.
			if(fbg.id != 0){
				/**下载文件处理*/
				String name = "bg_"+contactid+"_"+sgdbr.fileid+"_"+System.currentTimeMillis();
				FeedBGFileMsg.downLoadFeedBg(fbg, contactid, name);
			}
		}
		return sgdbr.fileid;
	}
}
