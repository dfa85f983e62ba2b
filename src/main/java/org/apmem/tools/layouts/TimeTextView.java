/*
 * TextView that runs a countdown by posting itself once a second. setTimes loads days, hours,
 * minutes and seconds from a four-element array. On each run while flage is true, ComputeTime
 * subtracts one second if run is true, and the text shows minutes and seconds as mm:ss. When the
 * count goes below zero it clamps to zero, sets isover and clears run. It also sends one broadcast
 * to notifiName if that name is not empty.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;

/**
 * 按秒递减的倒计时器
 *
 */

public class TimeTextView extends TextView implements Runnable {

    public TimeTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);

        a.recycle();
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);

        a.recycle();
    }

    private boolean run = false;

    private long mhour;
    private long mmin;
    /**
     * Remaining time parts; seconds borrow from minutes and minutes borrow from hours, but hours
     * never borrow from days.
     */
    private long msecond;// 小时，分钟，秒

    /**
     * Cleared on the first tick that actually counts down.
     */
    private boolean isfirst = true;

    private boolean isover = false;
    private boolean flage = true;

    Paint mPaint;
    private long[] times;
    private boolean isStartEndNotifi;
    private String notifiName;
    private Context context;
    private long mday;


    public long[] getTimes() {
        return times;
    }

    public void setTimes(long[] times) {
        // times needs at least four elements, in the order day, hour, minute, second. Loading them
        // re-arms the end broadcast.
        this.times = times;
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
        isStartEndNotifi = true;
    }

    private void ComputeTime() {
        if (run) {
            this.isfirst = false;
            // Example: 1 h 0 min 0 s becomes 0 h 59 min 59 s in one tick, while 0 h 0 min 0 s ends
            // the countdown.
            msecond--;// 秒减
            if (msecond < 0) {
                // 分钟减
                mmin--;
                msecond = 59;
                if (mmin < 0) {
                    // 小时减
                    mmin = 59;
                    mhour--;
                    if (mhour < 0) {
                        // 倒计时结束
                        mhour = 0;
                        this.mday = 0;
                        this.mmin = 0;
                        this.msecond = 0;// 时间置为0
                        this.isover = true;
                        run = false;
                        // isStartEndNotifi is cleared before the send, so the broadcast goes out
                        // at most once per setTimes call.
                        if (isStartEndNotifi && StringUtil.isNotEmpty(notifiName)) {
                            this.isStartEndNotifi = false;
                            Intent intent = new Intent();
                            intent.setAction(notifiName);
                            intent.putExtra("isover", 1);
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
        synchronized (this) {
            if (flage) {//如果没停止
                ComputeTime();
                String strTime = "";
                // Zero padding to two digits: 5 min 7 s shows as 05:07 and 12 min 30 s as 12:30.
                // Hours and days are not shown.
                if (mmin < 10) {
                    if (msecond < 10) {
                        strTime = "0" + mmin + ":0" + msecond;
                    } else {
                        strTime = "0" + mmin + ":" + msecond;
                    }
                } else {
                    if (msecond < 10) {
                        strTime = mmin + ":0" + msecond;
                    } else {
                        strTime = mmin + ":" + msecond;
                    }
                }

                this.setText(Html.fromHtml(strTime));

                // Re-posts itself while flage is true, even after the count has ended, so the text
                // keeps refreshing; clearing flage stops the chain.
                this.postDelayed(this, 1000);
            }
        }
    }

    /**
     * 秒数
     */
    public long getSecond() {
        // Counts only minutes and seconds: 2 min 15 s gives 135, and any hours are left out.
        return this.msecond + this.mmin * 60;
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
        // Returns this view itself, so callers can remove or re-post the same task.
        return this;
    }
}
