/*
 * Runs the pre-roll ad for a live room. It shows either a cycling pager of image or GIF ads in a
 * 16:9 container or, for video ads, only a countdown. Both entry points store the caller's views,
 * ad list, skip flag and duration, show the skip label, and start a CountDownTimer with one-second
 * ticks. Each tick updates the label and records the remaining time in whole seconds, and the
 * finish hides the label, empties the container and calls ADListener.onAdFinish. onPause cancels
 * the timer and onContinueTime starts a new one from the recorded time, while an ad click reports
 * itself and, if there is a link, stops the timer and opens a web page.
 */
package com.ixvitro.basketball.activity.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.net.ad.GetClickAdManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.viewpage.CycleViewPager;
import com.ixvitro.basketball.widget.viewpage.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomModel {

    /**
     * Pages handed to the pager: a copy of the last ad, every ad in order, then a copy of the
     * first, so 3 ads give 5 views.
     */
    private List<View> views = new ArrayList<>();
    private CycleViewPager cycleViewPager;
    private LinearLayout topLiveLL;
    private Activity activity;
    private List<AdDTO> adList = new ArrayList<>();
    private CountDownTimer timer;
    private final String SKIP_TEXT = "跳过 %d";
    /**
     * Remaining ad time in milliseconds, cut to whole seconds; 0 until the first tick.
     */
    private long currentTime = 0;
    private TextView skipView;
    private boolean isCanJump;
    private long adTime;
    private ADListener adListener;

    // 广告时间 倒计时
    private class CountDownTimer extends android.os.CountDownTimer {

        /**
         * millisInFuture is the full ad time and countDownInterval the tick spacing; both entry
         * points pass 1000 for the spacing.
         */
        public CountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringUtil.printLog("LiveRoomActivity", "millisUntilFinished=" + millisUntilFinished);
            // 广告时间计时器
            currentTime = millisUntilFinished / 1000 * 1000;
            setSkipText(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Errors while tearing down are caught and printed so they do not escape the timer
            // callback.
            try {
                StringUtil.printLog("LiveRoomActivity", "onFinish=");
                skipView.setVisibility(View.GONE);
                if (topLiveLL != null) {
                    topLiveLL.removeAllViews();
                }
                if (adListener != null) {
                    adListener.onAdFinish();
                }
                cycleViewPager = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAdViewPage(Activity activity, LinearLayout topLiveLL,
                              TextView skipView, List<AdDTO> adList, boolean isCanJump,
                              long adTime, ADListener adListener) {
        this.activity = activity;
        this.topLiveLL = topLiveLL;
        this.adList = adList;
        this.adTime = adTime;
        this.isCanJump = isCanJump;
        this.skipView = skipView;
        this.adListener = adListener;

        // The container is full screen width with 9/16 of that as its height; for example 1080 px
        // wide gives 607 px high after the int cast of 607.5.
        ViewGroup.LayoutParams param = topLiveLL.getLayoutParams();
        param.width = GlobalData.getScreenWidth(false);
        param.height = (int) (param.width * 9.0 / 16);
        topLiveLL.setLayoutParams(param);

        View v = LayoutInflater.from(activity).inflate(
                R.layout.live_room_top_viewpage, null);
        // The pager is a fragment found by id in the activity's fragment manager, and initialize
        // dereferences it, so that fragment has to exist in the activity's layout.
        cycleViewPager = (CycleViewPager) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        initialize();
        topLiveLL.addView(v);
        ViewGroup.LayoutParams params = skipView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The label is wider when it also shows the skip word: 60 dp against 40 dp.
        if (isCanJump) {
            params.width = ZzyUtil.dip2px(activity, 60);
        } else {
            params.width = ZzyUtil.dip2px(activity, 40);
        }
        skipView.setLayoutParams(params);
        skipView.setVisibility(View.VISIBLE);
        // The label starts in whole seconds, so 5000 ms shows 5 before the first tick arrives.
        setSkipText(adTime / 1000);
        timer = new CountDownTimer(adTime, 1000);
        timer.start();
        StringUtil.printLog("LiveRoomActivity", "adTime=" + adTime);
        StringUtil.printLog("LiveRoomActivity", "广告是静态图片和gif类型初始化完毕");
    }

    /**
     * 初始化图片
     */
    private void initialize() {
        // With an empty list no views are added, but the pager is still configured below.
        if (adList.size() > 0) {
            // The two end copies treat mediaType 1 as an image and anything else as a GIF, while
            // the loop treats 2 as a GIF and anything else as an image.
            if (adList.get(adList.size() - 1).getMediaType() == 1) {
                views.add(ViewFactory.getImageView(activity,
                        adList.get(adList.size() - 1).getPicUrl()));
            } else {

                views.add(ViewFactory.getGifView(activity,
                        adList.get(adList.size() - 1).getGifUrl()));
            }

            for (int i = 0; i < adList.size(); i++) {

                if (adList.get(i).getMediaType() == 2) {
                    views.add(ViewFactory.getGifView(activity,
                            adList.get(i).getGifUrl()));
                } else {

                    views.add(ViewFactory.getImageView(activity,
                            adList.get(i).getPicUrl()));
                }
            }
            if (adList.get(0).getMediaType() == 1) {
                views.add(ViewFactory.getImageView(activity,
                        adList.get(0).getPicUrl()));
            } else {
                views.add(ViewFactory.getGifView(activity,
                        adList.get(0).getGifUrl()));
            }


        }
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, adList, mAdCycleViewListener);
        // Automatic paging is turned on only for two or more ads.
        if (adList.size() >= 2) {
            cycleViewPager.setWheel(true);
        }
        cycleViewPager.setTime(2000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * 设置跳过的时间
     */
    private void setSkipText(long time) {
        // With isCanJump and 5 the label reads "跳过 5S"; without it, it reads "5S".
        if (isCanJump) {
            skipView.setText("跳过 " + time + "S");
        } else {
            skipView.setText(time + "S");
        }
    }

    /**
     * 要播放的视频片段的广告
     */
    public void setAdVideoTime(Activity activity,
                               TextView skipView, List<AdDTO> adList, boolean isCanJump,
                               long adTime, ADListener adListener) {
        this.skipView = skipView;
        this.activity = activity;
        this.adList = adList;
        this.isCanJump = isCanJump;
        this.adTime = adTime;
        this.adListener = adListener;
        skipView.setVisibility(View.VISIBLE);
        setSkipText(adTime);
        timer = new CountDownTimer(adTime, 1000);
        timer.start();
    }


    public List<AdDTO> getAdList() {
        return adList;
    }

    public void cancelOrJumpAd() {
    }

    /**
     * Called from the timer's onFinish when the countdown runs out; a cancelled android
     * CountDownTimer does not reach onFinish.
     */
    public interface ADListener {
        public void onAdFinish();
    }


    /**
     * 退出页面的时候 计时器取消
     */
    public void onDestory() {
        try {
            // The null check covers a call made before either entry point has started a timer.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击广告
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdDTO info, int position, View imageView) {
            // Clicks count only while the pager is in cycle mode, which initialize turns on.
            if (cycleViewPager.isCycle()) {
                onClickAd(info.getId(), info.getLinkUrl());
            }
        }
    };

    public void onClickAd(long adId, String adUrl) {
        // 点击广告的记录
        GetClickAdManager adManager = new GetClickAdManager(adId);
        adManager.sendZzyHttprequest();
        if (StringUtil.isNotEmpty(adUrl)) {
            // Stopping the timer keeps the ad from ending while the web page is open, and
            // onContinueTime can later resume it.
            timer.cancel();
            MyWebviewActivity.startActivity(activity, adUrl, "");
        }
    }

    /**
     * 暂停
     */
    public void onPause() {
        // cancel leaves currentTime at its value from the last tick, which onContinueTime reads.
        timer.cancel();
    }


    /**
     * 继续播放的时候 取继续播放的时间
     */
    public void onContinueTime() {
        StringUtil.printLog("LiveRoomActivity", "currentTime=" + currentTime);
        // Example: paused with 4000 ms recorded starts a new 4-second timer, but with 0 recorded
        // (no tick yet) the existing timer restarts from its full duration.
        if (currentTime > 0) {
            timer = new CountDownTimer(currentTime, 1000);
        }
        timer.start();
    }


}
