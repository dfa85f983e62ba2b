/*
 * Binds a list of FeedItem entries to the rows of a ListView owned by a FeedCircleActivity, and
 * shows a single placeholder row when the list is empty. getView inflates each row once, caches
 * its child views in a FeedCircleViewHolder stored as the view's tag, and then fills it from the
 * item: text truncation measured with the activity's testTextView, attachment images in a single
 * view or a grid, location, praise count and the comment list. Listener objects created on each
 * bind capture the item and its position. They send clicks back to activity methods such as
 * doPraiseFeed, setComment, showConfirmDialog and doResendFeed, or start the detail, gallery,
 * profile and location activities. The scroll helpers post delayed runnables to the ListView so
 * that a row ends up just above the activity's commentLayout.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.chat.custom.LinkTextView;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.view.MeasureListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.feed.FeedCircleActivity;
import com.ixvitro.basketball.feed.FeedDetailActivity;
import com.ixvitro.basketball.feed.GalleryImageActivity;
import com.ixvitro.basketball.feed.MyFeedListActivity;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 朋友圈adapter
 * 
 */
public class FeedCircleAdapter extends BaseAdapter {
	/**
	 * Holds the list object the caller passed in, not a copy, so the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	private List<FeedItem> dataList = new ArrayList<FeedItem>();
    /**事件监听类*/
	private FeedCircleActivity activity;
    /**ListView*/
	private ListView listView;
    /**条目视图缓存*/
	private FeedCircleViewHolder mHolder;
    /**空白对象*/
	private View emptyView;
	/**长文收起状态行数*/
	public final static int MAX_CONTENT_LINE = 5;

	/** 常用dip尺寸对应的像素值 */
	public final int dip50px;
	/**
	 * Like dip50px, these are converted once in the constructor so that binding does no dp
	 * conversion; dip125px and dip190px are the grid widths used for two and three image columns.
	 */
	public final int dip95px;
	public final int dip125px;
	public final int dip190px;
	/**
	 * Plain background for ordinary text blocks; transport_view_bg is the shaded background for
	 * forwarded or collapsed long text. Both colours are resolved from resources once.
	 */
	private final int nomal_view_bg;
	private final int transport_view_bg;
	private LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param activity 事件监听类
     * @param list     数据
     * @param listView ListView
     */
	public FeedCircleAdapter(FeedCircleActivity activity, List<FeedItem> list,
			ListView listView) {
		super();
		this.activity = activity;
		this.dataList = list;
		this.listView = listView;
		// dip2px takes the activity as context, which is why these final pixel sizes are computed
		// here rather than in field initialisers.
		dip50px = AndroidUtil.dip2px(activity, 50);
		dip95px = AndroidUtil.dip2px(activity, 95);
		dip125px = AndroidUtil.dip2px(activity, 125);
		dip190px = AndroidUtil.dip2px(activity, 190);
		nomal_view_bg = activity.getResources().getColor(
				R.color.scan_transparent);
		transport_view_bg = activity.getResources().getColor(
				R.color.feed_long_content_bg);
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * 刷新数据
	 * @param isRefresh 是否刷新
	 * @param isLoadMore 是否加载更多数据
	 */
	public void refreshView(boolean isRefresh, boolean isLoadMore) {
		// The activity reloads its state first, and only then are the rows redrawn, so the redraw
		// sees the new data.
		activity.refreshView(isRefresh, isLoadMore);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the ListView shows the placeholder: 0 items
		// gives 1, 3 items gives 3.
		return (dataList.size() > 0) ? dataList.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		// The placeholder row has no item and gets null.
		return (dataList.size() > 0) ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are inserted or removed.
		return position;
	}

    /**
     * 获取itemViewType 0 为空白的情况
     *
     * @param position 位置
     * @return itemType
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position. ListView reuses
        // views only within a type, so a placeholder view is never handed back to be bound as a
        // feed row.
        return dataList.size() < 1 ? 0 : 1;
    }

    /**
     * 获取itemViewType总数
     */
    @Override
    public int getViewTypeCount() {
        // getItemViewType only yields 0 and 1, both below this count as ListView requires.
        return 3;
    }

	public void setDataList(List<FeedItem> feedlist) {
		// Only swaps the reference and does not notify; call notifyDataSetChanged or refreshView
		// afterwards.
		this.dataList = feedlist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new FeedCircleViewHolder();

			// The empty layout needs no child lookups, but it still gets a holder as its tag so
			// the getTag cast on recycle succeeds.
			if (dataList.size() < 1) {
				emptyView = inflater.inflate(R.layout.feed_list_empty_item, null);
				convertView = emptyView;

				convertView.setTag(mHolder);
			} else {
				convertView = inflater.inflate(R.layout.feed_condition_view, null);
				mHolder.totalView = convertView.findViewById(R.id.feed_condition_total_view);
				mHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.friend_head_view);
				mHolder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.feed_list_big_time);
				mHolder.headIv = (CircleImageViewNoBorder) convertView.findViewById(R.id.friend_head);
				mHolder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.friend_msg_name_layout);
				mHolder.nameTv = (TextView) convertView.findViewById(R.id.friend_msg_name);
				mHolder.transportMsgTv = (LinkTextView) convertView.findViewById(R.id.transport_msg);
				mHolder.firstContentView = (LinearLayout) convertView.findViewById(R.id.transport_msg_layout);
				mHolder.transportView = (LinearLayout) convertView.findViewById(R.id.transport_view_bg);
				mHolder.contentTv = (LinkTextView) convertView.findViewById(R.id.friend_msg);
				mHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.friend_msg_layout);
				mHolder.imageSingelView = (ImageView) convertView.findViewById(R.id.friend_msg_image_single);
				mHolder.imageMuliView = (MeasureGridView) convertView.findViewById(R.id.friend_msg_image_muli);
				mHolder.sendFailureLayout = (LinearLayout) convertView.findViewById(R.id.send_failure_layout);
				mHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.location_str_layout);
				mHolder.locationTv = (TextView) convertView.findViewById(R.id.location_str_tv);
				// The stub is inflated at once so its layout is in the row before the lookups
				// below; the holder keeps the stub object itself, not the inflated view.
				mHolder.replayLv = (ViewStub) convertView.findViewById(R.id.viewstub_msg_replay);
				mHolder.replayLv.inflate();// 加载一下
				mHolder.timeTv = (TextView) convertView.findViewById(R.id.feed_time_tv);
				mHolder.delTv = (TextView) convertView.findViewById(R.id.feed_del_btn);
				mHolder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.feed_praise_layout);
				mHolder.praiseIv = (ImageView) convertView.findViewById(R.id.feed_praise_iv);
				mHolder.praiseNumTv = (TextView) convertView.findViewById(R.id.feed_praise_num_tv);
				mHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.feed_comment_layout);
				mHolder.commentIv = (ImageView) convertView.findViewById(R.id.feed_comment_iv);
				mHolder.commentList = (MeasureListView) convertView.findViewById(R.id.friend_comment_list);

				// Each block below the header gets a left margin of dip50px set in code,
				// overriding the margin from the layout file.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.firstContentView.getLayoutParams();
				params.leftMargin = dip50px;
				mHolder.firstContentView.setLayoutParams(params);
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mHolder.transportView.getLayoutParams();
				params1.leftMargin = dip50px;
				mHolder.transportView.setLayoutParams(params1);
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mHolder.nameLayout.getLayoutParams();
				params2.leftMargin = dip50px;
				mHolder.nameLayout.setLayoutParams(params2);
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mHolder.sendFailureLayout.getLayoutParams();
				params3.leftMargin = dip50px;
				mHolder.sendFailureLayout.setLayoutParams(params3);
				RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) mHolder.locationLayout.getLayoutParams();
				params4.leftMargin = dip50px;
				RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) mHolder.replayLv.getLayoutParams();
				params5.leftMargin = dip50px;
				mHolder.replayLv.setLayoutParams(params5);

				// Every row owns its own grid and comment adapters, created once with the view;
				// later binds only replace their data.
				mHolder.imageAdapter = new FeedImageGridAdapter(activity);
				mHolder.imageMuliView.setAdapter(mHolder.imageAdapter);

				mHolder.commentAdapter = new FeedCommentListAdapter(activity);
				mHolder.commentList.setAdapter(mHolder.commentAdapter);

				convertView.setTag(mHolder);
			}
		} else {
			// A recycled view brings its holder back through the tag, and the holder is then
			// rebound to the new item below.
			mHolder = (FeedCircleViewHolder) convertView.getTag();
		}

		// The placeholder row is returned as inflated; binding runs only for feed rows.
		if(getItemViewType(position)!=0&&dataList.size()>0){
			FeedItem feedItem = dataList.get(position);
			mHolder.headLayout.setVisibility(View.VISIBLE);
			mHolder.timeLayout.setVisibility(View.GONE);
			
			mHolder.nameTv.setText(feedItem.getName());
			ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl
					+ feedItem.getHeadPic(), mHolder.headIv, BasketballApplication.defaultDisplayImageOptions);
			
			//设置朋友圈正文文字为多行显示
			mHolder.contentTv.setSingleLine(false);
			// The truncation is reset first because a recycled row may still carry single-line
			// ellipsizing from a previous long item.
			mHolder.contentTv.setEllipsize(null);
			mHolder.transportMsgTv.setSingleLine(false);
			mHolder.transportMsgTv.setEllipsize(null);
			
			//判断文字是否超过MAX_CONTENT_LINE，超过的话设置item长文模式
			activity.testTextView.setText(feedItem.getContent());
			// Line count is measured by putting the text into the activity's testTextView. The
			// result is cached on the item and, once true, is never measured again. For example,
			// content spanning 7 lines gives 7 > 5, so the item is marked long.
			if (!feedItem.isLongContent) {
				feedItem.isLongContent = activity.testTextView.getLineCount() > MAX_CONTENT_LINE;
			}
			
			// A non-zero type uses the forwarded layout. firstContentView holds the remark text
			// contentSs, and the shaded transportView below it holds the item's content.
			if (feedItem.getType() != 0) {
				// Long forwarded content collapses to one line with an ellipsis at the end.
				if (feedItem.isLongContent) {
					mHolder.contentTv.setSingleLine(true);
					mHolder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
				}

				mHolder.firstContentView.setVisibility(View.VISIBLE);
				// A remark longer than MAX_CONTENT_LINE gets the shaded background, 10 px padding
				// (raw pixels, not dp) and one-line truncation. A shorter remark gets the plain
				// background and no padding.
				if (feedItem.contentSs.length() > 0) {
					activity.testTextView.setText(feedItem.contentSs);
					if (activity.testTextView.getLineCount() > MAX_CONTENT_LINE) {
						mHolder.firstContentView
								.setBackgroundColor(transport_view_bg);
						mHolder.transportMsgTv.setSingleLine(true);
						mHolder.transportMsgTv
								.setEllipsize(TextUtils.TruncateAt.END);
						mHolder.firstContentView.setPadding(10, 10, 10, 10);
					} else {
						mHolder.firstContentView.setBackgroundColor(nomal_view_bg);
						mHolder.firstContentView.setPadding(0, 0, 0, 0);
					}
					mHolder.transportMsgTv.setText(feedItem.contentSs);
				}else {
					// An empty remark shows the default repost string, the same text the
					// long-press copy falls back to.
					mHolder.transportMsgTv.setText(R.string.chat_item_repost);
				}
				// For forwarded items the content block is always shaded and padded, whatever the
				// length of the content.
				mHolder.transportView.setBackgroundColor(transport_view_bg);
				mHolder.transportView.setPadding(10, 10, 10, 10);
			}
			else {
				// Plain feeds hide the remark block; their content block is shaded and truncated
				// to one line only when the content is long.
				mHolder.firstContentView.setVisibility(View.GONE);
				if (!feedItem.isLongContent) {
					mHolder.transportView.setBackgroundColor(nomal_view_bg);
					mHolder.transportView.setPadding(0, 0, 0, 0);
				}else {
					mHolder.transportView.setBackgroundColor(transport_view_bg);
					mHolder.contentTv.setSingleLine(true);
					mHolder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
					mHolder.transportView.setPadding(10, 10, 10, 10);
				}
			}
			SpannableString content = feedItem.getContent();

			// Null or empty content hides the text view, so no blank line is left in the row.
			if (content != null && content.length() >= 1) {
				mHolder.contentTv.setVisibility(View.VISIBLE);
				mHolder.contentTv.setText(content);
			} else {
				mHolder.contentTv.setVisibility(View.GONE);
			}

			// Attachment count picks the view: 0 hides both image views, 1 uses the single
			// ImageView with a bitmap from getSmallBitmap keyed by the source person id, and 2 or
			// more use the grid.
			if (feedItem.getFeedAttachs().size() == 0) {
				mHolder.imageSingelView.setVisibility(View.GONE);
				mHolder.imageMuliView.setVisibility(View.GONE);
			} else if (feedItem.getFeedAttachs().size() == 1) {
				mHolder.imageSingelView.setVisibility(View.VISIBLE);
				Bitmap image = feedItem.getFeedAttachs().get(0).getSmallBitmap(feedItem.getSourcePersonId());
				mHolder.imageSingelView.setImageBitmap(image);
				mHolder.imageMuliView.setVisibility(View.GONE);
			} else {
				mHolder.imageSingelView.setVisibility(View.GONE);
				mHolder.imageMuliView.setVisibility(View.VISIBLE);

				mHolder.imageAdapter.setData(feedItem.getFeedAttachs(), feedItem.getSourcePersonId());
				// Two or four images get 2 columns in a 125dp-wide grid, which gives 2×1 or 2×2.
				// Any other count, such as 3 or 5, gets 3 columns in a 190dp-wide grid.
				if (feedItem.getFeedAttachs().size() == 4 || feedItem.getFeedAttachs().size() == 2) {
					mHolder.imageMuliView.setImageNumColumns(2);
					ViewGroup.LayoutParams params = mHolder.imageMuliView.getLayoutParams();
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					params.width = dip125px;
					mHolder.imageMuliView.setLayoutParams(params);
				} else {
					mHolder.imageMuliView.setImageNumColumns(3);
					ViewGroup.LayoutParams params = mHolder.imageMuliView.getLayoutParams();
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					params.width = dip190px;
					mHolder.imageMuliView.setLayoutParams(params);
				}
				// Notified after setData and the column change, so the grid redraws with this
				// item's images and not those of the row's previous item.
				mHolder.imageAdapter.notifyDataSetChanged();
			}

			// Every branch that shows a block also hides it in the other case, so recycled rows
			// never keep stale blocks.
			if (feedItem.getIsLocateion()) {
				mHolder.locationLayout.setVisibility(View.VISIBLE);
				mHolder.locationTv.setText(feedItem.getFeed().locationStr);
			} else {
				mHolder.locationLayout.setVisibility(View.GONE);
			}

			mHolder.timeTv.setText(feedItem.getTime(true));
			// State 3 shows the failure bar; tapping it calls doResendFeed.
			if (feedItem.getFeed().state == 3) {
				mHolder.sendFailureLayout.setVisibility(View.VISIBLE);
			}else {
				mHolder.sendFailureLayout.setVisibility(View.GONE);
			}
			// The icon reflects isHadPraise; the same flag decides in the click handler whether a
			// praise is added or removed.
			if (!feedItem.isHadPraise()) {
				mHolder.praiseIv.setImageResource(R.drawable.icon_foot_like);
			}else {
				mHolder.praiseIv.setImageResource(R.drawable.icon_ring_linke_c);
			}
			// The praise count is the size of the praise list, and it is hidden at zero.
			if (feedItem.getPraiseComments().size() < 1) {
				mHolder.praiseNumTv.setVisibility(View.GONE);
			} else {
				mHolder.praiseNumTv.setVisibility(View.VISIBLE);
				mHolder.praiseNumTv.setText("" + feedItem.getPraiseComments().size());
			}

			// The icon is read from the current skin on every bind, so a skin change applies as
			// rows are rebound.
			mHolder.commentIv.setImageResource(SkinManager.getInstance().
					getiSkin().getFeedCommentTextIconBg());

			// The delete button only appears for items where isSend is true.
			if (feedItem.isSend()) {
				mHolder.delTv.setVisibility(View.VISIBLE);
			} else {
				mHolder.delTv.setVisibility(View.GONE);
				
			}
			// Any non-zero feed state disables praise and comment, and state 0 enables them again.
			// Both branches are needed because recycled rows keep the enabled state they were last
			// given.
			if (feedItem.getFeed().state != 0) {
				mHolder.praiseLayout.setEnabled(false);
				mHolder.praiseIv.setEnabled(false);
				mHolder.commentLayout.setEnabled(false);
				mHolder.commentIv.setEnabled(false);
			}else {
				mHolder.praiseLayout.setEnabled(true);
				mHolder.praiseIv.setEnabled(true);
				mHolder.commentLayout.setEnabled(true);
				mHolder.commentIv.setEnabled(true);
			}
			
			// The list is visible when there are comments or praises, although only the comment
			// list and the item itself are handed to the adapter.
			if (feedItem.getCommentComments().size() < 1
					&& feedItem.getPraiseComments().size() < 1) {
				mHolder.commentList.setVisibility(View.GONE);
			} else {
				mHolder.commentList.setVisibility(View.VISIBLE);
			}
			mHolder.commentAdapter.setData(feedItem.getCommentComments(), feedItem);
			mHolder.commentAdapter.notifyDataSetChanged();

			//点击监听
			BtnOnClickListener listener = new BtnOnClickListener(feedItem,position);
			// One new listener per bind replaces the previous item's listener on every clickable
			// view and dispatches by view id.
			mHolder.nameTv.setOnClickListener(listener);
			mHolder.headIv.setOnClickListener(listener);
			mHolder.sendFailureLayout.setOnClickListener(listener);
			mHolder.delTv.setOnClickListener(listener);
			mHolder.praiseLayout.setOnClickListener(listener);
			mHolder.commentLayout.setOnClickListener(listener);
			mHolder.imageSingelView.setOnClickListener(listener);
			mHolder.totalView.setOnClickListener(listener);
			mHolder.firstContentView.setOnClickListener(listener);
			mHolder.transportView.setOnClickListener(listener);
			mHolder.locationLayout.setOnClickListener(listener);
			mHolder.contentLayout.setOnClickListener(listener);
			
			// For a forwarded feed, a long press on the content copies the source feed's text
			// (isForwardText true), and a long press on the remark copies the feed's own text.
			if (feedItem.getFeed().isForward()) {
				View.OnLongClickListener normalOl = new FeedContentLongClickListener(feedItem,true);
				mHolder.contentLayout.setOnLongClickListener(normalOl);
				mHolder.contentTv.setOnLongClickListener(normalOl);
				
				View.OnLongClickListener forwardOl = new FeedContentLongClickListener(feedItem,false);
				mHolder.firstContentView.setOnLongClickListener(forwardOl);
				mHolder.transportMsgTv.setOnLongClickListener(forwardOl);
			}else {
				View.OnLongClickListener normalOl = new FeedContentLongClickListener(feedItem,false);
				mHolder.contentLayout.setOnLongClickListener(normalOl);
				mHolder.contentTv.setOnLongClickListener(normalOl);
			}
			

			// Grid taps open the gallery at the tapped image index.
			mHolder.imageMuliView
					.setOnItemClickListener(new ImageOnItemClickListener(feedItem));
		}
		
		// The same view is returned for both row types.
		return convertView;
	}
	
	/**滚动到指定位置
	 * @param location 点击条目坐标信息
	 * @param viewHeight 点击条目高度
	 */
	public void scrollerToLocation(final int[] location, final int viewHeight) {
		// Runs 400 ms later and reads commentLayout's on-screen rectangle at that moment.
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				Rect rectEt = new Rect();
				activity.commentLayout.getGlobalVisibleRect(rectEt);

				// offset is how far the row's bottom lies below the top of commentLayout, and
				// maxoffset caps a single scroll. For example, row top 900, height 300 and input
				// top 800 give an offset of 400. With dip50px = 150, maxoffset is 650, so one
				// scroll of 400 is enough.
				int offset = (viewHeight + location[1]) - rectEt.top;
				int maxoffset = (rectEt.top - dip50px);
				if (offset > maxoffset) {
					listView.smoothScrollBy(maxoffset, 100);
					// A larger offset, such as 1500, scrolls 650 now and passes the remaining 850
					// to the stepped scroll, which allows up to 10 more steps.
					scrollerToLocationTime((offset - maxoffset), maxoffset, 10);
				} else {
					listView.smoothScrollBy(offset, 100);
				}
			}
		}, 400);
	}
	
	/**分段滚动，每次最多滚动maxoffset
	 * @param offset 剩余移动距离
	 * @param maxoffset 单次最大距离
	 * @param maxTime 剩余次数
	 */
	public void scrollerToLocationTime(final int offset, final int maxoffset, final int maxTime) {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Each step scrolls maxoffset and re-posts itself with the remainder and one fewer
				// step. When the remainder fits in one step, or the steps run out, the whole
				// remainder is scrolled at once. For example, 850 with a step of 650 scrolls 650,
				// then 200 after another 100 ms.
				if (offset > maxoffset && maxTime > 0) {
					listView.smoothScrollBy(maxoffset, 100);
					scrollerToLocationTime((offset - maxoffset), maxoffset, maxTime-1);
				} else { 
					listView.smoothScrollBy(offset, 100);
				}
			}
		}, 100);
	}
	
	/**
	 * 向列表末尾滚动，以pos+1为边界位置
	 * @param pos listview的位置
	 */
	public void scrollerToPosition(final int pos) {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// smoothScrollToPosition with a bound scrolls toward getCount(), one past the last
				// index, while ListView keeps the bound position pos + 1 on screen.
				if ((listView.getLastVisiblePosition()
						- listView.getFirstVisiblePosition()) < getCount()) {
					listView.smoothScrollToPosition(getCount(), pos + 1);
				}
			}
		}, 200);
	}
	
	/**
	 * 空实现
	 */
	public void clear() {
	}

	/**
	 * 滚动使指定区域底部对齐评论输入框顶部
	 * @param rect 目标区域
	 */
	public void scrollToView(final Rect rect) {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				Rect rectEt = new Rect();
				activity.commentLayout.getGlobalVisibleRect(rectEt);
				// A positive difference means the area's bottom is below the input's top, and
				// scrolling by it lines the two up.
				listView.smoothScrollBy(rect.bottom - rectEt.top, 100);
			}
		}, 400);
	}

	/**
	 * Caches a row's child views and its two adapters, so getView looks up each view only once per
	 * inflated row.
	 */
	public class FeedCircleViewHolder {
		public View totalView;
		public LinkTextView contentTv;// 正文内容
		public LinkTextView transportMsgTv;// 转发附言
		public LinearLayout firstContentView;
		public LinearLayout transportView;
		public LinearLayout sendFailureLayout;
		public TextView nameTv, timeTv, delTv;
		public CircleImageViewNoBorder headIv;// 头像
		public RelativeLayout headLayout, timeLayout, nameLayout, praiseLayout,
				commentLayout;

		public LinearLayout contentLayout, locationLayout;
		public ImageView imageSingelView, praiseIv, commentIv; // 单张图片
		public MeasureGridView imageMuliView; // 多张图片
		public TextView locationTv, praiseNumTv;
		/**
		 * Holds the ViewStub object, which was inflated as soon as the row was built.
		 */
		public ViewStub replayLv;
		
		public FeedImageGridAdapter imageAdapter;
		public FeedCommentListAdapter commentAdapter;
		public MeasureListView commentList;
	}

    /**
     * 条目点击事件
     */
    private class BtnOnClickListener implements View.OnClickListener {
        /**
         * The item and position captured at bind time; a recycled row gets a new listener, so
         * these never point to another row's item.
         */
        private FeedItem feeditem;
        private int position;

		public BtnOnClickListener(FeedItem feeditem, int position) {
			this.feeditem = feeditem;
            this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Several ids share one branch through fall-through: the whole row and the remark
			// block open the detail page, and name and head open the profile.
			switch (view.getId()) {
                // 整个条目
			case R.id.feed_condition_total_view:
                // 转发附言
			case R.id.transport_msg_layout: {
				// isCommenting is called first in most branches with its result ignored; only the
				// comment branch uses its return value to decide whether to go on.
				activity.isCommenting();
				// State 0 opens the detail page with the feed id, and state 1 shows the not-exist
				// toast; other states do nothing.
				if (feeditem.getFeed().state == 0) {
					Intent toDetail = new Intent(activity, FeedDetailActivity.class);
					toDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					toDetail.putExtra("feedId", feeditem.getId());
					activity.startActivity(toDetail);
				} else if (feeditem.getFeed().state == 1) {
					AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
				}
			}
				break;
                // 点赞
			case R.id.feed_praise_layout: {
				activity.isCommenting();
				// Praise works as a toggle driven by isHadPraise: an unpraised feed gets a new
				// local praise, and a praised one has the current account's praise removed.
				if (feeditem.getFeed().state == 1) {
					AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
				}else if (!feeditem.isHadPraise()) {
					// A local praise uses TYPE_PRAISE, STATE_SEND_FAILURE, the current account and the
					// current time before being handed to the activity.
					FeedComment praise = new FeedComment();
					praise.feedId = feeditem.getId();
					praise.updateTime = System.currentTimeMillis();
					praise.personId = GlobalData.currentAccount.id;
					praise.type = FeedComment.TYPE_PRAISE;
					praise.state = FeedComment.STATE_SEND_FAILURE;
					if (feeditem.getFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
					}else {
						activity.doPraiseFeed(praise);
					}
				} else {
					// 只处理当前账号的第一条点赞
					for (FeedComment praise : feeditem.getPraiseComments()) {
						// Only the first praise from the current account is used. Removal is
						// requested only when its state is STATE_NOMAL or STATE_SEND_FAILURE, and
						// the loop stops at that first match either way.
						if (praise.personId == GlobalData.currentAccount.id) {
							if (praise.state == FeedComment.STATE_NOMAL
									|| praise.state == FeedComment.STATE_SEND_FAILURE) {
								if (feeditem.getFeed().state == 1) {
									AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
								}else {
									activity.doDelPraiseFeed(praise);
								}
							}
							break;
						}
					}
				}

			}
				break;
                // 评论
			case R.id.feed_comment_layout: {
				// A true result from isCommenting stops a new comment from being started.
				if (!activity.isCommenting()) {
					if (feeditem.getFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
					}else {
						// Walks five parents up from the comment layout to reach the row view.
						// This depends on the nesting in feed_condition_view, and a changed layout
						// changes which view is measured.
						View itemView = (View) view.getParent().getParent()
								.getParent().getParent().getParent();
						int[] location = new int[2];
						int itemViewH = 0;
						if (itemView != null) {
							itemView.getLocationInWindow(location);
							itemViewH = itemView.getHeight();
						}
						// setComment runs before the scroll is posted, and the scroll reads
						// commentLayout 400 ms later. Without a row view, the fallback scrolls by
						// list position instead.
						activity.setComment(feeditem.getId(),
								0L, 0L, feeditem.getName());
						if (itemView != null) {
							scrollerToLocation(location, itemViewH);
						} else {
							scrollerToPosition(position);
						}
					}
				}
			}
				break;
                // 姓名
			case R.id.friend_msg_name:
                // 头像
			case R.id.friend_head: {
				activity.isCommenting();
				// When the author is missing, a toast is shown and the cache drops every feed and
				// comment of that person id.
				if (feeditem.getPerson() != null) {
					Intent toMyList = new Intent(activity,MyFeedListActivity.class);
					toMyList.putExtra("personId", feeditem.getPerson().personId);
					toMyList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(toMyList);
				} else {
					AndroidUtil.showShortToast_All(activity, R.string.person_not_exist);
					FeedCache.getInstance().deletePersonFeedAndComment(feeditem.getFeed().personId); // 不存在这个号，清数据
				}
			}
				break;
                // 正文区域
			case R.id.friend_msg_layout:
			case R.id.transport_view_bg: {
				activity.isCommenting();
				// Type 0 opens the item's own detail page. A forwarded item opens the source
				// feed's detail using the source feed id, with the same state 0 and state 1
				// handling applied to the source feed.
				if (feeditem.getType() == 0) {
					if (feeditem.getFeed().state == 0) {
						Intent toDetail = new Intent(activity, FeedDetailActivity.class);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toDetail.putExtra("feedId", feeditem.getId());
						activity.startActivity(toDetail);
					} else if (feeditem.getFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
					}
				}else {
					//转发来的feed
					if (feeditem.getSourceFeed().state == 0) {
						Intent toDetail = new Intent(activity,FeedDetailActivity.class);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toDetail.putExtra("feedId", feeditem.getSourceFeed().feedId);
						activity.startActivity(toDetail);
					}else if (feeditem.getSourceFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.source_feed_not_exist);
					}
				}
			}
				break;
                // 单张图片
			case R.id.friend_msg_image_single:
				// The attachments go to the gallery through the static GlobalData field, so it
				// must be set before the start call; the gallery opens at index 0.
				GlobalData.galleryImageData = feeditem.getFeedAttachs();
				GalleryImageActivity.startGalleryImageActivity(activity, 0, 0,
						feeditem.getSourcePersonId(), true, true);

				break;
                // 删除
			case R.id.feed_del_btn:
				activity.isCommenting();
				activity.showConfirmDialog(feeditem);
				break;
                // 发送失败
			case R.id.send_failure_layout:
				activity.isCommenting();
				activity.doResendFeed(feeditem);
				break;
			case R.id.location_str_layout:
				activity.isCommenting();
				Intent toGaodeMap = new Intent(activity,LocationActivity.class);
				// The stored position strings are parsed as doubles, so any text that is not a
				// number throws NumberFormatException here. xPosition is sent as latitude and
				// yPosition as longitude.
				toGaodeMap.putExtra("latitude", Double.parseDouble(feeditem.getFeed().xPosition));
				toGaodeMap.putExtra("lontitude", Double.parseDouble(feeditem.getFeed().yPosition));
				toGaodeMap.putExtra("locationStr", feeditem.getFeed().locationStr);
				activity.startActivity(toGaodeMap);
				break;
			}
		}
	}

	/**
     * 多张图片点击监听
     */
	private class ImageOnItemClickListener implements AdapterView.OnItemClickListener {
		private FeedItem feeditem;

		public ImageOnItemClickListener(FeedItem feeditem) {
			this.feeditem = feeditem;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same handoff as the single image, but the gallery starts at the tapped grid index.
			GlobalData.galleryImageData = feeditem.getFeedAttachs();
			GalleryImageActivity.startGalleryImageActivity(activity, 0, position,
					feeditem.getSourcePersonId(), true, true);
		}
	}
	
	
	private class FeedContentLongClickListener implements View.OnLongClickListener,FeedCopyPopwin.IFeedCopyListener{
		private FeedItem item;
		/**
		 * True makes a long press copy the source feed's text instead of the feed's own text.
		 */
		private boolean isForwardText; //是否是转发的原始feed的text
		
		public FeedContentLongClickListener(FeedItem item,boolean isForwardText) {
			super();
			this.item = item;
			this.isForwardText = isForwardText;
		}

		@Override
		public boolean onLongClick(View view) {
			String text;
			if (isForwardText) {
				text = item.getSourceFeed().content;
			} else {
				text = item.getFeed().content;
				// An empty own text on a forwarded feed is replaced by the default repost string,
				// which matches what the remark block displays in that case.
				if (item.getFeed().isForward() && text.length() <= 0) {
					text = activity.getString(R.string.chat_item_repost);
				}
			}
			// Returning true consumes the long press, so the view's click listener does not fire
			// as well.
			activity.showCopyPopwin(text, this);
			return true;
		}

		/**
		 * The copy popup's dismiss callback needs no action from this listener.
		 */
		@Override
		public void doDissmiss() {
			
		}
	}
}
