/*
 * A horizontal row whose content can be dragged left by up to 60dp to uncover a delete button, and
 * which snaps open or shut when released. onInterceptTouchEvent stores where the gesture started
 * and, once travel passes 5dp, decides whether it is horizontal. A horizontal gesture is taken
 * over by this view, while a vertical one is left alone. onTouchEvent scrolls the row and, on
 * release, either opens it fully or closes it. The IOnSlideNotice singleton is told about downs
 * and about releases. All gesture flags are cleared on up or cancel.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;
import com.ixvitro.basketball.util.ZzyUtil;

public class SlideView extends LinearLayout {
	private Context  mContext;
	private Scroller mScroller;
	/**
	 * Local x of the previous event, used to work out the drag delta on each move.
	 */
	private int      mLastX = 0;
	private LinearLayout mViewContent;
	/* 为了响应纵向滑动事件 */
	private boolean isSameHandle        = false;
	/**
	 * True once the raw start point of the current gesture is stored.
	 */
	private boolean isRawRecord        = false;
	private int     startRawX          = 0;
	private int     startRawY          = 0;
	private boolean isSlideMove        = false; // 只有在横向移动的时候才返回true
	/**
	 * Value returned by notifyOnSlideOff on down; while true, both touch methods claim the gesture
	 * but the row does not scroll.
	 */
	private boolean isHandlerOff       = false;
	/**
	 * Largest scroll offset, equal to the width uncovered behind the content.
	 */
	private final int mHolderWidth;
	private final int dip5px;
	
	public SlideView(Context context) {
		super(context);
		mHolderWidth = ZzyUtil.dip2px(context, 60);
		dip5px = ZzyUtil.dip2px(context, 5);
		initView();
	}
	
	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHolderWidth = ZzyUtil.dip2px(context, 60);
		dip5px = ZzyUtil.dip2px(context, 5);
		initView();
	}

	private void initView() {
		mContext = getContext();
		mScroller = new Scroller(mContext);

		this.setOrientation(HORIZONTAL);
		// The merged layout supplies the view_content and delete children that setContentView and
		// setButtonText look up.
		View.inflate(mContext, R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
	}
	
	public void setButtonText(CharSequence text) {
		((Button) findViewById(R.id.delete)).setText(text);
	}
	
	public void setContentView(View view) {
		mViewContent.addView(view);
	}
	
	public void shrink() {
		// Animates back only when the row is not already closed.
		if (getScrollX() != 0) {
			this.smoothScrollTo(0, 0);
		}
	}
	
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = 0, y = 0;
		y = (int)ev.getRawY();
		x = (int)ev.getRawX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isRawRecord) {
				isRawRecord = true;
				startRawY = y;
				startRawX = x;
			}			
			mLastX = (int)ev.getX();
			//注意isHandlerOff标志位的变化
			isHandlerOff = IOnSlideNotice.getInstance().notifyOnSlideOff(this);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A gesture that is never intercepted never reaches onTouchEvent, so its release is
			// passed on here so that snapping and the flag reset still run.
			onTouchEvent(ev);			
			break;
		case MotionEvent.ACTION_MOVE:
			int yOffset = Math.abs(y-startRawY);
			int xOffset = Math.abs(x-startRawX);
			if (isSameHandle ||(!isRawRecord)||isHandlerOff) {
				if (!isRawRecord) {
					isRawRecord = true;
					startRawY = y;
					startRawX = x;
				}
			}else {
				// For example, with 5dp = 15px, dx 12 and dy 4 decide nothing yet, while dx 20 and
				// dy 4 mark a horizontal slide.
				if (xOffset > yOffset && xOffset > dip5px) {
					isSameHandle = true;
					isSlideMove = true;
				}else if(yOffset > xOffset && yOffset > dip5px){
					isSameHandle = true;
				}
			}			
			break;
		}		
		// The gesture is intercepted when the handler-off flag is set or a horizontal slide has
		// been detected.
		return isHandlerOff ? isHandlerOff : isSlideMove;
		
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
 		boolean res = false;
		final int x = (int)event.getX();
		int scrollX = getScrollX();
		int newScrollX = 0;		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			res = isHandlerOff;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			// Dragging left gives a negative delta and raises the scroll; a scroll of 30 with a
			// delta of -10 becomes 40, kept within 0 to mHolderWidth.
			newScrollX = scrollX - deltaX ;
			if (deltaX != 0 && (!isHandlerOff)) {
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > mHolderWidth) {
					newScrollX = mHolderWidth;
				}
				this.scrollTo(newScrollX, 0);
			}
			res = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row opens only when released beyond 75% of the holder width; at 180px that means
			// a scroll above 135, otherwise newScrollX stays 0 and the row closes.
			if (isSameHandle && (scrollX-0.75*(double)mHolderWidth) > 0) {
				newScrollX = mHolderWidth;				 
			}
			this.smoothScrollTo(newScrollX, 0);
			if (newScrollX != 0 && isSameHandle) {
				IOnSlideNotice.getInstance().notifyOnSlideOn(this);
			}else if(newScrollX == 0 && isSameHandle){
				IOnSlideNotice.getInstance().notifyOnSlideOff(null);
			}
			if (!isHandlerOff && (newScrollX == 0)) {
				IOnSlideNotice.getInstance().notifyClearSlideView();
			}
			isSameHandle = false;
			isRawRecord = false;
			isSlideMove = false;
			isHandlerOff = false;
			break;

		}

		// Updated on every action so that the next move measures from this event.
		mLastX = x;
		return res;
	}

	/**
	 * @param destX
	 * @param destY
	 */
	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Starts a 200 ms animation; computeScroll applies its positions frame by frame.
		mScroller.startScroll(scrollX, 0, delta, 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's position and asks for another frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

}
