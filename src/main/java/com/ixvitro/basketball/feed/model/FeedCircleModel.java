/*
 * Holds the feed list shown by the feed-circle screen, backed by FeedCache. Construction loads up
 * to 15 local feeds sorted by FeedItem's natural order. reloadData and loadMoreData take feeds
 * from the cache and, when the feed server is connected, request those feeds plus any source feeds
 * not yet downloaded, passing the handler to FeedSelectCallback. Otherwise they reload from local
 * data and post UPDATE_NEW_DATA_OVER or LOAD_MORE_DATA_OVER at once. The last item of dataList
 * supplies the id and update time returned by the two last-item getters.
 */
package com.ixvitro.basketball.feed.model;

import android.content.Context;
import android.os.Handler;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.FeedCircleActivity;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.FeedSelectCallback;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 朋友圈模型
 */
public class FeedCircleModel {
	/**
	 * Replaced by the cache's list on each load instead of being filled in place; loadData and
	 * refreshData sort it.
	 */
	private List<FeedItem> dataList = new ArrayList<FeedItem>();
	/**
	 * Holds the feeds returned by the latest reloadData call.
	 */
	private List<Feed> updateList = new ArrayList<Feed>();
	/**
	 * Holds the feeds returned by the latest loadMoreData call.
	 */
	private List<Feed> loadList = new ArrayList<Feed>();
	private Handler handler;

	public FeedCircleModel(Context context,Handler handler) {
		this.handler = handler;
		// Loading in the constructor means dataList is filled as soon as the model exists.
		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// The cache is primed with 15 local feeds before its list is read.
		FeedCache.getInstance().initLocalData(15);
		synchronized (dataList) {
			dataList = FeedCache.getInstance().getFeedList();
			Collections.sort(dataList);
		}			
	}
	
	public void reloadData(){
		GlobalData.IS_FRESHING_FEED_DATA = true;
		// The reload size is at least 15 and grows with what is shown: 40 items shown reloads 40,
		// while 8 shown reloads 15.
		int limitCount = dataList.size();
		if(limitCount < 15)
			limitCount = 15;
		
		synchronized (updateList) {
			updateList = new ArrayList<Feed>();
			updateList = FeedCache.getInstance().initData(limitCount);
			
		}

		if (FeedCache.getInstance().isConnectedFeedServer()){
			GlobalData.IS_FRESHING_FEED_DATA = true;
			List<Feed> emptyList = new ArrayList<Feed>();
			// Every feed is requested, plus its source feed when sourceFeedId is nonzero and that
			// source is missing locally (a placeholder with isDown 0 is added) or has isDown 0.
			// For example, feed 7 forwarding a missing feed 3 gives [7, placeholder 3].
			for(Feed item : updateList){
				emptyList.add(item);
				if(item.sourceFeedId !=0){
					Feed sourceFeed = FeedCache.getInstance().getFeedByIdInDB(item.sourceFeedId);
					if(sourceFeed == null){
						sourceFeed = new Feed();
						sourceFeed.isDown = 0;
						sourceFeed.feedId =item.sourceFeedId;
						emptyList.add(sourceFeed);
					} else if(sourceFeed.isDown == 0){
						emptyList.add(sourceFeed);
					}
				}
			}
			// Every updateList item is added above, so this list is empty only when the reload
			// returned no feeds.
			if(emptyList.size() > 0){
				FeedHandlerManager fhm = new FeedHandlerManager();
				IMessageCallBack callback = new FeedSelectCallback(true, handler);
				FeedMessageManager fmm = new FeedMessageManager();
				try {
					// After the select, the message sync and feed sync go out too; an exception
					// from any call skips the calls after it.
					fhm.sendFeedSelectRequest(emptyList, callback); // ==>callback->handler
					fmm.sendMyFeedSyncList();
					fhm.sendFeedSyncList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				// There is nothing to request, so local data is reloaded and the handler gets
				// UPDATE_NEW_DATA_OVER straight away.
				FeedCache.getInstance().initLocalData(limitCount);
				synchronized (dataList) {
					dataList = FeedCache.getInstance()
							.getFeedList();
				}
				handler.sendEmptyMessage(FeedCircleActivity.UPDATE_NEW_DATA_OVER);
			}
		}			
		else{
			FeedCache.getInstance().initLocalData(limitCount);		
			synchronized (dataList) {
				dataList = FeedCache.getInstance()
						.getFeedList();
			}
			handler.sendEmptyMessage(FeedCircleActivity.UPDATE_NEW_DATA_OVER);
		}
	}
	
	/**
	 * Re-reads the cache's current list without touching the database, then sorts it.
	 */
	public void refreshData(){
		synchronized (dataList) {
			dataList = FeedCache.getInstance().getFeedList();
			Collections.sort(dataList);
		}		
	}
	
		

	/**
	 * 加载更多数据
	 * 
	 * @param limitcount
	 *            数量
	 */
	public void loadMoreData(long update_time, int limitcount) {
		// FeedSelectCallback gets false here and true in reloadData. The results land in loadList,
		// while dataList is not changed by this method.
		GlobalData.IS_LOADING_FEED_DATA = true;
		synchronized (loadList) {
			loadList = new ArrayList<Feed>();
			loadList = FeedCache.getInstance().loadMoreData(update_time,limitcount);
		}
		if (FeedCache.getInstance().isConnectedFeedServer()) {
			List<Feed> emptyList = new ArrayList<Feed>();
			// Uses the same source-feed expansion as reloadData, so a forwarded feed whose source
			// is missing or not downloaded adds that source to the request.
			for(Feed item : loadList){
				emptyList.add(item);
				if(item.sourceFeedId !=0){
					Feed sourceFeed = FeedCache.getInstance().getFeedByIdInDB(item.sourceFeedId);
					if(sourceFeed == null){
						sourceFeed = new Feed();
						sourceFeed.isDown = 0;
						sourceFeed.feedId =item.sourceFeedId;
						emptyList.add(sourceFeed);
					} else if(sourceFeed.isDown == 0){
						emptyList.add(sourceFeed);
					}
				}
			}
			if(emptyList.size() > 0){
				FeedHandlerManager fhm = new FeedHandlerManager();
				IMessageCallBack callback = new FeedSelectCallback(false, handler);
				try {
					fhm.sendFeedSelectRequest(emptyList, callback); // ==>callback->handler	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				// Without a server request, local data is paged in and the handler gets LOAD_MORE_DATA_OVER
				// at once.
				FeedCache.getInstance().loadLocalMoreData(update_time,limitcount);
				handler.sendEmptyMessage(FeedCircleActivity.LOAD_MORE_DATA_OVER);			
			}			
		} else {
			FeedCache.getInstance().loadLocalMoreData(update_time, limitcount);
			handler.sendEmptyMessage(FeedCircleActivity.LOAD_MORE_DATA_OVER);
		}
	}

	public List<FeedItem> getDataList() {
		// Returns the field itself, so the caller sees the list that is current at the time of the
		// call.
		return dataList;
	}
	
	public List<FeedItem> getAddDataList() {
		return FeedCache.getInstance().getAddFeedList();
	}
	
	public List<Feed> getUpdateDataList() {
		return updateList;
	}
	public List<Feed> getLoadDataList() {
		return loadList;
	}

	/**
	 * Returns the id of the last item in dataList, or 0 when the list is empty.
	 */
	public long getLastFeedId() {
		long id = 0;
		if (dataList.size() > 0) {
			FeedItem feeditem = dataList.get(dataList.size() - 1);
			id = feeditem.getId();
		}		
		return id;
	}
	
	/**
	 * Returns the update time of the last item's feed, or 0 when the list is empty.
	 */
	public long getLastFeedUpdateTime() {
		long updateTime = 0;
		if (dataList.size() > 0) {
			FeedItem feeditem = dataList.get(dataList.size() - 1);
			updateTime = feeditem.getFeed().updateTime;
		}		
		return updateTime;
	}
}
