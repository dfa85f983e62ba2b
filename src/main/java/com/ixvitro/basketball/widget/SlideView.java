/*
 * Horizontal row whose content can be dragged left to reveal a delete button, snapping open or
 * shut with a Scroller animation. On down, onInterceptTouchEvent records the raw start point and
 * asks IOnSlideNotice whether another open row had to be closed. On move it decides once per
 * gesture whether the drag is horizontal or vertical past a 5dp threshold, and a horizontal
 * decision makes it intercept. onTouchEvent then follows the finger within 0 to 60dp of scroll
 * and, on release, snaps and reports the outcome to IOnSlideNotice. smoothScrollTo starts the
 * animation and computeScroll advances it each frame.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;
import com.ixvitro.basketball.util.AndroidUtil;

public class SlideView extends LinearLayout { 

	
	private LinearLayout mViewContent;  
    private Scroller mScroller;  
    /**
     * Last local x seen, so each move scrolls only by the change since the previous event.
     */
    private int mLastX = 0;
	/**
	 * True once this gesture's direction is decided; reset on up or cancel.
	 */
	private boolean isSameHandle = false;
	private boolean isRawRecord;
	private int startRawY;
	private int startRawX;
	/**
	 * True for a horizontal gesture, which makes the row take over the touch stream.
	 */
	private boolean isSlideMove = false;
	/**
	 * Set on down from notifyOnSlideOff; while true the row intercepts the gesture but does not
	 * scroll.
	 */
	private boolean isHandlerOff = false;
	/**
	 * Maximum scroll, equal to the width the delete button is revealed by.
	 */
	private final int mHolderWidth;
	private final int dip5px;
    private Context mContext;
  
    public SlideView(Context context) {  
    	super(context);
    	mHolderWidth = AndroidUtil.dip2px(context, 60);
    	dip5px = AndroidUtil.dip2px(context, 5);
        initView(); 
    }  
  
    public SlideView(Context context,AttributeSet set) {  
        super(context,set);
        mHolderWidth = AndroidUtil.dip2px(context, 60);
        dip5px = AndroidUtil.dip2px(context, 5);
        initView();  
    }  
  
    private void initView() {  
        mContext = getContext();  
        mScroller = new Scroller(mContext);  
  
        // first add a holder  
        setOrientation(LinearLayout.HORIZONTAL);  
        // The merged layout must supply view_content and delete, which the code below looks up.
        View.inflate(mContext, R.layout.slide_view_merge, this);  
  
        mViewContent = (LinearLayout) findViewById(R.id.view_content);  
    }  
    
    public void setButtonText(CharSequence text) {  
        ((Button) findViewById(R.id.delete)).setText(text);  
    }  
   
    public void setContentView(View view) {  
        mViewContent.addView(view);  
    }  
  
    /**
     * Animates closed only when the row is currently scrolled open.
     */
    public void shrink(){
    	if (getScrollX() != 0) {  
            smoothScrollTo(0, 0); 
        }  
    }
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        int rawY = (int) ev.getRawY();
        int rawX = (int) ev.getRawX();
        switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            if (isRawRecord == false) {
                isRawRecord = true;
                startRawY = rawY;
                startRawX = rawX;
            }

            mLastX = (int) ev.getX();  
            isHandlerOff = IOnSlideNotice.getInstance().notifyOnSlideOff(this);
            break; 
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:  
            // Up and cancel are routed to onTouchEvent so the snap and the state reset run even
            // while a child holds the touch.
            onTouchEvent(ev);  
            break;  
        case MotionEvent.ACTION_MOVE:  
        	int motionY = Math.abs(rawY - startRawY);
            int motionX = Math.abs(rawX - startRawX);
            // The first move past the threshold settles the direction. For example, with dip5px at
            // 10px, motionX 12 and motionY 4 means horizontal. Equal distances, or moves of 10px
            // or less, leave the gesture undecided.
            if (isSameHandle == false && isRawRecord == true && isHandlerOff ==false) {                
                if (motionX > motionY && motionX > dip5px) { 
                    isSameHandle = true;
                    isSlideMove = true;
                } else if (motionY > motionX && motionY > dip5px) { 
                    isSameHandle = true;               
                }
            } else {
                // Records the start point here when no down event set it first.
                if (isRawRecord == false) {
                    isRawRecord = true;
                    startRawY = rawY;
                    startRawX = rawX;
                }
            }
            break;
        default:  
            break;  
        }  
        // Intercepts when another row was just closed or when the drag is horizontal.
        return isHandlerOff?isHandlerOff:isSlideMove;  
    }  
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        int x = (int) event.getX();  
        int scrollX = getScrollX();
        boolean isConsume = false;
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            // A down is consumed only when it served to close another row.
            isConsume = isHandlerOff;
            break;  
        case MotionEvent.ACTION_MOVE:  
            // Dragging left gives a negative dX and a larger scroll. For example, scrollX 30 and
            // dX -10 give 40, which is then clamped to the range 0 to mHolderWidth.
            int dX = x - mLastX;
            int newScrollX = scrollX - dX;
            if (dX != 0 && isHandlerOff == false) {
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > mHolderWidth) {
                    newScrollX = mHolderWidth;
                }
                scrollTo(newScrollX, 0);
            }
            // Every move is consumed, even one that does not scroll.
            isConsume = true;
            break;  
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	int dx = 0;
            // Opens only past three quarters of the holder: with a holder of 120px, scrollX must
            // exceed 90.
            if (isSameHandle && (scrollX - mHolderWidth * 0.75) > 0) {
                dx = mHolderWidth;
            } 
            smoothScrollTo(dx, 0);
            if(dx != 0 && isSameHandle)
            {
                IOnSlideNotice.getInstance().notifyOnSlideOn(this);
            }else if(dx == 0 && isSameHandle){
            	IOnSlideNotice.getInstance().notifyOnSlideOff(null);
            }
            // Also runs for taps with no decided direction, as long as no other row was being
            // closed.
            if(isHandlerOff == false && dx == 0){
            	IOnSlideNotice.getInstance().notifyClearSlideView();
            }
            // Clears all gesture state so the next down starts fresh.
            isSameHandle = false;
            isRawRecord = false;
            isSlideMove = false;
            isHandlerOff = false;
            break;  
        default:  
            break;  
        }  
  
        mLastX = x;  
        return isConsume;  
    }  

    private void smoothScrollTo(int destX, int destY){
        int scrollX = getScrollX();  
        int delta = destX - scrollX;  
        // Animates over 200ms from the current scroll; the vertical offset stays 0.
        mScroller.startScroll(scrollX, 0, delta, 0, 200);  
        invalidate();  
    }  
    
    @Override  
    public void computeScroll() {  
        // Keeps redrawing until the Scroller reports the animation finished.
        if (mScroller.computeScrollOffset()) {  
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());  
            postInvalidate(); 
        }  
    } 

}
