/*
 * Builds a list entry for one comment on a feed. The constructor builds the rich content with
 * mentions and faces through StringUtil and resolves the commenter Person once, using a
 * placeholder when the person is not cached. getContentNoName builds a new span on every call from
 * the content and at-ids only. Items sort oldest first by updateTime, then by commentId.
 */
package com.ixvitro.basketball.feed.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.item.IFeedItem;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.io.Serializable;

public class FeedCommentItem implements IFeedItem, Comparable<FeedCommentItem>, Serializable {
	private static final long serialVersionUID = -3602173231536082930L;

	public FeedComment feedComment;
	public Person person;
	public SpannableString contentSs;
	/**
	 * The type tag 2 is fixed here, while FeedItem sets 0 or 1.
	 */
	public int type = 2;
	
	public FeedCommentItem(FeedComment feedComment) {
		this.feedComment = feedComment;
		// Built once here, and getContent returns this same instance each time.
		this.contentSs = StringUtil.getContentWithAtAndFace(feedComment.personId, feedComment.replyId,
				feedComment.content, feedComment.getAtIds());
		
		person = PersonCache.getPersonById(feedComment.personId);
		if(person == null){
			person = new Person();
			person.initUnExistPerson(feedComment.personId);
		}
	}

	//------------get方法
	public SpannableString getContent(){
		return contentSs;
	}
	
	public SpannableString getContentNoName(){
		return StringUtil.getContentWithAtAndFaceNoName(feedComment.content, feedComment.getAtIds());
	}

	public long getId() {return feedComment.commentId;}

	public int getType() {return type;}

	public String getName() {
		return person.name;
	}

	public FeedComment getFeedComment() {
		return feedComment;
	}

	public Person getPerson(){
		return person;
	}
	
	public boolean isSend() {
		return person.personId == GlobalData.currentAccount.id;
	}

	@Override
	public String getTime(boolean isRelative) {
        // Relative mode measures against the shared GlobalData.feedCurrentShowTime value, so rows
        // formatted against the same value agree with each other.
        return isRelative ? DateUtil.getFeedCurUpdateTime(feedComment.updateTime, GlobalData.feedCurrentShowTime) :
        	DateUtil.getFeedUpdateTime(feedComment.updateTime);
	}

	@Override
	public Bitmap getHeadPic(Context context) {
		return person.getHeadPic(context);
	}
	
	@Override
	public int compareTo(FeedCommentItem another) {
		// Sorts in ascending order, with the earlier updateTime first. Equal times fall back to
		// commentId, so (t=5, id=9) comes before (t=5, id=12). The result is 0 only when both time
		// and id match.
		if(this.getFeedComment().updateTime < another.getFeedComment().updateTime){
			return -1;
		}else if (this.getFeedComment().updateTime > another.getFeedComment().updateTime) {
			return 1;
		}else{
			if(this.getId() < another.getId()){
				return -1;
			}else if (this.getId() > another.getId()) {
				return 1;
			}else{
				return 0;
			}
		}
	}
}
