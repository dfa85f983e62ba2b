package com.ixvitro.basketball.feed.iupdate;

import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;

import java.util.List;

/**
 * 接口名称： 刷新Feed的接口
 *
 */
public interface IFeedNotice {

	/**
	 * 刷新Feedlist
	 * */
	public void notifyRefreshFeed(List<Long> ids);

	/**
	 * 更新Feed
	 * */
	public void notifyUpdateFeed();

	/**
	 * 更新Feeds
	 * @param feeds
	 * */
	public void notifyUpdateFeeds(List<Feed> feeds);

	/**
	 * 更新评论
	 * @param feedId
	 * @param clist
	 * @param op
	 * */
	public void notifyUpdateFeedComment(long feedId,List<FeedComment> clist,short op);

	/**
	 * 删除评论
	 * @param feedId
	 * @param clist
	 * */
	public void notifyDelFeedComment(long feedId,List<FeedComment> clist);

	/**
	 * 删除Feed
	 * @param feeds
	 * */
	public void notifyDeleteFeeds(List<Feed> feeds);
	
}
