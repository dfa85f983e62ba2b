/*
 * Turns a button into a per-second countdown. startCountDown disables clicks and posts
 * countDownRunnable. Each second the runnable shows the remaining seconds, decrements time and
 * reposts itself until time reaches 0. It then restores the given text and makes the button
 * clickable again. An optional listener is told once ten seconds have elapsed.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {
    private long time;

    Handler handler = new Handler();
    OnshowvioceListener onshowvioceListener;
    private String commonText;
    private static final String SECOND_TEXT = "S后重新获取";
    private static final long SECOND = 1000L;
    long startTime;

    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (time == 0) {
                setClickable(true);
                setText(commonText);
            } else {

                setText(time + SECOND_TEXT);
                 --time;
                // startTime keeps the starting value, so the listener fires on the tenth tick.
                // Starting from 60, time is 50 at that point. A countdown started below 10 reaches
                // 0 first and never fires it.
                if(onshowvioceListener!=null&&startTime-time==10)
                {

                    onshowvioceListener.onshow();


                }
                if (handler != null) {
                    handler.postDelayed(this, SECOND);
                }

            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(String commonText, long time) {
        this.commonText = commonText;
        startTime=time;
        this.time = time;
        setClickable(false);
        // post runs the first tick on the next pass of the main loop, which shows the full
        // starting value.
        handler.post(countDownRunnable);
    }
    public  void setOnshowvioceListener(OnshowvioceListener onshowvioceListener)
    {
        this.onshowvioceListener=onshowvioceListener;

    }


    public interface OnshowvioceListener {
        public    void onshow();
    }
}
