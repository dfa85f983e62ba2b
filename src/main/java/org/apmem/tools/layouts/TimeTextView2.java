/*
 * Shows a countdown in a TextView that refreshes itself once a second. The view is its own
 * Runnable: each run() pass, while flage is true, steps the stored day, hour, minute and second
 * fields down through ComputeTime, redraws the text and reposts itself after 1000 ms. The count
 * only moves while run is true. When the hour field would drop below zero, the fields are zeroed,
 * isover is set and a broadcast with the notifiName action may be sent.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;

public class TimeTextView2 extends TextView implements Runnable {
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private long[] times;
	// 是否启动了
	private boolean run = false;
	// 是否尚未开始计时
	private boolean isfirst = true;
	// 时间走完后就不走了
	private boolean isover = false;
	// 是否继续计时并显示剩余时间
	private boolean flage = true;

	private String notifiName;
	private boolean isStartEndNotifi; // 倒计时结束通知标志定义
    private Context context;

	Paint mPaint;

	public TimeTextView2(Context context) {
		super(context);
		this.context = context;
	}

	public TimeTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		this.context = context;
		final TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TimeTextView);
		a.recycle();
	}

	public TimeTextView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		this.context = context;
		final TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TimeTextView);
		a.recycle();
	}

	public long[] getTimes() {
		return times;
	}

	/**
	 * Expects at least four entries, in day, hour, minute, second order; it also re-arms the
	 * one-time end broadcast.
	 */
	public void setTimes(long[] longs) {
		times = longs;
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		isStartEndNotifi = true; // 设置标志位为true
	}

	/** 倒计时计算 */
	private void ComputeTime() {
		if (run) {
			isfirst = false;
			msecond--;
			// The borrow chain turns, for example, 0 h 1 m 0 s into 0 h 0 m 59 s; the end branch
			// is reached only once the hour itself goes below zero.
			if (msecond < 0) {
				mmin--;
				msecond = 59;
				if (mmin < 0) {
					mmin = 59;
					mhour--;
					if (mhour < 0) {
						// 倒计时结束
						mhour = 0;
						mday = 0;
						mmin = 0;
						msecond = 0;
						isover = true;
						run = false;
						//启动结束通知功能
						if (isStartEndNotifi && StringUtil.isNotEmpty(notifiName)) {
							// Cleared before sending, so the broadcast goes out at most once per
							// setTimes call.
							isStartEndNotifi = false;
							Intent intent = new Intent();
							//设置广播的action
							intent.setAction(notifiName);
							intent.putExtra("isover", 1);
							// 发送通知广播
							context.sendBroadcast(intent);
						}

					}
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	@Override
	public void run() {
		synchronized (TimeTextView2.this) {
			// Only this branch reposts, so clearing flage stops the loop; with run false, the text
			// is still redrawn but the count does not change.
			if (flage) {
				ComputeTime();
				setText("剩余　" + getSecond()+"〃");
				postDelayed(this, 1000);
			}
		}
	}

	/**
	 * Only minutes and seconds are counted, so 2 m 5 s gives 125.
	 */
	public long getSecond() {
		return msecond + mmin * 60 ;
	}

	public boolean getIsfirst() {
		return isfirst;
	}

	public void setIsfirst(boolean isfirst) {
		this.isfirst = isfirst;
	}

	public boolean getIsover() {
		return isover;
	}

	public void setIsover(boolean isover) {
		this.isover = isover;
	}

	public boolean getFlage() {
		return flage;
	}

	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	
	public String getNotifiName() {
		return notifiName;
	}

	public void setNotifiName(String notifiName) {
		this.notifiName = notifiName;
	}

	public Runnable getrun() {
		return this;
	}
}
