/*
 * TextView that also acts as a delayed task posted on its own message queue. setDelayTime
 * schedules run 2000 ms later. When flage is true, run asks the play model once for the match's
 * info. Otherwise it re-posts itself every 500 ms until flage turns true. The model and the match
 * id must be set before a run with flage true.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.model.MatchEventModel;

/**
 * 定时刷新
 *
 */

public class RefreshTimer extends TextView implements Runnable {

    public RefreshTimer(Context context) {
        super(context);
    }

    public RefreshTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);

        a.recycle();
    }

    public RefreshTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);

        a.recycle();
    }

    private boolean run = false;

    /**
     * Starts true, so the first scheduled run fetches right away unless it is cleared first.
     */
    private boolean flage = true;

    Paint mPaint;
    private MatchEventModel playModel;
    private int betweenTime;
    private boolean isStartEndNotifi;
    private String notifiName;
    private long matchId;

    public int getBetweenTime() {
        return betweenTime;
    }

    public void setBetweenTime(int betweenTime) {
        this.betweenTime = betweenTime;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        if (flage) {//如果没停止
            // The fetch does not re-post this task; the next refresh needs another setDelayTime
            // call.
            playModel.getMatchInfo(matchId, 1);
        } else {
            // While paused, the task keeps checking every 500 ms until flage is set again.
            postDelayed(this, 500);
        }
    }

    public boolean getFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    public boolean getIsStartEndNotifi() {
        return isStartEndNotifi;
    }

    public void setIsStartEndNotifi(boolean isStartEndNotifi) {
        this.isStartEndNotifi = isStartEndNotifi;
    }

    public String getNotifiName() {
        return notifiName;
    }

    public void setNotifiName(String notifiName) {
        this.notifiName = notifiName;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public MatchEventModel getPlayModel() {
        return playModel;
    }

    public void setPlayModel(MatchEventModel playModel) {
        this.playModel = playModel;
    }

    public void setDelayTime() {
        // postDelayed runs this object on the view's UI thread after 2000 ms.
        postDelayed(this, 2000);
    }
}
