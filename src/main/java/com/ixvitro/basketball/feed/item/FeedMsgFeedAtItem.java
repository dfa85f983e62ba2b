/*
 * Shows the same "@我" label as the comment mention item, but extends AbsFeedMessageItem directly.
 * Only the feed state is checked, and the message need not be a FeedCommentMessage. The label is
 * built on the first bind, then reused.
 */
package com.ixvitro.basketball.feed.item;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixvitro.basketball.feed.entity.FeedMessage;

public class FeedMsgFeedAtItem extends AbsFeedMessageItem {

	public FeedMsgFeedAtItem(FeedMessage feedMsg) {
		super(feedMsg);
	}

	@Override
	public void setContentView(TextView tv) {
		if(contentSpanString == null){
			contentSpanString = new SpannableString("@我");
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1b93db"));
			contentSpanString.setSpan(span, 0, contentSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(contentSpanString);
	}

}
