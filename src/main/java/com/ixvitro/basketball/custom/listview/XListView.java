/*
 * Turns a ListView into a pull-to-refresh and pull-to-load-more list. Finger moves in onTouchEvent
 * resize a header, by its visible height, or a footer, by its bottom margin. On release that size
 * decides whether onRefresh or onLoadMore fires, and one shared Scroller animates the size back
 * while computeScroll copies each step into the header or footer. The list listens to its own
 * scrolling to keep the total row count, and forwards scroll events to any listener passed to
 * setOnScrollListener. Callers end each refresh or load with stopRefresh or stopLoadMore.
 */
package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Finger travel is divided by this before resizing, so a 90 px drag grows the header or footer
	 * by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no previous touch point; onTouchEvent seeds it from whatever event comes first, so
	 * a gesture whose down event never arrived still has a base.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	protected AbsListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private int mHeaderViewHeight;
	private int mPullLoadDelta;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mFooterAdded = false;
	private int mTotalItemCount;
	/**
	 * Chooses which view computeScroll drives; starting one animation retargets the shared
	 * Scroller, so the header and footer never animate at the same time.
	 */
	private int mScrollBack;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Registered on super so the list's own listener slot holds this object; the overridden
		// setOnScrollListener only stores the caller's listener for forwarding.
		super.setOnScrollListener(this);
		float density = context.getResources().getDisplayMetrics().density;
		// The header's rest height while refreshing and its release threshold, and the footer's
		// pull threshold: at density 3 these are 180 px and 150 px.
		mHeaderViewHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);
		mHeaderView = createHeaderView(context);
		addHeaderView(mHeaderView);
		mFooterView = createFooterView(context);
		// The footer is built here but attached only in setAdapter.
		mFooterView.hide();
	}

	/** 子类可替换下拉的HeaderView */
	protected AbsListViewHeader createHeaderView(Context context) {
		return new SimpleXListViewHeader(context);
	}

	/** 子类可替换加载更多的FooterView */
	protected XListViewFooter createFooterView(Context context) {
		return new XListViewFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag keeps repeated setAdapter calls from adding the footer a second time.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Clears any pending load, so a later stopLoadMore for it does nothing.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 代码触发刷新:只展开Header,数据由调用者自己加载 */
	public void startRefresh() {
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		// Opens the header to rest height at once, with no animation, and unlike a pulled refresh
		// does not call onRefresh.
		mHeaderView.setVisiableHeight(mHeaderViewHeight);
		mHeaderView.setState(AbsListViewHeader.STATE_REFRESHING);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			// The flag is cleared before resetHeaderHeight so the header animates down to 0 rather
			// than to the rest height.
			mPullRefreshing = false;
			mHeaderView.setState(AbsListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
					? AbsListViewHeader.STATE_READY : AbsListViewHeader.STATE_NORMAL);
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// Nothing to animate when the header is hidden; during a refresh a header at or below rest
		// height stays put.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		// Example: refreshing with 240 px showing and a 180 px rest height animates by -60 px over
		// 400 ms.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta is positive for an upward drag because onTouchEvent negates the finger motion;
		// setBottomMargin ignores negative values, so the margin stays at zero or above.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			mFooterView.setState(height > mPullLoadDelta
					? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Keeps onLoadMore from firing again before stopLoadMore.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes precedence: it grows while the first row is visible and the finger
			// moves down, and tracks both ways once any of it is showing.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// mTotalItemCount counts the header and footer rows, so the last visible position
				// reaches it minus one only when the footer row is on screen.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every action other than down and move, such as up or cancel, ends the gesture here.
		default:
			mLastY = -1;
			// Releasing past the rest height, e.g. 200 px against 180 px, starts a refresh; either
			// way the header then animates back to rest height or to zero.
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(AbsListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// Loading starts only if the footer was pulled past the load threshold; the margin
				// springs back to zero either way.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; postInvalidate asks for another frame, which calls
		// computeScroll again until it ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Cached for the bottom-edge test in onTouchEvent.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Fired when a pull is released past the header threshold; stopRefresh ends it.
		 */
		void onRefresh();

		/**
		 * Fired from startLoadMore after a far enough pull or a footer click; stopLoadMore ends
		 * it.
		 */
		void onLoadMore();
	}
}
