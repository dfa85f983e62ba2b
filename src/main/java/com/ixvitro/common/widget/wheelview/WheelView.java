/*
 * Draws adapter items in a vertical column with the current item centered between two lines, and
 * lets the user drag or fling through them. Touch motion becomes pixel deltas for doScroll, which
 * moves currentItem each time the center passes half an item and keeps the remainder in
 * scrollingOffset. When the motion stops, justify animates that remainder to 0 so an item sits
 * exactly in the center. Listeners hear every change of currentItem, including the ones made
 * during a scroll.
 */
package com.ixvitro.common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件:上下滑动或惯性滚动选项,停下后对齐到最近一项,选中项变化时通知监听
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int DEFAULT_BREVIARY_LENGTH = 5;
	private static final int SCROLL_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	private String label;
	/**
	 * -1 means no per-item character limit, unless breviary is on.
	 */
	private int widthMaxSize = -1;
	private boolean breviary = false;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Row height in pixels (40dp). The scroll arithmetic and the drawing both depend on it.
	 */
	private final int itemHeight;

	/**
	 * Pixel shift of the drawn rows from the resting slot of currentItem. After doScroll its
	 * magnitude is at most half an item.
	 */
	private int scrollingOffset;
	/**
	 * Last absolute y read from the scroller, so computeScroll can pass on only the change since
	 * the previous frame.
	 */
	private int lastScrollY;
	/**
	 * Set while the snap animation runs, so its end is not followed by another snap.
	 */
	private boolean justifying;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float sp = context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextSize(16 * sp);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(18 * sp);
		centerPaint.setColor(0xFF333333);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				// A touch stops any fling or snap midway, leaving the current offset until the
				// next justify.
				justifying = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so negating it makes a downward
				// finger move a positive delta.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at y 0, so lastScrollY must be reset to match.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			// Keeps the selection valid for the new item count. An empty adapter leaves it at 0.
			// No listener is told about this change.
			currentItem = Math.max(count - 1, 0);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** 选项文字最多显示的字数,超出部分以“..”省略 */
	public void setWidthMaxSize(int widthMaxSize) {
		this.widthMaxSize = widthMaxSize;
		invalidate();
	}

	/** 是否缩略显示过长的选项 */
	public void setBreviary(boolean breviary) {
		this.breviary = breviary;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置选中项;越界时循环滚轮取模,非循环滚轮忽略。选中项改变时通知监听
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into range. For example, with 12 items, -1 becomes ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// 以像素计的中心位置,非循环时限制在首项与末项之间
		int virtual = currentItem * itemHeight - scrollingOffset - delta;
		if (!isCyclic) {
			// Without wrapping, the center cannot move past the first or last item.
			virtual = Math.max(0, Math.min(virtual, (count - 1) * itemHeight));
		}
		int pos = Math.round((float) virtual / itemHeight);
		int offset = pos * itemHeight - virtual;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		}
		// This can fire the change listeners many times during one drag or fling.
		setCurrentItem(pos);
		scrollingOffset = offset;
		invalidate();
	}

	private void justify() {
		if (scrollingOffset == 0) {
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// Scrolls by minus the leftover offset. For example, an offset of -15 animates 15px, which
		// drives doScroll back to offset 0 on the same item.
		scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// The scroller reports absolute positions, and doScroll takes steps, so only the
			// change since the last frame is passed on.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				// When a fling ends, a snap follows. When a snap ends, the offset is cleared.
				onScrollFinished();
			} else {
				postInvalidate();
			}
		}
	}

	private void onScrollFinished() {
		if (justifying) {
			justifying = false;
			scrollingOffset = 0;
			invalidate();
		} else {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			// Disabled or empty wheels still consume the touch, so it does not reach the parent.
			return true;
		}
		// The detector runs first, so a fling on ACTION_UP has already started the scroller and no
		// snap happens until the fling ends.
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return handled || super.onTouchEvent(event);
	}

	private String getItemText(int index) {
		int count = getItemsCount();
		if (isCyclic && count > 0) {
			index = ((index % count) + count) % count;
		}
		if (index < 0 || index >= count) {
			return null;
		}
		String text = adapter.getItem(index);
		if (text == null) {
			return "";
		}
		// widthMaxSize wins when positive. Otherwise breviary limits items to 5 characters. For
		// example, with breviary on, "ABCDEFG" becomes "ABCDE..".
		int max = widthMaxSize > 0 ? widthMaxSize : (breviary ? DEFAULT_BREVIARY_LENGTH : -1);
		if (max > 0 && text.length() > max) {
			text = text.substring(0, max) + "..";
		}
		return text;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// For example, a length hint of 10 at a 16px text size gives 10 * 16 / 1.5 = 106px plus
		// padding. Hints below 4 count as 4.
		int width = (int) (Math.max(maxLength, 4) * itemPaint.getTextSize() / 1.5f) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// One extra row on each side keeps partly scrolled rows filled in. For example, 5 visible
		// items draw rows -3..3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			Paint paint = (i == 0) ? centerPaint : itemPaint;
			// Subtracting half of descent plus ascent centers the glyphs vertically on y.
			canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
			if (i == 0 && label != null && label.length() > 0) {
				float textWidth = paint.measureText(text);
				// The paint centers text, so this x puts the label's left edge half the label's
				// width past the end of the item text.
				canvas.drawText(label, centerX + textWidth / 2 + paint.measureText(label),
						y - (paint.descent() + paint.ascent()) / 2, paint);
			}
		}
	}
}
