/*
 * Lists the comments under one feed entry, optionally preceded by a header row naming who praised
 * it. When the feed has any praise, row 0 is that header and every comment row moves down by one;
 * getMoveOffset supplies that shift to getCount and getView. setData must run before the list is
 * shown, because getView reads feedItem for the header. Tapping a comment either sets it as the
 * reply target or offers its deletion, and a long press opens the copy popup.
 */
package com.ixvitro.basketball.feed.adapter;

import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.LinkTextView;
import com.ixvitro.basketball.feed.FeedCircleActivity;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentListAdapter extends BaseAdapter {
	
	private List<FeedCommentItem> dataList = new ArrayList<FeedCommentItem>();

	private LayoutInflater inflater;
	
	private FeedCircleActivity activity;
	
	private ViewHolder mHolder;
	
	private static final int TYPE_PRAISE = 1;
	private static final int TYPE_COMMENT = 0;
	private static final int TYPE_COUNT = 2;
	
	private FeedItem feedItem;
	
	private boolean hasPraise = false;
	
	public FeedCommentListAdapter(FeedCircleActivity activity) {
		this.activity =  activity; 
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, and fixes hasPraise from the praise list at this
	 * moment. Call it again and then notifyDataSetChanged when praise or comments change.
	 */
	public void setData(List<FeedCommentItem> dataList, FeedItem feedItem) {
		this.dataList = dataList;
		this.feedItem = feedItem;
		hasPraise = feedItem.getPraiseComments().size() > 0;
	}	
	
	

	@Override
	public int getCount() {
		// Example: 3 comments with praise give 4 rows; without praise they give 3.
		return dataList.size() + getMoveOffset();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Two view types make the list hand back only header views for the header row and only comment
	 * views for comment rows, so the holder from getTag has the fields getView expects.
	 */
	public int getItemViewType(int position) {
		return (position == 0 && hasPraise) ? TYPE_PRAISE : TYPE_COMMENT;
	}
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	private int getMoveOffset() {
		return hasPraise ? 1 : 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mHolder = new ViewHolder();
			if (getItemViewType(position) == TYPE_PRAISE) {
				convertView = inflater.inflate(R.layout.feed_comment_header, null);
				mHolder.praisePersonsTv = (TextView) convertView.findViewById(R.id.feed_praise_persons_tv);
				mHolder.praisePersonsDividerView = convertView.findViewById(R.id.feed_praise_divider_view);
			}else {
				convertView = inflater.inflate(R.layout.feed_comment_lv_item, null);
				mHolder.commentTv = (LinkTextView)convertView.findViewById(R.id.friend_comment_item_tv);
				mHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.friend_comment_item);
			}
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		if (getItemViewType(position) == TYPE_PRAISE) {
			mHolder.praisePersonsTv.setText(feedItem.getPraisePersonSs());
			mHolder.praisePersonsTv.setMovementMethod(LinkMovementMethod.getInstance());
			// The divider under the praise names is hidden when no comment follows it.
			if (dataList.size() < 1) {
				mHolder.praisePersonsDividerView.setVisibility(View.GONE);
			} else {
				mHolder.praisePersonsDividerView.setVisibility(View.VISIBLE);
			}
		} else {
			// Example: with a header, row 1 maps to comment 0.
			final FeedCommentItem commentItem = dataList.get(position - getMoveOffset());
			mHolder.commentTv.setText(commentItem.getContent());
			
			// Listeners are rebuilt on every bind because a recycled view would otherwise keep
			// acting on the comment it showed before.
			View.OnLongClickListener longClickListener = new FeedCommentLongClickListener(mHolder.commentTv, commentItem);
			mHolder.itemLayout.setOnLongClickListener(longClickListener);
			mHolder.commentTv.setOnLongClickListener(longClickListener);
			
			mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// Taps are ignored while the activity is already composing a comment.
					if (!activity.isCommenting()) {
						if (!commentItem.isSend()) {
							if (commentItem.getFeedComment().state == FeedComment.STATE_DEL) { //评论已被删除
								AndroidUtil.showShortToast_All(activity, R.string.feed_comment_not_exist);
							} else {
								// The tapped row's on-screen bounds are handed to scrollToView so
								// the activity can scroll relative to it.
								Rect rect = new Rect();
								v.getGlobalVisibleRect(rect);
								activity.setComment(commentItem.getFeedComment().feedId, commentItem.getId(), commentItem.getPerson().personId, commentItem.getName());
								activity.scrollToView(rect);
							}
						} else {
							// When isSend() is true, only a comment in the normal state offers the
							// delete popup; other states do nothing.
							if (commentItem.getFeedComment().state == FeedComment.STATE_NOMAL) {
								activity.showDelCommentPopWin(commentItem);
							}
						}
					}
				}
			});
		}
		return convertView;
	}
	
	private class ViewHolder{
		public TextView praisePersonsTv;
		LinkTextView commentTv;
		LinearLayout itemLayout;
		public View praisePersonsDividerView;
	}
	
	private class FeedCommentLongClickListener implements View.OnLongClickListener, FeedCopyPopwin.IFeedCopyListener {
		
		private FeedCommentItem feedCommentItem;
		public FeedCommentLongClickListener(TextView textTv, FeedCommentItem feedComment) {
			
			feedCommentItem = feedComment;
		}

		@Override
		public boolean onLongClick(View v) {
			  // Returning true consumes the long press, so the row's click listener does not also
			  // fire.
			  activity.showCopyPopwin(feedCommentItem.feedComment.content, FeedCommentLongClickListener.this);    
			  return true;
		}

		@Override
		public void doDissmiss() {
			
		}
		
	}

}
