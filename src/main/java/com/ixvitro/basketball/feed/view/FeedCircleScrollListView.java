/*
 * A ListView whose header stacks a hidden progress bar, a cropped background image and a hidden
 * unread-count line. When an OnScrollOverListener is set, touches go to it first. The view
 * measures the vertical drag from the press, reports a pull of more than 100 pixels at the top as
 * a refresh pull and an upward drag near the end as a bottom pull, and enters the refreshing state
 * on release. Anything the listener reports as handled is consumed. setState ties the progress bar
 * to the state, onRefreshComplete returns the state to done, and message 100 is sent to
 * scrollHandler when scrolling stops.
 */
package com.ixvitro.basketball.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvitro.basketball.feed.db.FeedBGDataDB;
import com.ixvitro.basketball.feed.entity.FeedBGData;

/**
 * 朋友圈列表：头部是背景图、刷新进度与未读数；把顶部下拉/底部上拉与触摸事件交给 OnScrollOverListener
 */
public class FeedCircleScrollListView extends ListView {
	/** 刷新状态：2 刷新中，3 刷新完成 */
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_DONE = 3;
	/**
	 * The pull threshold in raw pixels between the press and the current finger position; for
	 * example, a 120-pixel drag down counts and 80 does not.
	 */
	private static final int PULL_TO_REFRESH = 100;

	/**
	 * A qualifying top pull sets canRefresh, which makes the next release enter STATE_REFRESHING.
	 * showRefresh set to false turns the top pull off.
	 */
	public boolean canRefresh = false;
	public boolean showRefresh = true;

	private OnScrollOverListener mOnScrollOverListener;
	private Handler scrollHandler;
	private ImageView headBgIv;
	private ProgressBar progressBar;
	private TextView unreadTv;
	private boolean isNeedProgress = true;
	private int state = STATE_DONE;
	/**
	 * Sets how many items from the end count as the bottom: an upward drag is passed on once the
	 * last visible position is at least getCount() - mBottomPosition. For example, with 20 items
	 * and 2, that starts at position 18.
	 */
	private int mBottomPosition;
	/**
	 * Raw Y at ACTION_DOWN. Each move measures delta from this point rather than from the previous
	 * move, so delta is the total drag.
	 */
	private float mLastY;
	private long personId;

	public FeedCircleScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		headBgIv = new ImageView(context);
		headBgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		unreadTv = new TextView(context);
		unreadTv.setVisibility(GONE);
		// The progress bar sits above the background image, so showing it pushes the image down.
		header.addView(progressBar);
		header.addView(headBgIv);
		header.addView(unreadTv);
		addHeaderView(header);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停止滚动时通知界面加载可见项的图片
				if (scrollState == SCROLL_STATE_IDLE && scrollHandler != null) {
					scrollHandler.sendEmptyMessage(100);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener, every touch goes straight to normal ListView handling.
		if (mOnScrollOverListener != null) {
			boolean handled = false;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used, so the delta does not shift as the list moves
				// under the finger.
				mLastY = ev.getRawY();
				handled = mOnScrollOverListener.onMotionDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				int delta = (int) (ev.getRawY() - mLastY);
				handled = mOnScrollOverListener.onMotionMove(ev, delta);
				// The pull counts only when the listener did not take the move, the drag is more
				// than 100 pixels down, refresh is enabled, position 0 (the header) is visible and
				// no refresh is running. The result of onListViewTopAndPullDown is ignored, so the
				// move still reaches the ListView.
				if (!handled && delta > PULL_TO_REFRESH && showRefresh && getFirstVisiblePosition() == 0
						&& state != STATE_REFRESHING) {
					canRefresh = true;
					mOnScrollOverListener.onListViewTopAndPullDown(delta);
				} else if (!handled && delta < 0 && getLastVisiblePosition() >= getCount() - mBottomPosition) {
					handled = mOnScrollOverListener.onListViewBottomAndPullUp(delta);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release or cancel after a qualifying pull enters STATE_REFRESHING, and
				// onMotionUp is still called afterwards.
				if (canRefresh) {
					setState(STATE_REFRESHING);
				}
				handled = mOnScrollOverListener.onMotionUp(ev);
				break;
			default:
				break;
			}
			if (handled) {
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnScrollOverListener(OnScrollOverListener listener) {
		mOnScrollOverListener = listener;
	}

	public void setScrollHandler(Handler scrollHandler) {
		this.scrollHandler = scrollHandler;
	}

	public void setBottomPosition(int index) {
		mBottomPosition = index;
	}

	public void setIsNeedProgress(boolean isNeedProgress) {
		this.isNeedProgress = isNeedProgress;
		// Reapplies the current state so the progress bar follows the new flag at once.
		setState(state);
	}

	public void setState(int state) {
		this.state = state;
		// The bar is shown only while refreshing and only when progress is wanted.
		progressBar.setVisibility(isNeedProgress && state == STATE_REFRESHING ? VISIBLE : GONE);
	}

	public int getState() {
		return state;
	}

	public void onRefreshComplete() {
		setState(STATE_DONE);
	}

	public void setHeadBg(Bitmap bm) {
		// A null bitmap leaves the current image in place.
		if (bm != null) {
			headBgIv.setImageBitmap(bm);
		}
	}

	/** 从数据库取该用户的朋友圈背景（未下载时会开始下载） */
	public void setHeadBgByPersonId(long personId) {
		this.personId = personId;
		FeedBGData data = new FeedBGDataDB().getFeedBGDatabyContactId(personId);
		// If there is no background record for this person, the header image stays unchanged.
		if (data != null) {
			setHeadBg(data.getFeedBGBitmap(personId));
		}
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public void setUnreadCountText(int unReadCount) {
		// The text is set even for 0, but the line is hidden then; for example, 3 shows "3条新消息".
		unreadTv.setText(unReadCount + "条新消息");
		unreadTv.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
	}

	/**
	 * Move callbacks receive the total drag since the press. The return values of onMotionDown,
	 * onMotionMove, onListViewBottomAndPullUp and onMotionUp decide whether the ListView's own
	 * handling is skipped, while the return value of onListViewTopAndPullDown is not used.
	 */
	public interface OnScrollOverListener {
		boolean onListViewTopAndPullDown(int delta);

		boolean onListViewBottomAndPullUp(int delta);

		boolean onMotionDown(MotionEvent ev);

		boolean onMotionMove(MotionEvent ev, int delta);

		boolean onMotionUp(MotionEvent ev);
	}
}
