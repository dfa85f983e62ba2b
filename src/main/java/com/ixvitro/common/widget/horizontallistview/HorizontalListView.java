/*
 * Lays every adapter item out in one horizontal row, shifted left by a scroll offset, and scrolls
 * that row with drags and flings. onLayout creates all the item views whenever mDataChanged is
 * set. Each layout pass then measures the children, places them starting at -mOffsetX, and
 * recomputes mMaxX. Drags, flings, setSelection and the data observer only change mOffsetX or
 * mDataChanged and request a layout, so children actually move in onLayout. Taps are hit-tested
 * against the children and reported through performItemClick.
 */
package com.ixvitro.common.widget.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 水平滚动的列表:子项从左到右排列,可拖动、惯性滚动,点击子项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled past the first child's left edge. scrollToOffset keeps it within
	 * 0..max(mMaxX, 0).
	 */
	private int mOffsetX;
	/**
	 * Total child width minus the view width, set in onLayout. It is negative when the content is
	 * narrower than the view.
	 */
	private int mMaxX;
	private boolean mDataChanged = true;
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	/**
	 * A content change keeps the scroll position, while an invalidation also returns to the start.
	 * Both rebuild the children on the next layout.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mOffsetX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any running fling. Returning true lets the detector follow the
				// rest of the gesture.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows and the
				// content follows the finger.
				scrollToOffset(mOffsetX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a rightward fling (positive velocityX) must
				// lower the offset. The fling is bounded to the same range scrollToOffset allows.
				mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, Math.max(mMaxX, 0), 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// The child index equals the adapter position, because onLayout adds
						// exactly one child per item, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Detaching the observer stops the old adapter from triggering rebuilds after it is
			// replaced.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mOffsetX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** 滚动到第position项 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// The target is the child's absolute x. For example, a child drawn at left 50 while
			// scrolled by 100 gives 150, which is then clamped.
			scrollToOffset(getChildAt(position).getLeft() + mOffsetX);
		}
	}

	private void scrollToOffset(int offset) {
		// For example, with mMaxX 60, a request of 90 becomes 60 and -10 becomes 0. With mMaxX -30
		// the offset is always 0.
		mOffsetX = Math.max(0, Math.min(offset, Math.max(mMaxX, 0)));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			removeAllViewsInLayout();
			return;
		}
		int height = bottom - top;
		if (mDataChanged) {
			mDataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// A null convertView means no view reuse: every rebuild asks the adapter for a
				// fresh view for every item.
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		int x = -mOffsetX;
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child may be as wide as it likes but no taller than this view.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			total += child.getMeasuredWidth();
		}
		// For example, three 120px children in a 300px-wide view give 360 - 300 = 60.
		mMaxX = total - (right - left);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each fling step moves the row through the same clamp as a drag, and postInvalidate
			// keeps the steps coming until the scroller finishes.
			scrollToOffset(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// super runs first so children can handle their own touches. The detector still sees every
		// event, so a drag that starts over a child scrolls the row.
		return mGesture.onTouchEvent(ev) || handled;
	}
}
