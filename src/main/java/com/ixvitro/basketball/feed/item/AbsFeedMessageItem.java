/*
 * Holds one FeedMessage for the notification list and builds its display text lazily. The time
 * string, the source feed's content span and the subclass content span are each cached, so
 * repeated binds reuse them. checkFeedState is meant to run before the item is opened.
 * setSourceContent fills a preview of the source feed and records whether that preview showed an
 * image.
 */
package com.ixvitro.basketball.feed.item;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.db.FeedMessageDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedMessage;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DateUtil;

public abstract class AbsFeedMessageItem {

	protected FeedMessage feedMsg;
	/**
	 * Filled by subclasses in setContentView on the first bind and reused on later binds.
	 */
	protected SpannableString contentSpanString;
	private String timeString;
	private boolean isShowImage;
	private SpannableString feedContentSpanString;
	private String sourcePersonName;
	
	public AbsFeedMessageItem(FeedMessage feedMsg){
		this.feedMsg = feedMsg;
	}

	// --------------------get方法
	public long getId(){
		return feedMsg.getEntity().id;
	}
	
	public String getPublisherName(){
		return feedMsg.getFromPerson().name;
	}
	
	public String getTimeString() {
		// Formatted once from the entity's updateTime. Later calls return the cached text even if
		// the entity's time changes.
		if(timeString == null){
			timeString = DateUtil.getFeedUpdateTime(feedMsg.getEntity().updateTime);
		}
		return timeString;
	}
	
	public boolean checkFeedState(){
		Feed ffeed = this.feedMsg.getFeed();
		// If the related feed is not normal, the user sees a toast and the message row is deleted
		// from FeedMessageDB. A false result therefore means the item should not be opened.
		if(ffeed.isNormal()){
			return true;
		}else {
			AndroidUtil.showShortToast(GlobalData.globalContext, R.string.this_feed_has_been_delete);
			FeedMessageDB fdb = new FeedMessageDB();
			fdb.removeItemById(getId());
			return false;
		}
	}

	// --------------------set方法
	public abstract void setContentView(TextView tv);
	
	/**
	 * The content view is capped at 4 lines and the person view is always hidden. With at least
	 * one attachment, the first attachment's small bitmap replaces the text; otherwise the text is
	 * shown. If getFeed returns null, the views and isShowImage keep their previous state.
	 */
	public void setSourceContent(ImageView sourceIv,TextView sourceContent,TextView sourcePersonTv){
		Feed feed = this.feedMsg.getFeed();
		if(feed != null){
			sourceContent.setMaxLines(4);
			sourcePersonTv.setVisibility(View.GONE);
			if(feed.getAttachList().size()>0){
				sourceIv.setVisibility(View.VISIBLE);
				sourceIv.setImageBitmap(feed.getAttachList().get(0).getSmallBitmap(feed.personId));
				sourceContent.setVisibility(View.GONE);
				isShowImage = true;
			}else{
				sourceIv.setVisibility(View.GONE);
				sourceContent.setVisibility(View.VISIBLE);
				// The span is built from the line height of the first TextView it is bound to, and
				// that span is reused for any later view.
				if(this.feedContentSpanString == null){
					this.feedContentSpanString = feed.getContent(sourceContent.getLineHeight());
				}
				sourceContent.setText(feedContentSpanString);
				isShowImage = false;
			}
		}
	}
	
	public FeedMessage getFeedMsg() {
		return feedMsg;
	}

	public boolean isShowImage() {
		return isShowImage;
	}
	
}
