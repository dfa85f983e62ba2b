/*
 * Draws a square crop frame for choosing a head picture: a shaded area around the square and a
 * thin white outline on it. The square is fixed in the constructor from the screen size, and
 * getFrameRect lets callers read the same region the view draws.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.AndroidUtil;

/**
 * 选择头像时的方形取景框
 * 
 */
public class ChooseHeadPicView extends View {
	private final Paint paint;

	private final int dip50topx;

	private final int dip10topx;



	private final int displayWidth;
	private final int displayHeight;

	public ChooseHeadPicView(Context context, AttributeSet attrs) {
		super(context, attrs);

		dip10topx = AndroidUtil.dip2px(context, 10);
		dip50topx=AndroidUtil.dip2px(context, 50);
		displayWidth = GlobalData.getScreenWidth(false);
		displayHeight = GlobalData.getScreenHeight(false);
		// 边长为屏宽3/4的正方形，水平居中，除去上方50dip后垂直居中
		framewidth = displayWidth * 3 / 4;
		xoffset = (displayWidth - framewidth) / 2;
		yoffset = (displayHeight - dip50topx - framewidth) / 2;
		frameRect = new Rect(xoffset, yoffset, xoffset + framewidth, yoffset + framewidth);

		paint = new Paint();
		Resources resources = getResources();
		resultColor = resources.getColor(R.color.result_view);
		whiteColor = resources.getColor(R.color.white);
	}

	/**
	 * Declared after the constructor but final, so each is assigned exactly once there.
	 */
	private final int xoffset;
	private final int yoffset;
	private final int resultColor;
	private final int whiteColor;
	private final Rect frameRect;
	private final int framewidth;

	@Override
	protected void onDraw(Canvas canvas) {
		// Four shaded rectangles cover everything outside frameRect, the bottom one reaching 10dip
		// past the canvas height, and then four one-pixel white rectangles outline the frame
		// edges.
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制两个不同颜色的长方形
		paint.setColor(resultColor);
		// 上
		canvas.drawRect(0, 0, width, frameRect.top, paint);
		// 中左
		canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, paint);
		// 中右
		canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, paint);
		// 下
		canvas.drawRect(0, frameRect.bottom, width, dip10topx+height, paint);

		// 画线
		paint.setColor(whiteColor);// 白框线
		// 上
		canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.top + 1, paint);
		// 左
		canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 1, frameRect.bottom, paint);
		// 右
		canvas.drawRect(frameRect.right, frameRect.top, frameRect.right - 1, frameRect.bottom, paint);
		// 下
		canvas.drawRect(frameRect.left, frameRect.bottom, frameRect.right, frameRect.bottom - 1, paint);

	}

	public int getFrameWidth() {
		return framewidth;
	}

	/**
	 * Returns the Rect instance used for drawing, not a copy.
	 */
	public Rect getFrameRect() {
		return frameRect;
	}

}
