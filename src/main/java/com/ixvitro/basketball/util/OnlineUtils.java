/*
 * Runs an online-time countdown that unlocks tiered rewards, using one shared instance whose state
 * is read and written by the network callbacks, the one-second timer and the UI calls.
 * initOnlineSet should run first: it loads the reward tiers from the server and sets the current
 * tier. On a new day it clears the saved values, and it restores the countdown saved under the
 * current login name. initStart counts TIME_NOW down on an io thread, posting each remaining value
 * as an "onlineTime" MessageEvent; at zero it advances STEP and marks a reward as pending.
 * getReward claims the tier just finished, and onPause saves the countdown for the next
 * initOnlineSet.
 */
package com.ixvitro.basketball.util;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.OnlineSetBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 在线时长奖励工具类
 */

public class OnlineUtils {
    /**
     * Seconds left in the current countdown.
     */
    private int TIME_NOW = 0;
    /**
     * Index into onlineSetList of the tier being timed. The value 4 means no tiers are set.
     */
    private int STEP = 0;
    private static OnlineUtils onlineUtils;
    private List<OnlineSetBean.OnlineRewardSetDtosBean> onlineSetList = new ArrayList<>();
    /**
     * Kept so onStop can dispose the running timer.
     */
    private Disposable subscribe;
    //是否有在线奖励
    private boolean onlineRewardSet;
    //是否领取奖励状态
    private boolean isGetReward = true;

    private OnlineUtils() {
    }

    public static OnlineUtils getInstance() {
        if (onlineUtils == null) {
            synchronized (OnlineUtils.class) {
                if (onlineUtils == null) {
                    onlineUtils = new OnlineUtils();
                }
            }
        }
        return onlineUtils;
    }

    /**
     * Callbacks run on an io thread. A failed request leaves all state as it was.
     */
    public void initOnlineSet() {
        RetrofitUtil.init().getOnlineSet(GlobalData.token, StringUtil.getAuthorization("onlineReward/list"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<OnlineSetBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<OnlineSetBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            OnlineSetBean data = t.getData();
                            List<OnlineSetBean.OnlineRewardSetDtosBean> onlineRewardSetDtos = data.getOnlineRewardSetDtos();
                            onlineSetList.clear();
                            onlineSetList.addAll(onlineRewardSetDtos);
                            STEP = data.getOnlineType();
                            //是否有设置
                            onlineRewardSet = data.isOnlineRewardSet();
                            // Forcing STEP to 4 makes initStart return at once, because it only
                            // runs when STEP is 3 or less.
                            if (!onlineRewardSet) {
                                //如果没有设置
                                STEP = 4;
                            }
                            // 日期变化,清空数据
                            String today = DateUtil.getDateToString(System.currentTimeMillis(), "MM-dd");
                            // The key holds a "MM-dd" string. If it differs from today, the saved
                            // time goes back to 0 and the flag to true, so the day's first run
                            // starts a fresh countdown.
                            String toDayDate = (String) SPUtils.get("ToDayDateOnline", "");
                            if (!today.equals(toDayDate)) {
                                SPUtils.put("ToDayDateOnline", today);
                                SPUtils.put("onlineTime", 0);
                                SPUtils.put("onlineIsGetReward", true);
                            }
                            String onlineName = (String) SPUtils.get("onlineName", "");
                            //本地存储是否操作过并且与本地用户相同
                            if (STEP != 4 && onlineName.equals(GlobalData.myUserInfoDTO.getLoginName())) {
                                // Saved values are restored only when tiers exist and the saved
                                // name matches the current login.
                                int onlineTime = (int) SPUtils.get("onlineTime", 0);
                                TIME_NOW = onlineTime;
                                isGetReward = (boolean) SPUtils.get("onlineIsGetReward", true);
                                if (!isGetReward) {
                                    // When the timer finishes it increments STEP before onPause
                                    // saves, so a restored pending reward gets the same increment.
                                    // This lets getReward read tier STEP - 1.
                                    STEP++;
                                }
                            } else {
                                // For a different user, the countdown starts fresh with no reward
                                // pending.
                                TIME_NOW = 0;
                                isGetReward = true;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    public void initStart() {
        // No countdown runs while a reward is unclaimed or when STEP is past the last tier index,
        // 3.
        if (!isGetReward || STEP > 3) return;
        if (TIME_NOW < 0) TIME_NOW = 0;
        if (TIME_NOW == 0 && onlineSetList.size() > 0) {
            // A zero time loads the tier's timeInterval in minutes; for example, 5 gives 300
            // seconds. A nonzero saved value resumes instead.
            TIME_NOW = onlineSetList.get(STEP).getTimeInterval() * 60;
        }
        // With an empty tier list the time stays 0, so no timer starts.
        if (TIME_NOW == 0) return;
        // Posting the starting value lets listeners show it before the first tick, one second
        // later.
        EventBus.getDefault().post(new MessageEvent("onlineTime", TIME_NOW + ""));
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TIME_NOW--;
                        // At zero the timer is disposed, STEP moves to the next tier and the
                        // reward becomes pending. The post below then sends "0".
                        if (TIME_NOW == 0) {
                            OnlineUtils.this.onStop();
                            STEP++;
                            isGetReward = false;
                        }
                        EventBus.getDefault().post(new MessageEvent("onlineTime", TIME_NOW + ""));
                    }
                });
    }

    public int getSTEP() {
        return STEP;
    }

    public boolean isGetReward() {
        return isGetReward;
    }

    /**
     * Saves the login name with the time and flag, which initOnlineSet uses to restore them only
     * for the same user.
     */
    public void onPause() {
        SPUtils.put("onlineName", GlobalData.myUserInfoDTO.getLoginName());
        SPUtils.put("onlineTime", TIME_NOW);
        SPUtils.put("onlineIsGetReward", isGetReward);
    }

    public void onStop() {
        if (subscribe != null)
            subscribe.dispose();
    }

    public void getReward(OnGetRewardListener onGetRewardListener) {
        Map<String, String> map = new HashMap<>();
        // After a countdown, STEP is already one past the finished tier, and that value is sent as
        // onlineType.
        map.put("onlineType", STEP + "");
        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        RetrofitUtil.init().getOnlineReward(GlobalData.token, StringUtil.getAuthorization("onlineReward/take"), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            isGetReward = true;
                            // STEP - 1 is the finished tier. A rewardSet of 1 is labelled as
                            // points and any other value as coins. The listener runs on the main
                            // thread, and a failed request does not call it.
                            int value = onlineSetList.get(STEP - 1).getValue();
                            onGetRewardListener.onGetReward("获得" + value + ((onlineSetList.get(STEP - 1).getRewardSet() == 1) ? "积分" : "金币"));
                        } else {
                            onGetRewardListener.onGetReward("领取失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Receives the text to show after a claim: the amount won or a failure message.
     */
    public interface OnGetRewardListener {
        void onGetReward(String msg);
    }
}
