/*
 * On/off switch drawn from bitmaps that flips when a touch ends and reports the new state through
 * OnChangedCallBack. Touches set the cursor position nowX and the sliding flag. onDraw then picks
 * a background and clamps the cursor inside the background's width. setChecked changes the state
 * without calling back. When needNet is set, touches never move or flip the switch, and on release
 * the callback gets the unchanged state only if ZzyUtil.ToastForNetState returns true.
 */
package com.ixvitro.basketball.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean enabled = true;
	public boolean nowChoose = false; //记录当前按钮是否打开,true为打开,flase为关闭
	private boolean OnSlip = false; //记录用户是否在滑动的变量
	public float downX, nowX;  //按下时的x，当前的x
	private Rect onRectOn, onRectOff; // 打开和关闭状态下的游标的Rect

	private Bitmap bg_on,bg_off,slip_btn; //开关需要的图片：打开状态图片、关闭状态图片、游标
	
	private OnChangedCallBack chgLsn; //回调
	private boolean needNet=false;
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	/**
	 * 设置手势动作，初始化按钮图片，并且设定好游标滑动的有效区域
	 */
	public SlipButton(Context context) {
		super(context);
		init();
	}
	
	public boolean isNeedNet() {
		return needNet;
	}

	public void setNeedNet(boolean needNet) {
		this.needNet = needNet;
	}
	
	/**
	 * 设置开关状态及游标位置
	 */
	public void setChecked(boolean state) {
		// nowX is reset as well, because when the switch is not sliding onDraw still picks its
		// first background from nowX before nowChoose places the cursor.
		if (state) {
			nowChoose = true;
			nowX=70;
		} else {
			nowChoose = false;
			nowX=0;
		}
		invalidate();
	}
	//设置是否响应触摸
	@Override
	public void setEnabled(boolean state) {
		if (state) {
			enabled = true;
		} else {
			enabled = false;
		}
		
	}
	
	
	/**
	 * 初始化按钮构件
	 */
	private void init() {
		// 载入图片资源
		bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.system_setting_on_btn);
		bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.system_setting_off_btn);
		slip_btn = BitmapFactory.decodeResource(getResources(), R.drawable.system_setting_white_btn);
		
		// 获得需要显示的区域
		// Rect第一个参数是左上点的x，第二个参数是左上点的y,第三个参数是右下点的x，第四个参数是右下点的y
		onRectOn = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		// Cursor rectangle flush with the right edge of the off background; its left edge is the
		// cursor x used when the switch is on and idle.
		onRectOff = new Rect(bg_off.getWidth()-slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());
		
		//设置监听器，也就是重写的onTouch方法
		setOnTouchListener(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x ;
		
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		
		//根据游标的位置绘制影像,当游标在左边时候的背景图片绘制为关闭状态
		if (nowX<(bg_on.getWidth()/2)) {
			canvas.drawBitmap(bg_off, matrix, paint); //画出关闭时的背景
			x = nowX - slip_btn.getWidth()/2;
		} else {
			canvas.drawBitmap(bg_on, matrix, paint);  //画出打开的状态
			x=bg_on.getWidth()-slip_btn.getWidth()/2;
		}
		// While sliding, the cursor is centered on nowX and pinned at the ends beyond the
		// background; with a width of 100 and a cursor of 40, nowX 30 gives x=10. When idle,
		// nowChoose alone picks the end, and the on background is drawn over any off one.
		if (OnSlip) {
			if (nowX>=bg_on.getWidth()) {
				x=bg_on.getWidth()-slip_btn.getWidth()/2;
			} else if(nowX<0) {
				x=0;
			} else {
				x = nowX - slip_btn.getWidth()/2;
			}
		} else {
			if (nowChoose) {//根据当前的状态设置游标的影像位置,当按钮处于ON状态
				x = onRectOff.left;
				canvas.drawBitmap(bg_on, matrix, paint);
			} else {
				x = onRectOn.left;
			}
		}
		//对游标位置进行异常判断,进行游标位置判断
        //避免其越界
		if (x<0) {
			x=0;
		} else if (x>bg_on.getWidth()-slip_btn.getWidth()) {
			// With a width of 100 and a cursor of 40, a sliding x of 80 is clamped to 60, so the
			// cursor's right edge meets the background's.
			x=bg_on.getWidth()-slip_btn.getWidth();
		}
		canvas.drawBitmap(slip_btn, x, 0, paint);//画出游标
	}

	/**
	 * 重载触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!enabled) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if(isNeedNet()){
				if(!ZzyUtil.ToastForNetState(getContext(),true)){
					return false;
				}
				return false;
			}
			// nowX takes the new x before the bounds check; past the background's right or bottom
			// edge, the event returns false and skips invalidate.
			nowX = event.getX();
			if (event.getX() > bg_on.getWidth() || event.getY() > bg_on.getHeight()) {
				return false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if(isNeedNet()){
				if(!ZzyUtil.ToastForNetState(getContext(),true)){
					return false;
				}
				return false;
			}
			if (event.getX() > bg_on.getWidth() || event.getY() > bg_on.getHeight()) {
				return false;
			}
			// A down inside the background starts a slide with nowX at the touch x.
			OnSlip = true;
			downX = event.getX();
			nowX = downX;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(isNeedNet()){
				if(ZzyUtil.ToastForNetState(getContext(),true)){
					OnSlip = false;
					if (chgLsn!=null) {
						chgLsn.OnChanged(this, nowChoose);
					}
				}return false;
			}
			// Up or cancel ends the slide and flips nowChoose whatever the finger's final
			// position, then calls back with the new state.
			OnSlip = false;
			// 切换开关状态
			nowChoose = !nowChoose;
			if (chgLsn!=null) {
				// 调用OnChanged
				chgLsn.OnChanged(this, nowChoose);
			}
			break;
		default:
			break;
		}
		//进行重绘
		invalidate();
		return true;
	}
	
	//为OnCheckChange设置回调函数
	public void setOnChangedCallBack(OnChangedCallBack l) {
		chgLsn=l;
	}

}
