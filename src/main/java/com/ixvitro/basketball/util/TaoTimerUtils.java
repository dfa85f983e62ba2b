package com.ixvitro.basketball.util;

import com.ixvitro.basketball.data.event.message.MessageEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 淘宝链接点击后开始1分钟计时，计时期间isFinish为false。
 * 计时开始和结束时通过EventBus发送"updateAdapter"通知刷新。
 */

public class TaoTimerUtils {
    private static TaoTimerUtils taoTimerUtils;
    private boolean isFinish = true;

    private TaoTimerUtils() {

    }

    public static TaoTimerUtils getInstance() {
        if (taoTimerUtils == null) {
            synchronized (TaoTimerUtils.class) {
                if (taoTimerUtils == null) {
                    taoTimerUtils = new TaoTimerUtils();
                }
            }
        }
        return taoTimerUtils;
    }

    /**
     * Posts after isFinish goes false, then posts again after 60 seconds on an io thread. Each
     * call schedules its own timer, and the first one to fire sets isFinish back to true.
     */
    public void startCount() {
        isFinish = false;
        EventBus.getDefault().post(new MessageEvent("updateAdapter"));
        Observable.timer(60, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                isFinish = true;
                EventBus.getDefault().post(new MessageEvent("updateAdapter"));
            }
        });
    }

    public boolean isFinish() {
        return isFinish;
    }
}
