package com.ixvitro.basketball.activity.live;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.before.SelectDeviceActivity;
import com.ixvitro.basketball.activity.live.fragment.HotChatFragment;
import com.ixvitro.basketball.activity.live.fragment.HotSellFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveDataFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveMangeFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveSurveyFragment;
import com.ixvitro.basketball.barrage.BarrageRelativeLayout;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.leboyun.IUIUpdateListener;
import com.ixvitro.basketball.leboyun.LelinkHelper;
import com.ixvitro.basketball.model.live.LiveRoomNewModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OnlineUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.SystemBarTintManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.UserBannedUtils;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.MovieQualityPop;
import com.ixvitro.basketball.widget.popwin.QualityPop;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间
 */
public class LiveRoomActivity2 extends BaseActivity {

    /**
     * Message codes for handler; handleMessage switches on msg.what, so each value must stay
     * distinct. UPDATA_AD_FINISH is also sent directly by the skip-ad button.
     */
    public final int UPDATA_LINE_NUMBER = 0X2c;//更新直播在线人数
    public final int UPDATA_AD_FINISH = 0X2;//更新广告
    public final int MESSAGE_SHOW_PROGRESS = 1;//更新进度
    public final int MESSAGE_SEEK_NEW_POSITION = 3;//seekTo操作
    public final int MESSAGE_HIDE_CENTER_BOX = 4;
    public final int MESSAGE_RESTART_PLAY = 5;//重新播放
    /**
     * Delay in milliseconds before showBtn hides the overlay controls after
     * setVideoBtnShowOrHide(true, true).
     */
    private final int sDefaultTimeout = 3000;
    /**
     * Handed to setBufferTimeMax each time initVideo configures the player.
     */
    private final float BufferTimeMax = 15.0f; //播放器缓冲长度
    public View MainView;//竖屏
    public KSYTextureView ksyVideoView;
    public ProgressBar loadingPB;
    public FrameLayout videoFL;//视频播放器放置的布局
    public LiveDetailDatainfoDTO liveData;//直播间内容接口返回的数据实体类
    /**
     * Values below 3 take the live path in afterTab (room detail, gifts, online-count polling); 3
     * takes the video-detail path and hides the bottom landscape bar.
     */
    public int liveType;//直播间类型：实况(0)、赛程 (1)、集锦 (2)、电影 (3)
    /**
     * Static, so these values are shared by every instance of this activity and hold whatever the
     * most recent doOnCreate read from its Intent.
     */
    public static long roomId,   //直播间ID
            roomMatchId,  //房间赛程ID
            matchId,      //赛程ID
            eventId;      //赛事ID
    public String mainTitle,//直播间名字：阿根廷VS巴西
            eventName;//赛事名字：
    /**
     * Starts empty. Casting is skipped while it equals "", and both quality pickers find the
     * current entry by comparing the list against this value.
     */
    public String playUrl = "";//正在播放的视频地址
    /**
     * Starts true and is cleared only in the UPDATA_AD_FINISH branch. While it is true, touches on
     * the video open the first ad instead of toggling controls, and onResume/onPause manage the ad
     * countdown.
     */
    public boolean isAdShow = true;//广告是否显示
    public FragmentManager manager;//碎片管理器
    RadioGroup dataRgL;//右侧数据的单选
    public LinearLayout dataLlL;//右侧数据的总layout
    public LiveRoomNewModel liveRoomNewModel;//业务类
    public EventMatchInfoDTO matchInfoDTO;
    private String anchorName = "";
    private String anchorAvatar = "";
    /**
     * Width of one tab cell. Zero means it is not computed yet; setPosition fills it once as
     * screen width divided by the tab count.
     */
    private int textViewW = 0;
    /**
     * Tab index the underline currently sits under. setPosition uses it as the start point of the
     * next slide animation.
     */
    private int currIndex = 0;

    /**
     * -1 means no seek is pending. MESSAGE_SEEK_NEW_POSITION consumes a non-negative value and
     * resets it, so a repeated message does not seek twice.
     */
    private long newPosition = -1;
    public TextView startTime;            //视频播放开始时间
    public TextView endTime;              //视频播放结束时间
    public SeekBar progress;              //进度条
    /**
     * Mirrors the cast device's pause state as reported by mUIUpdateListener, and decides whether
     * img_TS_stop resumes or pauses.
     */
    private boolean isTSPause;
    ImageView backLIV, shareLIV, liveOrPauseLIV, dashangLIV;
    TextView titleLTV;
    ImageView refreshLIV;

    //消息处理器
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refreshes the online count for the room currently stored in the static roomId.
                case UPDATA_LINE_NUMBER://查询直播人数
                    liveRoomNewModel.getOnlineNumber(roomId);
                    break;
                // Ends the ad phase. adTime is zeroed so onResume/onPause no longer post or remove
                // the ad countdown. The ad list is cleared so later touches stop opening the ad,
                // and playUrl switches to the live URL before reloading.
                case UPDATA_AD_FINISH://广告播放完，跳转到直播视频播放页
                    StringUtil.printLog("测试", "UPDATA_AD_FINISH");
                    isAdShow = false;
                    adTime = 0;
                    liveRoomNewModel.adList.clear();
                    playUrl = liveUrl;
                    skipAdTV.setVisibility(View.GONE);
                    setVideoBtnShowOrHide(true, true);
                    if (ksyVideoView != null) {
                        ksyVideoView.stop();
                        // If an ad video URL was set, the player is reset so it can load the live
                        // URL. Otherwise topLiveLL is emptied and detached from videoFL.
                        if (StringUtil.isNotEmpty(adUrl)) {
                            ksyVideoView.reset();
                        } else {//清空顶部视图并从播放器布局中移除
                            topLiveLL.removeAllViews();
                            videoFL.removeView(topLiveLL);
                        }
                        // Reloads the player with the live URL, then lets the model apply the
                        // room's live status.
                        initVideo(playUrl);
                        liveRoomNewModel.setLiveStatus(liveData);
                    } else {
                        if (liveData != null) {
                            liveRoomNewModel.setLiveStatus(liveData);
                        }
                    }
                    break;

                // Reschedules itself aligned to the next whole unit of 1000. For example,
                // syncProgress returning 4300 gives a delay of 1000 - 300 = 700, so the next tick
                // lands at 5000. Ticks stop while the model reports the seek bar is being dragged.
                case MESSAGE_SHOW_PROGRESS: {
                    long pos = liveRoomNewModel.syncProgress();
                    if (!liveRoomNewModel.isDragging) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
                case MESSAGE_SEEK_NEW_POSITION:
                    // Seeks only when a position is pending and then clears it. The cast to int
                    // truncates positions above Integer.MAX_VALUE.
                    if (newPosition >= 0) {
                        ksyVideoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_RESTART_PLAY:
                    // Resumes the local player without changing the play/pause icons.
                    ksyVideoView.start();
                    break;
            }
        }
    };
    /**
     * Hides every overlay control. It is posted with sDefaultTimeout and removed each time the
     * controls are shown again, so every new show restarts the 3000 ms countdown.
     */
    public Runnable showBtn = new Runnable() {
        @Override
        public void run() {
            setVideoBtnShowOrHide(false, true);
        }
    };

    /**
     * Consumes every event on videoFL by returning true. A single tap produces both a down and an
     * up event, so the 200 ms gate on beforeTime collapses them into one toggle. shareIV's
     * visibility is used as the marker for whether the overlay is currently shown.
     */
    View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isAdShow) {
                // A tap while the data panel is open closes it before the overlay is toggled.
                if (isShujuOpen) {
                    liveRoomNewModel.changeShujuStatus();
                }
                long currTime = System.currentTimeMillis();
                if ((currTime - beforeTime) > 200) {
                    beforeTime = currTime;
                    if (shareIV.getVisibility() == View.VISIBLE) {
                        setVideoBtnShowOrHide(false, true);
                    } else {
                        setVideoBtnShowOrHide(true, true);
                    }
                }
            } else {
                // During the ad phase any touch reports a click on the first ad with its id and
                // link, as long as the model holds at least one ad.
                if (liveRoomNewModel.adList != null && liveRoomNewModel.adList.size() > 0) {
                    liveRoomNewModel.onClickAd(liveRoomNewModel.adList.get(0).getId(), liveRoomNewModel.adList.get(0).getLinkUrl());
                }
            }
            return true;
        }
    };
    public View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_throwingScreen://竖屏的投屏按钮
                case R.id.img_l_throwingScreen://横屏的投屏按钮
                    // Requests the PHONE group first and requests STORAGE from inside its
                    // callback. The device picker opens only from the innermost callback.
                    getPermission(Manifest.permission_group.PHONE, () -> getPermission(Manifest.permission_group.STORAGE, () -> {
                        init2SelectDeviceActivity();
                    }));

                    break;
                case R.id.live_room_back_iv://竖屏的返回按钮
                case R.id.live_room_l_fanhui://横屏的返回按钮
                    // Back first leaves fullscreen and only finishes the activity when not in
                    // fullscreen. onKeyDown does the same for the hardware back key.
                    if (isFull) {
                        isFull = false;
                        liveRoomNewModel.setFullScreen(isFull);
                    } else {
                        finish();
                    }
                    break;
                case R.id.live_room_fenxiang_iv://竖屏的分享按钮
                case R.id.live_room_l_fenxiang://横屏的分享按钮
                    liveRoomNewModel.showShare();
                    break;
                case R.id.live_room_full_screen_iv://全屏按钮
                    // Toggles the fullscreen flag and lets the model apply it, then shows the
                    // controls with the usual auto-hide.
                    isFull = !isFull;
                    liveRoomNewModel.setFullScreen(isFull);
                    setVideoBtnShowOrHide(true, true);
                    break;
                case R.id.live_room_play_iv://播放/暂停按钮
                case R.id.img_hengPause://横屏的播放/暂停按钮
                case R.id.live_room_l_zanting_bofang://横屏的播放/暂停按钮
                    // Ignored while a WebView plays or a match change is pending, but the controls
                    // are still shown below.
                    if (!isWebView && !isChangeMatch) {
                        if (ksyVideoView.isPlaying()) {//播放状态改为暂停状态
                            playOrPauseIV.setImageResource(R.drawable.live_room_play);
                            imgHengPause.setImageResource(R.drawable.live_room_play);
                            liveOrPauseLIV.setImageResource(R.drawable.live_room_l_qidong);
                            ksyVideoView.pause();
                        } else {
                            // When status is 2 this branch never starts playback; the button can
                            // only pause. onResume and notifyLiveDetailOK also avoid starting the
                            // player for status 2.
                            if (status == 2) {
                                if (ksyVideoView.isPlaying()) {//如果正在播放暂停播放
                                    ksyVideoView.pause();
                                    playOrPauseIV.setImageResource(R.drawable.live_room_play);
                                    imgHengPause.setImageResource(R.drawable.live_room_play);
                                    liveOrPauseLIV.setImageResource(R.drawable.live_room_l_qidong);
                                }
                            } else {//恢复播放状态
                                playOrPauseIV.setImageResource(R.drawable.live_room_pause);
                                imgHengPause.setImageResource(R.drawable.live_room_pause);
                                liveOrPauseLIV.setImageResource(R.drawable.live_room_l_zanting);
                                ksyVideoView.start();
                                // Refreshes the score once playback resumes, because
                                // setScoreAndStatus writes score digits only while the player is
                                // playing.
                                if (bifenAllLL != null && matchInfoDTO != null) {
                                    setScoreAndStatus(matchInfoDTO);
                                }
                            }
                        }
                    }
                    setVideoBtnShowOrHide(true, true);
                    break;
                case R.id.skip_view://跳过广告点击事件
                    // isCanJump comes from getIsCancelAd() == 1 in notifyLiveDetailOK. Otherwise
                    // the tap does nothing and the ad runs until the model ends it.
                    if (isCanJump) {
                        handler.sendEmptyMessage(UPDATA_AD_FINISH);
                    }
                    break;
                case R.id.live_room_l_suoping://横屏的锁屏按钮
                    // Flips the lock; while locked, setVideoBtnShowOrHide does not bring back the
                    // landscape top and bottom bars.
                    isLock = !isLock;
                    liveRoomNewModel.setIsLock(isLock);
                    break;
                case R.id.live_room_l_shuju://横屏的数据按钮

                    liveRoomNewModel.changeShujuStatus();

                    break;
                case R.id.live_room_l_refresh://刷新视频按钮
                    // After a refresh the icons are forced to the playing state without checking
                    // the player.
                    liveRoomNewModel.refreshVideo();
                    playOrPauseIV.setImageResource(R.drawable.live_room_pause);
                    imgHengPause.setImageResource(R.drawable.live_room_pause);
                    liveOrPauseLIV.setImageResource(R.drawable.live_room_l_zanting);
                    break;
                case R.id.live_room_l_send://输入框发送消息按钮
                    liveRoomNewModel.sendMessage();
                    setVideoBtnShowOrHide(true, true);
                    break;
                case R.id.live_room_l_danmu_manager://弹幕开关
                    // Starts true, so the first tap hides the barrage layer and switches to the
                    // "off" icon.
                    isdanmu = !isdanmu;
                    if (isdanmu) {
                        danmuManagerIV.setImageResource(R.drawable.live_room_l_tangmukai);
                        danmuBRL.setVisibility(View.VISIBLE);
                    } else {
                        danmuManagerIV.setImageResource(R.drawable.live_room_l_tanmuguan);
                        danmuBRL.setVisibility(View.GONE);
                    }
                    setVideoBtnShowOrHide(true, true);
                    break;
                case R.id.img_movieQuality://电影清晰度
                    // position ends as the last index whose URL equals playUrl, or 0 if none
                    // matches; nullCount counts empty slots. After one notifyLiveDetailOK the list
                    // holds five entries, so the popup needs at least two non-empty URLs (e.g. Hd
                    // and Sd set, three empty gives 3 <= 3). An empty list gives nullCount 0, and
                    // the popup is still created.
                    int position = 0;
                    int nullCount = 0;
                    for (int i = 0; i < qualityUrlList.size(); i++) {
                        if (qualityUrlList.get(i).equals(playUrl)) {
                            position = i;
                        }
                        if (qualityUrlList.get(i).equals("")) {
                            nullCount = nullCount + 1;
                        }
                    }
                    if (nullCount <= 3) {
                        // 显示popUpwindow
                        new MovieQualityPop(context, qualityUrlList, position).setOnClickListener(pos -> {
                            // The chosen entry becomes playUrl and is reloaded, then the quality
                            // icon is matched to its index.
                            playUrl = qualityUrlList.get(pos);
                            initVideo(playUrl);
                            changeQualityPic();
                        });
                    }
                    break;
                case R.id.live_room_l_dashang: //打赏
                    setVideoBtnShowOrHide(true, false);
                    // Gifts are offered only for liveType below 3; the overlay stays up without
                    // auto-hide either way.
                    if (liveType < 3) { //电影不打赏
                        liveRoomNewModel.showPopwinGif();
                    }

                    break;
                case R.id.shuju_hit_btn://不显示数据提示按钮
                    shujuHitRL.setVisibility(View.GONE);
                    // Writes 1 under SP_LIVE_L_FIRST_DATA in the SP_LIVE preferences. commit
                    // writes synchronously on the UI thread.
                    preferences.edit().putInt(GlobalConstant.SP_LIVE_L_FIRST_DATA, 1).commit();
                    break;
                case R.id.img_quality://清晰度
                    // Same index and empty-slot count as the movie picker; this popup is also
                    // given videoFL's current layout height and leaves the quality icon unchanged.
                    int position1 = 0;
                    int nullCount1 = 0;
                    for (int i = 0; i < qualityUrlList.size(); i++) {
                        if (qualityUrlList.get(i).equals(playUrl)) {
                            position1 = i;
                        }
                        if (qualityUrlList.get(i).equals("")) {
                            nullCount1 = nullCount1 + 1;
                        }
                    }
                    if (nullCount1 <= 3) {
                        // 显示popUpwindow
                        new QualityPop(context, qualityUrlList, position1, videoFL.getLayoutParams().height).setOnClickListener(pos -> {
                            playUrl = qualityUrlList.get(pos);
                            initVideo(playUrl);
                        });
                    }
                    break;
            }
        }
    };
    /**
     * Filled by notifyLiveDetailOK in the order Hd, High, Sd, Fluent, Origin, with "" for missing
     * URLs so indices stay aligned with changeQualityPic.
     */
    private List<String> qualityUrlList = new ArrayList<>();//清晰度地址集合
    /**
     * Like MESSAGE_SHOW_PROGRESS it reschedules to the next multiple of 1000. It stops as soon as
     * the player is absent or not playing, and must be posted again to restart.
     */
    public Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = (int) liveRoomNewModel.syncProgress();
            if (ksyVideoView != null && ksyVideoView.isPlaying()) {
                handler.postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };
    //布局控件
    public RelativeLayout topLRL, bottomLRL;//横屏的顶部布局和底部布局
    public EditText contentET;//横屏的输入消息框
    public BarrageRelativeLayout danmuBRL;//横屏的弹幕layout
    public ImageView jingcaiIV, playOrPauseIV, fullScreenIV, shujuOpenOrOff;//竖屏的竞彩按钮，播放暂停按钮和全屏按钮, 横屏底部数据的开启和关闭按钮
    public ImageView shareIV;     //竖屏的分享按钮
    public ImageView backIV;      //竖屏的返回按钮
    public TextView skipAdTV;     //跳过广告
    public ImageView jiesuoOrsuopingIV;//横屏的解锁或锁屏按钮
    ImageView danmuManagerIV;//横屏的弹幕控制
    private ImageView imgMovieQuality;//视频清晰度
    public TextView hitTV;      //赛程未开始提示语
    public TextView renshuLTV;
    public TextView lineNumberTV; //在线人数观众
    public LinearLayout layoutL;  //横屏比分数据layout
    public LinearLayout layoutP;  //竖屏比分数据layout
    public RelativeLayout videoTimeRL; //播放时间布局
    public LinearLayout topLiveLL;//内容
    private View rlShadowOnlyAlbum;//竖屏只有专辑按钮下方的阴影
    public LinearLayout bifenAllLL;//比分数据的父Layout
    public Button sendLBTN;       //横屏的发送消息按钮
    private LinearLayout lineNumberLL;//竖屏的播放人数
    private ViewGroup llTab;                  //tab容器
    private Fragment mCurrentFragment;
    private ImageView imgQuality;
    FrameLayout myPortraitFL;//竖屏布局
    RelativeLayout myLandscapeRL;
    private ImageView imgTSStop;//暂停播放按钮
    private SeekBar sbTSProgress;//投屏的进度条
    private TextView tvTSCurrent;//投屏当前进度
    private TextView tvTSTotal;//投屏总长度
    private View lineFullScreen;
    private ImageView imgHengPause;
    private LelinkHelper mLelinkHelper;
    private View rlThroingScreen, imgShadowTop, imgShadowDown;
    LinearLayout hengpinBiaotiLL;
    private TextView bifenSectionTVP;
    private TextView bifenHostNameTVP;
    private TextView bifenHostScoreTVP;
    private TextView bifenGuestNameTVP;
    private TextView bifenGuestScoreTVP;
    private TextView bifenSectionTVL;
    private TextView bifenHostNameTVL;
    private TextView bifenHostScoreTVL;
    private TextView bifenGuestNameTVL;
    private TextView bifenGuestScoreTVL;
    private ImageView bifenHostUrlTVP;
    private ImageView bifenHostUrlTVL;
    private ImageView bifenGuestUrlTVP;
    private ImageView bifenGuestUrlTVL;
    private View imgThrowingScreen;
    public boolean isWebView;
    LinearLayout xiahuaxianLL;
    public WebView webView;
    public RelativeLayout shujuHitRL;
    Button shujuHitBTN;
    public boolean isCanJump;//是否可以跳过广告
    public long adTime;//广告播放时长


    private String liveUrl;//直播间视频地址
    public String playUrlM3u8, adUrl;//广告视频地址
    public boolean isChangeMatch;//是否改变比赛
    public int status;           //视频播放状态
    /**
     * isdanmu starts true to match the barrage layer being visible initially.
     */
    public boolean isFull, isdanmu = true;      //是否全屏，是否开启弹幕
    boolean isLock;//是否锁屏
    public boolean isShujuOpen = false; //是否开启数据
    public boolean isFirstShujuOpen = true; //是否是第一次显示数据
    /**
     * Set false while casting so onResume does not restart local playback; the casting exit button
     * sets it back to true.
     */
    private boolean isRestart = true;
    /**
     * Time of the last handled touch, used for the 200 ms gate in myOnTouchListener.
     */
    private long beforeTime = 0;//上次处理触摸的时间
    public SharedPreferences preferences;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Makes the first setPosition jump the underline with zero duration instead of sliding it.
     */
    private boolean isFirstSet = true;
    /**
     * Stays true unless liveType 2's getSurvey reports otherwise. When false, tab index 0 maps to
     * chat in createFragment, and the initial tab in afterTab shifts.
     */
    private boolean isShowSurvey = true;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Only sets the layout and window state here; views are looked up in initView.
        setContentView(R.layout.activity_live_room2);

        // From KitKat on, the translucent status bar flag is cleared and the tint manager is given
        // a transparent colour with tinting disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //取消半透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintColor(Color.TRANSPARENT);   //状态栏背景色
            mTintManager.setStatusBarTintEnabled(false);
        }
        //防止屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取上个页面传递过来的值
        liveType = getIntent().getIntExtra("liveType", 0);
        // Missing extras default to 0 for the ids and null for the titles; these are then sent as
        // literal "0" request parameters.
        roomId = getIntent().getLongExtra("roomId", 0);
        roomMatchId = getIntent().getLongExtra("roomMatchId", 0);
        matchId = getIntent().getLongExtra("matchId", 0);
        eventId = getIntent().getLongExtra("eventId", 0);
        mainTitle = getIntent().getStringExtra("mainTitle");
        eventName = getIntent().getStringExtra("eventName");

        // The model keeps this activity and works through its public fields, so it must exist
        // before initData wires its listeners.
        liveRoomNewModel = new LiveRoomNewModel(this);
        liveRoomNewModel.regist();
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //监听导航键的隐藏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When system bars reappear in fullscreen they are hidden again; outside
                // fullscreen they are restored and a "changeScreenPortrait" event is posted.
                StringUtil.printLog("aaa", "visibility=" + visibility);
                if (isFull) {
                    setHideVirtualKey(getWindow());
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent("changeScreenPortrait"));
                }
            }
        });
        // Holds the SP_LIVE preferences that the data-hint button writes to.
        preferences = getSharedPreferences(GlobalConstant.SP_LIVE, MODE_PRIVATE);
    }

    /**
     * 全屏后隐藏状态栏和底部导航栏
     *
     * @param window
     */
    public void setHideVirtualKey(Window window) {
        // Layout flags let content extend under the bars while the HIDE_NAVIGATION and FULLSCREEN
        // flags actually hide them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN; // 全屏
        // IMMERSIVE_STICKY exists from KitKat and keeps the bars hidden after a swipe; older
        // versions get LOW_PROFILE, which only dims them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }


    @Override
    protected void initView() {
        // Fragment manager used by replaceFragment to add, show and hide tab fragments.
        manager = getSupportFragmentManager();
        MainView = findViewById(R.id.activity_live_room2);

        videoFL = (FrameLayout) findViewById(R.id.room_fl_video);

        ksyVideoView = (KSYTextureView) findViewById(R.id.room_video_ksyvv);
        loadingPB = (ProgressBar) findViewById(R.id.loading);
        //视频上的控件
        lineNumberLL = (LinearLayout) findViewById(R.id.live_room_guanzhong_ll);
        imgQuality = (ImageView) findViewById(R.id.img_quality);
        lineNumberTV = (TextView) findViewById(R.id.live_room_guanzhong_tv);
        backIV = (ImageView) findViewById(R.id.live_room_back_iv);
        shareIV = (ImageView) findViewById(R.id.live_room_fenxiang_iv);
        imgThrowingScreen = findViewById(R.id.img_throwingScreen);


        imgShadowTop = findViewById(R.id.img_shadowTop);
        imgShadowDown = findViewById(R.id.img_shadowDown);
        playOrPauseIV = (ImageView) findViewById(R.id.live_room_play_iv);
        // The play/pause button stays hidden until notifyLiveDetailOK shows it.
        playOrPauseIV.setVisibility(View.GONE);
        fullScreenIV = (ImageView) findViewById(R.id.live_room_full_screen_iv);
        skipAdTV = (TextView) findViewById(R.id.skip_view);
        topLiveLL = (LinearLayout) findViewById(R.id.live_room_viewpage_ll);

        hitTV = (TextView) findViewById(R.id.live_room_nostart_tv);
        progress = (SeekBar) findViewById(R.id.bottom_seek_progress);
        videoTimeRL = (RelativeLayout) findViewById(R.id.sns_detail_video_bottom_rl);
        startTime = (TextView) findViewById(R.id.app_video_currentTime);
        endTime = (TextView) findViewById(R.id.app_video_endTime);
        bifenAllLL = (LinearLayout) findViewById(R.id.live_room_bifen_all_ll);

        llTab = (ViewGroup) findViewById(R.id.ll_tab);
        jingcaiIV = (ImageView) findViewById(R.id.jingcai);
        // INVISIBLE rather than GONE, so the button keeps its layout space.
        jingcaiIV.setVisibility(View.INVISIBLE);


        myPortraitFL = (FrameLayout) findViewById(R.id.live_room_gongneng_fl);
        findViewById(R.id.rl_fullScreen).setVisibility(View.VISIBLE);
        myLandscapeRL = (RelativeLayout) findViewById(R.id.live_room_l_view);
        // Landscape controls start hidden; onConfigurationChanged swaps them with the portrait
        // panel.
        myLandscapeRL.setVisibility(View.GONE);
        danmuBRL = (BarrageRelativeLayout) findViewById(R.id.live_room_l_danmu);
        shareLIV = (ImageView) findViewById(R.id.live_room_l_fenxiang);
        titleLTV = (TextView) findViewById(R.id.live_room_l_title);
        backLIV = (ImageView) findViewById(R.id.live_room_l_fanhui);
        renshuLTV = (TextView) findViewById(R.id.live_room_l_renshu);
        jiesuoOrsuopingIV = (ImageView) findViewById(R.id.live_room_l_suoping);
        imgHengPause = (ImageView) findViewById(R.id.img_hengPause);
        rlShadowOnlyAlbum = findViewById(R.id.rl_shadowOnlyAlbum);
        sendLBTN = (Button) findViewById(R.id.live_room_l_send);
        contentET = (EditText) findViewById(R.id.live_room_l_content);
        danmuManagerIV = (ImageView) findViewById(R.id.live_room_l_danmu_manager);
        imgMovieQuality = (ImageView) findViewById(R.id.img_movieQuality);
        liveOrPauseLIV = (ImageView) findViewById(R.id.live_room_l_zanting_bofang);
        refreshLIV = (ImageView) findViewById(R.id.live_room_l_refresh);
        dashangLIV = (ImageView) findViewById(R.id.live_room_l_dashang);
        bottomLRL = (RelativeLayout) findViewById(R.id.live_room_botoom_rl);
        topLRL = (RelativeLayout) findViewById(R.id.live_room_l_head);
        dataRgL = (RadioGroup) findViewById(R.id.live_room_landscape_rg);
        dataLlL = (LinearLayout) findViewById(R.id.live_room_landscape_data_ll);
        // The landscape data panel starts hidden; the model opens and closes it through
        // changeShujuStatus.
        dataLlL.setVisibility(View.GONE);
        shujuOpenOrOff = (ImageView) findViewById(R.id.live_room_l_shuju);
        xiahuaxianLL = (LinearLayout) findViewById(R.id.live_room_tab_buttom_line_11_ll);
        shujuHitRL = (RelativeLayout) findViewById(R.id.shuju_hit_rl);
        shujuHitBTN = (Button) findViewById(R.id.shuju_hit_btn);
        // The data hint starts hidden; its button writes the preference that records it was
        // dismissed.
        shujuHitRL.setVisibility(View.GONE);
        hengpinBiaotiLL = (LinearLayout) findViewById(R.id.live_title_ll);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!isWebView) {
            if (ksyVideoView != null) {
                // Returns the player to foreground mode after onPause's runInBackground(false).
                ksyVideoView.runInForeground();
                // Playback auto-resumes only with a URL, no pending match change, status other
                // than 2, and no active casting session.
                if (StringUtil.isNotEmpty(playUrl) && !isChangeMatch && status != 2 && isRestart) {
                    ksyVideoView.start();
                    playOrPauseIV.setImageResource(R.drawable.live_room_pause);
                    imgHengPause.setImageResource(R.drawable.live_room_pause);
                    liveOrPauseLIV.setImageResource(R.drawable.live_room_l_zanting);
                }
            }
            // Restarts the ad countdown that onPause removed; both sides check the same isAdShow
            // and adTime > 0 condition.
            if (isAdShow && adTime > 0) {
                handler.post(liveRoomNewModel.adTimeRunable);
            }
        } else {
            if (webView != null) {
                webView.onResume();
            }
        }
        // Refreshes the user's account through the model on every resume.
        liveRoomNewModel.getMyAccount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isWebView) {
            // Sends the player to background mode while paused. The WebView branch pauses the
            // WebView instead.
            if (ksyVideoView != null)
                ksyVideoView.runInBackground(false);
            if (isAdShow && adTime > 0) {
                handler.removeCallbacks(liveRoomNewModel.adTimeRunable);
            }
        } else {
            if (webView != null) {
                webView.onPause();
            }
        }
        // Notifies the shared OnlineUtils instance; onDestroy calls its onStop.
        OnlineUtils.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so EventBus does not deliver casting events during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!isWebView) {
            // stop and release run on a new thread instead of the main thread; the ksyVideoView
            // reference is read when that thread runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (ksyVideoView != null) {
                        ksyVideoView.stop();
                        ksyVideoView.release();
                    }
                }
            }).start();
        }
        if (liveRoomNewModel != null) {
            // Stops the model's service before super.onDestroy, while the model's own onDestroy
            // runs after it.
            liveRoomNewModel.stopService();
        }
        if (mLelinkHelper != null) {
            mLelinkHelper.stop();
        }
        // Clears the static state of UserBannedUtils, including the anchor name and avatar set in
        // notifyLiveDetailOK.
        UserBannedUtils.OnDestory();
        super.onDestroy();
        if (liveRoomNewModel != null) {
            liveRoomNewModel.onDestroy();
        }
        OnlineUtils.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share flows started by showShare receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //控件事件的设置
    @Override
    public void initData() {
        // Progress and time views start hidden; only liveType 3 shows them later.
        progress.setVisibility(View.GONE);
        videoTimeRL.setVisibility(View.GONE);
        bifenAllLL.setVisibility(View.GONE);
        //设置进度条的最大值
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(liveRoomNewModel.mSeekListener);
        // Sizes the video frame for portrait; onConfigurationChanged passes true for landscape.
        liveRoomNewModel.setVideoHeight(videoFL, false);
        hitTV.setVisibility(View.GONE);
        // Every control shares myOnClickListener, which dispatches on view id; a view wired here
        // but missing from its switch does nothing.
        videoFL.setOnTouchListener(myOnTouchListener);
        backIV.setOnClickListener(myOnClickListener);
        shareIV.setOnClickListener(myOnClickListener);
        playOrPauseIV.setOnClickListener(myOnClickListener);
        fullScreenIV.setOnClickListener(myOnClickListener);
        skipAdTV.setOnClickListener(myOnClickListener);
        shareLIV.setOnClickListener(myOnClickListener);
        findViewById(R.id.img_l_throwingScreen).setOnClickListener(myOnClickListener);
        backLIV.setOnClickListener(myOnClickListener);
        jiesuoOrsuopingIV.setOnClickListener(myOnClickListener);
        imgHengPause.setOnClickListener(myOnClickListener);
        sendLBTN.setOnClickListener(myOnClickListener);
        danmuManagerIV.setOnClickListener(myOnClickListener);
        liveOrPauseLIV.setOnClickListener(myOnClickListener);
        refreshLIV.setOnClickListener(myOnClickListener);
        dashangLIV.setOnClickListener(myOnClickListener);
        shujuOpenOrOff.setOnClickListener(myOnClickListener);
        shujuHitRL.setOnClickListener(myOnClickListener);
        shujuHitBTN.setOnClickListener(myOnClickListener);
        imgThrowingScreen.setOnClickListener(myOnClickListener);
        imgMovieQuality.setOnClickListener(myOnClickListener);
        imgQuality.setOnClickListener(myOnClickListener);
        dataRgL.setOnCheckedChangeListener(liveRoomNewModel.getOnCheckedChangeListener());
        // Checking the host button here fires the model's checked-change listener once before any
        // data has loaded.
        dataRgL.check(R.id.live_room_landscape_host_rb);
        //当输入框获取到焦点时，横屏的控制视图都不隐藏
        contentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setVideoBtnShowOrHide(true, false);
                }
            }
        });

        //类型2先查询是否显示概况，再按禁言信息初始化tab
        if (liveType == 2) {
            // For liveType 2 the banned-info request is nested in the survey callback, so
            // isShowSurvey is set before initTabTitle chooses titles.
            liveRoomNewModel.getSurvey("" + eventId, "" + roomId, isSuccess -> {
                isShowSurvey = isSuccess;
                // Reads GlobalData.myUserInfoDTO directly, so a user info object must already be
                // present.
                UserBannedUtils.getInstance().getUserBannedInfo("" + GlobalData.myUserInfoDTO.getId(), "" + roomId, userBannedInfoDTO -> initTabTitle(userBannedInfoDTO));
            });
        } else {
            UserBannedUtils.getInstance().getUserBannedInfo("" + GlobalData.myUserInfoDTO.getId(), "" + roomId, userBannedInfoDTO -> initTabTitle(userBannedInfoDTO));
        }

    }

    /**
     * Set by initTabTitle. Its length drives the tab count, the underline width and the
     * fragmentList size.
     */
    private String[] tabTitle;

    /**
     * Admins get a trailing "管理" tab only for liveType below 3. For example, liveType 2 without an
     * admin flag and with the survey hidden gives {"聊天","热卖"}, i.e. two tabs. A liveType outside
     * 0–3 leaves tabTitle unchanged.
     */
    public void initTabTitle(UserBannedInfoDTO userBannedInfoDTO) {
        if (liveType < 3 && userBannedInfoDTO != null && userBannedInfoDTO.isAdmin()) {
            switch (liveType) {
                case 0:
                    tabTitle = new String[]{"概况", "聊天", "数据", "热卖", "管理"};
                    break;
                case 1:
                    tabTitle = new String[]{"概况", "聊天", "数据", "热卖", "管理"};
                    break;
                case 2:
                    if (isShowSurvey) {
                        tabTitle = new String[]{"概况", "聊天", "热卖", "管理"};
                    } else {
                        tabTitle = new String[]{"聊天", "热卖", "管理"};
                    }
                    break;
                case 3:
                    tabTitle = new String[]{"概况", "热聊", "数据", "热卖"};
                    break;
            }

        } else {
            switch (liveType) {
                case 0:
                    tabTitle = new String[]{"概况", "聊天", "数据", "热卖"};
                    break;
                case 1:
                    tabTitle = new String[]{"概况", "聊天", "数据", "热卖"};
                    break;
                case 2:
                    if (isShowSurvey) {
                        tabTitle = new String[]{"概况", "聊天", "热卖"};
                    } else {
                        tabTitle = new String[]{"聊天", "热卖"};
                    }
                    break;
                case 3:
                    tabTitle = new String[]{"概况", "热聊", "数据", "热卖"};
                    break;
            }

        }
        // afterTab does the loading and tab set-up that depends on the chosen titles.
        afterTab();
    }

    private void afterTab() {
        // The underline is 4 dp tall and one tab wide: a 1080 px screen with 4 tabs gives 270 px.
        ViewGroup.LayoutParams params = xiahuaxianLL.getLayoutParams();
        params.height = ZzyUtil.dip2px(context, 4);
        params.width = GlobalData.getScreenWidth(false) / tabTitle.length;
        xiahuaxianLL.setLayoutParams(params);
        //获取直播间内容
        if (liveType < 3) {
            //获取主播信息设置头像和昵称
            getLiveRoomDetail();
            //定时获取在线人数
            handler.postDelayed(liveRoomNewModel.getLineNumberRunable(), 1000 * 60);
            //获取礼物数据
            liveRoomNewModel.getGift();
            //比分隐藏，获取到比赛详情，在显示
            bifenAllLL.setVisibility(View.GONE);
            // Match detail, and therefore the score overlay, is requested only for liveType 0 and
            // 1.
            if (liveType < 2) {
                liveRoomNewModel.getMatchDetail(matchId);
            }
            //获取飘动消息和获取弹幕信息
            liveRoomNewModel.startService();
        } else {
            //获取视频详情, 布局隐藏
            bottomLRL.setVisibility(View.GONE);
            // liveType 3 hides the landscape bottom bar and the skip button, shows the score area,
            // and loads video detail through the model.
            skipAdTV.setVisibility(View.GONE);
            bifenAllLL.setVisibility(View.VISIBLE);
            liveRoomNewModel.getVideoDetail();
        }
        // Reset to one null slot per visible tab; createFragment fills a slot the first time its
        // tab is selected.
        fragmentList.clear();
        // Assumes llTab's children are TextViews in tab order. Children beyond the title count are
        // hidden, and each remaining one selects its own index.
        for (int i = 0; i < llTab.getChildCount(); i++) {  //隐藏不需要的panel
            if (i < tabTitle.length) {
                ((TextView) llTab.getChildAt(i)).setText(tabTitle[i]);
                fragmentList.add(null);
                final int finalI = i;
                llTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPosition(finalI);
                    }
                });
            } else {
                llTab.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // With the survey shown, liveType 2 opens on index 1 (chat); otherwise the first tab
        // opens.
        if (liveType == 2) {
            setPosition(isShowSurvey ? 1 : 0);
        } else {
            setPosition(0);
        }

        //获取在线人数
        liveRoomNewModel.getOnlineNumber(roomId);
    }

    //初始化播放器
    public void initVideo(String playUrl) {
        // Listeners come from the model on every call, so each reload rebinds them.
        ksyVideoView.setOnBufferingUpdateListener(liveRoomNewModel.getOnBufferingUpdateListener());
        ksyVideoView.setOnCompletionListener(liveRoomNewModel.getOnCompletionListener(ksyVideoView));
        ksyVideoView.setOnPreparedListener(liveRoomNewModel.getOnPreparedListener(ksyVideoView));
        ksyVideoView.setOnInfoListener(liveRoomNewModel.getOnInfoListener());
        ksyVideoView.setOnVideoSizeChangedListener(liveRoomNewModel.getmOnVideoSizeChangeListener());
        ksyVideoView.setOnErrorListener(liveRoomNewModel.getmOnErrorListener());
        ksyVideoView.setOnSeekCompleteListener(liveRoomNewModel.getmOnSeekCompletedListener());
        ksyVideoView.setScreenOnWhilePlaying(true);
        // Scaling mode 1, a buffer ceiling of 15 and timeouts of 5 and 30 are passed to the player
        // on every load.
        ksyVideoView.setVideoScalingMode(1);
        ksyVideoView.setBufferTimeMax(BufferTimeMax);
        ksyVideoView.setTimeout(5, 30);
        ksyVideoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        // Stops any current playback before a new data source is set.
        ksyVideoView.stop();
        try {
            // An empty URL leaves the player stopped with no data source. A failure in
            // setDataSource or prepareAsync hides the spinner and shows a toast.
            if (StringUtil.isNotEmpty(playUrl)) {
                StringUtil.printLog("tbc", "playUrl=" + playUrl);
                ksyVideoView.setDataSource(playUrl);
                ksyVideoView.prepareAsync();
                StringUtil.printLog("tbc", "初始化播放器成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingPB.setVisibility(View.GONE);
            ToastUtil.showShortToast_All(context, "视频地址不存在");
        }
    }


    //重写改变横竖屏时的方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives videoFL immersive flags, an exit icon, a title capped at the GlobalData
        // screen height minus 280 dp, the landscape score layout and the landscape panel.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            liveRoomNewModel.setVideoHeight(videoFL, true);
            videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            fullScreenIV.setImageResource(R.drawable.exits_fullscreen);
            titleLTV.setMaxWidth(GlobalData.getScreenHeight(false) - ZzyUtil.dip2px(context, 280));
            liveRoomNewModel.setFullBifenLayou(true);
            myLandscapeRL.setVisibility(View.VISIBLE);
            myPortraitFL.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            liveRoomNewModel.setVideoHeight(videoFL, false);
            videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            fullScreenIV.setImageResource(R.drawable.ic_throwing_screen_full_screen);
            liveRoomNewModel.setFullBifenLayou(false);
            myLandscapeRL.setVisibility(View.GONE);
            myPortraitFL.setVisibility(View.VISIBLE);
        }
    }

    private void getLiveRoomDetail() {
        // All ids are sent as strings; roomMatchId is included only for liveType 1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("liveType", "" + liveType);
        map.put("roomId", "" + roomId);
        if (liveType == 1)
            map.put("roomMatchId", "" + roomMatchId);
        map.put("matchId", "" + matchId);
        map.put("eventId", "" + eventId);
        // The request runs on the io scheduler and is observed on the main thread. Only code 0
        // proceeds, and failures are ignored, so the screen stays in its initial state.
        RetrofitUtil.init().getLiveRoomDetail(GlobalData.token, StringUtil.getAuthorization("livetv/getLiveRoom"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveDetailDatainfoDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveDetailDatainfoDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            notifyLiveDetailOK(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }

    //获取直播详情成功之后
    public void notifyLiveDetailOK(LiveDetailDatainfoDTO data) {
        // Stores the detail: liveUrl comes from the RTMP field and is the URL later played, and
        // status gates resume in several places.
        liveData = data;
        status = data.status;
        liveUrl = data.livetvRtmp;
        playUrlM3u8 = data.livetvHls;

        liveRoomNewModel.initShare();
        UserBannedUtils.getInstance().setAnchorName(data.anchorName);
        UserBannedUtils.getInstance().setAnchorAvatar(data.anchorAvatar);
        // Appends five entries and does not clear the list, so a second call doubles it to ten.
        // Empty URLs become "" to keep positions aligned with the icon switch.
        qualityUrlList.add(StringUtil.isEmpty(liveData.getRtmpHdPull()) ? "" : liveData.getRtmpHdPull());
        qualityUrlList.add(StringUtil.isEmpty(liveData.getRtmpHighPull()) ? "" : liveData.getRtmpHighPull());
        qualityUrlList.add(StringUtil.isEmpty(liveData.getRtmpSdPull()) ? "" : liveData.getRtmpSdPull());
        qualityUrlList.add(StringUtil.isEmpty(liveData.getRtmpFluentPull()) ? "" : liveData.getRtmpFluentPull());
        qualityUrlList.add(StringUtil.isEmpty(liveData.getRtmpOriginPull()) ? "" : liveData.getRtmpOriginPull());
        // The landscape title bar is hidden for liveType 3.
        if (liveType == 3) {
            hengpinBiaotiLL.setVisibility(View.GONE);
        } else {
            hengpinBiaotiLL.setVisibility(View.VISIBLE);
        }
        playOrPauseIV.setVisibility(View.VISIBLE);
        titleLTV.setText(data.mainTitle);
        progress.setVisibility(View.GONE);
        videoTimeRL.setVisibility(View.GONE);
        bifenAllLL.setVisibility(View.GONE);
        hitTV.setVisibility(View.GONE);
        hitTV.setText("");
        if (liveType != 3) {//视频播放
            // A pending match change resets the player and either loads the new RTMP URL or, for
            // status 2, only applies the status.
            if (isChangeMatch) {
                isChangeMatch = false;
                if (ksyVideoView != null) {
                    ksyVideoView.stop();
                    ksyVideoView.reset();
                    if (status != 2) {
                        initVideo(data.livetvRtmp);
                    } else {
                        liveRoomNewModel.setLiveStatus(data);
                    }
                }
            }
            // Decides whether the skip-ad button works during this room's ad.
            isCanJump = data.getIsCancelAd() == 1;
            // While an ad is still due the model fetches it; otherwise playUrl is set to the live
            // URL here, and the player is loaded elsewhere.
            if (isAdShow) {
                liveRoomNewModel.getLiveAd(eventId, roomId);
            } else {
                playUrl = liveUrl;
            }
            // The online count starts from the server's initOnline, later refreshed by
            // getOnlineNumber.
            lineNumberTV.setText("" + data.initOnline);
        } else {//如果是电影就播放电影
            // Video rooms play the same RTMP field directly, without an ad phase.
            playUrl = liveUrl;
            // A video-source string equal to this literal switches to the WebView path: the
            // spinner is hidden, the model builds the WebView and the URL is loaded into it.
            if (liveData.getVideoStr() != null && liveData.getVideoStr().equals("QQVIDEO")) {
                isWebView = true;
                loadingPB.setVisibility(View.GONE);
                liveRoomNewModel.initWebview();
                webView.loadUrl(playUrl);

            } else {
                if (liveType == 3) {
                    progress.setVisibility(View.VISIBLE);
                    videoTimeRL.setVisibility(View.VISIBLE);
                }
                initVideo(playUrl);
                // The score area is hidden when both team names are empty.
                if (StringUtil.isEmpty(liveData.hostName) && StringUtil.isEmpty(liveData.guestName)) {
                    bifenAllLL.setVisibility(View.GONE);
                }
            }
            // A null video source shows the controls without auto-hide; any other value uses the
            // 3000 ms auto-hide.
            if (liveData.getVideoStr() == null) {
                setVideoBtnShowOrHide(true, false);
            } else {
                setVideoBtnShowOrHide(true, true);
            }

        }
        // Builds "avatar,name" with "" for missing parts: an empty avatar and name "A" give ",A".
        // It is posted so the survey tab can refresh.
        String info = (StringUtil.isEmpty(liveData.anchorAvatar) ? "" : liveData.anchorAvatar)
                + "," + (StringUtil.isEmpty(liveData.anchorName) ? "" : liveData.anchorName);
        EventBus.getDefault().post(new MessageEvent("refreshSurvey", info));

    }

    //显示或者隐藏布局视图
    public void setVideoBtnShowOrHide(boolean isShow, boolean needDelayed) {
        // Removing a pending showBtn first keeps an older hide timer from cutting this display
        // short.
        if (isShow) { //显示
            handler.removeCallbacks(showBtn);
            shareIV.setVisibility(View.VISIBLE);
            imgThrowingScreen.setVisibility(View.VISIBLE);
            imgShadowTop.setVisibility(View.VISIBLE);
            imgShadowDown.setVisibility(View.VISIBLE);
            // The online count and quality button are never shown for liveType 3.
            if (liveType != 3) {
                lineNumberLL.setVisibility(View.VISIBLE);
                imgQuality.setVisibility(View.VISIBLE);
            }
            // The play button and timeline depend on the native player, so they stay hidden on the
            // WebView path.
            if (!isWebView) {
                playOrPauseIV.setVisibility(View.VISIBLE);
                if (liveType == 3) {
                    progress.setVisibility(View.VISIBLE);
                    videoTimeRL.setVisibility(View.VISIBLE);
                    rlShadowOnlyAlbum.setVisibility(View.VISIBLE);
                }
            }
            fullScreenIV.setVisibility(View.VISIBLE);
            jiesuoOrsuopingIV.setVisibility(View.VISIBLE);
            imgHengPause.setVisibility(View.VISIBLE);
            // The landscape bars return only in fullscreen and when unlocked; locking leaves only
            // the lock and pause buttons reachable.
            if (isFull && !isLock) {//全屏时如果没有锁屏
                if (liveType != 3) {
                    bottomLRL.setVisibility(View.VISIBLE);
                    hengpinBiaotiLL.setVisibility(View.VISIBLE);
                } else {
                    hengpinBiaotiLL.setVisibility(View.GONE);
                }
                topLRL.setVisibility(View.VISIBLE);
                // The data toggle is never shown for liveType 2.
                if (liveType != 2)
                    shujuOpenOrOff.setVisibility(View.VISIBLE);
            }
            // With needDelayed false the controls stay up until something hides them, which is how
            // the gift popup and the input focus keep them visible.
            if (needDelayed) {
                handler.postDelayed(showBtn, sDefaultTimeout);//图层隐藏
            }
        } else {//隐藏时全部隐藏
            // Hiding ignores the lock state and clears every control, including the landscape
            // bars.
            lineNumberLL.setVisibility(View.GONE);
            imgQuality.setVisibility(View.GONE);
            shareIV.setVisibility(View.GONE);
            imgThrowingScreen.setVisibility(View.GONE);
            imgShadowTop.setVisibility(View.GONE);
            imgShadowDown.setVisibility(View.GONE);
            playOrPauseIV.setVisibility(View.GONE);
            fullScreenIV.setVisibility(View.GONE);
            bottomLRL.setVisibility(View.GONE);
            topLRL.setVisibility(View.GONE);
            jiesuoOrsuopingIV.setVisibility(View.GONE);
            imgHengPause.setVisibility(View.GONE);
            shujuOpenOrOff.setVisibility(View.GONE);
            if (!isWebView) {
                if (liveType == 3) {
                    progress.setVisibility(View.GONE);
                    videoTimeRL.setVisibility(View.GONE);
                    rlShadowOnlyAlbum.setVisibility(View.GONE);
                }
            }
            // In fullscreen, hiding the controls also reapplies immersive flags, because showing
            // the bars can bring the system navigation back.
            if (isFull) {//是全屏时，去除导航栏
                videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    private void changeQualityPic() {
        // Uses the first index matching playUrl and falls back to 0 when nothing matches; an index
        // of 5 or more leaves the icon unchanged.
        int qualityPos = 0;
        for (int i = 0; i < qualityUrlList.size(); i++) {
            if (qualityUrlList.get(i).equals(playUrl)) {
                qualityPos = i;
                break;
            }
        }
        //下标顺序与qualityUrlList的添加顺序一致：Hd、High、Sd、Fluent、Origin
        switch (qualityPos) {
            case 0:
                imgMovieQuality.setImageResource(R.drawable.ic_quality_3);
                break;
            case 1:
                imgMovieQuality.setImageResource(R.drawable.ic_quality_2);
                break;
            case 2:
                imgMovieQuality.setImageResource(R.drawable.ic_quality_1);
                break;
            case 3:
                imgMovieQuality.setImageResource(R.drawable.ic_quality_0);
                break;
            case 4:
                imgMovieQuality.setImageResource(R.drawable.ic_quality_4);
                break;
        }

    }

    /**
     * 跳转到选择设备界面
     */
    private void init2SelectDeviceActivity() {
        // Only casts with a known URL. Local playback is paused and the icons updated before the
        // device picker is opened with playUrl and 0.
        if (!playUrl.equals("")) {
            if (ksyVideoView.isPlaying()) {//播放状态改为暂停状态
                playOrPauseIV.setImageResource(R.drawable.live_room_play);
                imgHengPause.setImageResource(R.drawable.live_room_play);
                liveOrPauseLIV.setImageResource(R.drawable.live_room_l_qidong);
                ksyVideoView.pause();
                setVideoBtnShowOrHide(true, true);
            }
            SelectDeviceActivity.startActvity(context, playUrl, 0);//设置投屏链接
        }
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(int index) {
        // Does nothing when the index resolves to null or to the fragment already shown.
        Fragment fragment = createFragment(index);
        Fragment oldFragment = mCurrentFragment;
        if (null != fragment && mCurrentFragment != fragment) {
            replaceFragment(R.id.live_room_tab_fl, false, fragment, oldFragment);
            mCurrentFragment = fragment;
        }
    }

    //添加或显示fragment，隐藏旧的fragment
    private void replaceFragment(int homeFragment, boolean isAdd, Fragment fragment, Fragment oldFragment) {
        // Hiding instead of removing keeps each fragment's state between tab switches. Any
        // exception from the transaction is swallowed, so a failed switch leaves the previous tab
        // visible while mCurrentFragment already points to the new one.
        try {
            FragmentTransaction trac = manager.beginTransaction();
            if (oldFragment != null) {
                trac.hide(oldFragment);
            }
            if (fragment.isAdded()) {
                trac.show(fragment);

            } else {
                trac.add(homeFragment, fragment);
            }
            trac.commit();
        } catch (Exception e) {
        }
    }

    private Fragment createFragment(int index) {
        Fragment fragment = null;
        // Returns the cached fragment for this index. A fresh one is built and stored only on the
        // first visit.
        if (fragmentList.get(index) != null) {
            fragment = fragmentList.get(index);
        } else {
            // With the survey, indices are: 0 survey, 1 chat (album chat for liveType 3), 2
            // hot-sell for liveType 2 and data otherwise, 3 manage for liveType 2 and hot-sell
            // otherwise, 4 manage. This follows the title arrays in initTabTitle.
            if (isShowSurvey) {
                switch (index) {
                    case 0:
                        fragment = LiveSurveyFragment.newInstance(liveType, roomId, roomMatchId, matchId, eventId);
                        break;
                    case 1:
                        if (liveType == 3) {
                            fragment = HotChatFragment.newInstance(HotChatFragment.STATE_ALBUM, roomId);
                        } else {

                            fragment = new NewChatFragment();
                        }
                        break;
                    case 2:
                        if (liveType == 2) {
                            fragment = new HotSellFragment();
                        } else {
                            fragment = LiveDataFragment.newInstance(matchId);
                        }
                        break;
                    case 3:
                        if (liveType == 2) {
                            fragment = new LiveMangeFragment();
                        } else {
                            fragment = new HotSellFragment();
                        }
                        break;
                    case 4:
                        fragment = new LiveMangeFragment();
                        break;
                }
            } else {
                // Without the survey only liveType 2 reaches here, with chat, hot-sell and manage
                // as in its shortened titles.
                switch (index) {
                    case 0:
                        fragment = new NewChatFragment();
                        break;
                    case 1:
                        fragment = new HotSellFragment();
                        break;
                    case 2:
                        fragment = new LiveMangeFragment();
                        break;
                }
            }

            // Stores a null fragment too when the index has no case, so the next visit builds it
            // again.
            fragmentList.set(index, fragment);
        }
        return fragment;
    }


    private void setPosition(int pos) {
        // Clears the selection on every titled tab, then marks only pos.
        for (int i = 0; i < tabTitle.length; i++) {
            llTab.getChildAt(i).setSelected(false);
        }
        llTab.getChildAt(pos).setSelected(true);
        if (textViewW == 0) {
            // Computed once; later title changes keep the first width.
            textViewW = GlobalData.getScreenWidth(false) / tabTitle.length;
        }
        // Slides from currIndex * w to pos * w: with w 270, moving from tab 0 to 2 goes from 0 to
        // 540. setFillAfter keeps the underline at the end point.
        Animation animation = new TranslateAnimation(textViewW * currIndex, textViewW * pos, 0, 0);//平移动画
        animation.setFillAfter(true);//动画终止时停留在最后一帧，~不然会回到没有执行前的状态
        if (!isFirstSet) {
            animation.setDuration(300);//动画持续时间
        } else {
            animation.setDuration(0);
            isFirstSet = false;
        }
        xiahuaxianLL.startAnimation(animation);
        currIndex = pos;
        // The fragment swap is delayed 100 ms so it follows the underline animation start; a quick
        // second tap queues a second swap.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replaceFragment(pos);
                }
            }, 100);
        }
    }

    //设置比分数据
    public void setScoreAndStatus(EventMatchInfoDTO dto) {
        StringUtil.printLog("liveroom", "EventMatchInfoDTO=" + JsonMapper.nonDefaultMapper().toJson(dto));
        // Updates for another match are ignored. A null dto or a matchId of 0 passes this check.
        if (dto != null && dto.getMatchId() != 0 && dto.getMatchId() != matchId) {
            return;
        }
        // Both score layouts are inflated once, on the first update, with the portrait one
        // visible; later updates only rewrite their views.
        if (bifenAllLL.getChildCount() == 0) {
            layoutP = getBifenLayout(1);
            layoutL = getBifenLayout(2);
            bifenAllLL.addView(layoutP);
            bifenAllLL.addView(layoutL);
            layoutL.setVisibility(View.GONE);
            layoutP.setVisibility(View.VISIBLE);
        }
        // liveType 2 shows no score. liveType 3 shows the fixed "已结束" section label instead of the
        // match section.
        if (liveType != 2) {
            if (liveType == 3) {
                bifenSectionTVL.setText("已结束");
                bifenSectionTVP.setText("已结束");
            } else {
                bifenSectionTVL.setText(dto.getSection2());
                bifenSectionTVP.setText(dto.getSection2());
            }
            bifenHostNameTVP.setText(dto.getHostName());
            bifenHostNameTVL.setText(dto.getHostName());
            bifenGuestNameTVP.setText(dto.getGuestName());
            bifenGuestNameTVL.setText(dto.getGuestName());

            // Avatars load only when a URL is present, so an empty URL keeps the previous image.
            if (!StringUtil.isEmpty(dto.getHostAvatarUrl())) {
                GlideUtils.loadCircleImageWithWebUrl(bifenHostUrlTVP, dto.getHostAvatarUrl());
            }
            if (!StringUtil.isEmpty(dto.getHostAvatarUrl())) {
                GlideUtils.loadCircleImageWithWebUrl(bifenHostUrlTVL, dto.getHostAvatarUrl());
            }
            if (!StringUtil.isEmpty(dto.getGuestAvatarUrl())) {
                GlideUtils.loadCircleImageWithWebUrl(bifenGuestUrlTVP, dto.getGuestAvatarUrl());
            }
            if (!StringUtil.isEmpty(dto.getGuestAvatarUrl())) {
                GlideUtils.loadCircleImageWithWebUrl(bifenGuestUrlTVL, dto.getGuestAvatarUrl());
            }

            // Live rooms write score digits only while the player is playing; liveType 3 always
            // writes them.
            if ((liveType < 3 && ksyVideoView.isPlaying()) || liveType == 3) {
                bifenHostScoreTVP.setText("" + dto.getHostScore());
                bifenHostScoreTVL.setText("" + dto.getHostScore());
                bifenGuestScoreTVP.setText("" + dto.getGuestScore());
                bifenGuestScoreTVL.setText("" + dto.getGuestScore());
            }
            // Posts "host-guest", e.g. "78-80", even when the digits above were not written.
            String info = dto.getHostScore() + "-" + dto.getGuestScore();
            EventBus.getDefault().post(new MessageEvent("updateScore", info));
        }
    }


    private LinearLayout getBifenLayout(int myScorePanel) {
        StringUtil.printLog("sss", "myScorePanel=" + myScorePanel);
        // The score container becomes visible only after the ad, while the player is playing and
        // when the room's isShowScore is 1.
        if (!isAdShow && ksyVideoView.isPlaying() && liveData != null && liveData.getIsShowScore() == 1) {//没有广告时, 如果视频再播放，比分布局才显示
            bifenAllLL.setVisibility(View.VISIBLE);
        }
        LinearLayout layout = null;
        // Panel 1 binds the portrait fields (suffix P) and panel 2 the landscape fields (suffix
        // L); any other value returns null.
        switch (myScorePanel) {
            case 1://竖屏
                layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.live_room_bifen2, null);
                bifenSectionTVP = (TextView) layout.findViewById(R.id.live_room_bifen_current_section);
                bifenHostNameTVP = (TextView) layout.findViewById(R.id.live_room_bifen_host_name);
                bifenHostScoreTVP = (TextView) layout.findViewById(R.id.live_room_bifen_host_score);
                bifenGuestNameTVP = (TextView) layout.findViewById(R.id.live_room_bifen_guest_name);
                bifenGuestScoreTVP = (TextView) layout.findViewById(R.id.live_room_bifen_guest_score);
                bifenHostUrlTVP = (ImageView) layout.findViewById(R.id.img_host);
                bifenGuestUrlTVP = (ImageView) layout.findViewById(R.id.img_guest);
                break;
            case 2://横屏
                layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.live_room_bifen2_l, null);
                bifenSectionTVL = (TextView) layout.findViewById(R.id.live_room_bifen_current_section);
                bifenHostNameTVL = (TextView) layout.findViewById(R.id.live_room_bifen_host_name);
                bifenHostScoreTVL = (TextView) layout.findViewById(R.id.live_room_bifen_host_score);
                bifenGuestNameTVL = (TextView) layout.findViewById(R.id.live_room_bifen_guest_name);
                bifenGuestScoreTVL = (TextView) layout.findViewById(R.id.live_room_bifen_guest_score);
                bifenHostUrlTVL = (ImageView) layout.findViewById(R.id.img_host);
                bifenGuestUrlTVL = (ImageView) layout.findViewById(R.id.img_guest);
                break;
        }
        return layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back in fullscreen returns to portrait and consumes the key; every other key goes to the
        // default handling.
        if (isFull && keyCode == KeyEvent.KEYCODE_BACK) {
            isFull = false;
            liveRoomNewModel.setFullScreen(isFull);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * EventBus calls this method on the main thread for each posted MessageEvent, and only
     * "ThrowingScreenSuccess" is acted on.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals("ThrowingScreenSuccess")) {
            // Clearing isRestart keeps onResume from restarting local playback after returning
            // from the device picker.
            isRestart = false;
            initThrowingScreen();
        }
    }

    private void initThrowingScreen() {
        // Pauses local playback and updates the icons so the video does not play on both screens.
        if (ksyVideoView.isPlaying()) {//播放状态改为暂停状态
            playOrPauseIV.setImageResource(R.drawable.live_room_play);
            imgHengPause.setImageResource(R.drawable.live_room_play);
            liveOrPauseLIV.setImageResource(R.drawable.live_room_l_qidong);
            ksyVideoView.pause();
            setVideoBtnShowOrHide(true, true);
        }
        // Takes the application-wide LelinkHelper and routes its state callbacks to
        // mUIUpdateListener, which updates the panel views looked up below.
        mLelinkHelper = BasketballApplication.getApplication().getLelinkHelper();
        mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
        rlThroingScreen = findViewById(R.id.rl_throwing_screen);
        rlThroingScreen.setVisibility(View.VISIBLE);
        imgTSStop = (ImageView) findViewById(R.id.img_TS_stop);
        findViewById(R.id.rl_content).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_back).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_throwingScreen).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_share).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_exit).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_change).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_volumeAdd).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_volumeReduce).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_stop).setOnClickListener(throwingOnClickListener);
        findViewById(R.id.img_TS_fullScreen).setOnClickListener(throwingOnClickListener);

        ((TextView) findViewById(R.id.tv_TS_tvName)).setText(mLelinkHelper.getConnectInfos().get(0).getName());
        tvTSCurrent = (TextView) findViewById(R.id.tv_TS_currentProgress);
        tvTSTotal = (TextView) findViewById(R.id.tv_TS_totalProgress);
        sbTSProgress = (SeekBar) findViewById(R.id.sb_TS_progress);
        lineFullScreen = findViewById(R.id.line_fullScreen);
        sbTSProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends, sending the bar's value in the same units as the
            // duration set from state 25.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                mLelinkHelper.seekTo(progress);
            }
        });
        // Shows the fullscreen divider only when the activity is already in fullscreen.
        lineFullScreen.setVisibility(isFull ? View.VISIBLE : View.GONE);
    }


    //投屏的单击事件
    private String TAG = "ThrowingScreen";
    public View.OnClickListener throwingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connections are read on every click; the exit and change buttons disconnect each of
            // them.
            List<LelinkServiceInfo> connectInfos = mLelinkHelper.getConnectInfos();
            switch (v.getId()) {
                case R.id.img_TS_back: //去返回上一页
                    finish();
                    break;
                case R.id.img_TS_throwingScreen://选择设备
                    init2SelectDeviceActivity();
                    break;
                case R.id.img_TS_share://分享
                    liveRoomNewModel.showShare();
                    break;
                case R.id.img_TS_exit://退出播放视频并停止投屏
                    // Exiting stops and disconnects the cast, hides the panel, re-enables
                    // auto-resume and restarts local playback.
                    mLelinkHelper.stop();
                    for (LelinkServiceInfo lelink : connectInfos) {
                        mLelinkHelper.disConnect(lelink);
                    }
                    rlThroingScreen.setVisibility(View.GONE);
                    isRestart = true;
                    playOrPauseIV.setImageResource(R.drawable.live_room_pause);
                    imgHengPause.setImageResource(R.drawable.live_room_pause);
                    liveOrPauseLIV.setImageResource(R.drawable.live_room_l_zanting);
                    ksyVideoView.start();
                    setVideoBtnShowOrHide(true, true);
                    break;
                case R.id.img_TS_change://断开当前链接并重新选择设备
                    // Changing device disconnects everything and reopens the picker without
                    // restarting local playback.
                    mLelinkHelper.stop();
                    for (LelinkServiceInfo lelink : connectInfos) {
                        mLelinkHelper.disConnect(lelink);
                    }
                    init2SelectDeviceActivity();
                    break;
                case R.id.img_TS_volumeAdd://增加音量
                    mLelinkHelper.voulumeUp();
                    break;
                case R.id.img_TS_volumeReduce://降低音量
                    mLelinkHelper.voulumeDown();
                    break;
                case R.id.img_TS_stop://投屏播放暂停
                    // Uses the paused state last reported by mUIUpdateListener to decide between
                    // resume and pause.
                    if (isTSPause) {
                        mLelinkHelper.resume();
                    } else {
                        mLelinkHelper.pause();
                    }
                    break;
                case R.id.img_TS_fullScreen:
                    // The divider is toggled from the current flag before the flag flips, so it
                    // ends visible exactly when entering fullscreen.
                    if (isFull) {
                        findViewById(R.id.line_fullScreen).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.line_fullScreen).setVisibility(View.VISIBLE);
                    }
                    isFull = !isFull;
                    liveRoomNewModel.setFullScreen(isFull);
                    setVideoBtnShowOrHide(true, true);
                    break;
            }
        }
    };
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdateState(int what, Object text) {//更新当前状态
            StringUtil.printLog(TAG, "IUIUpdateListener state:" + what + " text:" + text);
            // State codes follow the inline labels; start, load and stop reset the stop button to
            // its "stop" icon.
            switch (what) {
                case 20://开始播放
                    StringUtil.printLog(TAG, "onUpdateState 开始播放");
                    isTSPause = false;
                    imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);

                    break;
                case 21://暂停播放
                    StringUtil.printLog(TAG, "onUpdateState 暂停播放");
                    isTSPause = true;
                    imgTSStop.setImageResource(R.drawable.ic_throwing_screen_play);
                    break;
                case 26://播放错误
                    StringUtil.printLog(TAG, "onUpdateState error:" + text);
                    ToastUtil.showShortToast(getApplicationContext(), "播放错误：" + text);
                    break;
                case 22://播放完成
                    StringUtil.printLog(TAG, "onUpdateState completion");
                    break;
                case 27://开始加载
                    StringUtil.printLog(TAG, "onUpdateState 开始加载");
                    isTSPause = false;
                    imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);
                    ToastUtil.showShortToast(context, "开始加载");
                    break;
                case 23://停止播放
                    StringUtil.printLog(TAG, "onUpdateState stop");
                    isTSPause = false;
                    imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);
                    break;
                case 24://拖动进度
                    StringUtil.printLog(TAG, "onUpdateState seek:" + text);
                    break;
                case 25://投屏进度：[总长度, 当前进度]
                    // Expects a long[] of [duration, position]. position is cast to int before
                    // multiplying by 1000, so 125 becomes getTime(125000), i.e. "02:05".
                    long[] positions = (long[]) text;
                    long duration = positions[0];
                    long position = positions[1];
                    StringUtil.printLog(TAG, "onUpdateState 总长度：" + duration + " 当前进度:" + position);
                    tvTSCurrent.setText(getTime((int) position * 1000));
                    tvTSTotal.setText(getTime((int) duration * 1000));
                    // The bar's max and progress use the raw values, so onStopTrackingTouch seeks
                    // in those same units.
                    sbTSProgress.setMax((int) duration);
                    sbTSProgress.setProgress((int) position);
                    break;
            }

        }

        @Override
        public void onUpdateText(String text) {
            Log.e(TAG, "onUpdateText : " + text + "\n\n");
        }
    };

    /**
     * 把毫秒格式化为 分:秒
     *
     * @param msec
     * @return
     */
    public String getTime(int msec) {
        // Integer division drops fractions: 125000 gives 2 minutes and 5 seconds. Minutes are not
        // capped, so 3600000 gives "60:00".
        int minute = msec / 1000 / 60;
        int second = msec / 1000 % 60;
        return getType(minute) + ":" + getType(second);
    }

    public String getType(int num) {
        // Pads values below 10 with one leading zero; 7 becomes "07", and values of 10 or more are
        // unchanged.
        return num < 10 ? "0" + num : String.valueOf(num);
    }

}
