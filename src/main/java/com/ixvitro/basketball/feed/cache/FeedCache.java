/*
 * Keeps an in-memory list of feed items backed by database tables for feeds, attachments and
 * comments, and tells registered listeners when feeds change. Callers share one lazily created
 * instance, but the item list itself is static. Database reads run inside a begin,
 * mark-successful, end sequence; exceptions are printed, and the result is then an empty list or
 * null. Loaded feeds are wrapped as FeedItem and either replace the cached list or are appended to
 * it. Changes in the send state of feeds, comments and praises arrive by id and are copied onto
 * the cached objects, and failed comments, praises and background images can be resent to the
 * server.
 */
package com.ixvitro.basketball.feed.cache;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.update.IMainNotice;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.attach.FeedBGFileMsg;
import com.ixvitro.basketball.feed.callback.CreateNewCommentCallback;
import com.ixvitro.basketball.feed.callback.CreateNewPraiseCallback;
import com.ixvitro.basketball.feed.callback.DelCommentCallback;
import com.ixvitro.basketball.feed.callback.DelPraiseCallback;
import com.ixvitro.basketball.feed.db.FeedAttachDB;
import com.ixvitro.basketball.feed.db.FeedBGDataDB;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.db.FeedDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedBGData;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.iupdate.IFeedNotice;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class FeedCache {
    private static final Logger logger = Logger.getLogger("");
    private static FeedCache instance;
    /**
     * Shared cache of displayed feeds. Methods that change it lock on it, and initLocalData and
     * getUpdateFeedItem replace it with a new list object.
     */
    private static List<FeedItem> feedList = new ArrayList<FeedItem>();
    private List<IFeedNotice> iNoticeList = new ArrayList<IFeedNotice>();
    /**
     * Cap applied only by addFeeds and addNewFeed; loadLocalMoreData and getLoadFeedItem append
     * without trimming.
     */
    private static final int MAX_FEED_NUM = 100;
    public static long lastUpdateTime = 0;
    public static int currentShowNum = 0;
    /**
     * Holds the most recent batch appended by loadLocalMoreData or getLoadFeedItem, so callers can
     * tell which items were just added.
     */
    private List<FeedItem> addFeedList = new ArrayList<FeedItem>();

    public IMainNotice iMainNotice = null;
    public boolean isFeedNoticeShow = false;

    public FeedCache() {
	// Runs the database check at creation, so isFeedNoticeShow reflects the stored feeds from the
	// first getInstance call.
	checkFeedNotice();
    }

    public static FeedCache getInstance() {
	// The instance is created on the first call, and later calls return that same object.
	if (instance == null) {
	    instance = new FeedCache();
	}

	return instance;
    }

    /**
     * Sets isFeedNoticeShow to true when any of the latest 10 stored feeds has isDown other than
     * 1. For example, isDown values 1, 1, 0 give true. An empty result, or a query that throws and
     * leaves the list empty, gives false.
     */
    public void checkFeedNotice() {
	List<Feed> dataList = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    dataList = fdb.getLastestFeed(10);

	    // Reached only when the query returns without throwing; endTransaction in finally runs
	    // either way.
	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	isFeedNoticeShow = false;
	for (Feed item : dataList) {
	    if (item.isDown == 1) {
		continue;
	    } else {
		isFeedNoticeShow = true;
		break;
	    }
	}

    }

    /**
     * Returns the latest limitCount feeds as raw Feed rows without touching the cache, or an empty
     * list if the query throws.
     */
    public List<Feed> initData(int limitCount) {
	logger.info("initData");
	List<Feed> dataList = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    dataList = fdb.getLastestFeed(limitCount);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	return dataList;
    }

    /**
     * Rebuilds the cache from the latest limitCount feeds returned by getLastestFeedDown. The old
     * list object is dropped, so references taken earlier through getFeedList no longer follow the
     * cache.
     */
    public void initLocalData(int limitCount) {
	logger.info("initLocalData");

	List<Feed> list = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    list = fdb.getLastestFeedDown(limitCount);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	synchronized (feedList) {
	    feedList = new ArrayList<FeedItem>();

	    for (Feed item : list) {
		feedList.add(new FeedItem(item));
	    }
	}

    }

    /**
     * Pages older stored feeds into the cache: the batch starting from update_time is kept in
     * addFeedList and also appended to feedList.
     */
    public void loadLocalMoreData(long update_time, int limitcount) {
	List<Feed> list = new ArrayList<Feed>();
	synchronized (addFeedList) {
	    addFeedList = new ArrayList<FeedItem>();
	    FeedDB fDB = new FeedDB();
	    fDB.beginTransaction();
	    try {
		list = fDB.getCountFeedDown(update_time, limitcount);
		fDB.setTransactionSuccessful();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		fDB.endTransaction();
	    }

	    for (Feed item : list) {
		addFeedList.add(new FeedItem(item));
	    }

	}
	synchronized (feedList) {
	    feedList.addAll(addFeedList);
	}
    }

    /**
     * Paging read that returns raw rows only; nothing is added to the cache.
     */
    public List<Feed> loadMoreData(long update_time, int limitcount) {
	List<Feed> dataList = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    dataList = fdb.getCountFeed(update_time, limitcount);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	return dataList;

    }

    /**
     * Reads one person's latest feeds directly from the database and never consults or changes the
     * cache.
     */
    public List<Feed> getFriendFeedList(long personId, int limitCount) {
	List<Feed> list = new ArrayList<Feed>();

	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    list = fdb.getLastestFeedByPersonId(personId, limitCount);
	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	return list;

    }

    /**
     * Same query family as getFriendFeedList but using the Down variant, with each row wrapped in
     * a new FeedItem. The result is a separate list that is not cached.
     */
    public List<FeedItem> getFriendFeedListDown(long personId, int limitcount) {
	List<FeedItem> result = new ArrayList<FeedItem>();

	List<Feed> list = new ArrayList<Feed>();

	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    list = fdb.getLastestFeedDownByPersonId(personId, limitcount);
	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	for (Feed item : list) {
	    result.add(new FeedItem(item));
	}
	return result;

    }

    public List<Feed> getMoreFriendFeedList(long personId, long update_time,
	    int limitCount) {

	List<Feed> list = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    list = fdb.getCountFeedByPersonId(personId, update_time, limitCount);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	return list;

    }

    /**
     * Paging counterpart of getFriendFeedListDown that continues from update_time.
     */
    public List<FeedItem> getMoreFriendFeedListDown(long personId,
	    long update_time, int limitCount) {
	List<FeedItem> result = new ArrayList<FeedItem>();

	List<Feed> list = new ArrayList<Feed>();
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    list = fdb.getCountFeedDownByPersonId(personId, update_time,
		    limitCount);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	for (Feed item : list) {
	    result.add(new FeedItem(item));
	}

	return result;

    }

    /**
     * Returns the live list object rather than a copy; code iterating it while other threads
     * change it should lock on it as the cache methods do.
     */
    public List<FeedItem> getFeedList() {
	return feedList;
    }

    public List<FeedItem> getAddFeedList() {
	return addFeedList;
    }

    public int isHadUnReadFeed() {

	return 0;
    }

    public int getAllMyUnreadCount() {

	return 0;
    }

    public void reSetUnreadFeed() {

    }

    /**
     * Appends the batch, then removes the entry with the smallest getId until at most MAX_FEED_NUM
     * remain. For example, 98 cached items plus 5 new ones give 103, so the loop runs three times.
     * On equal ids, the strict less-than keeps the first position found.
     */
    public void addFeeds(List<FeedItem> fds, boolean isHideOld) {
	synchronized (feedList) {
	    feedList.addAll(fds);

	    while (feedList.size() > MAX_FEED_NUM) {
		int size = feedList.size();

		long minfeedId = Long.MAX_VALUE;
		int minPos = 0;

		for (int i = 0; i < size; i++) {
		    FeedItem f = feedList.get(i);

		    if (f.getId() < minfeedId) {
			minfeedId = f.getId();
			minPos = i;
		    }
		}

		feedList.remove(minPos);

	    }

	}
    }

    /**
     * Adds one item and sorts, then removes at most one entry with the smallest getId. This
     * restores the cap only if the list held no more than MAX_FEED_NUM before the call.
     */
    public void addNewFeed(FeedItem feedItem) {

	synchronized (feedList) {

	    logger.info("FeedCache addNewFeed " + feedItem.getFeed());
	    feedList.add(feedItem);
	    Collections.sort(feedList);
	    if (feedList.size() > MAX_FEED_NUM) {
		int size = feedList.size();

		long minfeedId = Long.MAX_VALUE;
		int minPos = 0;

		for (int i = 0; i < size; i++) {
		    FeedItem f = feedList.get(i);

		    if (f.getId() < minfeedId) {
			minfeedId = f.getId();
			minPos = i;
		    }
		}

		feedList.remove(minPos);

	    }
	}
    }

    /**
     * Matches on the feed's local id field and marks it with state 3. Feeds in that state have
     * their attachments looked up by local id when reloaded. Listeners are notified even when no
     * cached feed matched.
     */
    public void changeFeedFailById(long id) {
	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getFeed().id == id) {
		    item.getFeed().state = 3;
		    break;
		}
	    }
	    noticeUpdateFeed();
	}
    }

    /**
     * Resets the state to 0 for a retry. Unlike the failure path, it sends no listener
     * notification.
     */
    public void changeFeedSendById(long id) {
	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getFeed().id == id) {
		    item.getFeed().state = 0;

		    break;
		}
	    }
	}
    }

    /**
     * Runs after the server accepts a feed. If no stored row carries feedMsg.feedId yet, the local
     * row is marked sent and its attachments are relinked from the local id to the server feedId.
     * Otherwise the feed is already stored under that server id, so the local copy is deleted.
     */
    public void changeFeedSuccessById(Feed feedMsg) {

	FeedDB fdb = new FeedDB();
	FeedAttachDB fadb = new FeedAttachDB();
	if (fdb.isExist(feedMsg.feedId) < 1) {

	    fdb.beginTransaction();
	    try {
		fdb.setStateSendSuccess(feedMsg);
		// Attachments are keyed by the local id until this point; later lookups of non-failed
		// feeds use feedId.
		fadb.updateFeedIdByIdInFeed(feedMsg.feedId, feedMsg.id);

		fdb.setTransactionSuccessful();

	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		fdb.endTransaction();
	    }
	} else {
	    // 这里要先从数据库删除
	    deleteFailureFeed(feedMsg.id);
	    // deleteFailureFeed does its own notification, so this branch skips the cache update
	    // below.
	    return;
	}

	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getFeed().id == feedMsg.id) {
		    item.getFeed().state = 0;
		    item.getFeed().feedId = feedMsg.feedId;
		    item.getFeed().updateTime = feedMsg.updateTime;

		    for (FeedAttach attach : item.getFeedAttachs()) {
			attach.feedId = feedMsg.feedId;
		    }

		    break;
		}
	    }
	    // Resorted because the feed's updateTime and feedId have just changed.
	    Collections.sort(feedList);

	    noticeUpdateFeed();
	}
    }

    /**
     * Matches the feed through getId against comment.feedId and adds the comment to the first
     * match only. The comment is dropped if the feed is not cached.
     */
    public void addNewCommentById(FeedComment comment) {
	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getId() == comment.feedId) {
		    item.getCommentComments().add(new FeedCommentItem(comment));

		    Collections.sort(item.getCommentComments());
		    break;
		}
	    }

	}
    }

    public void addNewPraiseById(FeedComment praise) {
	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		// The isHadPraise check stops a second praise from being added to a feed that already has
		// one. initPraisePersons is run after every change to the praise list here and in
		// delFailPraiseById.
		if (item.getId() == praise.feedId && item.isHadPraise() == false) {
		    item.getPraiseComments().add(praise);
		    item.initPraisePersons();

		    break;
		}
	    }

	}
    }

    /**
     * Copies the server's updateTime, commentId and state onto the cached comment with the same
     * local id. The list is then resorted by FeedCommentItem's natural order, even when no comment
     * matched.
     */
    public void changeCommentSuccessById(FeedComment comment) {
	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getId() == comment.feedId) {
		    for (FeedCommentItem commentitem : item.getCommentComments()) {
			if (commentitem.getFeedComment().id == comment.id) {

			    commentitem.getFeedComment().updateTime = comment.updateTime;
			    commentitem.getFeedComment().commentId = comment.commentId;
			    commentitem.getFeedComment().state = comment.state;
			    break;
			}
		    }
		    Collections.sort(item.getCommentComments());
		    break;
		}
	    }

	}
    }

    /**
     * Same field copy as changeCommentSuccessById but for praises, which are not resorted.
     */
    public void changePraiseSuccessById(FeedComment comment) {

	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getId() == comment.feedId) {
		    for (FeedComment commentitem : item.getPraiseComments()) {
			if (commentitem.id == comment.id) {

			    commentitem.updateTime = comment.updateTime;
			    commentitem.commentId = comment.commentId;
			    commentitem.state = comment.state;
			    break;
			}
		    }
		    break;
		}
	    }

	}

    }

    public void delFailCommentById(FeedComment comment) {

	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getId() == comment.feedId) {
		    for (FeedCommentItem commentitem : item.getCommentComments()) {
			if (commentitem.getFeedComment().id == comment.id) {
			    // Removing inside a for-each loop is followed straight away by break. Advancing
			    // the iterator after the removal would throw ConcurrentModificationException.
			    item.getCommentComments().remove(commentitem);
			    break;
			}
		    }
		    break;
		}
	    }

	}
    }

    public void delFailPraiseById(FeedComment comment) {

	synchronized (feedList) {
	    for (FeedItem item : feedList) {
		if (item.getId() == comment.feedId) {
		    for (FeedComment commentitem : item.getPraiseComments()) {
			if (commentitem.id == comment.id) {

			    item.getPraiseComments().remove(commentitem);
			    item.initPraisePersons();
			    break;
			}
		    }
		    break;
		}
	    }

	}
    }

    /**
     * Loads all stored comments and praises in a failed state and resends each through
     * FeedHandlerManager. Failed creates are sent again as new requests; failed deletes are sent
     * as cancel requests.
     */
    public void sendAllFailComment() {
	FeedCommentDB fcdb = new FeedCommentDB();
	List<FeedComment> comments = new ArrayList<FeedComment>();
	fcdb.beginTransaction();
	try {
	    comments = fcdb.getAllFailComment();
	    fcdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fcdb.endTransaction();
	}

	for (FeedComment item : comments) {
	    // The connection is checked once per entry, so if it drops partway through, the remaining
	    // entries are skipped until the next call.
	    if (isConnectedFeedServer()) {
		if (item.state == FeedComment.STATE_SEND_FAILURE) {
		    // 向服务器发送
		    if (item.type == FeedComment.TYPE_COMMENT) {
			// 处理评论
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack cb = new CreateNewCommentCallback(item, null);
			// IOException is caught per entry, so one failed send does not stop the others.
			try {
			    fhm.sendFeedCommentRequest(item, cb);
			} catch (IOException e) {
			    e.printStackTrace();
			}

		    } else {
			// 处理赞
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack cb = new CreateNewPraiseCallback(item, null);
			try {
			    fhm.sendGoodRequest(item, cb);
			} catch (IOException e) {
			    e.printStackTrace();
			}

		    }
		} else if (item.state == FeedComment.STATE_DEL_FAILURE) {
		    // A STATE_DEL_FAILURE entry with no server commentId is never sent.
		    if (item.commentId > 0) {
			if (item.type == FeedComment.TYPE_COMMENT) {
			    // 处理评论
			    FeedHandlerManager fhm = new FeedHandlerManager();
			    IMessageCallBack callback = new DelCommentCallback(item.commentId);
			    try {
				fhm.sendCancelComment(item.commentId, callback);
			    } catch (Exception e) {
				e.printStackTrace();
			    }

			} else {
			    // 处理赞
			    FeedHandlerManager fhm = new FeedHandlerManager();
			    IMessageCallBack callback = new DelPraiseCallback(item.commentId);
			    try {
				fhm.sendCancelPraise(item.commentId, callback);
			    } catch (Exception e) {
				e.printStackTrace();
			    }

			}

		    }
		}

	    }
	}

    }

    /**
     * Removes only the first cached item whose getId matches. The database is left unchanged and
     * no listener is notified; deleteFeed behaves the same way.
     */
    public void delFeed(long feedId) {

	synchronized (feedList) {

	    for (FeedItem feeditem : feedList) {
		if (feeditem.getId() == feedId) {
		    feedList.remove(feeditem);
		    break;
		}
	    }
	}
    }

    /**
     * getFeedById locks feedList again, which does not block because Java monitors are reentrant.
     * If the feed is not cached, the Feed returned is a fresh database copy, so comments added to
     * it do not reach the cached list.
     */
    public void addFeedComments(long feedId, List<FeedCommentItem> fcs) {
	synchronized (feedList) {
	    Feed feed = getFeedById(feedId);

	    feed.feedCommonComments.addAll(fcs);
	    Collections.sort(feed.feedCommonComments);
	}
    }

    public void addFeedComment(long feedId, FeedCommentItem fc) {
	synchronized (feedList) {
	    Feed feed = getFeedById(feedId);

	    feed.feedCommonComments.add(fc);
	    Collections.sort(feed.feedCommonComments);
	}
    }

    /**
     * A cached Feed is returned as is, with no reload. Otherwise the feed row is read together
     * with its attachments, praises and text comments. If the stored state is 3, attachments are
     * fetched by local id instead of fId. The result is null when no row matches or the query
     * throws.
     */
    public Feed getFeedById(long fId) {
	Feed result = null;
	synchronized (feedList) {
	    for (FeedItem feeditem : feedList) {
		if (feeditem.getId() == fId) {
		    return feeditem.getFeed();
		}
	    }
	}

	FeedDB fdb = new FeedDB();
	FeedAttachDB fadb = new FeedAttachDB();
	FeedCommentDB fcdb = new FeedCommentDB();
	fdb.beginTransaction();
	try {
	    result = fdb.getFeedbyId(fId);
	    if (result != null) {
		if (result.state != 3) {
		    result.setAttachList(fadb.getFeedAttachsbyId(fId));
		} else {
		    result.setAttachList(fadb.getFeedAttachsbyIdInFeed(result.id));

		}
		result.setPraiseComments(fcdb.getFeedPraiseCommentsbyId(fId));
		result.setCommonComments(fcdb.getFeedTextCommentTextsbyId(fId));

	    }

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	return result;
    }

    /**
     * Unlike getFeedById, this scans the whole list without breaking, so the last matching item
     * wins.
     */
    public FeedItem getFeedByIdAndRefresh(long fId) {
	FeedItem result = null;

	synchronized (feedList) {
	    for (FeedItem feeditem : feedList) {
		if (feeditem.getId() == fId) {
		    result = feeditem;
		}
	    }
	}

	// A cached item keeps its Feed and attachments and only has its praises and comments reloaded
	// in place. An uncached item is built from the database but is not added to the cache.
	FeedDB fdb = new FeedDB();
	FeedAttachDB fadb = new FeedAttachDB();
	FeedCommentDB fcdb = new FeedCommentDB();

	if (result == null) {
	    fdb.beginTransaction();
	    try {
		Feed item = fdb.getFeedbyId(fId);
		if (item != null) {
		    if (item.state != 3) {
			item.setAttachList(fadb.getFeedAttachsbyId(fId));
		    } else {
			item.setAttachList(fadb.getFeedAttachsbyIdInFeed(item.id));
		    }
		    item.setPraiseComments(fcdb.getFeedPraiseCommentsbyId(fId));
		    item.setCommonComments(fcdb.getFeedTextCommentTextsbyId(fId));

		    result = new FeedItem(item);
		}

		fdb.setTransactionSuccessful();

	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		fdb.endTransaction();
	    }
	} else {
	    fdb.beginTransaction();
	    try {
		// 赞和评论单独处理
		result.getFeed().setPraiseComments(fcdb.getFeedPraiseCommentsbyId(fId));
		result.getFeed().setCommonComments(fcdb.getFeedTextCommentTextsbyId(fId));
		fdb.setTransactionSuccessful();

	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		fdb.endTransaction();
	    }

	}

	return result;
    }

    /**
     * Replaces the cache with reloaded copies of the given feeds. It keeps only rows that are
     * found, have a state other than 1 and have isDown equal to 1. Database reads happen while
     * feedList is locked.
     */
    public void getUpdateFeedItem(List<Feed> list) {

	synchronized (feedList) {
	    feedList = new ArrayList<FeedItem>();
	    for (Feed item : list) {
		Feed temp = getFeedItemByIdInDB(item.feedId, item.id);

		if (temp != null && temp.state != 1
			&& temp.isDown == 1) {
		    feedList.add(new FeedItem(temp));
		}
	    }
	}

    }

    /**
     * Applies the same reload and filter as getUpdateFeedItem, but appends the result through
     * addFeedList instead of replacing the cache.
     */
    public void getLoadFeedItem(List<Feed> list) {
	synchronized (addFeedList) {
	    addFeedList = new ArrayList<FeedItem>();
	    for (Feed item : list) {
		Feed temp = getFeedItemByIdInDB(item.feedId, item.id);

		if (temp != null && temp.state != 1
			&& temp.isDown == 1) {
		    addFeedList.add(new FeedItem(temp));
		}
	    }
	}
	synchronized (feedList) {
	    feedList.addAll(addFeedList);
	}
    }

    /**
     * A non-zero fId looks the feed up by its server id; zero falls back to the local database id.
     */
    public Feed getFeedItemByIdInDB(long fId, long id) {
	Feed result = null;
	FeedDB fdb = new FeedDB();
	FeedAttachDB fadb = new FeedAttachDB();
	FeedCommentDB fcdb = new FeedCommentDB();
	fdb.beginTransaction();
	try {
	    if (fId != 0) {
		// 已经发送成功的
		result = fdb.getFeedShowbyId(fId);

	    } else {
		// 未发送的
		result = fdb.getFeedShowbyDBId(id);
	    }

	    if (result != null) {
		if (result.state != 3) {
		    result.setAttachList(fadb.getFeedAttachsbyId(fId));
		} else {
		    result.setAttachList(fadb.getFeedAttachsbyIdInFeed(result.id));

		}

		result.setPraiseComments(fcdb.getFeedPraiseCommentsbyId(fId));
		result.setCommonComments(fcdb.getFeedTextCommentTextsbyId(fId));

	    }

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	return result;
    }

    /**
     * Returns only the feed row, without attachments or comments, or null if nothing is found or
     * the query throws.
     */
    public Feed getFeedByIdInDB(long fId) {
	Feed result = null;
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {

	    result = fdb.getFeedbyId(fId);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	return result;
    }

    /**
     * Returns the larger of the current time in seconds and the highest stored attachment id, not
     * one past it. For example, a clock of 5000 seconds with a stored maximum of 6200 returns
     * 6200; with a stored maximum of 4000 it returns 5000.
     */
    public long getFeedAttachMaxId() {
	long maxId = System.currentTimeMillis() / 1000;

	long temp = 0;
	FeedAttachDB faDB = new FeedAttachDB();
	temp = faDB.getMaxId();

	if (maxId <= temp) {
	    maxId = temp;
	}

	return maxId;
    }

    public void deleteFeed(long fid) {
	synchronized (feedList) {
	    for (FeedItem f : feedList) {
		if (f.getId() == fid) {
		    feedList.remove(f);
		    break;
		}
	    }
	}
    }

    /**
     * Deletes the persons' feed rows only; the cache and listeners are not told.
     */
    public void deletePersonsFeed(List<Long> ids) {
	FeedDB fdb = new FeedDB();
	fdb.beginTransaction();
	try {
	    fdb.delItemByPersonIds(ids);
	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
    }

    /**
     * Deletes the persons' feeds and comments, then asks listeners to refresh for those ids. The
     * notification is sent even if the transaction failed. The cached list is not pruned here.
     */
    public void deletePersonsFeedAndComment(List<Long> ids) {
	FeedDB fdb = new FeedDB();
	FeedCommentDB fcdb = new FeedCommentDB();
	fdb.beginTransaction();
	try {
	    fdb.delItemByPersonIds(ids);
	    fcdb.delItemByPersonIds(ids);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	noticeUpdateAll(ids);
    }

    /**
     * Single-person form of deletePersonsFeedAndComment, wrapping the id in a one-element list for
     * the notification.
     */
    public void deletePersonFeedAndComment(long id) {
	FeedDB fdb = new FeedDB();
	FeedCommentDB fcdb = new FeedCommentDB();
	fdb.beginTransaction();
	try {
	    fdb.delItemByPersonId(id);
	    fcdb.delItemByPersonId(id);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}
	List<Long> ids = new ArrayList<Long>();
	ids.add(id);

	noticeUpdateAll(ids);
    }

    /**
     * Deletes the feed and attachment rows by local id. The cached item is removed, and listeners
     * notified, only when its id matches and isSend returns true.
     */
    public void deleteFailureFeed(long id) {
	FeedDB fdb = new FeedDB();
	FeedAttachDB fadb = new FeedAttachDB();
	fdb.beginTransaction();
	try {
	    fdb.delFailureItem(id);
	    fadb.delFailureItem(id);

	    fdb.setTransactionSuccessful();

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    fdb.endTransaction();
	}

	synchronized (feedList) {
	    for (FeedItem f : feedList) {
		if (f.getFeed().id == id && f.isSend()) {
		    feedList.remove(f);
		    noticeUpdateFeed();
		    break;
		}

	    }
	}
    }

    /**
     * Stores a new background record for the current account under a newly obtained file id, then
     * sends it. The upload name joins the contact id, file id and current milliseconds. For
     * example, 42, 7 and 1000 give bg_42_7_1000.
     */
    public void updateFeedBgData(long filesize, String path) {
	FeedBGDataDB fbgDB = new FeedBGDataDB();

	FeedBGData fbg = new FeedBGData();
	fbg.contactid = GlobalData.currentAccount.id;
	fbg.picSize = filesize;
	fbg.fileId = FileUtil.getAvailableFileId();
	fbg.picPath = path;
	// STATE_UNSEND marks the background as pending, and sendFailFeedBgSet resends only records
	// in that state.
	fbg.state = FeedBGData.STATE_UNSEND;
	fbg.updatetime = 0;
	fbgDB.setFeedBGData(fbg);

	String name = "bg_" + fbg.contactid + "_" + fbg.fileId + "_" + System.currentTimeMillis();
	// 发送朋友圈背景图片
	FeedBGFileMsg.sendFeedBg(fbg, name);

    }

    /**
     * Retries the current account's stored background only while it is still unsent. The name
     * takes a fresh timestamp on each attempt, so retries never reuse a name.
     */
    public void sendFailFeedBgSet() {
	FeedBGDataDB fbgDB = new FeedBGDataDB();
	FeedBGData feedBgData = fbgDB.getFeedBGDatabyContactId(GlobalData.currentAccount.id);
	if (feedBgData != null && feedBgData.state == FeedBGData.STATE_UNSEND) {
	    // 发送朋友圈背景图片
	    String name = "bg_" + GlobalData.currentAccount.id + "_" + feedBgData.fileId + "_" + System.currentTimeMillis();

	    FeedBGFileMsg.sendFeedBg(feedBgData, name);
	}

    }

    public boolean isConnectedFeedServer() {
	return SendMessageList.getFeedInstance().isConnected();
    }

    public void noticeUpdateFeed() {
	// Iterates over a copy of the listener list. Listeners can then register or unregister during
	// a callback without ConcurrentModificationException, and the listener lock is not held while
	// callbacks run.
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyUpdateFeed();
	}
    }

    public void noticeUpdateFeeds(List<Feed> updateList) {
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyUpdateFeeds(updateList);
	}
    }

    public void noticeUpdateFeedComments(long feedId,
	    List<FeedComment> updateList, short state) {
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyUpdateFeedComment(feedId, updateList, state);
	}
    }

    public void noticeDelFeedComments(long feedId, List<FeedComment> updateList) {
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyDelFeedComment(feedId, updateList);
	}
    }

    public void noticeUpdateAll(List<Long> personIds) {
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyRefreshFeed(personIds);
	}
    }

    public void noticeDelFeed(List<Feed> delList) {
	for (IFeedNotice inotice : snapshot()) {
	    inotice.notifyDeleteFeeds(delList);
	}
    }

    /**
     * ArrayList.remove removes only the first occurrence, so a listener registered twice needs two
     * calls.
     */
    public void removeINotice(IFeedNotice inotice) {
	synchronized (iNoticeList) {
	    iNoticeList.remove(inotice);
	}
    }

    /**
     * Duplicates are not checked, so registering the same listener twice makes it receive each
     * notification twice.
     */
    public void registerINotice(IFeedNotice inotice) {
	synchronized (iNoticeList) {
	    iNoticeList.add(inotice);
	}
    }

    private List<IFeedNotice> snapshot() {
	synchronized (iNoticeList) {
	    return new ArrayList<IFeedNotice>(iNoticeList);
	}
    }

}
