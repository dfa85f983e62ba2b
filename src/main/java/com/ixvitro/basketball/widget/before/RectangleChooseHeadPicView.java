/*
 * Draws a dimming mask over the whole view except a centred square, then outlines that square with
 * a white border one pixel thick. The square is computed once in the constructor from the screen
 * size held in GlobalData, not from the view's measured size. getFrameRect and getFrameWidth give
 * that same square to other code.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

public class RectangleChooseHeadPicView extends View{

	//分辨率
	private final int framewidth,displayWidth,displayHeight;
	/**
	 * 10dp in pixels, used only to extend the bottom mask below the canvas edge.
	 */
	private final int dip10topx;
	private final int xoffset , yoffset;
	private final int dip50topx;
	//忽略50像素
	private final Rect frameRect;
	
	private final Paint paint;
	private final int resultColor;
	private final int whiteColor;
	
	public RectangleChooseHeadPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dip10topx = ZzyUtil.dip2px(context, 10);
		dip50topx = ZzyUtil.dip2px(context, 50);
		displayWidth = GlobalData.getScreenWidth(false);
		displayHeight = GlobalData.getScreenHeight(false);
		// The frame side is three quarters of the screen width; a width of 1080 gives 810 and an
		// xoffset of (1080-810)/2 = 135.
		framewidth = displayWidth*3/4;
		xoffset = (displayWidth-framewidth)/2;
		// The height is centred after removing 50dp; a height of 1920 with 50dp = 150px gives
		// (1920-150-810)/2 = 480, so the frame spans y 480 to 1290.
		yoffset = (displayHeight-dip50topx-framewidth)/2;
		frameRect = new Rect(xoffset, yoffset, xoffset+framewidth, yoffset+framewidth);
		paint = new Paint();
		Resources resources = getResources();
		// The mask colour and the border colour are read once and reused on every draw.
		resultColor = resources.getColor(R.color.result_view);
		whiteColor = resources.getColor(R.color.white);
	}

    @Override
    protected void onDraw(Canvas canvas) {
        // The masks use the canvas size, so they fill the whole view even where it differs from
        // the screen size used for the frame.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        
        paint.setColor(resultColor);
        //在框的上、左、右、下四个区域绘制遮罩
  
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, paint);
        // The bottom mask runs 10dp past the canvas height.
        canvas.drawRect(0, frameRect.bottom, width, height+dip10topx, paint);
        paint.setColor(whiteColor);
        
        //画框上下左右是一个像素
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.top+1, paint);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left+1, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, frameRect.right-1, frameRect.bottom, paint);
        canvas.drawRect(frameRect.left, frameRect.bottom, frameRect.right, frameRect.bottom-1, paint);
   
    }
    
	public int getFrameWidth() {
		return framewidth;
	}
	
	/**
	 * Returns the field itself, so a caller that changes it also changes what onDraw draws.
	 */
	public Rect getFrameRect() {
		return this.frameRect ;
	}
    
}
