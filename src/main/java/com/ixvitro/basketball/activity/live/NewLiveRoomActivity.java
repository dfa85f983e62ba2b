/*
 * Drives the album playback screen of a live room. initView reads room and match ids from the
 * launching Intent and pages four fragments under a tab strip, and initData asks the presenter for
 * album details. The presenter answers through updateAlbumDetail, which starts the HLS stream,
 * records the anchor, broadcasts it over EventBus and only then creates the share helper. Player
 * overlay buttons go through one listener for screen casting, sharing and locking. EventBus events
 * can replace the screen with another room, or enable the casting controls once a cast succeeds.
 */
package com.ixvitro.basketball.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SelectDeviceActivity;
import com.ixvitro.basketball.activity.live.fragment.HotChatFragment;
import com.ixvitro.basketball.activity.live.fragment.HotSellFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveDataFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveSurveyFragment;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.live.NewLiveRoomContract;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.VideoDetailDTO;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.live.NewLiveRoomPresenter;
import com.ixvitro.basketball.util.PlayerPop;
import com.ixvitro.basketball.util.ShareUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ThrowingScreenUtils;
import com.ixvitro.basketball.util.UserBannedUtils;
import com.ixvitro.basketball.widget.Jzvd.CustomLiveJzvdStd;
import com.ixvitro.basketball.widget.Jzvd.JZMediaIjk;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的视频界面
 */

public class NewLiveRoomActivity extends BaseMvpActivity<NewLiveRoomPresenter> implements NewLiveRoomContract.View{
    @BindView(R.id.videoplayer)
    CustomLiveJzvdStd videoplayer;
    /**
     * Launch parameters are copied from Intent extras in initView; an absent extra leaves its
     * field at 0 or null.
     */
    private int liveType;
    public long roomId;
    private long roomMatchId;
    public long matchId;
    private long eventId;  //赛事Id
    private String eventName;  //赛事名字
    private boolean isLock = false;//是否锁住屏幕
    private String mainTitle;  //比赛名字
    /**
     * Set only from a non-empty HLS stream; casting is skipped while it is null or empty.
     */
    private String playUrl;
    public LiveDetailDatainfoDTO liveData;
    /**
     * Titles are matched to fragmentList by index, so both must keep the same order and length.
     */
    private String[] tabTitle;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Null until updateAlbumDetail runs, so share taps before that do nothing.
     */
    private ShareUtils mShareUtils;
    private ThrowingScreenUtils throwingScreenUtils;
    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_live_room);
    }

    @Override
    protected void initView() {
        liveType = getIntent().getIntExtra("liveType",0);
        roomId = getIntent().getLongExtra("roomId",0L);
        roomMatchId = getIntent().getLongExtra("roomMatchId",0L);
        matchId = getIntent().getLongExtra("matchId",0L);
        eventId = getIntent().getLongExtra("eventId",0L);
        mainTitle = getIntent().getStringExtra("mainTitle");
        eventName = getIntent().getStringExtra("eventName");

        // Index 0 is the survey, 1 the chat, 2 the data and 3 the sales page, matching
        // fragmentList below.
        tabTitle = new String[]{"概况","热聊","数据","热卖"};
        fragmentList.add(LiveSurveyFragment.newInstance(liveType,roomId,roomMatchId,matchId,eventId));
        fragmentList.add(HotChatFragment.newInstance(HotChatFragment.STATE_ALBUM,roomId));
        fragmentList.add(LiveDataFragment.newInstance(matchId));
        fragmentList.add(new HotSellFragment());
        // FragmentPagerAdapter keeps the fragments it has created in the fragment manager and
        // calls getItem only for positions it has not built yet, so each list entry serves as that
        // page's fragment.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }
        });

        tab.setViewPager(vp);
    }

    @Override
    protected void initData() {
        //请求专辑数据
        getP().getAlbumDetail(roomId + "");
        // The fullscreen and normal variants of the cast and share buttons reach the same branch
        // through case fall-through.
        videoplayer.setOnAddViewClickListener(view -> {
            switch (view.getId()) {
                //投屏
                case R.id.img_throwingScreen:
                case R.id.img_throwingScreenFull:
                    initToThrowScreen();
                    break;
                //分享
                case R.id.img_share:
                case R.id.img_shareFull:
                    if (mShareUtils != null) {
                        mShareUtils.showShare();
                    }
                    break;
                //锁屏
                case R.id.img_lockScreen:
                    // Lock state lives here, starts unlocked, and is pushed to the player on every
                    // toggle.
                    isLock = !isLock;
                    videoplayer.setLock(isLock);
                    break;
                case R.id.img_data:
                    PlayerPop playerPop = new PlayerPop(getContext());
                    break;
            }
        });
    }

    /**
     * Only the back button is bound here; it closes the activity, and the player is released by
     * onPause.
     */
    @OnClick(R.id.img_back)
    public void myClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void updateAlbumDetail(VideoDetailDTO videoDetailDTO) {
        // With no HLS stream the player is left unset and playUrl keeps its earlier value, but the
        // anchor data is still published below.
        String videoHlsStream = videoDetailDTO.getVideoHlsStream();
        if (!StringUtil.isEmpty(videoHlsStream)) {
            playUrl = videoHlsStream;
            videoplayer.setUp(videoHlsStream, "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
            videoplayer.startVideo();
        }
        liveData = new LiveDetailDatainfoDTO();
        liveData.anchorName = videoDetailDTO.getAnchorName();
        liveData.anchorAvatar = videoDetailDTO.getAnchorAvatar();
        UserBannedUtils.getInstance().setAnchorName(videoDetailDTO.getAnchorName());
        UserBannedUtils.getInstance().setAnchorAvatar(videoDetailDTO.getAnchorAvatar());
        // Published as "avatar,name", with an empty part for each missing value; for example, a
        // null avatar and the name "Host A" give ",Host A".
        String data = (StringUtil.isEmpty(liveData.anchorAvatar) ? "" : liveData.anchorAvatar) + ","
                + (StringUtil.isEmpty(liveData.anchorName) ? "" : liveData.anchorName);
        EventBus.getDefault().post(new MessageEvent("refreshSurvey",data));
        // Created last so that it receives the freshly filled liveData.
        mShareUtils = new ShareUtils(getContext(), liveType, eventId, matchId, roomId, mainTitle, liveData);
    }

    /**
     * 获取权限后打开投屏设备选择
     */
    private void initToThrowScreen() {
        // The requests are nested: the storage group is asked for only from the phone callback,
        // and device selection opens only from the storage callback, passing playUrl and mode 2.
        if (playUrl != null && !playUrl.equals(""))
            getPermission("android.permission-group.PHONE", () -> getPermission("android.permission-group.STORAGE", () ->
                    SelectDeviceActivity.startActvity(NewLiveRoomActivity.this, playUrl, 2)
            ));
    }
    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, such as leaving
        // fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清理释放视屏
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This helper exists only after a cast success event, hence the null check.
        if (throwingScreenUtils != null) {
            throwingScreenUtils.onDestroy();
        }

    }

    /**
     * 换屏刷新
     *
     * @param result
     */
    public void onEventMainThread(ChangeLiveRoomDTO result) {
        // Only matchState 2 acts. A positive videoId reopens this activity as liveType 3 for that
        // video and finishes the current one; otherwise the direct broadcast room opens on top
        // without finishing this one.
        LiveMatchDTO data = result.getData();
        if (data.getMatchState() == 2) {
            if (data.getVideoId() > 0) {
                //专辑
                Intent intent = new Intent(getContext(), NewLiveRoomActivity.class);
                intent.putExtra("liveType", 3);
                intent.putExtra("roomId", data.getVideoId());
                intent.putExtra("roomMatchId", data.getLiveRoomId());
                intent.putExtra("matchId", data.getId());
                intent.putExtra("eventId", data.getEventId());
                intent.putExtra("eventName", "");
                intent.putExtra("mainTitle", "");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getContext(), DirectBroadcastingRoomActivity.class);
                intent.putExtra("matchId", data.getId());
                intent.putExtra("courtName", "");
                intent.putExtra("time", data.getMatchTime());
                startActivity(intent);
            }
        }
    }

    /**
     * 接受消息的总线
     *
     * @param messageEvent
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        // Other messages are ignored. Each success event replaces the cast helper, whose callbacks
        // reuse this screen's casting and sharing.
        if (messageEvent.getMsg().equals("albumThrowingScreenSuccess")) {
            throwingScreenUtils = new ThrowingScreenUtils(getContext(), videoplayer, new ThrowingScreenUtils.OnTrowingScreenListener() {
                @Override
                public void onClickInit() {
                    initToThrowScreen();
                }
                @Override
                public void onClickShare() {
                    mShareUtils.showShare();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields (videoplayer, tab, vp) from the activity's
        // content view; they stay null until this line runs.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
