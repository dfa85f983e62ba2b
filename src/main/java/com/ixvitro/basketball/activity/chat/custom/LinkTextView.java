/*
 * A TextView whose links respond both to a tap and to a press held for one second. Every
 * constructor installs the one shared LocalLinkMovementMethod. The view's onTouchEvent clears
 * linkHit, lets TextView pass the event to that method, and returns linkHit, so touches that miss
 * a link are reported as unhandled. On ACTION_DOWN over a clickable span, the method selects the
 * span and posts a delayed message to its handler. If no up, cancel or move of more than 5dp
 * removes that message first, the view's stored long-click listener runs. ACTION_UP fires the
 * span's onClick only when no long click ran.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.custom.gestureimageview.MathUtils;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

//扩展的TextView，支持可点击的链接以及长按事件
public class LinkTextView extends TextView {

	/**
	 * This is filled by the overridden setOnLongClickListener, which does not call super, so
	 * View's own long-press handling never sees it. Only doLongClick reads it, through
	 * getLongClickListener.
	 */
	private View.OnLongClickListener onLongClickListener;
	/**
	 * Set to true by the movement method when an ACTION_DOWN or ACTION_UP lands on a link.
	 */
	public boolean linkHit;
	public static final int TO_DO_LONG_CLICK = 1;
	/**
	 * The delay, in milliseconds, before the posted message triggers the long click.
	 */
	public static final int LONG_CLICK_DELAY_TIME = 1000; // 判断是否为长按:1秒钟是长按
	
	/**
	 * Static, so it is shared by every LinkTextView. doLongClick sets it, and ACTION_UP reads it
	 * to suppress the span's onClick after a long click.
	 */
	private static boolean hadLongClick = false; // 用于判断是否进行了长按

	public LinkTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	public LinkTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	public LinkTextView(Context context) {

		super(context);
		this.setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		// A long-click message still pending after detach then finds a null listener and does
		// nothing.
		onLongClickListener = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Reset before dispatch because the movement method only ever sets it to true.
		linkHit = false;
		super.onTouchEvent(event);
		return linkHit;
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		
		onLongClickListener = l;
	}

	public View.OnLongClickListener getLongClickListener() {
		
		return onLongClickListener;
	}

	/**
	 * 内部类：自定义具有判断是否为长按功能的LocalLinkMovementMethod。
	 *
	 */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		
		// 当前触摸的TextView
		public TextView currentTv;
		private boolean isActionDown = false;
		public View.OnLongClickListener listener;
		/**
		 * Compared against each ACTION_MOVE position to decide whether the pending long click is
		 * cancelled.
		 */
		private Point downPoint; // 记录按下点的位置，用于取消长按事件时的判断
		/**
		 * Stays true across moves, so every move is measured from the first down point. It is
		 * reset on ACTION_UP and on other actions.
		 */
		private boolean isRecord = false; // 是否已记录过点位置
		/**
		 * Computed once, when the singleton is built, from GlobalData.globalContext, so that
		 * context must already be set by then.
		 */
		private final int dip5px = ZzyUtil.dip2px(GlobalData.globalContext, 5); // 5dp的px值

		// 长按事件的处理机制
		public LongClickHandler mHandler = new LongClickHandler();
		public class LongClickHandler extends Handler {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {
				case TO_DO_LONG_CLICK:
					// 时间到，去做长按事件
					doLongClick();
					break;
				default:
					break;
				}
			}
		}

		/**
		 * Created by the first getInstance call and then shared by every LinkTextView, so
		 * currentTv and the flags describe the latest touch on any of them.
		 */
		public static LocalLinkMovementMethod sInstance;

		public static LocalLinkMovementMethod getInstance() {
			
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();

			return sInstance;
		}

		// 调用长按事件
		public void doLongClick() {

			// 只有LinkTextView才有长按监听
			if (currentTv instanceof LinkTextView) {
				
				// The listener is read when the timer fires, so a listener replaced or cleared
				// during the press is respected.
				listener = ((LinkTextView) currentTv).getLongClickListener();

				if (listener != null) {
					
					hadLongClick = true; // 置为true，代表执行了长按
					listener.onLongClick(currentTv);
				}
			}
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

			// Overwritten on every event, so doLongClick acts on the view touched most recently.
			currentTv = widget;
			boolean result = false;

			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				
				isActionDown = true; // 置为true， 代表按下去
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				if (!isRecord) {
					
					downPoint = new Point(x, y); // 记录按下去的位置
					isRecord = true; // 本次触摸只记录一次
				}
				
				// Converts view coordinates to layout coordinates. For example, a touch at x=120
				// with 20px left padding and scrollX 0 maps to layout x=100.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				
				float right = layout.getLineRight(line); // 如果点击的位置超过文字的右边界，则也不能点击

				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

				// getOffsetForHorizontal snaps to the nearest character on the line, so a touch
				// past the line's end would map onto its last character. The x <= right check
				// rejects that case.
				if (link.length != 0 && x <= right) {
					
					// The link stays highlighted while it is pressed.
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));

					if (widget instanceof LinkTextView) {
						((LinkTextView) widget).linkHit = true;
					}

					// The long-press timer. It is cancelled by ACTION_UP, by a move of more than
					// 5dp, or by any other action.
					mHandler.sendEmptyMessageDelayed(TO_DO_LONG_CLICK, LONG_CLICK_DELAY_TIME); // 执行长按事件
					result = true;
				} else {
					Selection.removeSelection(buffer);
					result = false;
				}

				Touch.onTouchEvent(widget, buffer, event);
			} else if (action == MotionEvent.ACTION_UP) {

				isRecord = false; // 置为false，代表没有记录点位置
				mHandler.removeMessages(TO_DO_LONG_CLICK); // 移除长按处理事件

				// A tap counts only if a DOWN was seen and no long click fired. Otherwise the else
				// branch just resets the state.
				if (isActionDown && !hadLongClick) {
				
					isActionDown = false; // 置为false，代表按下了之后又抬起来了
					hadLongClick = false; // 置为false，代表没执行长按
					int x = (int) event.getX();
					int y = (int) event.getY();

					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();
					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);
				
					float right = layout.getLineRight(line); // 如果点击的位置超过文字的右边界，则也不能点击

					ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

					if (link.length != 0 && x <= right) {
						// Only the first span found at the offset is clicked.
						link[0].onClick(widget);

						if (widget instanceof LinkTextView) {
							((LinkTextView) widget).linkHit = true;
						}
					
						result = true;
					} else {
						Selection.removeSelection(buffer);
						Touch.onTouchEvent(widget, buffer, event);
						result = false;
					}
				} else {
					hadLongClick = false; // 置为false，代表没执行长按
					isActionDown = false; // 置为false，代表没有按下去
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
				}
			} else if (action == MotionEvent.ACTION_MOVE) {

				// 原则：按下到抬起不容易被误触发，滑动则长按无触发
				boolean moved = true;
				// If no down point was recorded, moved stays true and any move cancels the timer.
				// A drift of at most 5dp keeps the long press alive.
				if (isRecord) {
					PointF movePoint = new PointF(event.getX(), event.getY()); // 移动点
					float distance = MathUtils.distance(downPoint.x, downPoint.y, movePoint.x, movePoint.y); // 取距离大小
					moved = Math.abs(distance) > dip5px; // 判断移动距离是否超过5dp
				}

				if (moved) {
					mHandler.removeMessages(TO_DO_LONG_CLICK); // 移除长按处理事件
					isActionDown = false; // 置为false，代表没有按下去
					hadLongClick = false; // 置为false，代表没执行长按
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
				}
			} else {

				// Any other action, such as ACTION_CANCEL, clears every flag and the pending
				// message.
				mHandler.removeMessages(TO_DO_LONG_CLICK); // 移除长按处理事件
				hadLongClick = false; // 置为false，代表没执行长按
				isActionDown = false; // 置为false，代表没有按下去
				isRecord = false; // 置为false，代表没有记录点位置
				Selection.removeSelection(buffer);
				Touch.onTouchEvent(widget, buffer, event);
			}
			// Returns true only for an ACTION_DOWN or ACTION_UP that hit a link. An ACTION_MOVE
			// always returns false.
			return result;
		}
	}
}
