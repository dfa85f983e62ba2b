/*
 * Represents either an original post (type 0) or a forward (type 1). For a forward, the
 * constructor looks up the source feed in FeedCache and falls back to a placeholder Feed whose
 * content is a failure message. Content and attachments for a forward are then read from that
 * source feed. The praise line is built lazily into clickable names and cached. Items sort newest
 * first.
 */
package com.ixvitro.basketball.feed.item;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.comparator.FeedCommentComparator;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.linkspan.FeedClickableSpan;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友圈主界面的Item类
 */
public class FeedItem extends AbsFeedItem {

	/**
	 * Sets the largest number of names shown in the praise line.
	 */
	public static final int MAX_PRAISE_PERSON_COUNT = 100;
	private static final long serialVersionUID = -8420274685498226875L;
	
	private Feed sourceFeed = null;
	public SpannableString contentSs;
	public SpannableString sourceContentSs;
	private SpannableStringBuilder praisePersonSs;
	public boolean isLongContent = false;
	
	public FeedItem(Feed feed) {
		super(feed);
		
		// The item's own content is built with zero person and reply ids, while the source content
		// passes the source author id.
		this.contentSs = StringUtil.getContentWithAtAndFace(0L, 0L, feed.content, feed.getAtIds());
		
		// A sourceFeedId of 0 marks an original post; any other value makes this a forward.
		if(feed.sourceFeedId == 0){
			type = 0;
		}else{
			type = 1;
			this.sourceFeed = FeedCache.getInstance().getFeedById(feed.sourceFeedId);
			// 缓存中没有原动态时用占位内容代替
			if(this.sourceFeed == null){
				this.sourceFeed = new Feed();
				this.sourceFeed.feedId = feed.sourceFeedId;
				this.sourceFeed.isDown = 0;
				this.sourceFeed.content = GlobalData.globalContext.getResources().getString(R.string.feed_get_source_feed_failure);
			}
			// When the placeholder is used, its personId keeps the Feed default value.
			this.sourceContentSs = StringUtil.getContentWithAtAndFace(this.sourceFeed.personId, 0L, this.sourceFeed.content, this.sourceFeed.getAtIds());
		}	
	}
	
	//---------------------------get方法
	public Feed getSourceFeed(){
		return sourceFeed;
	}
	
	public boolean getIsLocateion(){
		return this.feed.isLocation();
	}
	
	/**
	 * For type 1 this returns the source feed's content; the forwarder's own text stays in
	 * contentSs.
	 */
	public SpannableString getContent() {
		if(type == 0){
			return contentSs;
		}else{
			return sourceContentSs;
		}
	}

	/**
	 * Type 0 returns the post's own attachments and type 1 returns the source feed's attachments,
	 * which also applies to a placeholder source.
	 */
	public List<FeedAttach> getFeedAttachs(){
		List<FeedAttach> reuslt = new ArrayList<FeedAttach>();
		if(type == 0){
			reuslt = feed.getAttachList();
		}else if (type == 1) {
			reuslt = sourceFeed.getAttachList();
		}
		return reuslt;
	}
	
	/**
	 * The current account counts as having praised unless its praise entry has
	 * STATE_DEL or STATE_DEL_FAILURE.
	 */
	public boolean isHadPraise(){
		boolean result = false;
		// The scan stops at the first qualifying entry. An account whose only entries are deleted
		// counts as not having praised.
		for (FeedComment item : feed.getPraiseComments()) {
			if(item.personId == GlobalData.currentAccount.id){
				if(item.state != FeedComment.STATE_DEL && item.state != FeedComment.STATE_DEL_FAILURE){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public long getSourcePersonId(){
		// For a forward this is the source author's id, not the forwarder's id.
		return type == 0 ? person.personId : sourceFeed.personId;
	}
	
	public List<FeedComment> getPraiseComments(){
		return feed.getPraiseComments();
	}
	
	public List<FeedCommentItem> getCommentComments(){
		return feed.getCommonComments();
	}
	
	@Override
	public String getTime(boolean isRelative) {
		return isRelative ? DateUtil.getFeedCurUpdateTime(feed.updateTime,GlobalData.feedCurrentShowTime):DateUtil.getFeedUpdateTime(feed.updateTime);
	}
	
	@Override
	public int compareTo(AbsFeedItem another) {
		if(this.getFeed().updateTime < another.getFeed().updateTime){
			return 1;
		}else if (this.getFeed().updateTime > another.getFeed().updateTime) {
			return -1;
		}else{
			if(this.getId() < another.getId()){
				return 1;
			}else if (this.getId() > another.getId()) {
				return -1;
			}else {
				return 0;
			}
		}
	}
	//---------------------------end get方法

	public SpannableStringBuilder getPraisePersonSs() {
		// Built once. Later changes to the praise comments show up only after initPraisePersons is
		// called again.
		if(praisePersonSs == null){
			initPraisePersons();
		}
		return praisePersonSs;
	}

	public void initPraisePersons() {
		List<FeedComment> list = feed.getPraiseComments();
		Collections.sort(list, FeedCommentComparator.getInstance());

		boolean isOverLimit = false;
		int size = list.size();
		if(size > FeedItem.MAX_PRAISE_PERSON_COUNT){		//点赞人数超过上限时截断
			size = FeedItem.MAX_PRAISE_PERSON_COUNT;
			isOverLimit = true;
		}
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int startPos;
		// Appends the first size-1 names, each wrapped in a FeedClickableSpan for its personId and
		// followed by a full-width comma. The last shown name is added below without a trailing
		// comma.
		for (int i = 0; i < size - 1; i++) {
			FeedComment fc = list.get(i);
			String str = fc.getPersonStr();
			startPos = ssb.length();
			ssb.append(str);
			ssb.setSpan(new FeedClickableSpan(fc.personId), startPos, ssb.length(), 0);
			ssb.append("，");
		}
		// Over the cap, for example with 150 praises, names 1 to 99 are appended with commas. The
		// final comma is then replaced by "...", and the person at the end of the whole sorted
		// list (index 149) is appended as a clickable name.
		if(isOverLimit){
			FeedComment fc = list.get(list.size()-1);
			ssb.delete(ssb.length()-1, ssb.length());
			ssb.append("...");
			startPos = ssb.length();
			String str = fc.getPersonStr();
			int endPos = startPos + str.length();
			ssb.append(fc.getPersonStr());
			ssb.setSpan(new FeedClickableSpan(fc.personId), startPos, endPos, 0);
		}
		else if (size > 0) {
			startPos = ssb.length();
			FeedComment fc = list.get(size - 1);
			ssb.append(fc.getPersonStr());
			ssb.setSpan(new FeedClickableSpan(fc.personId), startPos, ssb.length(), 0);
		}
		praisePersonSs = ssb;
	}
}
