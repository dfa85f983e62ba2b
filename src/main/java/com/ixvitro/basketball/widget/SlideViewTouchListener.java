/*
 * Touch listener for views inside sliding rows: while IOnSlideNotice says an open row is being
 * closed, it swallows touches on every view except the delete button. On up or cancel it clears
 * that flag, so the next gesture passes through.
 */
package com.ixvitro.basketball.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;

public class SlideViewTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {

        boolean isConsume = false;
        if ((IOnSlideNotice.getInstance().getIsHandlerOff() == true)
                && (v.getId() != R.id.delete)) {
            isConsume = true;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
     	   // Cleared whether or not this event was consumed.
     	   IOnSlideNotice.getInstance().setIsHandlerOff(false);
     	   break;
     	 default: 
     		 break;
        }

        return isConsume;
    
	}

}
