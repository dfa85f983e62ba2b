/*
 * ScrollView with pull-to-refresh at the top and load-more at the bottom. onTouchEvent tracks a
 * downward pull while the view is scrolled to the top, moves the first child by half the pull and
 * fires onRefresh on release if the child moved far enough. onScrollChanged fires onLoad when a
 * downward scroll reaches the end. The refreshing and loading flags block repeat callbacks until
 * the caller reports completion through onRefreshComplete or onLoadComplete.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 顶部下拉刷新、滑到底部加载更多的ScrollView
 */
public class CustomScrollView extends ScrollView {

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private boolean refreshing;
	private boolean loading;
	/**
	 * Starts false, so no load fires until setCanLoadMore(true).
	 */
	private boolean canLoadMore;
	/**
	 * -1 marks that no gesture's starting point has been recorded.
	 */
	private float downY = -1;
	private final int refreshDistance;

	public CustomScrollView(Context context) {
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull threshold, 60 dp in pixels.
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** @param canLoadMore 是否还有下一页,false时滑到底部不再加载 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadComplete() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View child = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				// Covers gestures whose ACTION_DOWN did not reach this method; the first move
				// becomes the start.
				downY = ev.getY();
			}
			float dy = ev.getY() - downY;
			if (getScrollY() == 0 && dy > 0 && child != null) {
				// The content follows at half the finger's distance, for example 100 px of drag
				// moves it 50 px; returning true keeps the ScrollView from also handling the move.
				child.setTranslationY(dy / 2);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (child != null && child.getTranslationY() > 0) {
				// The check uses the child's offset, so the finger must travel twice the
				// threshold, 120 dp.
				boolean pulled = child.getTranslationY() >= refreshDistance;
				child.setTranslationY(0);
				if (pulled && !refreshing && onRefreshListener != null) {
					// Set before the callback and cleared only by onRefreshComplete, so later
					// pulls do nothing until then.
					refreshing = true;
					onRefreshListener.onRefresh();
				}
				// Consumes the release of a pull so it does not reach the ScrollView.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		// Fires only while scrolling down (t > oldt) and once the bottom edge, scroll offset plus
		// view height, reaches the child's height.
		if (child != null && t > oldt && t + getHeight() >= child.getMeasuredHeight()
				&& canLoadMore && !loading && onLoadListener != null) {
			// Cleared only by onLoadComplete, so further scrolling cannot start a second load.
			loading = true;
			onLoadListener.onLoad();
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
