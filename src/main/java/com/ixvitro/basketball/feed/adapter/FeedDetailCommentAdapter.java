/*
 * Fills the comment list of a feed detail screen, one row per FeedCommentItem. Each row shows the
 * author's head picture and name, an optional reply-to name, the time, and the text from
 * getContentNoName. Each bind attaches three listeners. BtnOnClickListener opens the feed list of
 * the person whose head, name or reply name was tapped. DelBtnOnClickListener, on the whole row,
 * either sets that comment as the reply target or offers its deletion. CommentLongClickListener
 * opens the copy popup. Taps check isCommenting and do nothing while a comment is being typed.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.custom.LinkTextView;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.feed.FeedDetailActivity;
import com.ixvitro.basketball.feed.MyFeedListActivity;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailCommentAdapter extends BaseAdapter {
	
	private List<FeedCommentItem> dataList = new ArrayList<FeedCommentItem>();

    private LayoutInflater inflater;
	
	private FeedDetailActivity activity;
	
	private ViewHolder mHolder;
	
	/**
	 * The list is kept by reference, so the caller's later edits show up after
	 * notifyDataSetChanged.
	 */
	public FeedDetailCommentAdapter(FeedDetailActivity activity, List<FeedCommentItem> dataList) {
		this.dataList = dataList;
		this.activity =  activity; 
		inflater = LayoutInflater.from(activity);
	}
	

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedCommentItem commentItem = dataList.get(position);
		if(convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.feed_detail_comment_item, null);
			
			mHolder.headIv = (CircleImageViewNoBorder)convertView.findViewById(R.id.comment_person_head_iv);
			mHolder.nameTv = (TextView)convertView.findViewById(R.id.feed_detail_comment_name_tv);
			mHolder.replyTv = (TextView)convertView.findViewById(R.id.feed_detail_comment_reply_tv);
			mHolder.replyNameTv = (TextView)convertView.findViewById(R.id.feed_detail_comment_reply_nam_tv);
			mHolder.timeTv = (TextView)convertView.findViewById(R.id.feed_detail_comment_time_tv);
			mHolder.contentTv = (LinkTextView)convertView.findViewById(R.id.feed_detail_comment_content_tv);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		mHolder.nameTv.setText(commentItem.getName());
		mHolder.headIv.setImageBitmap(commentItem.getHeadPic(activity));
		
		// A non-zero replyId marks a reply to another person; zero means a plain comment.
		if (commentItem.getFeedComment().replyId != 0) { //回复别人的评论
			mHolder.replyTv.setVisibility(View.VISIBLE);
			mHolder.replyNameTv.setVisibility(View.VISIBLE);
			Person replyPerson = PersonCache.getPersonById(commentItem.getFeedComment().replyId);
			if (replyPerson != null) {
				mHolder.replyNameTv.setText(replyPerson.name);
			} else {
				// If the replied person is not in PersonCache, the raw id is shown; for example,
				// replyId 42 displays "42".
				mHolder.replyNameTv.setText("" + commentItem.getFeedComment().replyId);
			}
		} else { //评论自己的
			// Both reply views are hidden explicitly because a recycled row may still have them
			// visible from an earlier reply.
			mHolder.replyTv.setVisibility(View.GONE);
			mHolder.replyNameTv.setVisibility(View.GONE);
		}
		mHolder.timeTv.setText(commentItem.getTime(true));
		mHolder.contentTv.setText(commentItem.getContentNoName());
		
		// One listener instance serves all three views, and onClick tells them apart by view id.
		BtnOnClickListener listener = new BtnOnClickListener(commentItem);
		mHolder.headIv.setOnClickListener(listener);
		mHolder.nameTv.setOnClickListener(listener);
		mHolder.replyNameTv.setOnClickListener(listener);
		convertView.setOnClickListener(new DelBtnOnClickListener(commentItem));
		
		View.OnLongClickListener longClickListener = new CommentLongClickListener(commentItem);
		// Also registered on the content view, so a long press on the text is handled the same way
		// as a long press on the row.
		convertView.setOnLongClickListener(longClickListener);
		mHolder.contentTv.setOnLongClickListener(longClickListener);
		
		return convertView;
	}
	private class ViewHolder{
		public CircleImageViewNoBorder headIv;
		public TextView nameTv;
		public TextView replyTv;
		public TextView replyNameTv;
		public TextView timeTv;
		public LinkTextView contentTv;
	}
	
	private class BtnOnClickListener implements View.OnClickListener{
		private FeedCommentItem comment;
		public BtnOnClickListener(FeedCommentItem comment) {
			this.comment = comment;
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			activity.isCommenting();
			Intent toMyFeed = new Intent(activity, MyFeedListActivity.class);
			// Head and name taps open the author's feeds. A missing author instead shows a toast
			// and drops that author's feeds and comments from FeedCache.
			switch (v.getId()) {
			case R.id.comment_person_head_iv:
			case R.id.feed_detail_comment_name_tv:
				if (comment.getPerson() != null) {
					toMyFeed.putExtra("personId", comment.getPerson().personId);
					// CLEAR_TOP reuses an existing MyFeedListActivity in the task and closes
					// whatever lies above it, instead of stacking another copy.
					toMyFeed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(toMyFeed);
				} else {
					AndroidUtil.showShortToast_All(activity, R.string.person_not_exist);
					FeedCache.getInstance().deletePersonFeedAndComment(comment.getFeedComment().personId);
				}
				break;
			case R.id.feed_detail_comment_reply_nam_tv:
				Person person = PersonCache.getPersonById(comment.getFeedComment().replyId);
				// The replied person's feeds open only when the person is cached and its type flag
				// is false; otherwise the not-exist toast appears.
				if (person != null && !person.type) {
					toMyFeed.putExtra("personId", comment.getFeedComment().replyId);
					toMyFeed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(toMyFeed);
				} else {
					AndroidUtil.showShortToast_All(activity, R.string.person_not_exist);
				}
				break;
			// Makes the same reply-or-delete choice as DelBtnOnClickListener, keyed on the content
			// view's id.
			case R.id.feed_detail_comment_content_tv:
				if (!activity.isCommenting()) {
					if (!comment.isSend()) {
						if (comment.getFeedComment().state == FeedComment.STATE_DEL) { //评论已被删除
							AndroidUtil.showShortToast_All(activity, R.string.feed_comment_not_exist);
						} else {
							if (!activity.isCommenting()) {
								Rect rect = new Rect();
								v.getGlobalVisibleRect(rect);
								activity.setComment(comment.getFeedComment().feedId, comment.getId(), comment.getPerson().personId);
								activity.toScrollView(rect);
							}
						}
					} else {
						if (comment.getFeedComment().state == FeedComment.STATE_NOMAL) {
							activity.showDelCommentPopWin(comment);
						}
					}
				}
				break;
			}
		}
	}
	private class DelBtnOnClickListener implements View.OnClickListener {
		private FeedCommentItem comment;
		public DelBtnOnClickListener(FeedCommentItem comment) {
			this.comment = comment;
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// A comment whose isSend() is false becomes the reply target, unless it is deleted, in
			// which case a toast says it no longer exists. A comment whose isSend() is true offers
			// the delete popup, but only while it is in the normal state.
			if (!activity.isCommenting()) {
				if (!comment.isSend()) {
					if (comment.getFeedComment().state == FeedComment.STATE_DEL) {//评论已被删除
						AndroidUtil.showShortToast_All(activity, R.string.feed_comment_not_exist);
					} else {
						if (!activity.isCommenting()) {
							Rect rect = new Rect();
							// The tapped row's screen bounds go to toScrollView so the activity
							// can scroll relative to it.
							v.getGlobalVisibleRect(rect);
							activity.setComment(comment.getFeedComment().feedId, comment.getId(), comment.getPerson().personId);
							activity.toScrollView(rect);
						}
					}
				} else {
					if (comment.getFeedComment().state == FeedComment.STATE_NOMAL) {
						activity.showDelCommentPopWin(comment);
					}
				}
			}
		}
	}
	
	private class CommentLongClickListener implements View.OnLongClickListener, FeedCopyPopwin.IFeedCopyListener {
		
		private FeedCommentItem commentItem;
		public CommentLongClickListener(FeedCommentItem commentItem) {
			this.commentItem = commentItem;
		}

		@Override
		public boolean onLongClick(View v) {
			  // Returning true consumes the long press, so the row's click listener does not also
			  // fire.
			  activity.showCopyPopwin(commentItem.feedComment.content, CommentLongClickListener.this);    
			  return true;
		}

		@Override
		public void doDissmiss() {
			
		}
		
	}
}
