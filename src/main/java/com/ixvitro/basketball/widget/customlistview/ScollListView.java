/*
 * A ListView that keeps an isTop flag, true only when it is scrolled exactly to the top. While a
 * finger is down or moving, it asks its parent not to intercept touches, and it lets the parent
 * intercept again on up or cancel. Every constructor installs the same scroll listener, and that
 * listener is the only place isTop is written.
 */
package com.ixvitro.basketball.widget.customlistview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvitro.basketball.util.StringUtil;

public class ScollListView extends ListView {
	float oldY;
	float newY;
	boolean isUp;
	/**
	 * isTop becomes true only when item 0 is the first visible item and its top edge is at 0. If
	 * item 0 is visible but scrolled 10px up, its top is -10, so isTop is false.
	 */
	OnScrollListener onScrollListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			StringUtil.printLog("aaa", "firstVisibleItem="+firstVisibleItem+"    visibleItemCount="+visibleItemCount+"    totalItemCount="+totalItemCount);
			// 判断滚动到顶部  
		    if(firstVisibleItem == 0){  
		        View firstVisibleItemView = getChildAt(0);  
		        if(firstVisibleItemView != null && firstVisibleItemView.getTop() == 0){  
		            isTop = true;  
		            Log.e("aaa", "##### 滚动到顶部 #####");  
		        }else
		            isTop = false;  
		    }  
		    else  
		        isTop = false;  
		}
	};
	/**
	 * Stays false until the first onScroll callback finds the list fully at the top.
	 */
	boolean isTop = false;  

	
	public ScollListView(Context context) {
		super(context);
		// A ListView holds one OnScrollListener, so setting another listener from outside would
		// stop isTop from updating.
		setOnScrollListener(onScrollListener);
	}

	public ScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(onScrollListener);
	}

	public ScollListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnScrollListener(onScrollListener);
	}
	
	 @TargetApi(Build.VERSION_CODES.LOLLIPOP)  
	 public ScollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {  
	  super(context, attrs, defStyleAttr, defStyleRes);  
	  setOnScrollListener(onScrollListener);  
	 }  
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Lets the parent intercept touches again once the gesture ends, so the parent can
			// scroll on the next gesture.
			getParent().requestDisallowInterceptTouchEvent(false);
			
			break;
		// There is no break here, so ACTION_DOWN falls through into ACTION_MOVE. It records both
		// oldY and newY and already blocks parent interception on the first touch.
		case MotionEvent.ACTION_DOWN:
			oldY = ev.getY();
			StringUtil.printLog("aaa", "oldY="+oldY);
		case MotionEvent.ACTION_MOVE:
			newY = ev.getY();
			StringUtil.printLog("aaa", "newY="+newY);
		
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		
		// The event is still handled by the ListView itself, whatever the parent flag.
		return super.dispatchTouchEvent(ev);
	}
	
}
