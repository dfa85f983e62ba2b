/*
 * A ListView that decides for each gesture whether a drag scrolls the list or is left to
 * horizontally sliding children. It registers itself with the IOnSlideNotice singleton and
 * remembers the last SlideView reported as opened. Direction locks once movement passes about 5
 * dip, and only a vertical lock makes interception return true.
 */
package com.ixvitro.basketball.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;
import com.ixvitro.basketball.custom.Canvas4RedPointView;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.SlideView;

public class SlideListView extends ListView implements IOnSlideNotice.OnSlideListener{

	/**
	 * Set by onSlideOn and cleared by onSlideOff or clearSlideView.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * True once the current gesture's direction is locked; all three flags reset on UP or CANCEL.
	 */
	private boolean isSameHandle = false;
	private boolean isRawRecord;
	private int startRawY;
	private int startRawX;

	private boolean isScrollList = false;
	private final int dip5px;
	public SlideListView(Context context){
		super(context);
		dip5px = ZzyUtil.dip2px(context, 5);
	}
	
	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dip5px = ZzyUtil.dip2px(context, 5);
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dip5px = ZzyUtil.dip2px(context, 5);
	}
	
	/**
	 * removeOnSlideListener clears the singleton's listener whoever registered it.
	 */
	public void registOnSlideListener(){
		IOnSlideNotice.getInstance().setIOnSlideNotice(this);
	}

	public void removeOnSlideListener(){
		IOnSlideNotice.getInstance().setIOnSlideNotice(null);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		System.out.println("list view onInterceptTouchEvent");
		// While Canvas4RedPointView.moving is set, both touch methods return false.
		if (Canvas4RedPointView.moving) {
			return false;
		}
		
		int _y =(int) ev.getRawY();
		int _x =(int) ev.getRawX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isRawRecord) {
				isRawRecord = true;
				startRawY = _y;
				startRawX = _x;
			}
			// DOWN and UP are also fed to ListView's own onTouchEvent here, since interception
			// usually returns false for them.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isSameHandle = false;
			isRawRecord = false;
			isScrollList = false;
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE://固定只有水平文件头或者listView其中之一
			int intmotionY = Math.abs(_y - startRawY);
			int intmotionX = Math.abs(_x - startRawX);
			//判断是否为同个操作方向
			if (isSameHandle || !isRawRecord || IOnSlideNotice.getInstance().getIsHandlerOff()) {
				if (!isRawRecord) {
					isRawRecord = true;
					startRawY = _y;
					startRawX = _x;
				}
				break;
			}
			
			//当为垂直方向时，去掉头部-----否则当用户手指在List上划一竖，然后折返划横。会导致最后横向完成之后，也滑动了list
			if (intmotionY > intmotionX) {
				if (intmotionY > dip5px) {
					isSameHandle = true;
					isScrollList = true;
				}
			}else{
				if (intmotionX > intmotionY) {
					if (intmotionX > dip5px) {
						isSameHandle = true;
					}
				}
				
			}
			break;
		}
		return isScrollList;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("list view onTouchEvent");
		if (Canvas4RedPointView.moving) {
			return false;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			IOnSlideNotice.getInstance().notifyOnSlideOff(null);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Repeated here because after interception starts, later events reach onTouchEvent
			// instead of onInterceptTouchEvent.
			isSameHandle = false;
			isRawRecord = false;
			isScrollList = false;
			break;
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	public void onSlideOn(View view) {
		// Assumes the reported view is a SlideView.
		mLastSlideViewWithStatusOn= (SlideView) view;
	}

	@Override
	public boolean onSlideOff(View view) {
		//当listView或者头部两者存在其中之一才完成handler的开关判断
		IOnSlideNotice.getInstance().setIsHandlerOff(mLastSlideViewWithStatusOn != null && view != null);
		
		// Shrinks and forgets the stored view when null or a different view is passed, returning
		// true. Passing the same view leaves it open.
		if (mLastSlideViewWithStatusOn != null && (view == null || view != mLastSlideViewWithStatusOn)) {//listview存在headerView，所以这里设为null时也认为可以关闭
			mLastSlideViewWithStatusOn.shrink();
			mLastSlideViewWithStatusOn = null;
			return true;
		}
		
		return false;
	}
	
	@Override
	public void clearSlideView(){
		// Forgets the stored view without shrinking it.
		if (mLastSlideViewWithStatusOn != null) {
			mLastSlideViewWithStatusOn = null;
			IOnSlideNotice.getInstance().setIsHandlerOff(false);
		}
	}
}
