/*
 * Holds the private-message list shown by FeedMessageListActivity and reports changes through the
 * Handler passed in. initData fills the list from the local FeedMessageDB: it shows only unread
 * messages when the cache reports any, and otherwise loads the latest 100 on a worker thread that
 * posts 2100 when done. The delete methods send a request through FeedMessageManager. Their
 * callbacks read the reply, update fmList and post 2102 on success or 2103 on failure. fmList is
 * shared between the UI thread, the loader thread and these callbacks.
 */
package com.ixvitro.basketball.feed.model;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.feed.FeedMessageListActivity;
import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.entity.FeedMessage;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表
 * 
 */
public class FeedMessageModel {
	private List<FeedMessage> fmList = new ArrayList<FeedMessage>(0);
	private FeedMessageListActivity activity;
	private Handler handler;
	private FeedMessageDB fdb;
	private boolean hasMoreMessage;
	
	public FeedMessageModel(FeedMessageListActivity activity,Handler handler) {
		this.activity = activity;
		this.handler = handler;
		fdb = new FeedMessageDB();
	}
	
	
	/**
	 * 初始化数据， 有新信息就只显示新信息，没有就全部显示。
	 */
	public void initData() {
		// Unread mode keeps messages above the last read max id. hasMoreMessage compares the count
		// for the latest 100 with that list's size. For example, 3 unread and a count of 40 gives
		// true, while a count of 3 gives false.
		if(FeedMessageCache.getInstance().getUnreadCount() > 0) {
			fmList = fdb.getUnreadFeedMessages(FeedSetting.getInstance().getLastReadFeedMessageMaxId());
			int allCount = fdb.getLatestFeedMessagesCount(100);
			hasMoreMessage = allCount > fmList.size() ? true : false;
		} else {
			// This branch returns before fmList is filled, so callers must wait for 2100.
			// hasMoreMessage keeps its previous value here.
			loadAllData();
		}
	}
	
	public List<FeedMessage> getFmList() {
		return fmList;
	}

	/**
	 * 删除所有私信
	 */
	public void deleteAllFeedMessage(long maxId) {
		// maxId goes to both the request and the callback, which passes it back when reading the
		// reply. On IOException the trace is only printed and no handler message is sent.
		FeedMessageManager fmm = new FeedMessageManager();
		FeedmsgMultiDeleteCallback callback = new FeedmsgMultiDeleteCallback(maxId);
		try {
			fmm.sendDelAllRequest(callback, maxId);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除单条私信
	 * @param delId 要删除的私信ID
	 */
	public void deleteSingleFeedMessage(long delId) {
		FeedMessageManager fmm = new FeedMessageManager();
		// The request takes a list of ids, so the single id is wrapped in one.
		List<Long> delIds = new ArrayList<Long>();
		delIds.add(delId);
		FeedmsgSingleDeleteCallback callback = new FeedmsgSingleDeleteCallback(delId);
		try {
			fmm.sendDelSingleFeedMsgRequest(delIds, callback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除旧的私信
	 */
	public void deleteOldFeedMessage(int count) {
		fdb.deleteOldFeedMessage(count);
	}
	
	
	
	public void loadAllData() {
		new Thread() {
			public void run() {
				// The worker thread opens its own FeedMessageDB instead of using the field, then
				// replaces the fmList reference as a whole.
				FeedMessageDB fdb = new FeedMessageDB();
				//获取最新 100条数据
				fmList = fdb.getLatestFeedMessages(100);
				// 数据加载完成
				sendMessage(2100);
			};
		}.start();
	}
	
	
	/**
	 * 消息通知给VIEW
	 * @param what
	 */
	private void sendMessage(int what) {
		// The message is obtained from the handler so that sendToTarget delivers it back to that
		// same handler.
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.sendToTarget();
	}
	
	
	/**
	 * 删除单条私信回调,后续处理
	 * 
	 */
	private class FeedmsgSingleDeleteCallback implements IMessageCallBack {
		private long delId;
		
		public FeedmsgSingleDeleteCallback(long delId) {
			this.delId = delId;
		}
		@Override
		public void doSendSuccess(byte[] data) {
		}
		@Override
		public void doSendFailure() {
			// 发送失败
			handler.sendEmptyMessage(2103);
			
		}
		@Override
		public void handleResult(byte[] data) throws ConvertDataException {
			FeedMessageManager fmm = new FeedMessageManager();
			List<Long> delIds = new ArrayList<Long>();
			delIds.add(delId);
			Long lid = fmm.executeDelMyFeedMsg(data, delIds);
			//删除成功
			if(lid == 0) {
				// A zero result from executeDelMyFeedMsg is treated as success. The matching entry
				// is then removed from the list while holding the list's lock.
				synchronized (fmList) {
					for(FeedMessage fm : fmList) {
						if(fm.getEntity().id == delId) {
							// The loop breaks right after remove, because continuing a for-each
							// over a list just modified would throw
							// ConcurrentModificationException.
							fmList.remove(fm);
							Message msg = handler.obtainMessage();
							msg.what = 2102;
							// The deleted id travels in arg1, narrowed to int.
							msg.arg1 = (int) delId;
							msg.sendToTarget();
							break;
						}
					}
				}
			} else {
				handler.sendEmptyMessage(2103);
			}
		}
		
	}
	
	/**
	 * 批量删除私信回调 ，，后续处理。
	 */
	private class FeedmsgMultiDeleteCallback implements IMessageCallBack {
		private long maxId;

		public FeedmsgMultiDeleteCallback(long maxId) {
			this.maxId = maxId;
		}

		@Override
		public void doSendSuccess(byte[] data) {
		}

		@Override
		public void doSendFailure() {
			handler.sendEmptyMessage(2103);
		}

		@Override
		public void handleResult(byte[] data) throws ConvertDataException {
			FeedMessageManager fmm = new FeedMessageManager();
			Long lid = fmm.executeDelMyFeedMsg(data, maxId);
			if (lid == 0) {
				// A successful batch delete empties the whole local list. The 2102 sent here
				// carries no arg1, unlike the single-delete one.
				fmList.clear();
				handler.sendEmptyMessage(2102);
			} else {
				handler.sendEmptyMessage(2103);
			}
		}

	}


	/**
	 * Only set in the unread branch of initData.
	 */
	public boolean isHasMoreMessage() {
		return hasMoreMessage;
	}
	
	
}
