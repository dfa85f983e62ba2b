/*
 * Adds a comment check for messages about a comment. feedMsg must be a FeedCommentMessage, or the
 * cast in the constructor throws ClassCastException.
 */
package com.ixvitro.basketball.feed.item;

import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.entity.FeedCommentMessage;
import com.ixvitro.basketball.feed.entity.FeedMessage;

public abstract class AbsFeedMsgCommentItem extends AbsFeedMessageItem {

	protected FeedCommentMessage fcMsg;
	
	public AbsFeedMsgCommentItem(FeedMessage feedMsg) {
		super(feedMsg);
		this.fcMsg = (FeedCommentMessage) feedMsg;
	}

	@Override
	public boolean checkFeedState() {
		boolean result = false;
		// Returns true only when the feed passes the base check and the comment exists and is
		// normal. A missing or not-normal comment removes the message row here. A failed feed
		// check has already shown its toast and removed the row in the base method.
		if(super.checkFeedState()){
			if(fcMsg.getFeedComment() != null){
				if(fcMsg.getFeedComment().isNormal()){
					result = true;
				}else {
					FeedMessageDB fdb = new FeedMessageDB();
					fdb.removeItemById(getId());
				}
			}else{
				FeedMessageDB fdb = new FeedMessageDB();
				fdb.removeItemById(getId());
			}
		}
		return result;
	}

}
