/*
 * Shows the comment's own text for reply and comment notifications, built once from the TextView
 * line height. When the comment is missing or not normal, it shows a deleted-comment string
 * instead.
 */
package com.ixvitro.basketball.feed.item;

import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.feed.entity.FeedMessage;

public class FeedMsgAnswerItem extends AbsFeedMsgCommentItem {
	
	public FeedMsgAnswerItem(FeedMessage feedMsg) {
		super(feedMsg);
	}

	@Override
	public void setContentView(TextView tv) {
		if(fcMsg.getFeedComment() != null && fcMsg.getFeedComment().isNormal()){
			if(contentSpanString == null){
				contentSpanString = fcMsg.getFeedComment().getContent(tv.getLineHeight());
			}
			tv.setText(contentSpanString);
		}else {
			tv.setText(R.string.this_comment_id_deleted);
		}
	}

}
