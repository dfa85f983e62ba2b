/*
 * Binds a list of FeedItem objects to the rows of MyFeedListActivity's list. Each row shows a day,
 * month and year stamp in place of an avatar, the feed text, an optional repost block, an image
 * grid, a location line and a resend bar. getView inflates a row or reuses one, keeps its child
 * views in a ViewHolder stored as the row tag, then sets every part again from the item, because a
 * reused row still carries the last item's settings. Line counts are measured on the activity's
 * testTextView. Clicks open detail, location or resend through the activity, and long presses pass
 * feed text to the activity's copy popup.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.chat.custom.LinkTextView;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.FeedDetailActivity;
import com.ixvitro.basketball.feed.GalleryImageActivity;
import com.ixvitro.basketball.feed.MyFeedListActivity;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class MyFeedListAdapter extends BaseAdapter {

	/**
	 * Replaced in the constructor and in setDataList by the caller's own list reference, so items
	 * the activity adds show up after notifyDataSetChanged.
	 */
	private List<FeedItem> dataList = new ArrayList<FeedItem>();

	private MyFeedListActivity activity;

	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it is only
	 * meaningful inside one getView pass.
	 */
	private ViewHolder mHolder;

	/**
	 * Pixel widths for the image grid (60, 125 and 190 dip), worked out once from the activity's
	 * display density; dip60px is also the left indent of the content blocks.
	 */
	private final int dip125px;

	private final int dip190px;

	private final int dip60px;
	
	/**
	 * Inflated once and returned as the single placeholder row whenever the list is empty.
	 */
	private View emptyView;

	/**
	 * Colour for blocks shown plainly with no padding; transport_view_bg shades long text and
	 * repost blocks.
	 */
	private final int nomal_view_bg;

	private final int transport_view_bg;

	private LayoutInflater inflater;
	
	private static final int MAX_CONTENT_LINE = 5;

	/**
	 * Converts the dip sizes and loads both colours up front, so getView does no resource lookups
	 * per row.
	 */
	public MyFeedListAdapter(MyFeedListActivity activity, List<FeedItem> list) {
		this.activity = activity;
		this.dataList = list;
		dip60px = AndroidUtil.dip2px(activity, 60);
		dip125px = AndroidUtil.dip2px(activity, 125);
		dip190px = AndroidUtil.dip2px(activity, 190);
		nomal_view_bg = activity.getResources().getColor(
				R.color.scan_transparent);
		transport_view_bg = activity.getResources().getColor(
				R.color.feed_long_content_bg);
		inflater = LayoutInflater.from(activity);
		emptyView = inflater.inflate(R.layout.feed_list_empty_item, null);
	}

	/**
	 * Lets the activity reload its data first, then redraws the rows; isFirst is passed through
	 * unchanged.
	 */
	public void refreshView(boolean isFirst) {
		activity.refreshView(isFirst);
		this.notifyDataSetChanged();
	}

	/**
	 * Reports one row when there is no data, so the list can show emptyView instead of nothing.
	 */
	public int getCount() {
		return dataList.size() > 0 ? dataList.size() : 1;
	}

	/**
	 * Returns null for the placeholder row.
	 */
	public Object getItem(int position) {
		return dataList.size() > 0 ? dataList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses the item's feed type as the row type, or -1 for the placeholder.
	 */
	@Override
	public int getItemViewType(int position) {
		return dataList.size() < 1 ? -1 : dataList.get(position).getType();
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public void setDataList(List<FeedItem> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Loads a further page by refreshing with isFirst false.
	 */
	public void loadMoreItems() {
		refreshView(false);
	}

	/**
	 * Builds or reuses a row, then fills it from dataList; a null convertView is the only case
	 * that inflates views.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new ViewHolder();
			// With no data the shared emptyView gets an empty holder and nothing else is bound.
			if (dataList.size() < 1) {
				convertView = emptyView;
				convertView.setTag(mHolder);
			} else {
				convertView = inflater.inflate(R.layout.feed_condition_view,
						null);
				mHolder.totalView = convertView
						.findViewById(R.id.feed_condition_total_view);

				mHolder.headLayout = (RelativeLayout) convertView
						.findViewById(R.id.friend_head_view);

				mHolder.timeLayout = (RelativeLayout) convertView
						.findViewById(R.id.feed_list_big_time);
				mHolder.dayTv = (TextView) convertView
						.findViewById(R.id.feed_list_day_tv);
				mHolder.mouthTv = (TextView) convertView
						.findViewById(R.id.feed_list_mouth_tv);
				mHolder.yearTv = (TextView) convertView
						.findViewById(R.id.feed_list_year_tv);
				mHolder.nameTv = (TextView) convertView
						.findViewById(R.id.friend_msg_name);
				mHolder.transportMsgTv = (LinkTextView) convertView
						.findViewById(R.id.transport_msg);
				mHolder.firstContentView = (LinearLayout) convertView
						.findViewById(R.id.transport_msg_layout);
				mHolder.transportView = (LinearLayout) convertView
						.findViewById(R.id.transport_view_bg);
				mHolder.contentTv = (LinkTextView) convertView
						.findViewById(R.id.friend_msg);
				mHolder.imageMuliView = (MeasureGridView) convertView
						.findViewById(R.id.friend_msg_image_muli);
				
				mHolder.sendFailureLayout = (LinearLayout) convertView.findViewById(R.id.send_failure_layout);
				mHolder.locationLayout =  (LinearLayout) convertView.findViewById(R.id.location_str_layout);
				mHolder.locationTv =  (TextView) convertView.findViewById(R.id.location_str_tv);
				
				// Gives the four content blocks the same 60dip left margin so they share one left
				// edge.
				RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) mHolder.firstContentView
						.getLayoutParams();
				layoutParams0.leftMargin = dip60px;
				mHolder.firstContentView
						.setLayoutParams(layoutParams0);

				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mHolder.transportView
						.getLayoutParams();
				
				layoutParams2.leftMargin = dip60px;
				mHolder.transportView
						.setLayoutParams(layoutParams2);

				RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mHolder.sendFailureLayout
						.getLayoutParams();
				
				layoutParams3.leftMargin = dip60px;
				mHolder.sendFailureLayout
						.setLayoutParams(layoutParams3);

				RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mHolder.locationLayout
						.getLayoutParams();
				
				layoutParams4.leftMargin = dip60px;
				mHolder.locationLayout
						.setLayoutParams(layoutParams4);
				
				// Each inflated row owns one image grid adapter, which is reused with new data
				// when the row is recycled.
				mHolder.adapter = new FeedImageGridAdapter(activity);
				mHolder.imageMuliView.setAdapter(mHolder.adapter);

				convertView.setTag(mHolder);
			}

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		if (dataList.size() > 0) {
			final FeedItem item = dataList.get(position);

			// Every row hides the head and name and shows the date stamp instead.
			mHolder.headLayout.setVisibility(View.GONE);
			mHolder.timeLayout.setVisibility(View.VISIBLE);
			mHolder.nameTv.setVisibility(View.INVISIBLE);

			// updateTime is read as epoch milliseconds.
			Date feedDate = new Date(item.getFeed().updateTime);
			mHolder.dayTv.setText(DateUtil.getDay(feedDate));
			// setMontch turns the month number into a Chinese numeral, e.g. month "03" becomes 3,
			// then "三" plus "月".
			mHolder.mouthTv
					.setText(setMontch(DateUtil.getMonth(feedDate)) + "月");

			// The year is shown only for feeds outside the current year.
			if (DateUtil.isCurrentYear(item.getFeed().updateTime))
				mHolder.yearTv.setVisibility(View.GONE);
			else {
				mHolder.yearTv.setVisibility(View.VISIBLE);
				mHolder.yearTv.setText(DateUtil.getYear(feedDate) + "年");
			}
			// Clears any single-line ellipsis left on a reused row before the length checks below
			// apply it again.
			mHolder.contentTv.setSingleLine(false);
			mHolder.contentTv.setEllipsize(null);
			mHolder.transportMsgTv.setSingleLine(false);
			mHolder.transportMsgTv.setEllipsize(null);
			
			// Measures the text on the activity's hidden testTextView, since this row's own view
			// may not be laid out yet.
			activity.testTextView.setText(item.getContent());
			// The flag sticks on the item: once set true it is never measured again, so the item
			// stays collapsed even when rebound.
			if(!item.isLongContent) {
				item.isLongContent = activity.testTextView.getLineCount() > 5; 
			}
			
			// A non-zero type is treated as a repost: the repost comment goes in firstContentView
			// and the main content sits in the shaded transportView.
			if (item.getType() != 0) {
				if(item.isLongContent) {
					mHolder.contentTv.setSingleLine(true);
					mHolder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
				} 
				mHolder.firstContentView.setVisibility(View.VISIBLE);
				// contentSs holds the repost comment; beyond five measured lines it is shaded,
				// padded and cut to one ellipsized line.
				if (item.contentSs.length() > 0) {
					activity.testTextView.setText(item.contentSs);
					if(activity.testTextView.getLineCount() > 5) {
						mHolder.firstContentView
								.setBackgroundColor(transport_view_bg);
						mHolder.transportMsgTv.setSingleLine(true);
						mHolder.transportMsgTv.setEllipsize(TextUtils.TruncateAt.END);
						mHolder.firstContentView.setPadding(10, 10, 10, 10);
					}
					else {
						mHolder.firstContentView
								.setBackgroundColor(nomal_view_bg);
						mHolder.firstContentView.setPadding(0, 0, 0, 0);
					}
					
					mHolder.transportMsgTv.setText(item.contentSs);
				} else {
					// With no comment text the fallback chat_item_repost string is shown.
					mHolder.transportMsgTv.setText(R.string.chat_item_repost);
				}
				// For reposts the inner block is always shaded, whatever its length.
				mHolder.transportView.setBackgroundColor(transport_view_bg);
				mHolder.transportView.setPadding(10, 10, 10, 10);

			} else {
				// Type 0 has no repost block; the content block is shaded and collapsed only when
				// the text is long.
				mHolder.firstContentView.setVisibility(View.GONE);
				if(!item.isLongContent) {
					mHolder.transportView
							.setBackgroundColor(nomal_view_bg);
					mHolder.transportView.setPadding(0, 0, 0, 0);
				} else {
					mHolder.transportView
							.setBackgroundColor(transport_view_bg);
					mHolder.contentTv.setSingleLine(true);
					mHolder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
					mHolder.transportView.setPadding(10, 10, 10, 10);
				}
			}

			SpannableString spanString = item.getContent();
			// Null or empty content hides the text view so it takes no space.
			if (spanString == null || spanString.length() < 1) {
				mHolder.contentTv.setVisibility(View.GONE);
			} else {
				mHolder.contentTv.setVisibility(View.VISIBLE);
				mHolder.contentTv.setText(spanString);
			}

			if (item.getFeedAttachs().size() == 0) {
				mHolder.imageMuliView.setVisibility(View.GONE);
			} else {

				mHolder.imageMuliView.setVisibility(View.VISIBLE);
				mHolder.adapter
						.setData(item.getFeedAttachs(), item.getSourcePersonId());
				// One image gives one column 60dip wide; two or four give two columns 125dip wide;
				// three or five and up give three columns 190dip wide, e.g. 4 images form a 2x2
				// grid.
				if (item.getFeedAttachs().size() == 4
						|| item.getFeedAttachs().size() == 2
						|| item.getFeedAttachs().size() == 1) {
					if (item.getFeedAttachs().size() == 2
							|| item.getFeedAttachs().size() == 4) {
						mHolder.imageMuliView.setImageNumColumns(2);
						ViewGroup.LayoutParams layoutParams = mHolder.imageMuliView
								.getLayoutParams();
						layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						layoutParams.width = dip125px;

						mHolder.imageMuliView.setLayoutParams(layoutParams);
					} else {
						mHolder.imageMuliView.setImageNumColumns(1);
						ViewGroup.LayoutParams layoutParams = mHolder.imageMuliView
								.getLayoutParams();
						layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						layoutParams.width = dip60px;

						mHolder.imageMuliView.setLayoutParams(layoutParams);
					}
				} else {
					mHolder.imageMuliView.setImageNumColumns(3);
					ViewGroup.LayoutParams layoutParams = mHolder.imageMuliView
							.getLayoutParams();
					layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.width = dip190px;

					mHolder.imageMuliView.setLayoutParams(layoutParams);
				}
				// Redraws the grid after setData so a reused row's images are replaced.
				mHolder.adapter.notifyDataSetChanged();
			}
			
			// The location line shows only for items flagged as having a location, with the feed's
			// locationStr as its text.
			if(item.getIsLocateion()) {
				mHolder.locationLayout.setVisibility(View.VISIBLE);
				mHolder.locationTv.setText(item.getFeed().locationStr);
			} else {
				mHolder.locationLayout.setVisibility(View.GONE);
			}
			
			// State 3 shows the resend bar; any other state hides it.
			if(item.getFeed().state == 3) {
				mHolder.sendFailureLayout.setVisibility(View.VISIBLE);
			} else {
				mHolder.sendFailureLayout.setVisibility(View.GONE);
			}

			// For forwarded feeds, the inner block and contentTv copy the source feed's text,
			// while the repost comment views copy the forwarder's own text.
			if (item.getFeed().isForward()) {
				View.OnLongClickListener normalOl = new FeedContentLongClickListener(item, true);
				mHolder.transportView
						.setOnLongClickListener(normalOl);
				mHolder.contentTv.setOnLongClickListener(normalOl);
				
				View.OnLongClickListener forwardOl = new FeedContentLongClickListener(item, false);
				mHolder.firstContentView
						.setOnLongClickListener(forwardOl);
				mHolder.transportMsgTv.setOnLongClickListener(forwardOl);
			} else {
				// A feed that is not forwarded has only one text block to copy, its own content.
				View.OnLongClickListener normalOl = new FeedContentLongClickListener(item, false);
				mHolder.transportView
						.setOnLongClickListener(normalOl);
				mHolder.contentTv.setOnLongClickListener(normalOl);
			}
			// One listener per item serves five views and tells them apart by view id in onClick.
			BtnOnClickListener listener = new BtnOnClickListener(item);
			mHolder.totalView.setOnClickListener(listener);
			mHolder.firstContentView.setOnClickListener(listener);
			mHolder.sendFailureLayout.setOnClickListener(listener);
			mHolder.transportView.setOnClickListener(listener);
			mHolder.locationLayout.setOnClickListener(listener);
			
			mHolder.imageMuliView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {

							// The attachments are handed to the gallery through GlobalData before
							// it starts, and the tapped position is its starting image.
							GlobalData.galleryImageData = item.getFeedAttachs();
							GalleryImageActivity.startGalleryImageActivity(
									activity, 0, arg2, item.getSourcePersonId(), true, true);
						}

					});
		}

		return (convertView);
	}

	/**
	 * Caches a row's child views so reused rows skip findViewById; adapter is the row's own grid
	 * adapter.
	 */
	private class ViewHolder {

		public TextView nameTv;
		public TextView dayTv;
		public RelativeLayout timeLayout;
		public RelativeLayout headLayout;

		public TextView yearTv;

		public TextView mouthTv;
		public View totalView;
		public LinkTextView transportMsgTv;
		public LinkTextView contentTv;
		public MeasureGridView imageMuliView;
		public FeedImageGridAdapter adapter;
		public LinearLayout transportView;
		public LinearLayout firstContentView;
		public LinearLayout sendFailureLayout;
		public LinearLayout locationLayout;
		public TextView locationTv;
	}

	/**
	 * Maps "1" to "11" to their numerals; any other number, including 0 or 13, falls to the last
	 * branch and gives the twelfth numeral, and an empty string gives "". Input that is not a
	 * number makes parseInt throw.
	 */
	private String setMontch(String monStr) {
		String day = "";

		if (StringUtil.isNotEmpty(monStr)) {
			int temp = Integer.parseInt(monStr);
			day = temp == 1 ? "一" : (temp == 2 ? "二" : (temp == 3 ? "三"
					: (temp == 4 ? "四" : (temp == 5 ? "五" : (temp == 6 ? "六"
							: (temp == 7 ? "七" : (temp == 8 ? "八"
									: (temp == 9 ? "九" : (temp == 10 ? "十"
											: (temp == 11 ? "十一" : "十二"))))))))));
		}
		return day;
	}

	/**
	 * Holds the item bound when the row was filled, so a click acts on that item even if the list
	 * changed later.
	 */
	private class BtnOnClickListener implements View.OnClickListener {
		private FeedItem feeditem;

		public BtnOnClickListener(FeedItem item) {
			this.feeditem = item;
		}

		public void onClick(View v) {
			switch (v.getId()) {

			// No break here, so a tap on the whole row does the same as a tap on the repost
			// comment.
			case R.id.feed_condition_total_view:

			case R.id.transport_msg_layout:
				// Only state 0 opens the detail screen; any other state ignores the tap.
				if(feeditem.getFeed().state == 0) {
					Intent detailIntent = new Intent(activity,
							FeedDetailActivity.class);
					// CLEAR_TOP with NEW_TASK reuses an existing detail activity in the task
					// rather than stacking another.
					detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					detailIntent.putExtra("feedId", feeditem.getId());
					activity.startActivity(detailIntent);
				}

				break;

			case R.id.transport_view_bg:
				// Type 0 opens the feed itself; reposts open the source feed by its feedId. State
				// 1 shows a toast instead, and other states do nothing.
				if (feeditem.getType() == 0) {
					if(feeditem.getFeed().state == 0) {
						Intent detailIntent = new Intent(activity,
								FeedDetailActivity.class);
						detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						detailIntent.putExtra("feedId", feeditem.getId());
						activity.startActivity(detailIntent);
					} else if(feeditem.getFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.feed_not_exist);
					}
				} else {
					if(feeditem.getSourceFeed().state == 0) {
						Intent detailIntent = new Intent(activity,
								FeedDetailActivity.class);
						detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						detailIntent.putExtra("feedId", feeditem.getSourceFeed().feedId);
						activity.startActivity(detailIntent);
					} else if(feeditem.getSourceFeed().state == 1) {
						AndroidUtil.showShortToast_All(activity, R.string.source_feed_not_exist);
					}
				}
				break;
			// Hands the item back to the activity to send again; this bar is shown only in state
			// 3.
			case R.id.send_failure_layout:
				activity.doResendFeed(feeditem);
				break;
			case R.id.location_str_layout:
				// xPosition is sent as the latitude extra and yPosition as the lontitude extra,
				// both parsed as doubles, along with the location text.
				Intent toGaodeMap = new Intent(activity, LocationActivity.class);
				toGaodeMap.putExtra("latitude", Double.parseDouble(feeditem.getFeed().xPosition));
				toGaodeMap.putExtra("lontitude", Double.parseDouble(feeditem.getFeed().yPosition));
				toGaodeMap.putExtra("locationStr", feeditem.getFeed().locationStr);
				activity.startActivity(toGaodeMap);
				break;
			}

		}
	}
	
    /**
     * Picks which text to copy on a long press and acts as the popup's callback.
     */
    private class FeedContentLongClickListener implements View.OnLongClickListener, FeedCopyPopwin.IFeedCopyListener {
		
		private FeedItem item;
		private boolean isForwardText;
		
		public FeedContentLongClickListener(FeedItem item, boolean isForwardText) {
			this.item = item;
			this.isForwardText = isForwardText;
		}

		@Override
		public boolean onLongClick(View v) {
			String text = "";
			
			// True copies the source feed's raw content; false copies this feed's own content.
			if(isForwardText) {
				text = item.getSourceFeed().content;
			} else {
				text = item.getFeed().content;
				// A forwarded feed with no comment copies the fallback repost string, so the popup
				// never shows blank text.
				if(item.getFeed().isForward() && text.length() <= 0) {
					text = activity.getString(R.string.chat_item_repost);
				}
			}
			activity.showCopyPopwin(text, this);
			// Returning true marks the long press as handled, so the views' click listeners do not
			// also fire.
			return true;
		}

		/**
		 * Nothing is done when the copy popup closes.
		 */
		@Override
		public void doDissmiss() {
		}
		
	}

}
