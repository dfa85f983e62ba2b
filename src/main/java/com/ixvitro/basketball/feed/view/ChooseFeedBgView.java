/*
 * Draws a full-width viewfinder frame with a dark mask above and below it and a 1 px white border.
 * The frame is 260 dp tall and centred within the screen height minus 50 dp. For example, with a
 * 1280 px screen, 50 dp = 100 px and 260 dp = 520 px: yoffset is (1280 − 100 − 520) / 2 = 330, so
 * the frame runs from 330 to 850. The geometry is fixed in the constructor from the screen size,
 * and the getters expose it.
 */
package com.ixvitro.basketball.feed.view;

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
 * 绘制取景框及其上下遮罩的view
 * 
 */
public class ChooseFeedBgView extends View {
	private final Paint paint;
	private final Rect frameRect;
	private final int displayWidth;
	private final int displayHeight;
	private final int dip10topx;
	private final int dip50topx;
	private final int framewidth;
	private final int frameheight;
	private final int resultColor;
	private final int whiteColor;
	private final int yoffset;

	public ChooseFeedBgView(Context context, AttributeSet attrs) {
		super(context, attrs);

		dip10topx = AndroidUtil.dip2px(context, 10);
		dip50topx = AndroidUtil.dip2px(context, 50);
		displayWidth = GlobalData.getScreenWidth(false);
		displayHeight = GlobalData.getScreenHeight(false);

		framewidth = displayWidth;
		frameheight = AndroidUtil.dip2px(context, 260);

		yoffset = (displayHeight - dip50topx - frameheight) / 2;
		frameRect = new Rect(0, yoffset, framewidth, yoffset + frameheight);

		paint = new Paint();
		Resources resources = getResources();
		resultColor = resources.getColor(R.color.result_view);
		whiteColor = resources.getColor(R.color.white);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultColor);
		canvas.drawRect(0, 0, width, frameRect.top, paint);
		// The bottom mask reaches 10 dp past the canvas height.
		canvas.drawRect(0, frameRect.bottom, width, dip10topx + height, paint);

		paint.setColor(whiteColor);
		// Each white border edge is a 1 px rectangle along the frame.
		canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.top + 1, paint);
		canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 1, frameRect.bottom, paint);
		canvas.drawRect(frameRect.right - 1, frameRect.top, frameRect.right, frameRect.bottom, paint);
		canvas.drawRect(frameRect.left, frameRect.bottom, frameRect.right, frameRect.bottom - 1, paint);
	}

	public int getFrameWidth() {
		return framewidth;
	}

	public int getFrameHeight() {
		return frameheight;
	}

	public Rect getFrameRect() {
		return frameRect;
	}
}
