/*
 * Manages the feed list for one person's page, kept as two lists. loadList holds Feed entities
 * taken from FeedCache to request from the feed server. dataList holds downloaded FeedItems for
 * display. loadData and loadMoreData send one FeedSelectRequest covering the cached feeds plus any
 * quoted source feeds not yet downloaded. FeedSelectCallback gets true for a refresh and false for
 * load-more. When nothing needs fetching or the server is not connected, INIT_DATA_OVER or
 * LOAD_MORE_OVER is posted directly. The constructor calls refreshData, so dataList is filled from
 * the start. Paging uses the updateTime of dataList's last item as its cursor, capped at 100
 * items.
 */
package com.ixvitro.basketball.feed.model;

import android.content.Context;
import android.os.Handler;

import com.ixvitro.basketball.feed.MyFeedListActivity;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.FeedSelectCallback;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFeedListModel {
	
	private long personId;//用户id
	private List<FeedItem> dataList = new ArrayList<FeedItem>();
	private List<FeedItem> addList = new ArrayList<FeedItem>();
	
	private List<Feed> loadList = new ArrayList<Feed>();
	
	private Handler handler;

	public MyFeedListModel(Context context,long personId,Handler handler) {
		this.personId = personId;
		this.handler = handler;
		refreshData();
	}
	
	public void loadData(){
		synchronized (loadList) {
			loadList = new ArrayList<Feed>();
			loadList = FeedCache.getInstance().getFriendFeedList(personId,15);//上部拉出来15条
		}
		if(FeedCache.getInstance().isConnectedFeedServer()){
			// Each feed is followed by its source feed when that source is missing from the DB or
			// has isDown 0. For example, feeds A (no source) and B (source 9, absent) give the
			// list [A, B, placeholder 9].
			List<Feed> lList = new ArrayList<Feed>();
			for(Feed feed : loadList) {
				lList.add(feed);
				if(feed.sourceFeedId != 0) {//判断是否引用feed
					Feed soucreFeed = FeedCache.getInstance().getFeedByIdInDB(feed.sourceFeedId);
					if(soucreFeed == null) {
						soucreFeed = new Feed();
						soucreFeed.isDown = 0;//没下载过
						soucreFeed.feedId = feed.sourceFeedId;
						lList.add(soucreFeed);
						// A freshly built placeholder is already marked not downloaded, so the
						// isDown check below is skipped.
						continue;
					}
					if(soucreFeed.isDown == 0)//这个id的sourcefeed没下载过
						lList.add(soucreFeed);
				}
			}
			
			if (lList.size() > 0) {
				FeedHandlerManager fhm = new FeedHandlerManager();
				// true marks this request as a refresh; loadMoreData passes false.
				IMessageCallBack callback = new FeedSelectCallback(true,handler);
				try {
					fhm.sendFeedSelectRequest(lList, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// INIT_DATA_OVER tells the view the refresh is done when nothing needs fetching or the feed
				// server is offline.
				handler.sendEmptyMessage(MyFeedListActivity.INIT_DATA_OVER);
			}
		}else {
			handler.sendEmptyMessage(MyFeedListActivity.INIT_DATA_OVER);
		}
	}

	public void refreshData() {//将数据由缓冲cache中调出来，
		synchronized (dataList) {
			dataList = FeedCache.getInstance().getFriendFeedListDown(personId, 15);
			// Sorting uses FeedItem's own natural order, so the list is reordered after every
			// refresh.
			Collections.sort(dataList);
		}
	}
	
	public void removeDelFeed(long fid) {
		synchronized (dataList) {
			FeedItem oitem = null;
			// Only the first item with a matching id is removed.
			for (FeedItem fim : dataList) {
				if (fim.getId() == fid) {
					oitem = fim;
					break;
				}
			}
			if (oitem != null)
				dataList.remove(oitem);
		}
	}

	public void loadMoreData(int limitcount) {
		synchronized (loadList) {
			loadList = new ArrayList<Feed>();
			// The cursor is the updateTime of dataList's last item, or 0 when dataList is empty.
			loadList = FeedCache.getInstance().getMoreFriendFeedList(personId,getLastFeedUpdateTime(), limitcount);
		}
		if(FeedCache.getInstance().isConnectedFeedServer()){
			List<Feed> lList = new ArrayList<Feed>();
			for(Feed feed : loadList) {
				lList.add(feed);
				if(feed.sourceFeedId != 0) {//判断是否引用feed
					Feed soucreFeed = FeedCache.getInstance().getFeedByIdInDB(feed.sourceFeedId);
					if(soucreFeed == null) {
						soucreFeed = new Feed();
						soucreFeed.isDown = 0;//没下载过
						soucreFeed.feedId = feed.sourceFeedId;
						lList.add(soucreFeed);
						continue;
					}
					if(soucreFeed.isDown == 0)//这个id的sourcefeed没下载过
						lList.add(soucreFeed);
				}
			}
			if (lList.size() > 0) {
				FeedHandlerManager fhm = new FeedHandlerManager();
				IMessageCallBack callback = new FeedSelectCallback(false,handler);
				try {
					fhm.sendFeedSelectRequest(lList, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{handler.sendEmptyMessage(MyFeedListActivity.LOAD_MORE_OVER);}
		}else {
			handler.sendEmptyMessage(MyFeedListActivity.LOAD_MORE_OVER);
		}
		
	}
	
	public List<FeedItem> getDataList() {
		return dataList;
	}
	
	public void getAddDataList(){
		int limitcount = 15;
		// Keeps dataList at 100 items or fewer. With 90 items the limit becomes 10; with 100 it
		// becomes 0.
		if ((getDataList().size() + limitcount) > 100) {
			limitcount = 100 - getDataList().size();
		}
		synchronized (addList) {
			// The page is kept in addList so that getAddSize can report how many rows were
			// appended.
			addList = FeedCache.getInstance().getMoreFriendFeedListDown(personId, getLastFeedUpdateTime(), limitcount);
		}
		synchronized (dataList) {
			dataList.addAll(addList);
		}
	}
	
	public void addNewFeed(FeedItem item){
		// The new item is put at the head without sorting and without taking the dataList lock.
		dataList.add(0, item);
	}
	
	public int getAddSize() {
		// Reading the size also resets addList, so a second call returns 0. Call this once, after
		// getAddDataList.
		int i = addList.size();
		synchronized (addList) {
			addList = new ArrayList<FeedItem>();
		}
		return i;
	}
	
	public List<Feed> getLoadDataList(){
		return loadList;
	}
	
	public long getLastFeedId() {
		// Both this getter and getLastFeedUpdateTime read dataList's last item and return 0 when
		// the list is empty.
		long idLong = 0;
		if (dataList.size() > 0) {
			FeedItem feeditem = dataList.get(dataList.size() - 1);
			idLong = feeditem.getId();
		}
		return idLong;
	}
	
	public long getLastFeedUpdateTime() {
		long idLong = 0;
		if (dataList.size() > 0) {
			FeedItem feeditem = dataList.get(dataList.size() - 1);
			idLong = feeditem.getFeed().updateTime;
		}
		return idLong;
	}
}
