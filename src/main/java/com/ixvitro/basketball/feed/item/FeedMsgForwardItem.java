/*
 * Shows the forward_my_feed string in a fixed tint for notifications about a forwarded feed. The
 * text is read from GlobalData.globalContext once, on the first bind, and the span is reused
 * afterward. It relies only on the base feed-state check.
 */
package com.ixvitro.basketball.feed.item;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.entity.FeedMessage;

public class FeedMsgForwardItem extends AbsFeedMessageItem {

	public FeedMsgForwardItem(FeedMessage feedMsg) {
		super(feedMsg);
	}

	@Override
	public void setContentView(TextView tv) {
		if(contentSpanString == null){
			String str = GlobalData.globalContext.getString(R.string.forward_my_feed);
			contentSpanString = new SpannableString(str);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1b93db"));
			contentSpanString.setSpan(span, 0, contentSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(contentSpanString);
	}

}
