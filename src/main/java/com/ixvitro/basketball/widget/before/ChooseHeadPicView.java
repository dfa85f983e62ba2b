/*
 * Draws a darkened mask over the screen with a clear square cut out of the centre, marking the
 * area a head picture will be cropped to. The square is computed once in the constructor from the
 * screen size. It is exposed through getFrameRect and getFrameWidth, so callers can crop to the
 * same area that onDraw leaves uncovered.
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

/**
 * 裁剪头像的自定义view
 */
public class ChooseHeadPicView extends View {
    private final Paint paint;
    private final int whiteColor;
    private final int resultColor;
    private final int framewidth;
    private final int xoffset;
    private final int yoffset;
    private final android.graphics.Rect frameRect;

    private final int dip50topx;
    private final int dip10topx;
    private final int displayWidth;
    private final int displayHeight;

    public ChooseHeadPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dip10topx =  ZzyUtil.dip2px(context,10);
        dip50topx =  ZzyUtil.dip2px(context,50);

        //常用空间参数初始化
        displayWidth = GlobalData.getScreenWidth(false);
        displayHeight = GlobalData.getScreenHeight(false);

        // The square is three quarters of the screen width. It is centred horizontally, and
        // vertically within the height left after 50dp. Example: a 1080×1920 screen at density 3
        // gives framewidth 810, xoffset 135 and yoffset (1920-150-810)/2 = 480, so the rect is
        // (135, 480, 945, 1290).
        framewidth = displayWidth *3/4;
        xoffset = (displayWidth - framewidth)/2;
        yoffset =  (displayHeight-dip50topx-framewidth)/2;


        //设置裁剪正方形区域
        frameRect = new Rect(xoffset, yoffset, xoffset + framewidth , yoffset + framewidth);

        paint = new Paint();
        Resources resources = getResources();
        resultColor = resources.getColor(R.color.result_view);
        whiteColor = resources.getColor(R.color.white);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //设置蒙板部分（裁剪的正方形部分是透明的）
        paint.setColor(resultColor);
        // Four mask rectangles, above, left of, right of and below the frame, cover everything
        // except the square itself. The last one extends 10dp past the canvas bottom.
        canvas.drawRect(0 ,0, width,  frameRect.top, paint);//上
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, paint);//左
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, paint);//右
        canvas.drawRect(0, frameRect.bottom, width,  height + dip10topx, paint);//下

        //画出正方形的四个边界边框
        paint.setColor(whiteColor);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.top + 1, paint);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 1, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, frameRect.right - 1, frameRect.bottom, paint);
        canvas.drawRect(frameRect.left, frameRect.bottom, frameRect.right, frameRect.bottom - 1, paint);

    }

    public int getFrameWidth() {
        return framewidth;
    }


    /**
     * Returns the view's own Rect instance, so a caller that changes it also moves the frame that
     * onDraw paints.
     */
    public Rect getFrameRect() {
        return frameRect;
    }


}
