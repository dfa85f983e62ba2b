/*
 * Consumes touches on any view other than the delete button while IOnSlideNotice reports its
 * handler-off flag, and clears that flag when a gesture ends with up or cancel.
 */
package com.ixvitro.basketball.widget.before;

import android.view.MotionEvent;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;

public class SlideViewTouchListener implements View.OnTouchListener{
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean res = false;
		//不是删除按钮时拦截触摸事件
		if (IOnSlideNotice.getInstance().getIsHandlerOff() && v.getId() != R.id.delete) {
			res = true;
		}		
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:					
				IOnSlideNotice.getInstance().setIsHandlerOff(false);			
				break;
		}
		return res;
	}

}
