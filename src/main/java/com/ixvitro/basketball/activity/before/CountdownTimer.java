/*
 * Wraps a CountDownTimer for EntryMatchNewActivity: isRun turns true on the first tick and back to
 * false on finish, when the activity's wait dialog is shown through a Handler post.
 */
package com.ixvitro.basketball.activity.before;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

/**
 * 倒计时，结束时在报名页显示等待框
 */
class CountdownTimer extends CountDownTimer {
    private TextView textView;
    private Handler handler;
    private EntryMatchNewActivity activity;

    public boolean isRun = false;

    public CountdownTimer(EntryMatchNewActivity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        // Bound to the constructing thread's looper, so the onFinish work runs on that thread.
        handler = new Handler();
    }

    @Override
    public void onFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isRun = false;

                activity.showWaitDialog(false);
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!isRun)
            isRun = true;
    }
}
