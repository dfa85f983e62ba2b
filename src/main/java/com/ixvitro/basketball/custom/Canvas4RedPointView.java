/*
 * Overlay that draws a dragged badge bitmap centered on the current point and, while the drag is
 * still near its start, a red line and a circle tying it back to the start. Callers set the start
 * with setFirstX/setFirstY and the current point with setx/sety. Once the distance reaches
 * MAX_DIS, onDraw clears shouldDrawLine, and the tether stays off until that public flag is set
 * again. Touches are forwarded to the view given to setRedPointView.
 */
package com.ixvitro.basketball.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanqiuke.basketballer.R;

public class Canvas4RedPointView extends View {
	private Paint paint;
	Context context;
	/**
	 * Static and shared by all instances; each constructor and initForDraw overwrite it, so the
	 * last one to run wins.
	 */
	public static Bitmap bitmap;
	public static final int MAX_DIS = 100;
	private View rpView;

	public static boolean moving = false;//这是本类是否正在被使用的static状态

	public boolean shouldDrawLine = true;

	/**
	 * -1 means unset: onDraw skips the tether unless both first coordinates are positive, and it
	 * skips the badge if x or y is negative.
	 */
	float x = -1,y = -1,firstX = -1,firstY = -1;
	public static void initForDraw(Bitmap bitmap){
		Canvas4RedPointView.bitmap = bitmap;
	}

	public Canvas4RedPointView(Context context) {
		super(context);
		initPaint();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.conver_number_bg1);
	}

	public Canvas4RedPointView(Context context,AttributeSet attrs){
		super(context,attrs);
		initPaint();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.conver_number_bg1);
	}
	
	public Canvas4RedPointView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initPaint();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.conver_number_bg1);
	}
	
	private void initPaint(){
		// 设置画笔的属性
		paint = new Paint();
		paint.setColor(Color.RED);
		//设置画笔的接触点的形状为圆滑
		paint.setStrokeJoin(Paint.Join.ROUND);
		//设置画笔的转弯的形状
		paint.setStrokeCap(Paint.Cap.ROUND);
		//打开抗锯齿标志位。如果一个图形没有抗锯齿的话，那么显示出来的图形边缘会有锯齿，
		paint.setAntiAlias(true);
		//打开防抖动标志位。防抖动就是让画出来的图和你在对屏幕估色得到的范围一致，这样更好看
		paint.setDither(true);
		paint.setStrokeWidth(8);
	}


	public void setFirstX(float firstX){
		this.firstX = firstX;
	}

	public void setFirstY(float firstY){
		this.firstY = firstY;
	}

	public void setx(float x){
		this.x = x;
	}

	public void sety(float y){
		this.y = y ;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a target view the event is consumed here; with one, the target's dispatch result
		// is returned.
		return rpView != null ? rpView.dispatchTouchEvent(event) : true;
	}

	public void setRedPointView(View view){
		this.rpView = view;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if((firstX > 0) && (firstY >0)){
			double dis = Math.sqrt(Math.pow(firstX - x , 2) + Math.pow(firstY - y , 2));
			if(shouldDrawLine && (dis < MAX_DIS)){
				// At dis 50 the stroke is 18*(1-0.5)=9 and the circle radius is 20*0.5=10; both
				// shrink toward zero as dis nears 100.
				paint.setStrokeWidth((float) (18 * (1 - dis / MAX_DIS)));
				canvas.drawLine(firstX, firstY, x, y, paint);
				canvas.drawCircle(firstX, firstY, (float) (20 * (1 - dis / MAX_DIS)),paint);
			}else {
				shouldDrawLine = false;
			}
		}
		if(x < 0 || y < 0){
			return;
		}
		canvas.drawBitmap(bitmap, x - bitmap.getWidth()/2, y - bitmap.getHeight()/2, paint);
	}

	public static Bitmap converViewToBitMap(View view){
		view.buildDrawingCache();// 开启绘图缓存, 获取图片
		return Bitmap.createBitmap(view.getDrawingCache());
	}

}
