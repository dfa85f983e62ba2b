/*
 * Builds the praise notification label from the praise_me string once and reuses it. As a comment
 * item, feedMsg must be a FeedCommentMessage, and checkFeedState also checks the praised comment.
 */
package com.ixvitro.basketball.feed.item;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.FeedMessage;

public class FeedMsgPraiseItem extends AbsFeedMsgCommentItem {

	public FeedMsgPraiseItem(FeedMessage feedMsg) {
		super(feedMsg);
	}

	@Override
	public void setContentView(TextView tv) {
		if(contentSpanString == null){
			String str = GlobalData.globalContext.getString(R.string.praise_me);
			contentSpanString = new SpannableString(str);
			
			// 第一个字符替换为点赞图标，其余部分着色
			ImageSpan imageSpan = new ImageSpan(GlobalData.globalContext, R.drawable.icon_ring_linke_c);
			// praise_me must have at least one character, or the span from 0 to 1 is out of range
			// and setSpan throws.
			contentSpanString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1b93db"));
			contentSpanString.setSpan(span, 1, contentSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
		tv.setText(contentSpanString);
	}
}
