/*
 * Drives the live room screen held in LiveRoomActivity2: it starts network requests, handles their
 * results, and updates the activity's views and fields. Requests go through manager classes whose
 * results come back as EventBus events, delivered to the onEventMainThread overloads below by
 * argument type, so regist must run before any request is made. Player listeners built here send
 * failures into reConnect, which retries up to three times and switches to the m3u8 URL on the
 * third try. A socket chat client runs on a single-thread executor and reports to this model's own
 * handler, which drives a 30-second heartbeat. The class also runs the ad countdown and carousel,
 * gifts and rewards, sharing, the recorded-video seek bar, the landscape data panels and match
 * switching.
 */
package com.ixvitro.basketball.model.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.fragment.LiveGuestTeamPlayerFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveHostTeamPlayerFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveRealDataLandscapeFragment;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.barrage.BarrageRelativeLayout;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.chat.ChatBodyDTO;
import com.ixvitro.basketball.chat.RoomMsgClient;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.GiftDTOResult;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTOResult;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.data.dto.MydialogDTO;
import com.ixvitro.basketball.data.dto.OnLineNumberDTOResult;
import com.ixvitro.basketball.data.dto.ReqUserRewardDTO;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.UserAccountDTOResult;
import com.ixvitro.basketball.data.dto.VideoDetailDTO;
import com.ixvitro.basketball.data.dto.VideoDetailDTOResult;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.ad.LiveAdResult;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.live.ApplySuccessDTO;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.ChangeRoomStatusResult;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTOResult;
import com.ixvitro.basketball.data.dto.live.SurveyBean;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.net.GetGiftListManager;
import com.ixvitro.basketball.net.GetLivetvDataInfoManager;
import com.ixvitro.basketball.net.GetOnlineNumberManager;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.net.GetUserAccountManager;
import com.ixvitro.basketball.net.GetVideoDetailManager;
import com.ixvitro.basketball.net.RewardApplyManager;
import com.ixvitro.basketball.net.ad.GetClickAdManager;
import com.ixvitro.basketball.net.ad.GetLiveAdManager;
import com.ixvitro.basketball.net.live.GetMachChargeInfoManager;
import com.ixvitro.basketball.net.match.entry.GetMatchInfoManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.UserBannedUtils;
import com.ixvitro.basketball.widget.dialog.MyDialog;
import com.ixvitro.basketball.widget.live.LiveChargeDialog;
import com.ixvitro.basketball.widget.live.LiveRoomDisableSendMsgPopwin;
import com.ixvitro.basketball.widget.live.LiveRoomGiftLandscapePopwin;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.basketball.widget.viewpage.CycleViewPager;
import com.ixvitro.basketball.widget.viewpage.util.ViewFactory;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveRoomNewModel {
    String TAG = LiveRoomNewModel.class.getSimpleName();
    /**
     * The only route to the screen: every view change and shared field such as playUrl, liveType,
     * status and adTime is read or written through this reference, so calls must happen while the
     * activity is alive.
     */
    private LiveRoomActivity2 activity2;
    private ShareInfoDTO shareDto;
    public int color = Color.parseColor("#737373");
    public LiveRoomNewModel(LiveRoomActivity2 activity2) {
        this.activity2 = activity2;
    }

    public void regist() {
        // The isRegistered guard lets regist be called more than once without EventBus rejecting a
        // second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void unregist() {
        // Guarded the same way, so onDestroy can call this even when regist was never called.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    /**
     * Sizes the video container. Full screen fills the parent; otherwise width is the screen width
     * and height is width × 0.5625 (9/16), truncated to an int. For example, a 1080-pixel-wide
     * screen gives 1080 × 0.5625 = 607.5, so the height is 607.
     */
    public void setVideoHeight(FrameLayout ksyVideoViewRL,boolean isFull) {
        //获取view的布局参数
        ViewGroup.LayoutParams linearParams =  ksyVideoViewRL.getLayoutParams();
        if(isFull){
            int Mwidth= GlobalData.getScreenWidth(false);
            linearParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            int Mwidth= GlobalData.getScreenWidth(false);
            double VerDefHor=0.5625;
            int Mheight=(int)(VerDefHor*Mwidth);
            linearParams.width =  Mwidth;
            linearParams.height = Mheight;
        }
        //不拉伸
        activity2.ksyVideoView.setVideoScalingMode(1);
        //赋予修改后的布局参数
        ksyVideoViewRL.setLayoutParams(linearParams);
    }

    /**
     * Returns a new listener on each call; buffering progress is ignored.
     */
    public IMediaPlayer.OnBufferingUpdateListener getOnBufferingUpdateListener() {
        IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            }
        };
        return mOnBufferingUpdateListener;
    }
    /**
     * The view is captured from the argument. The null check covers a caller that passes null;
     * completion then does nothing.
     */
    public IMediaPlayer.OnCompletionListener getOnCompletionListener(final KSYTextureView ksyVideoView) {
        IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (ksyVideoView != null) {
                    ksyVideoView.stop();
                }
            }
        };
        return mOnCompletionListener;
    }

    /**
     * Runs when the stream is ready to play. Resetting connectInt here means each good prepare
     * gives later failures a fresh three reconnect tries. If an ad is showing, the countdown
     * starts one second later. Playback starts only when playUrl is non-empty. The score bar shows
     * only for live types 0 and 1, with the room's show-score flag set and no ad showing. Recorded
     * video (type 3) that is not a web view starts the progress updates.
     */
    public IMediaPlayer.OnPreparedListener getOnPreparedListener(final KSYTextureView ksyVideoView) {
        IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (ksyVideoView != null) {
                    StringUtil.printLog("ddd", "" + ksyVideoView.getMediaPlayer().getVideoHeight());
                    StringUtil.printLog("ddd", "" + ksyVideoView.getMediaPlayer().getVideoWidth());
                    ksyVideoView.setVideoScalingMode(1);
                    activity2.loadingPB.setVisibility(View.GONE);
                    activity2.hitTV.setVisibility(View.GONE);
                    connectInt = 0;
                    if (activity2.isAdShow) {
                        activity2.handler.postDelayed(adTimeRunable, 1000);
                    }
                    if (StringUtil.isNotEmpty(activity2.playUrl)) {
                        ksyVideoView.start();
                    }
                    if (activity2.liveData != null && (activity2.liveType == 0 || activity2.liveType == 1) && activity2.liveData.getIsShowScore() == 1 && !activity2.isAdShow) {//如果是直播，并且IsShowScore为1才有可能显示
                        activity2.bifenAllLL.setVisibility(View.VISIBLE);
                        if (activity2.matchInfoDTO != null) {
                            activity2.setScoreAndStatus(activity2.matchInfoDTO);
                        }
                    }
                    if (activity2.liveType == 3 && !activity2.isWebView) {
                        // Removing any pending progress message before queuing a new one keeps a
                        // single update chain when prepare fires again after a reconnect or seek.
                        activity2.handler.removeMessages(activity2.MESSAGE_SHOW_PROGRESS);
                        activity2.handler.sendEmptyMessageDelayed(activity2.MESSAGE_SHOW_PROGRESS, 1000);
                    }
                }
            }
        };
        return mOnPreparedListener;
    }

    /**
     * Info codes 40020, -1004, -10004 and 1 trigger a reconnect; any other code only hides the
     * loading bar. Code 50001 is also logged. Returning false leaves the player's own default
     * handling in place.
     */
    public IMediaPlayer.OnInfoListener getOnInfoListener () {
        IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                StringUtil.printLog(TAG , "OnInfoListener.what="+what);
                if (what==50001) {
                    Log.d(TAG, "Succeed to reload video.");
                }
                if(what == 40020 || what == -1004 || what== -10004 
                        || what == 1){//重连
                    reConnect();
                  }else{
                      activity2.loadingPB.setVisibility(View.GONE);
                  }   
                return false;
            }
        };
        return mOnInfoListener;
    }
    /**
     * Counts reconnect attempts since the last successful prepare. It is volatile because player
     * callbacks, handler messages and event handlers all change it. The chat restart in this
     * model's handler also adds to this same counter, and startService passes its current value to
     * the socket client.
     */
    private volatile int connectInt = 0;
    /**
     * Synchronized, so overlapping callbacks can't interleave the count and the restart. The
     * counter goes up before the check. Calls 1 and 2 reload the current playUrl. Call 3 first
     * swaps playUrl for playUrlM3u8. Call 4 and later do nothing while status is below 2. At any
     * count, status 2 shows the ended text instead of retrying. The player is reset only when
     * there is a URL to reload.
     */
    public synchronized void reConnect() {
        connectInt++;
        if (activity2.ksyVideoView != null && connectInt<=3 && activity2.status <2) {
            activity2.ksyVideoView.stop();
            if (StringUtil.isNotEmpty(activity2.playUrl)) {
                activity2.ksyVideoView.reset();
            }
            if (connectInt == 3) {
                activity2.playUrl = activity2.playUrlM3u8;
            }
            activity2.initVideo(activity2.playUrl);
        } else if(activity2.status == 2) {
            setLiveStatus(activity2.liveData);
        }
    }
    /**
     * Returns a new listener on each call; size changes are ignored.
     */
    public IMediaPlayer.OnVideoSizeChangedListener getmOnVideoSizeChangeListener() {
        IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            }
        };
        return mOnVideoSizeChangeListener;
    }
     /**
      * Uses the same retry codes as the info listener. Any other error skips retrying and shows
      * the room-status text straight away.
      */
     public IMediaPlayer.OnErrorListener getmOnErrorListener() {
         IMediaPlayer.OnErrorListener mOnErrorListener= new IMediaPlayer.OnErrorListener() {
             @Override
             public boolean onError(IMediaPlayer mp, int what, int extra) {
                 StringUtil.printLog(TAG , "错误信息  what="+what+"    extra="+extra);
                 if(what == 40020 || what == -1004 || what== -10004 
                         || what == 1 ){//重连
                     reConnect();
                 }else {
                     setLiveStatus(activity2.liveData);
                 } 
                 return false;
             }
         };
        return mOnErrorListener;
    }
     /**
      * Both the loading bar and the hint are hidden first, so a null liveData leaves the hint
      * hidden. The text is chosen in order: the delay flag shows the room's comments; status 0
      * shows the expected start time; status 2 shows a video-ended message, or a live-ended
      * message if the player is not playing; any other status hides the hint. The text values come
      * from activity2.liveData. The last block overrides all of this and clears the hint while the
      * player is playing.
      */
     public void setLiveStatus(LiveDetailDatainfoDTO liveData) {
         activity2.loadingPB.setVisibility(View.GONE);
         activity2.hitTV.setVisibility(View.GONE);
         StringUtil.printLog(TAG, "房间信息" + JsonMapper.nonDefaultMapper().toJson(activity2.liveData));
         if (liveData != null) {
             activity2.hitTV.setVisibility(View.VISIBLE);
             if(liveData.getIsDelay() == 1 ){
                 activity2.hitTV.setText(activity2.liveData.getComments());
             }else if (liveData.status == 0) {
                 activity2.hitTV.setText("直播预计将于" + activity2.liveData.matchTime + "开始喔～");
             } else if (liveData.status == 2) {
                 if (activity2.liveType == 3) {
                     activity2.hitTV.setText("\t\t视频已结束");
                 } else {
                     if (!activity2.ksyVideoView.isPlaying()) {
                         activity2.hitTV.setText("\t\t直播已结束，\n请等待录播视频上传");
                     } 
                 }
             } else {
                 activity2.hitTV.setVisibility(View.GONE);
             }
         }
         if (activity2.ksyVideoView.isPlaying()) {
             activity2.hitTV.setText("");
             activity2.hitTV.setVisibility(View.GONE);
         }
     }
    /**
     * Returns a new listener on each call; seek completion is ignored.
     */
    public IMediaPlayer.OnSeekCompleteListener getmOnSeekCompletedListener() {
        IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {

            }
        };
        return mOnSeekCompletedListener;
    }

    /**
     * Cached so that every removeCallbacks and postDelayed call uses the same Runnable instance; a
     * new instance would not match the pending one and could not be cancelled.
     */
    private Runnable runnableOnline;
    public Runnable getLineNumberRunable() {
        if (runnableOnline == null) {
            runnableOnline = new Runnable() {

                @Override
                public void run() {
                    // Does not fetch anything itself; it only sends UPDATA_LINE_NUMBER to the
                    // activity's handler.
                    activity2.handler.sendEmptyMessage(activity2.UPDATA_LINE_NUMBER);
                }
            };
        }
        return runnableOnline;
    }
    /**
     * Sensor landscape lets the device turn to either landscape side. Leaving full screen locks
     * the screen to portrait.
     */
    public void setFullScreen(boolean isFull) {
        if (isFull) {
            // 切换全屏
            activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sends the request and returns at once; the outcome arrives as a LiveDetailDatainfoDTOResult
     * event.
     */
    public void getRoominfo(int liveType,long roomId,long roomMatchId,long matchId,long eventId) {
        new GetLivetvDataInfoManager(liveType,roomId,roomMatchId,matchId,eventId).sendZzyHttprequest();
    }
    /**
     * Code 0 passes the room data to the activity. Any other code shows the server's message as a
     * toast.
     */
    public void onEventMainThread(LiveDetailDatainfoDTOResult result){
        if (result.getCode() == 0) {
            activity2.notifyLiveDetailOK(result.data);
        } else {
            ToastUtil.showShortToast(activity2, result.getMsg());
        }
    }
      //获取观看人数
     public void getOnlineNumber(long roomId) {
         // The count comes back as an OnLineNumberDTOResult event.
         new GetOnlineNumberManager(roomId).sendZzyHttprequest();
     }
     /**
      * On success, both count labels get the same number. Success or failure, the polling runnable
      * is re-queued for 60 seconds later, so one failed request doesn't stop the refresh. Removing
      * it first keeps only one pending poll even if results arrive twice.
      */
     public void onEventMainThread(OnLineNumberDTOResult result){
         if(result.getCode()==0){
             activity2.lineNumberTV.setText(""+result.getData().getOnline());
             activity2.renshuLTV.setText(""+result.getData().getOnline());
         }
         if(activity2== null || activity2.handler==null)
             return;
         activity2.handler.removeCallbacks(getLineNumberRunable());
         activity2.handler.postDelayed(getLineNumberRunable(), 1000 *60);
     } 
     public void getMatchDetail(long  matchId){
         // Ids of zero or below are skipped, so rooms without a match send no request.
         if(matchId>0)
         new GetMatchInfoManager(matchId,"DirectBroadcastingRoomModel").sendZzyHttprequest();
     }
     //获取比赛详情返回结果
     public void onEventMainThread(EventMatchOperInfoResult result){
         // The match info is stored on the activity before drawing, so onPrepared can redraw the
         // score from it later.
         if(result.isSuccess()){
             activity2.matchInfoDTO=result.getMatchOperInfo().matchInfo;
             activity2.setScoreAndStatus(activity2.matchInfoDTO);
         }
     }
    //获取直播间广告数据
    public void getLiveAd(long eventId, long roomId) {
        // The outcome arrives as a LiveAdResult event.
        new GetLiveAdManager(eventId,roomId).sendZzyHttprequest();
    }
    public void onEventMainThread(LiveAdResult result){
        // On code 0, the player controls are hidden, back and skip are shown, and adTime
        // (milliseconds) is set. If the first ad has media type 3, its video URL replaces playUrl
        // and goes through the player; this branch doesn't post the countdown, which onPrepared
        // posts when activity2.isAdShow is set. Other types build the image or GIF carousel and
        // start the countdown here. Any exception, such as an empty ad list failing get(0), clears
        // the ad state and ends the ad. A non-zero code ends the ad at once.
        if(result.getCode() == 0) {

            try {
                activity2.loadingPB.setVisibility(View.GONE);
                activity2.setVideoBtnShowOrHide(false, false);
                activity2.backIV.setVisibility(View.VISIBLE);
                activity2.skipAdTV.setVisibility(View.VISIBLE);
                activity2.adTime = result.getData().getAdTime();
                setSkipText(activity2.adTime);
                if (result.getData().getAds().get(0).getMediaType() == 3) {
                    activity2.adUrl = result.getData().getAds().get(0).getVideoUrl();
                    activity2.playUrl = activity2.adUrl;
                    activity2.initVideo(activity2.playUrl);
                } else {
                    adList.addAll(result.getData().getAds());
                    View view = LayoutInflater.from(activity2).inflate(
                            R.layout.live_room_top_viewpage, null);

                    // Looked up through the framework fragment manager, not the support manager
                    // used for the data panels.
                    cycleViewPager = (CycleViewPager) activity2.getFragmentManager()
                            .findFragmentById(R.id.fragment_cycle_viewpager_content);
                    initialize(cycleViewPager, result.getData().getAds());
                    activity2.topLiveLL.addView(view);
                    activity2.handler.postDelayed(adTimeRunable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity2.isAdShow = false;
                activity2.adTime = 0;
                activity2.handler.sendEmptyMessage(activity2.UPDATA_AD_FINISH);
            }
        }else {
            activity2.handler.sendEmptyMessage(activity2.UPDATA_AD_FINISH);
        }

    }

    /**
     * adTime is in milliseconds and is cut down to whole seconds: 4500 shows as 4. isCanJump
     * chooses between the skip label and the "ends in N seconds" label.
     */
    private void setSkipText(long adTime) {
        if (activity2.isCanJump){
            activity2.skipAdTV.setText("跳过 " + adTime / 1000 + "S");
        }else{
            activity2.skipAdTV.setText(adTime / 1000 + "S后结束");
        }
    }

    /**
     * Set when the carousel ad is built; the click listener reads its cycle flag.
     */
    CycleViewPager cycleViewPager;
    /**
     * Pages are only added to this list, never cleared, so a second image-ad result appends to the
     * earlier pages.
     */
    private List<View> views = new ArrayList<View>();
    // 广告倒计时，每秒刷新一次，结束后通知页面
    public Runnable adTimeRunable = new Runnable() {
        @Override
        public void run() {
            activity2.adTime -= 1000;
            if (activity2.adTime < 0) {
                activity2.adTime = 0;
            }
            setSkipText( activity2.adTime);
            if (activity2.adTime > 0) {
                activity2.handler.removeCallbacks(adTimeRunable);
                activity2.handler.postDelayed(adTimeRunable, 1000);
            } else {
                activity2.handler.sendEmptyMessage(activity2.UPDATA_AD_FINISH);
            }
        }
    };
    /**
     * Filled only in the image-ad branch; the video-ad branch never adds to it.
     */
    public List<AdDTO> adList = new ArrayList<AdDTO>();
    /**
     * Builds wrap-around pages: a copy of the last ad, every ad in order, then a copy of the
     * first, so ads A, B, C become C, A, B, C, A. The edge copies use an image only for media type
     * 1 and a GIF otherwise. Pages in the middle use a GIF only for type 2 and an image otherwise.
     */
    private void initialize(CycleViewPager cycleViewPager, List<AdDTO> risksInfos) {
        if (risksInfos.size() > 0) {
            if ((risksInfos.get(risksInfos.size() - 1)).getMediaType() == 1) {
                views.add(ViewFactory.getImageView(activity2, risksInfos.get(risksInfos.size() - 1).getPicUrl()));
            } else {
                views.add(ViewFactory.getGifView(activity2, risksInfos.get(risksInfos.size() - 1).getGifUrl()));
            }
            for (int i = 0; i < risksInfos.size(); i++) {
                if ((risksInfos.get(i)).getMediaType() == 2) {
                    views.add(ViewFactory.getGifView(activity2, risksInfos.get(i).getGifUrl()));
                } else {
                    views.add(ViewFactory.getImageView(activity2, risksInfos.get(i).getPicUrl()));
                }
            }
            if ((risksInfos.get(0)).getMediaType() == 1) {
                views.add(ViewFactory.getImageView(activity2, risksInfos.get(0).getPicUrl()));
            } else {
                views.add(ViewFactory.getGifView(activity2, risksInfos.get(0).getGifUrl()));
            }
        }


        // Cycling is always on, but automatic turning (setWheel) is enabled only when there are at
        // least two ads.
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, risksInfos, mAdCycleViewListener);
        if (risksInfos.size() >= 2) {
            cycleViewPager.setWheel(true);
        }
        cycleViewPager.setTime(2000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * A click is forwarded only while the pager reports cycling; the ad's id and link go to
     * onClickAd.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(AdDTO info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                onClickAd(info.getId(),info.getLinkUrl());
            }
        }

    };
    //统计点击广告
    public void onClickAd(long adid,final String linkUrl) {
        new GetClickAdManager(adid ).sendZzyHttprequest();
        if (StringUtil.isNotEmpty(linkUrl)) {
            MyWebviewActivity.startActivity(activity2, linkUrl, "");
        }
    }
    /**
     * Created on first landscape use and reused after that.
     */
    LiveRoomGiftLandscapePopwin liveRoomGiftLandscapePopwin;
    private List<MyAccountDTO> moneyList = new ArrayList<MyAccountDTO>();
    /**
     * giftList and moneyList are cleared and refilled in place, never replaced with new lists.
     */
    public List<GiftDTO> giftList = new ArrayList<GiftDTO>();

    /**
     * Works only in full-screen landscape; in portrait nothing happens. The first call builds the
     * popup, and its dismiss listener clears the window's full-screen flag and brings the controls
     * back. Each show sets the full-screen flag and hides the bottom bar first.
     */
    public void showPopwinGif() {
        if (activity2.isFull) {
            if (null == liveRoomGiftLandscapePopwin) {
                liveRoomGiftLandscapePopwin = new LiveRoomGiftLandscapePopwin(activity2,giftList,moneyList,activity2.bottomLRL);
                liveRoomGiftLandscapePopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        full(false);
                        activity2.setVideoBtnShowOrHide(true,true);
                    }
                });
            }
            full(true);
            activity2.bottomLRL.setVisibility(View.GONE);
            liveRoomGiftLandscapePopwin.showAtLocation(activity2.MainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
    public void getGift() {
        // The list comes back as a GiftDTOResult event.
        new GetGiftListManager().sendZzyHttprequest();
    }
    public void onEventMainThread(GiftDTOResult result) {
        // On success the gift contents are replaced. The account fetch runs in every case, so
        // balances still refresh when the gift request fails.
        if (null != result && result.getCode() == 0 ) {
            giftList.clear();
            giftList.addAll(result.getData());
        }
        getMyAccount();
    }
    public void getMyAccount() {
        // The balances come back as a MyAccountDTOResult event.
        new GetUserAccountManager().sendZzyHttprequest();
    }

    public void onEventMainThread(MyAccountDTOResult result) {
        // An empty account list keeps the previous balances instead of clearing them.
        if (null != result  && result.getCode() == 0) {
            if(result.getData().size()>0)
                refreshAccount(result.getData());
        }
    }
    /**
     * Refreshes the shared list and, if the gift popup already exists, passes the list to it so
     * its balance display can update.
     */
    private void refreshAccount(List<MyAccountDTO> moneyData) {
        if (moneyList != null) {
            moneyList.clear();
            moneyList.addAll(moneyData);
        }
        if (liveRoomGiftLandscapePopwin != null) {
            liveRoomGiftLandscapePopwin.setMoneyList(moneyList);
        }
    }
    
  
    /**
     * Built on the first insufficient-balance failure and reused for later ones.
     */
    private MyDialog dialog;
    private OnmyDialog onmyDialogL;
    /**
     * The recharge dialog opens only for error code 9005 with a description mentioning
     * insufficient balance. Every other failure shows the description as a toast, or a generic
     * "gift failed" toast when the description is empty.
     */
    public void rewardApplyFail(int errorCode,String des) {
        boolean isshow = false;
        if (errorCode == 9005 && des != null && des.contains("余额不足")) {
            isshow = true;
        }
        if (isshow) {
            if (null == dialog) {
                MydialogDTO mydialogDTO = new MydialogDTO();
                mydialogDTO.setTitleStr("金币余额不足，请充值后打赏");
                mydialogDTO.setLeftStr("取消");
                mydialogDTO.setRightStr("充值");
                onmyDialogL = new OnmyDialog();
                dialog = new MyDialog(activity2, mydialogDTO, onmyDialogL);
            }
            dialog.show();
        } else {
            if (StringUtil.isNotEmpty(des)) {
                ToastUtil.showShortToast(GlobalData.globalContext, des);
            } else {
                ToastUtil.showShortToast(GlobalData.globalContext, "赠送失败");
            }
        }
    }
    /**
     * isSure is the dialog's confirm choice; it opens the recharge screen. Cancel only closes the
     * dialog.
     */
    private class OnmyDialog implements MyDialog.OnMyDialogListener{
        @Override
        public void onChoose(boolean isSure) {
            if (isSure) {
                RechargeMoneyActivity.startActivity(activity2);
            }
        }
        
    }
    public void rewardApply(ReqUserRewardDTO rewardDTO) {
        // The outcome arrives as a UserAccountDTOResult event.
        new RewardApplyManager(rewardDTO).sendZzyHttprequest();
    }
    public void onEventMainThread(UserAccountDTOResult result) {
        // Success shows a confirmation and reloads the balance; a failure passes its code and
        // message to rewardApplyFail to pick the dialog or toast.
        if (null != result  && result.getCode() == 0) {
            ToastUtil.showShortToast(GlobalData.globalContext, "成功赠送礼物");
            getMyAccount();
        } else {
            rewardApplyFail(result.getCode(), result.getMsg());
        }
    }

    /**
     * One worker thread, so only one chat client runs at a time. stopService shuts it down and
     * sets it to null; startService makes a new one.
     */
    ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    // 启动服务
    public void startService() {
        // Stops any earlier client, then makes a new executor if one was shut down. Each start
        // uses a fresh random client id. The client gets this model's handler, so it can post
        // codes 0, 1 and 2, and the current connectInt. Its own inner Listener is added as an
        // observer before the client is submitted to run. Any failure, including resolving HOST,
        // is only logged, so no new client is submitted.
        try {
            if (roomMsgClient != null) {
                roomMsgClient.stopClient();
            }
            if (singleThreadPool == null) {
                singleThreadPool = Executors.newSingleThreadExecutor();
            }
            InetAddress inetAddress = InetAddress.getByName(HOST);
            // 创建连接服务器对象
            String clientId = UUID.randomUUID().toString();
            roomMsgClient = new RoomMsgClient(inetAddress, PORT,clientId,activity2.roomId,handler,connectInt);
            // 为连接服务器对象添加状态监听器
            RoomMsgClient.Listener listen=roomMsgClient.new Listener();
            roomMsgClient.addObserver(listen);
            // 启动线程
            singleThreadPool.submit(roomMsgClient);
        } catch (Exception ioe) {
            ioe.printStackTrace();
            StringUtil.printLog("ddd", "12312312312");
        }
    }
    // 关闭服务
    public void stopService() {
        // shutdownNow interrupts the running client thread, and setting the executor to null makes
        // the next startService create a fresh one. Removing the heartbeat runnable stops its
        // 30-second chain.
        if (roomMsgClient != null) {
            roomMsgClient.stopClient();
        }
        if (singleThreadPool !=null) {
            singleThreadPool.shutdownNow();
            singleThreadPool = null;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * EventBus发送事件监听
     * @param result
     */
    public void onEventBackgroundThread(SendWSContextDTO result) {
        StringUtil.printLog("ddd", "收到发送的聊天数据");
        if (null != roomMsgClient ) {
           
            try {
                if (roomMsgClient.getStateNow().get() == roomMsgClient.getMyRunning()){
                    roomMsgClient.sendMessage(result);
                } else {
                    ToastUtil.showShortToast(activity2, "已断开连接，请返回重试");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Replaced with a new popup on every showPopwin call.
     */
    public LiveRoomDisableSendMsgPopwin popwinDisableSendMeg;

    public void showPopwin(HotChatDTO dto) {
        // Uses the room id read from the activity class.
        popwinDisableSendMeg = new LiveRoomDisableSendMsgPopwin(
                activity2,dto, LiveRoomActivity2.roomId);
        popwinDisableSendMeg.showAtLocation(activity2.MainView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
   
    /**
     * The constant 1 comes back as the result's type, and the handler below acts only on type 1.
     */
    public void getMachChargeInfo(int liveType,long roomId,long roomMatchId,long matchId,long eventId) {
        new GetMachChargeInfoManager(matchId,liveType,roomId,roomMatchId,eventId,1,activity2.mainTitle).sendZzyHttprequest();
    }
    private LiveChargeDialog liveChargeDialog;
    /**
     * The chat socket connects to this host.
     */
    public static final String HOST = URLSetting.Host;
    /**
     * Read from the system property basketball.room.port, or 8080 if it is not set.
     */
    public static final int PORT = Integer.getInteger("basketball.room.port", 8080);
    private RoomMsgClient roomMsgClient;
    /**
     * Acts only on type 1 with code 0. A paid match the user hasn't bought shows the charge
     * dialog; room info then waits for an ApplySuccessDTO. Free or already-bought matches load
     * room info at once. Other codes do nothing.
     */
    public void onEventMainThread(MachChargeInfoDTOResult result){
        if(result.getType() == 1 &&  result.getCode() == 0){
            if(result.getData().isIfCharge() && !result.getData().isHasBuy()){
                liveChargeDialog = new LiveChargeDialog(activity2,result.getData());
                liveChargeDialog.show();
            }else{
                getRoominfo(activity2.liveType,LiveRoomActivity2.roomId,LiveRoomActivity2.roomMatchId,LiveRoomActivity2.matchId,LiveRoomActivity2.eventId);
            }
        }
    }
    public void onEventMainThread(ApplySuccessDTO result){
        // Closes the charge dialog if one was shown, then loads the room now that access has been
        // granted.
        if(liveChargeDialog != null){
            liveChargeDialog.dismiss();
        }
        getRoominfo(activity2.liveType,LiveRoomActivity2.roomId,LiveRoomActivity2.roomMatchId,LiveRoomActivity2.matchId,LiveRoomActivity2.eventId); 
    } 
    
    /**
     * Shows the landscape score layout in full screen and the portrait one otherwise; the other
     * layout is hidden.
     */
    public void setFullBifenLayou(boolean isFull){
        if(activity2.layoutL== null || activity2==null){
            return;
        }else{
            if(isFull){
                activity2.layoutL.setVisibility(View.VISIBLE);
                activity2.layoutP.setVisibility(View.GONE);
            }else{
                activity2.layoutL.setVisibility(View.GONE);
                activity2.layoutP.setVisibility(View.VISIBLE);
            }
        }
    }
    public void getVideoDetail() {
        // The room id is sent as the video id; the outcome arrives as a VideoDetailDTOResult
        // event.
        new GetVideoDetailManager(activity2.roomId).sendZzyHttprequest();
    }
    /**
     * Gets messages from the chat client, since startService passes it this handler. 0 restarts
     * the 30-second heartbeat, removing any pending one first. 1 stops the heartbeat. 2 adds to
     * connectInt and restarts the client. Created with no looper, it is bound to the thread that
     * builds the model.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 30 * 1000);
                    break;
                case 1:
                    handler.removeCallbacks(runnable);
                    break;
                case 2:
                    connectInt ++;
                    stopService();
                    startService();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Writes a heartbeat and re-posts itself every 30 seconds while a client exists. A write
     * IOException is only logged, so the chain goes on.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (roomMsgClient != null) {
                // 发送心跳
                try {
                    roomMsgClient.heartBeatWrite();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 30秒后重复上述动作（本方法）
                handler.postDelayed(runnable, 30 * 1000);
            }
        }
    };
    /**
     * Turns recorded-video details into a LiveDetailDatainfoDTO so the activity can use its normal
     * live-detail path. If the source tag equals "QQVIDEO", the stream URL fills both the RTMP and
     * HLS fields; any other non-empty source uses the HLS stream for both; an empty source leaves
     * both unset. Match details and the share popup are then prepared.
     */
    public void onEventMainThread(VideoDetailDTOResult result) {
        if (null != result  && result.getCode() == 0) {
            StringUtil.printLog("tbc", "录播数据："+ JsonMapper.nonDefaultMapper().toJson(result.getData()));
            recordDTO = result.getData();
            LiveDetailDatainfoDTOResult liveDetailDatainfoDTOResult = new LiveDetailDatainfoDTOResult();
            LiveDetailDatainfoDTO liveDetailDatainfoDTO = new LiveDetailDatainfoDTO();
            liveDetailDatainfoDTO.id = activity2.roomId;
            liveDetailDatainfoDTO.anchorId = result.getData().getAnchorId();
            liveDetailDatainfoDTO.anchorName = result.getData().getAnchorName(); 
            liveDetailDatainfoDTO.anchorAvatar = result.getData().getAnchorAvatar();
            liveDetailDatainfoDTO.hostName = result.getData().getHostName();
            liveDetailDatainfoDTO.guestName = result.getData().getGuestName();
            liveDetailDatainfoDTO.eventName = activity2.eventName;
            if (StringUtil.isNotEmpty(result.getData().getVideoSrc())) {
                if (result.getData().getVideoSrc().equals("QQVIDEO")) {
                    liveDetailDatainfoDTO.livetvRtmp = result.getData().getVideoStreamUrl();
                    liveDetailDatainfoDTO.livetvHls = result.getData().getVideoStreamUrl();
                } else {
                    liveDetailDatainfoDTO.livetvRtmp = result.getData().getVideoHlsStream();
                    liveDetailDatainfoDTO.livetvHls = result.getData().getVideoHlsStream();
                }
            }
            liveDetailDatainfoDTO.setVideoStr(result.getData().getVideoSrc());
            activity2.notifyLiveDetailOK(liveDetailDatainfoDTO);
            getMatchDetail(activity2.matchId);
            initShare(); 
        } 
    }
    //分享
    private int[] textIds = new int[]{R.string.weixin, R.string.pengyouquan, R.string.qq,R.string.qqkongjian,R.string.xinlangweibo};
    private int[] imgIds = new int[]{R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq,R.drawable.qzone,R.drawable.sina_weibo};
    /**
     * Builds the share title, text and landing URL for liveType 0 to 3; any other type leaves all
     * three empty. Types 0, 1 and 3 read team names from activity2.liveData, so room data must
     * already be loaded. The popup is shown from its own callback, not by showShare directly.
     */
    public void initShare() {
        shareDto = new ShareInfoDTO();
        String content = "";
        String title = "";
        String forwardUrl = "";
        if(activity2.liveType == 0){
            forwardUrl=URLSetting.PhpWebUrl + "/livetv/index/toliveroom/eventId/" + activity2.eventId+"/matchId/"+activity2.matchId+"/isapp/1.html";
            title = activity2.liveData.eventName;
            content =activity2.liveData.hostName + "VS" + activity2.liveData.guestName;
        }else if(activity2.liveType == 1){
            title =activity2.mainTitle;
            content = activity2.liveData.hostName + "VS" + activity2.liveData.guestName;
            forwardUrl = URLSetting.PhpWebUrl + "/livetv/index/toliveroom/roomId/" + activity2.roomId + "/isapp/1.html";
        }else if(activity2.liveType == 2){
            title =activity2.mainTitle;
            content = "更多精彩内容尽在星空台"; 
            forwardUrl = URLSetting.PhpWebUrl + "/livetv/index/toliveroom/roomId/" + activity2.roomId + "/isapp/1.html";
        }else if(activity2.liveType == 3){  
            forwardUrl=URLSetting.PhpWebUrl + "/livetv/index/tovideo/videoId/" + activity2.roomId+"/eventId/"+activity2.eventId+"/isapp/1.html";
            content =activity2.liveData.hostName + "VS" + activity2.liveData.guestName+"，精彩回看！";
            title = activity2.mainTitle;
        }
        shareDto.setContent(content);
        shareDto.setTitle(title);
        shareDto.setForwardUrl(forwardUrl);
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(activity2, textIds, imgIds,shareDto, new ShareBottomPopwinGridView.OnCallBack() {
            
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(activity2.MainView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    /**
     * Chooses the share kind by liveType. Type 0 sends the match id; types 1 to 3 send the room
     * id. If initShare hasn't run yet, the call throws and the exception is only logged.
     */
    public void showShare() {
        try {
            if (activity2.liveType == 0) {//赛事
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE,activity2.matchId);
            }else if (activity2.liveType == 1) {//热点赛事
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_TEMPORARY_GAME,activity2.roomId);
            }else if (activity2.liveType == 2) {//直播
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_FILED_ACTIVITIES,activity2.roomId);
            }else if (activity2.liveType == 3) {
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_RECORD,activity2.roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a black WebView that fills its parent, for stream pages. It enables JavaScript,
     * plugins and file access, fits the page to the screen, and on API 21 and up allows mixed HTTP
     * and HTTPS content. A touch-down shows the controls. Returning false still lets the click
     * listener and the page get the touch. The view is stored on the activity and added to the top
     * container.
     */
    public void initWebview() {
        StringUtil.printLog("tbc", "初始化网页视频播放器");
        WebView videoWebView =new WebView(activity2);
        videoWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoWebView.setVisibility(View.VISIBLE);
        videoWebView.setBackgroundColor(Color.parseColor("#000000"));
        WebSettings settings=videoWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        // 允许https和http混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        videoWebView.setOnClickListener(activity2.myOnClickListener);
        videoWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    activity2.setVideoBtnShowOrHide(true, true);
                }
               return false;
            }
        });
      activity2.webView= videoWebView;  
      activity2.topLiveLL.addView(activity2.webView);
    }
    /**同步进度*/
     public long syncProgress() {
              long position = 0;
         if (isDragging) {
             return position;
         }
                    // 返回当前的播放时间
         position = activity2.ksyVideoView.getCurrentPosition();
                   // 返回视频的总时长
                    long duration = activity2.ksyVideoView.getDuration();
          if (activity2.progress != null && duration > 0) {
                           long pos = 1000 * position / duration;
                           activity2.progress.setProgress((int) pos);
          }
          activity2.startTime.setText(getTime((int) position));
          activity2.endTime.setText(getTime((int) duration));
          if (duration == 0) {
              activity2.progress.setEnabled(false);
          } else {
              activity2.progress.setEnabled(true);
          }
                              return position;
    }
     /**
      * Turns milliseconds into mm:ss without an hours field: 125000 gives "02:05", and 3725000
      * gives "62:05".
      */
     public String getTime(int time) {
         int min = time /1000 / 60;
         int sec = time /1000 % 60;
         return getType(min) + ":" + getType(sec);
     }

     public String getType(int time) {
         // Pads values below 10 with one zero; negative values are padded too.
         return time < 10 ? "0" + time : String.valueOf(time);
     }
     /**
      * Set by mSeekListener while the thumb is held; syncProgress checks it.
      */
     public boolean isDragging;
     /**
      * While dragging, progress updates and the auto-hide runnable are stopped. On release, the 0
      * to 1000 position maps back to milliseconds: 250 of a 360000 ms video seeks to 90000.
      * Dragging then ends and progress updates start again. Changes not made by the user are
      * ignored, and user drags only preview the time label without seeking.
      */
     public SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
            isDragging = true;
            activity2.handler.removeMessages(activity2.MESSAGE_SHOW_PROGRESS);
                            activity2.handler.removeCallbacks( activity2.showBtn);
                            activity2.setVideoBtnShowOrHide(true, false);
            isDragging = true;
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
                           long duration = activity2.ksyVideoView.getDuration();
                           int progress = seekBar.getProgress();
                           int toseekpos = (int) (progress * duration * 1.0 / 1000);
                           activity2.ksyVideoView.seekTo(toseekpos);
                           activity2.handler.removeMessages(activity2.MESSAGE_SHOW_PROGRESS);
                                   isDragging = false;
                                   activity2.handler.sendEmptyMessageDelayed(activity2.MESSAGE_SHOW_PROGRESS, 1000);
                                   activity2.handler.post(activity2.mShowProgress);
                           activity2.setVideoBtnShowOrHide(true, true);
         }

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress,
                 boolean fromUser) {
             if (!fromUser) {
                 // 判定是否用户是正在拖动的用户
                 return;
             }
                 long duration = activity2.ksyVideoView.getDuration();
                 int toseekpos = (int) (progress * duration * 1.0 / 1000);
                 String time = getTime(toseekpos);
                 activity2.startTime.setText(time);
         }
     };
     /**
      * Toggles the landscape data panel. Opening it shows a first-use hint while the preference is
      * still 0 (this method never writes it), hides the open toggle and the player controls, and
      * loads the host-team fragment on the first opening only. Closing it restores the toggle and
      * controls.
      */
     public void changeShujuStatus() {
        activity2. isShujuOpen = !activity2.isShujuOpen;
         if (activity2.isShujuOpen) {
             if (activity2.preferences.getInt(GlobalConstant.SP_LIVE_L_FIRST_DATA, 0) == 0) {
                 activity2.shujuHitRL.setVisibility(View.VISIBLE);
             }
//            若进入直播间在开盘之后，第一次打开实时数据时，默认展示主队直播数据；
             activity2.shujuOpenOrOff.setVisibility(View.GONE);
             activity2.dataLlL.setVisibility(View.VISIBLE);
             if (activity2.isFirstShujuOpen) {
                 changeFragment(0);
                 activity2.isFirstShujuOpen  =false;
            }
            activity2.setVideoBtnShowOrHide(false, false);
        } else {
             activity2.shujuOpenOrOff.setVisibility(View.VISIBLE);
             activity2.dataLlL.setVisibility(View.GONE);
            activity2.setVideoBtnShowOrHide(true, true);
        }
           
     }
     /**
      * Holds the most recently created panel fragment.
      */
     Fragment fragment=null;
     /**
      * Maps the host, all and guest buttons to flags 0, 1 and 2; each call returns a new listener.
      */
     public RadioGroup.OnCheckedChangeListener getOnCheckedChangeListener() {
         RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(RadioGroup group, int checkedId) {
                 switch (checkedId) {
                     case R.id.live_room_landscape_host_rb:
                         changeFragment(0);
                         break;

                     case R.id.live_room_landscape_all_rb:
                         changeFragment(1);
                         break;

                     case R.id.live_room_landscape_guest_rb:
                         changeFragment(2);
                         break;
                     default:
                         break;
                 }
             }
         }; 
        return onCheckedChangeListener;
        
     }
     /**
      * Always creates a new fragment and replaces the container's contents; flags other than 0 or
      * 1 give the guest team.
      */
     private void changeFragment(int flag){
         if (flag == 0){
             fragment = new LiveHostTeamPlayerFragment();
         }else if(flag == 1){
             fragment = new LiveRealDataLandscapeFragment();
         }else{
             fragment = new LiveGuestTeamPlayerFragment();
         }
         FragmentTransaction beginTransaction = activity2.manager.beginTransaction();
         beginTransaction.replace(R.id.live_room_landscape_fl, fragment);
         beginTransaction.commit();
     }   
     /**
      * Set from the last successful video detail result.
      */
     private VideoDetailDTO recordDTO;
     /**
      * Only unregisters from EventBus; the chat client and its executor are stopped separately by
      * stopService.
      */
     public void onDestroy() {
         unregist();
     }

     /**
      * Runs the request on an IO thread and delivers the result on the main thread. The callback
      * gets false when sponsor, co-organizer and undertaker are all empty, and true when any is
      * set. A non-zero code or a failed request never calls the callback.
      */
     public void getSurvey(String eventId, String roomId, final Callback callback) {

         Map<String, String> map = new HashMap<>();
         map.put("eventId",eventId);
         map.put("roomId",roomId);

         RetrofitUtil.init().getSurvey(GlobalData.token, StringUtil.getAuthorization("livetv/survey"), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SurveyBean>() {
             @Override
             protected void onSuccees(BaseEntry<SurveyBean> t) throws Exception {
                if (t.getCode() == 0) {
                    SurveyBean data = t.getData();
                    if(StringUtil.isEmpty(data.getSponsor()) && StringUtil.isEmpty(data.getCoorganizer()) && StringUtil.isEmpty(data.getUndertaker())){
                        callback.OnSuccess(false);
                    }else{
                        callback.OnSuccess(true);
                    }
                }

             }

             @Override
             protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

             }
         });
     }
     /**
      * Switches to another match. For state 2: a video id above 0 turns this room into playback of
      * that video in place, stopping chat; otherwise the broadcast room screen opens with
      * CLEAR_TOP. For states 0 and 1: a live room id above 0 switches in place as type 0,
      * restarting chat only when the room id changes, then runs the charge check, which loads room
      * info; otherwise the broadcast screen opens. roomId and matchId are static on the activity,
      * so the values written here are the ones the charge request reads.
      */
     public void onEventMainThread(ChangeLiveRoomDTO result) {
         LiveMatchDTO liveMatchDTO = result.getData();
         activity2.hideWaitDialog();
         activity2.hitTV.setVisibility(View.GONE);
         if (liveMatchDTO.getMatchState() == 2) {
             if (liveMatchDTO.getVideoId() > 0) {//点播
                 activity2.liveType = 3;
                 activity2.matchId = liveMatchDTO.getId();
                 activity2.roomId = liveMatchDTO.getVideoId();
                 stopService();
                 activity2.isChangeMatch = true;
                 activity2.matchId = liveMatchDTO.getId();
                 activity2.ksyVideoView.stop();
                 activity2.initData();
             } else {
                 Intent intent = new Intent(activity2, DirectBroadcastingRoomActivity.class);
                 intent.putExtra("matchId", liveMatchDTO.getId());
                 intent.putExtra("courtName", "");
                 intent.putExtra("time", liveMatchDTO.getMatchTime());
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 activity2.startActivity(intent);
             }
         }
         if(liveMatchDTO.getMatchState() == 1 || liveMatchDTO.getMatchState() == 0 ) {
             if(liveMatchDTO.getLiveRoomId() > 0){
                 activity2.isChangeMatch = true;
                 activity2.liveType = 0;
                 activity2.matchId = liveMatchDTO.getId();
                 activity2.ksyVideoView.stop();
                 if(activity2.roomId != liveMatchDTO.getLiveRoomId()){
                     activity2.roomId = liveMatchDTO.getLiveRoomId();
                     stopService();
                     startService();
                 }
                 activity2.status = liveMatchDTO.getMatchState();
                 if(null != activity2.liveData){
                     activity2.liveData.status = liveMatchDTO.getMatchState();
                 }
                 getMachChargeInfo(activity2.liveType,LiveRoomActivity2.roomId,LiveRoomActivity2.roomMatchId,LiveRoomActivity2.matchId,LiveRoomActivity2.eventId);

             }else {
                 Intent intent = new Intent(activity2, DirectBroadcastingRoomActivity.class);
                 intent.putExtra("matchId", liveMatchDTO.getId());
                 intent.putExtra("courtName", "");
                 intent.putExtra("time", liveMatchDTO.getMatchTime());
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 activity2.startActivity(intent);
             }
         }
     }

     /**
      * Resets connectInt so a status change gets a fresh three reconnect tries. Any status other
      * than 2 reloads the stream; status 2 shows the ended text.
      */
     public void onEventMainThread(ChangeRoomStatusResult result) {
        if(result.getCode() == 0) {
            activity2.status = result.getStatus();
            activity2.liveData.status = result.getStatus();
            connectInt = 0;
            if(activity2.status != 2){
                activity2.hitTV.setVisibility(View.GONE);
                reConnect();
            }else {
                setLiveStatus(activity2.liveData);
            }
        }
     }
    /**
     * Parses the body as a chat message. For live types below 3, operation 5 messages go to the
     * barrage, but only when it is enabled and the screen is full. Type 3 messages carry a score
     * update that is redrawn at once. The scores are read with Integer.parseInt, so a score that
     * isn't a number throws out of this handler.
     */
    public void onEventMainThread(MessageDTO dto) {
        ChatMessageDTO chatMessageDTO = JsonMapper.nonDefaultMapper().fromJson(dto.getBody(), ChatMessageDTO.class);
        if(chatMessageDTO != null){
            if(activity2.liveType < 3 && dto.getOperation() == 5 ){
                if(activity2.isdanmu && activity2.isFull){
                    activity2.danmuBRL.addMessage(chatMessageDTO.getPost());
                    activity2.danmuBRL.show(BarrageRelativeLayout.RANDOM_SHOW);
                }
            }
        }
        if (chatMessageDTO != null && chatMessageDTO.getType() == 3) {
            ChatBodyDTO chatBodyDTO = chatMessageDTO.getData();
            EventMatchInfoDTO matchInfoDTO =  new EventMatchInfoDTO();
            matchInfoDTO.setHostName(chatBodyDTO.getHostname());
            matchInfoDTO.setHostScore(Integer.parseInt(chatBodyDTO.getHostscore()));
            matchInfoDTO.setGuestName(chatBodyDTO.getGuestname());
            matchInfoDTO.setGuestScore(Integer.parseInt(chatBodyDTO.getGuestscore()));
            matchInfoDTO.setSection2(chatBodyDTO.getMatchscore());
            matchInfoDTO.setSection3(chatBodyDTO.getSection3());
            matchInfoDTO.setMatchId(chatBodyDTO.getMatchId());
            activity2.setScoreAndStatus(matchInfoDTO);
        }

    }

    /**
     * The lock icon shows the state. Locking hides the controls; unlocking shows them.
     */
    public void setIsLock(boolean isLock) {
        if (isLock) {
            activity2.jiesuoOrsuopingIV.setImageResource(R.drawable.live_room_l_suopingshi);
            activity2.setVideoBtnShowOrHide(false, true);
        } else {
            activity2.jiesuoOrsuopingIV.setImageResource(R.drawable.live_room_l_weisuoping);
            activity2.setVideoBtnShowOrHide(true, true);
        }
    }
    /**
     * Non-empty input becomes a SendWSContextDTO for the current account. A ban ends once the time
     * since UserBannedUtils' creation time reaches its countdown. Otherwise the remaining time is
     * rounded up to minutes: a 300-second ban after 70 seconds leaves 230000 ms, or 3.83 minutes,
     * shown as 4. Unbanned text goes to EventBus for the socket. The input is cleared either way.
     * Empty input only shows a prompt. Focus and keyboard are always dropped at the end.
     */
    public void sendMessage() {
        try {
            if (StringUtil.isNotEmpty(activity2.contentET.getText().toString())) {
              String msg=activity2.contentET.getText().toString();
                SendWSContextDTO contextDTO = new SendWSContextDTO();
                contextDTO.setUsername(GlobalData.curAccount.getAlias());
                contextDTO.setUserid(GlobalData.curAccount.getId());
                contextDTO.setPost(msg);
                long curTime = System.currentTimeMillis(); 
                UserBannedInfoDTO userBannedInfoDTO = UserBannedUtils.getInstance().getUserBannedInfoDTO();
                if(curTime - UserBannedUtils.getInstance().getCreatTime() >= userBannedInfoDTO.getCountDownSecond()*1000L){
                    userBannedInfoDTO.setBanned(false);
                }
                if(userBannedInfoDTO.isBanned()) {
                    double min = (userBannedInfoDTO.getCountDownSecond()*1000L - (curTime - UserBannedUtils.getInstance().getCreatTime())) / (60 * 1000.0);
                    long l2 = (long) Math.ceil(min);
                    ToastUtil.showShortToast(activity2, "您已被禁言," + l2 + "分钟后恢复");
                }else {
                    EventBus.getDefault().post(contextDTO);
                }
                activity2.contentET.setText("");
            } else {
               if (StringUtil.isEmpty(activity2.contentET.getText().toString())){
                   ToastUtil.showShortToast_All(activity2, "请输入发送内容");
               }else {
                   ToastUtil.showShortToast_All(activity2, "服务器异常,发送失败");
                   activity2.contentET.setText("");
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity2.contentET.setText("");
            ToastUtil.showShortToast_All(activity2, "服务器异常,发送失败");
        } finally {
            activity2.contentET.clearFocus();
            activity2.hideKeyboard();
        }
    }
    /**
     * A manual refresh starts from zero attempts, so it gets the full three reconnect tries before
     * the wait dialog is hidden.
     */
    Runnable runnableRefresh = new Runnable() {
         @Override
         public void run() {
             connectInt = 0;
             reConnect();
             activity2.hideWaitDialog();
         }
     };
     /**
      * Shows the wait dialog, then reconnects one second later on this model's handler.
      */
     public void refreshVideo() {
         activity2.showWaitDialog(false);
         handler.postDelayed(runnableRefresh, 1000);
     } 
     /**
      * Sets or clears only the window's full-screen bit; OR and AND-NOT leave every other window
      * flag as it was.
      */
     public void full(boolean enable) {
           if (enable) {
                        WindowManager.LayoutParams lp = activity2.getWindow().getAttributes();
                        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        activity2.getWindow().setAttributes(lp);
           } else {
                    WindowManager.LayoutParams attr = activity2.getWindow().getAttributes();
                          attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                           activity2.getWindow().setAttributes(attr);
           }
           }
     


    // Callback 接口
    public interface Callback {
        /**
         * getSurvey calls this with true when any organizer field is set, and false when all are
         * empty.
         */
        void OnSuccess(boolean isShowDialog);
    }

}
