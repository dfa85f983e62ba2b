/*
 * Shows a highlight video or an info video in a draggable player, above a two-page pager that
 * holds a video page and a hot chat page. initView reads the intent extras, asks the presenter for
 * the detail that matches the state, and builds both fragments. updateVideoDetail later receives
 * that detail, starts the player, and stores playUrl and title for sharing and casting; it also
 * posts "videoUpdateHead" with a semicolon-joined summary. EventBus messages handled in
 * onEventMainThread move the drag view, switch tabs or set up casting, and playback is released
 * whenever the activity pauses.
 */
package com.ixvitro.basketball.activity.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SelectDeviceActivity;
import com.ixvitro.basketball.activity.live.fragment.HighlightsFragment;
import com.ixvitro.basketball.activity.live.fragment.HotChatFragment;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.live.HighlightsConstract;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.live.VideoDetailBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.live.HighlightsPresenter;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ThrowingScreenUtils;
import com.ixvitro.basketball.widget.Jzvd.CustomJzvdStd;
import com.ixvitro.basketball.widget.Jzvd.JZMediaIjk;
import com.ixvitro.basketball.widget.before.CustomDragView;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * --------资讯、精彩集锦视频新UI--------
 */

public class HighlightsActivity extends BaseMvpActivity<HighlightsPresenter> implements HighlightsConstract.View {

    @BindView(R.id.cdv)
    CustomDragView cdv;
    @BindView(R.id.img_backWhite)
    ImageView imgBackWhite;
    @BindView(R.id.videoplayer)
    CustomJzvdStd videoplayer;
    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Filled only in initView and read by position in the pager adapter, so its order (video page,
     * then hot chat) must match pageTitle.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed by pager position in getPageTitle, so it needs at least as many entries as
     * fragmentList or that call throws.
     */
    private String[] pageTitle = {"视频", "热聊"};

    public long id;//视频id、资讯id
    public long subLevelId;//分区id、资讯级别id
    /**
     * Stays empty until updateVideoDetail runs; initToThrowScreen returns early while it is empty,
     * and share passes it on as is.
     */
    public String playUrl = "";//播放地址
    private String title = "";//标题
    public static final int STATE_HIGHLIGHTS = 1;//精彩集锦
    public static final int STATE_INFO_VIDEO = 2;//资讯视频
    /**
     * Set once from the intent in initView and not changed afterwards.
     */
    private int mCurrentState;

    /**
     * Opens the screen without a subLevelId, so initView reads it as 0; content is stored as the
     * "state" extra, and page 1 opens the hot chat tab.
     */
    public static void startActivity(Context context, int content, long id, int page) {
        Intent intent = new Intent(context, HighlightsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("state", content);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes subLevelId, which only the STATE_INFO_VIDEO
     * branch forwards to HighlightsFragment.
     */
    public static void startActivity(Context context, int content, long id, long subLevelId, int page) {
        Intent intent = new Intent(context, HighlightsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("state", content);
        intent.putExtra("subLevelId", subLevelId);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_highlights);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // A missing id defaults to 0, and that 0 is still sent to the presenter as "0".
        id = getIntent().getLongExtra("id", 0);
        // A missing state falls back to STATE_HIGHLIGHTS. Any value other than STATE_HIGHLIGHTS or
        // STATE_INFO_VIDEO adds no fragments and requests no detail.
        mCurrentState = getIntent().getIntExtra("state", STATE_HIGHLIGHTS);
        subLevelId = getIntent().getLongExtra("subLevelId", 0);
        int page = getIntent().getIntExtra("page", 0);
        // Each state requests its own detail call, and HotChatFragment gets the matching state.
        if (mCurrentState == STATE_HIGHLIGHTS) {//精彩集锦
            // The id is concatenated into a string for the presenter, so 42 becomes "42".
            getP().getVideoDetail(id + "");
            fragmentList.add(HighlightsFragment.newInstance(mCurrentState, id));
            fragmentList.add(HotChatFragment.newInstance(HotChatFragment.STATE_HIGHLIGHTS, id));
        } else if (mCurrentState == STATE_INFO_VIDEO) {//资讯视频
            getP().getInfomationDetail(id + "");
            fragmentList.add(HighlightsFragment.newInstance(mCurrentState, id, subLevelId));
            fragmentList.add(HotChatFragment.newInstance(HotChatFragment.STATE_INFO_VIDEO, id));
        }

        // getCount follows fragmentList, so a state that added no fragments yields an empty pager
        // with no tabs.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return pageTitle[position];
            }
        });
        tab.setViewPager(vp);
        // Any page value other than 1 leaves the pager on the first (video) tab.
        if (page == 1)
            vp.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        //播放器监听实现方法
        videoplayer.setOnAddViewClickListener(view -> {
            switch (view.getId()) {
                case R.id.img_throwingScreen://横屏
                case R.id.img_throwingScreenFull://全屏
                    initToThrowScreen();
                    break;
                case R.id.img_share://竖屏
                case R.id.img_shareFull://全屏
                    // Uses the title and playUrl stored by updateVideoDetail; before the detail
                    // arrives, both are empty strings.
                    initShare(title, playUrl);
                    break;
                default:
                    break;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//停止播放资讯视频
                // Switching to the hot chat tab releases playback. This happens only once a detail
                // has loaded (isCanPause) and the player state is not STATE_PLAYING.
                if (isCanPause && videoplayer != null && videoplayer.state != Jzvd.STATE_PLAYING && position == 1) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tapping the title collapses the player through cdv.toInit(true); either back icon finishes
     * the activity.
     */
    @OnClick({R.id.tv_title, R.id.img_back, R.id.img_backWhite})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title://收起播放器（顶部）
                cdv.toInit(true);
                break;
            case R.id.img_back://退出activity
            case R.id.img_backWhite://退出activity
                finish();
                break;
        }
    }

    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    //分享
    public void initShare(String title, String videoUrl) {

        ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

        shareInfoDTO.setTitle(title);
        shareInfoDTO.setContent("更多精彩内容尽在篮球客");
        shareInfoDTO.setForwardUrl(videoUrl);

        shareBottomPopwinGridView = new ShareBottomPopwinGridView(getContext(), textIds, imgIds, shareInfoDTO, () -> {
            shareBottomPopwinGridView.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        shareBottomPopwinGridView.initdata(shareInfoDTO);
    }

    /**
     * Set to true only after a detail has loaded; it gates the release in onPageSelected.
     */
    private boolean isCanPause;

    @Override
    public void onBackPressed() {
        // The activity handles back only when Jzvd.backPress reports it did not consume the press,
        // for example when the player is not in full screen.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video is released every time the activity pauses, not only when it finishes.
        Jzvd.releaseAllVideos();
    }

    /**
     * The checks are separate ifs that compare exact message strings, so each message runs only
     * the branch whose text it matches.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("vedeoMoveTop")) {//触发上移
            cdv.setCanMove(true);
        }
        if (messageEvent.getMsg().equals("videoClick")) {
            cdv.toUp();
        }
        if (messageEvent.getMsg().equals("videoThrowingSuccess")) {//横屏投屏
            cdv.setThrowingScreen(true);
            // Each "videoThrowingSuccess" creates a new helper and replaces the stored reference;
            // onDestroy tears down only the one held last.
            throwingScreenUtils = new ThrowingScreenUtils(getContext(), videoplayer, new ThrowingScreenUtils.OnTrowingScreenListener() {
                @Override
                public void onClickInit() {
                    initToThrowScreen();
                }

                @Override
                public void onClickShare() {
                    initShare(title, playUrl);
                }
            });
        }
        if(messageEvent.getMsg().equals("videoChangeViewpager")){
            // Jumps to the hot chat tab, which also goes through onPageSelected with position 1.
            vp.setCurrentItem(1);
        }
    }

    @Override
    public boolean isUseEventBus() {
        // Returning true opts this screen into EventBus delivery, which is what reaches
        // onEventMainThread.
        return true;
    }

    private ThrowingScreenUtils throwingScreenUtils;

    /**
     * Casting needs a play URL. It requests the PHONE permission group, then STORAGE, and opens
     * SelectDeviceActivity with the URL and 1 only after both callbacks run.
     */
    private void initToThrowScreen() {
        if (StringUtil.isEmpty(playUrl)) {
            return;
        }
        getPermission(Manifest.permission_group.PHONE, () -> {
            getPermission(Manifest.permission_group.STORAGE, () -> {
                SelectDeviceActivity.startActvity(HighlightsActivity.this, playUrl, 1);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only after a "videoThrowingSuccess" message has arrived.
        if (throwingScreenUtils != null)
            throwingScreenUtils.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateVideoDetail(VideoDetailBean data) {
        // Any exception from the data or the player is caught and printed; playUrl and title may
        // already be set while isCanPause stays false.
        try {
            playUrl = data.getVideoUrl();
            title = data.getTitle();

            // An empty URL is passed as "" rather than the raw value.
            videoplayer.setUp(StringUtil.isEmpty(data.getVideoUrl()) ? "" : data.getVideoUrl(), "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
            GlideUtils.loadImageWithWebUrl(getContext(), data.getPicUrl(), videoplayer.thumbImageView);
            videoplayer.startVideo();
            isCanPause = true;
            // Fields are joined with ';' in a fixed order:
            // title;pageView;createTime;isPraise;praiseCount;id (e.g. "Dunk;120;...;false;5;42").
            // Anything that reads "videoUpdateHead" depends on this order.
            String content = data.getTitle() + ";" + data.getPageView() + ";" + data.getCreateTime() + ";" + data.isIsPraise() + ";" + data.getPraiseCount() + ";" + data.getId();
            EventBus.getDefault().post(new MessageEvent("videoUpdateHead", content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * textIds and imgIds are paired by index, and both hold five entries.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};
}
