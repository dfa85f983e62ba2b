/*
 * Shows a live room's chat as a growing list of HotChatDTO rows in a RecyclerView inside a
 * NestedScrollView. Rows come from pushed MessageDTO events (plain messages, gifts, bans, ads,
 * bell notices) and from the shared notice state. The view jumps to the newest row only while the
 * user is already at the bottom; otherwise a new-message marker appears. Ban fields set by
 * setIsBanned decide whether sendMessage posts text on EventBus or shows the remaining ban time.
 * The latest pushed ad is kept for the ad click and updateAdClick. The host activity must be a
 * LiveRoomActivity2.
 */
package com.ixvitro.basketball.activity.live;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.adapter.before.NewChatAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpFragment;
import com.ixvitro.basketball.contract.live.NewChatContract;
import com.ixvitro.basketball.custom.newBottompopwin.ReplayCallbackPop;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.LiveAdBean;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.data.dto.chat.BandBean;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.live.BellBean;
import com.ixvitro.basketball.data.dto.live.NoticeBean;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.live.NewChatPresenter;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OnlineUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoLinkUtils;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.UserBannedUtils;
import com.ixvitro.basketball.widget.before.CustomGiftView;
import com.ixvitro.basketball.widget.dialog.GiftDialog;
import com.ixvitro.basketball.widget.live.LiveRoomDisableSendMsgPopwin;
import com.ixvitro.basketball.widget.popwin.LiveNoticePop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-聊天页面
 */
public class NewChatFragment extends BaseMvpFragment<NewChatPresenter> implements NewChatContract.View {
    /**
     * The views below are filled by ButterKnife from fragment_new_chat, so any code that touches
     * them must run after the view is bound.
     */
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.img_currentPrice)
    ImageView imgCurrentPrice;
    @BindView(R.id.img_adClose)
    ImageView imgAdClose;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.rl_bell)
    RelativeLayout rlBell;
    @BindView(R.id.img_redDot)
    ImageView imgRedDot;
    @BindView(R.id.img_support)
    ImageView imgSupport;
    @BindView(R.id.img_supportClose)
    ImageView imgSupportClose;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.tv_priceOlder)
    TextView tvPriceOlder;
    /**
     * The real scrolling container: every "at bottom" check and scroll-to-bottom reads the height
     * of its only child against its own height.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Receives one entry per gift row built in addGift and is released in onDestroyView.
     */
    @BindView(R.id.customGift)
    CustomGiftView customGift;
    @BindView(R.id.img_onlineClose)
    ImageView imgOnlineClose;
    @BindView(R.id.tv_onlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.img_online)
    ImageView imgOnline;
    @BindView(R.id.rl_online)
    RelativeLayout rlOnline;
    @BindView(R.id.cl_ad)
    ConstraintLayout clAd;
    /**
     * Marker shown when rows arrive while the user is scrolled away from the bottom; tapping it
     * jumps to the bottom.
     */
    @BindView(R.id.img_unkownMsg)
    ImageView imgUnkownMsg;
    @BindView(R.id.tv_sysbol)
    TextView tvSysbol;
    @BindView(R.id.tv_sendMsg)
    TextView tvSendMsg;
    /**
     * Latest pushed ad; it stays null until the first type 7 push, and each later push replaces
     * it.
     */
    private LiveAdBean.DataBean dataBean;
    private NewChatAdapter newChatAdapter;
    /**
     * Rows handed to the adapter; addData trims and appends here, then asks the adapter to rebind.
     */
    private List<HotChatDTO> dataList = new ArrayList();
    /**
     * Delays the scroll-to-bottom after new rows by 300 ms.
     */
    private Handler mHandler = new Handler();
    private long roomId;
    /**
     * True while the scroll view sits exactly at its bottom; it starts true so the first rows are
     * followed automatically.
     */
    private boolean isSmoothBottom = true;
    public UserBannedInfoDTO bannedInfoDTO;
    private boolean isBanned;
    /**
     * minute holds the ban countdown in seconds (setIsBanned is given getCountDownSecond, and
     * sendMessage multiplies it by 1000); createTime is the moment that countdown started.
     */
    private long minute, createTime;
    /**
     * Once the user closes the online-reward panel, "onlineTime" events no longer show it again;
     * nothing in this class resets it.
     */
    private boolean isOnlineClose;


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_new_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity; the same cast
        // recurs in addGift and initOperation20.
        LiveRoomActivity2 activity = (LiveRoomActivity2) getActivity();
        roomId = activity.roomId;
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        newChatAdapter = new NewChatAdapter(getContext(), dataList);
        rlv.setAdapter(newChatAdapter);
        // Turning off nested scrolling lets the list lay out at full height inside nsv, so nsv's
        // child height covers every row and the bottom checks work.
        rlv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断滚动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    isSmoothBottom = true;
                    imgUnkownMsg.setVisibility(View.GONE);
                } else {
                    isSmoothBottom = false;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Must run after init, because it hands ban info to newChatAdapter, which init creates.
        initUserBannedInfo();
        initNotice();
        // The callback toggles the two support icons together: after a praise both are hidden,
        // otherwise both are shown.
        new SupportView(getActivity(), isPraise -> {
            imgSupport.setVisibility(isPraise ? View.GONE : View.VISIBLE);
            imgSupportClose.setVisibility(!isPraise ? View.VISIBLE : View.GONE);
        });
        initOnline();
    }

    @OnClick({R.id.rl_bell, R.id.img_gift, R.id.img_adClose, R.id.img_check, R.id.img_support,
            R.id.img_supportClose, R.id.img_online, R.id.img_onlineClose, R.id.img_unkownMsg,
            R.id.tv_sendMsg})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bell:
                // Acts only when the shared bulletin is open; type 1 is titled as a notice and
                // every other type as activity content, and missing content shows as an empty
                // string.
                BellBean bellBean = UserBannedUtils.getInstance().getBellBean();
                if (bellBean != null && bellBean.isBulletinOpen()) {
                    imgRedDot.setVisibility(View.GONE);
                    new LiveNoticePop(getActivity(),
                            bellBean.getBulletinType() == 1 ? "最新通知" : "活动内容",
                            StringUtil.isEmpty(bellBean.getContent()) ? "" : bellBean.getContent());
                    // Reports the bulletin as read for this room, after the red dot has been
                    // hidden locally.
                    getP().bellUpdate(roomId + "");
                }
                break;

            case R.id.img_gift:
                new GiftDialog(getContext());
                break;
            case R.id.img_adClose:
                rlAd.setVisibility(View.GONE);
                break;
            case R.id.img_check:
                // The click is reported only for an ad with both a URL and a name; opening the
                // link is left to updateAdClick.
                if (dataBean != null && !StringUtil.isEmpty(dataBean.getCommodityUrl()) && !StringUtil.isEmpty(dataBean.getCommodityName())) {
                    getP().adClick(dataBean.getAdPushHistoryId() + "");
                }
                break;
            case R.id.img_support:
                initSupport();
                break;
            case R.id.img_supportClose:
                imgSupport.setVisibility(View.GONE);
                imgSupportClose.setVisibility(View.GONE);
                break;
            case R.id.img_online:
                // The if has no braces, so it guards only the reward request. A reply other than
                // "领取失败" counts as success: at step 4 the panel is hidden, otherwise the icon is
                // reset and the countdown restarts.
                if (!OnlineUtils.getInstance().isGetReward())
                    OnlineUtils.getInstance().getReward(new OnlineUtils.OnGetRewardListener() {
                        @Override
                        public void onGetReward(String msg) {
                            show(msg);
                            if (!msg.equals("领取失败")) {
                                if (OnlineUtils.getInstance().getSTEP() == 4) {
                                    rlOnline.setVisibility(View.GONE);
                                } else {
                                    imgOnline.setBackgroundResource(R.drawable.ic_online_origin);
                                    OnlineUtils.getInstance().initStart();
                                }
                            }
                        }
                    });
                break;
            case R.id.img_onlineClose:
                // Hides the panel for the rest of this fragment's life by also blocking later
                // "onlineTime" updates.
                isOnlineClose = true;
                rlOnline.setVisibility(View.GONE);
                break;
            case R.id.img_unkownMsg:
                nsv.scrollTo(0, nsv.getChildAt(0).getMeasuredHeight() - nsv.getMeasuredHeight());
                imgUnkownMsg.setVisibility(View.GONE);
                break;
            case R.id.tv_sendMsg:
                // The popup returns the typed text, which goes through the ban check in
                // sendMessage.
                new ReplayCallbackPop(getActivity(), new ReplayCallbackPop.Callback() {
                    @Override
                    public void toSend(String msg) {
                        sendMessage(msg);
                    }
                });
                break;
        }
    }

    /**
     * Requires UserBannedUtils to hold non-null ban info. The adapter gets the same object, and
     * the local countdown restarts now with its countdown seconds.
     */
    private void initUserBannedInfo() {
        bannedInfoDTO = UserBannedUtils.getInstance().getUserBannedInfoDTO();
        newChatAdapter.setBannedInfoDTO(bannedInfoDTO);
        setIsBanned(bannedInfoDTO.isBanned(), bannedInfoDTO.getCountDownSecond());
    }

    /**
     * Runs at load time and again for each type 9 push. Each run with an open bulletin and
     * non-empty content appends another notice row, so repeated pushes add repeated rows. The red
     * dot shows while the user has not read the bulletin.
     */
    private void initNotice() {
        BellBean data = UserBannedUtils.getInstance().getBellBean();
        rlBell.setVisibility(data.isBulletinOpen() ? View.VISIBLE : View.GONE);
        imgRedDot.setVisibility(!data.isUserReadStatus() ? View.VISIBLE : View.GONE);
        if (data.isBulletinOpen() && !StringUtil.isEmpty(data.getContent())) {
            HotChatDTO chatDTO = new HotChatDTO();
            chatDTO.setNotice(true);
            chatDTO.setCnt(data.getContent());
            addData(chatDTO);
        }
    }

    /**
     * 显示点赞弹窗
     */
    private void initSupport() {
        // Tapping support in the popup hides the icon; closing the popup shows it again.
        new SupportView(getActivity()).setOnCloseListener(new SupportView.OnCloseListener() {
            @Override
            public void onClickSupport() {
                imgSupport.setVisibility(View.GONE);
            }

            @Override
            public void onClickClose() {
                imgSupport.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化ui、数据及开始倒计时
     */
    private void initOnline() {
        // The countdown is started before the step is read. Step 4 hides the panel. If the reward
        // is not yet taken, the panel is shown with the animated icon in a posted task. Otherwise
        // the panel is left for "onlineTime" events to show.
        OnlineUtils.getInstance().initStart();
        if (OnlineUtils.getInstance().getSTEP() == 4) {
            rlOnline.setVisibility(View.GONE);
        } else if (!OnlineUtils.getInstance().isGetReward()) {
            imgOnline.post(new Runnable() {
                @Override
                public void run() {
                    rlOnline.setVisibility(View.VISIBLE);
                    tvOnlineTime.setText("");
                    imgOnline.setBackgroundResource(R.drawable.anima_online);
                    // The cast relies on anima_online being an animation drawable; the same holds
                    // in the "onlineTime" handler.
                    AnimationDrawable animation = (AnimationDrawable) imgOnline.getBackground();
                    animation.start();
                }
            });
        }
    }

    /**
     * Requires GlobalData.myUserInfoDTO to be non-null. The message is posted on EventBus rather
     * than sent here, and only when the user is not banned.
     */
    private void sendMessage(String msg) {
        SendWSContextDTO contextDTO = new SendWSContextDTO();
        contextDTO.setUsername(GlobalData.myUserInfoDTO.getAlias());
        contextDTO.setUserid(GlobalData.myUserInfoDTO.getId());
        contextDTO.setPost(msg);
        long curTime = System.currentTimeMillis();
        // Lifts the ban once the countdown has elapsed, both locally and in the shared ban info.
        // If setIsBanned was never called, createTime is 0 and this always passes.
        if ((curTime - createTime) >= minute * 1000) {
            isBanned = false;
            UserBannedUtils.getInstance().getUserBannedInfoDTO().setBanned(false);
        }
        if (isBanned) {
            // Remaining time rounded up to whole minutes. With minute = 90 and 20 s elapsed: 70000
            // / 60000 ≈ 1.17, shown as 2; with 31 s elapsed: 59000 / 60000 ≈ 0.98, shown as 1.
            double a = ((minute * 1000 - (curTime - createTime)) / (double) (1000 * 60));
            long b = (long) Math.ceil(a);
            ToastUtil.showShortToast(getActivity(), "您已被禁言," + b + "分钟后恢复");
        } else {
            EventBus.getDefault().post(contextDTO);
        }
    }

    /**
     * 添加普通消息
     *
     * @param chatDto
     */
    private void addData(HotChatDTO chatDto) {
        // Caps the list. Once it holds more than 10000 rows, it keeps only the rows from index
        // 9980 onward: at 10001 rows, 21 are kept, and 22 remain after the add.
        if (dataList.size() > 10000) {
            List<HotChatDTO> myList = new ArrayList<>();
            myList.addAll(dataList.subList(9980, dataList.size()));
            dataList.clear();
            dataList.addAll(myList);
        }
        dataList.add(chatDto);
        // A full rebind, because trimming can remove rows from the front.
        newChatAdapter.notifyDataSetChanged();
        // The delay lets the new row be laid out before heights are read for the scroll; if the
        // user is away from the bottom, only the marker is shown.
        if (isSmoothBottom) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv.scrollTo(0, nsv.getChildAt(0).getMeasuredHeight() - nsv.getMeasuredHeight());
                    imgUnkownMsg.setVisibility(View.GONE);
                }
            }, 300);
        } else {
            imgUnkownMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加一条礼物消息
     *
     * @param chatMessageDTO
     */
    private void addGift(ChatMessageDTO chatMessageDTO) {
        // The gift is looked up by id in the activity's gift list. An unknown id adds no rows, but
        // the trailing scroll logic still runs.
        GiftDTO giftDTO = null;
        List<GiftDTO> giftList = ((LiveRoomActivity2) getActivity()).liveRoomNewModel.giftList;
        for (GiftDTO dto : giftList) {
            if (dto.getId() == chatMessageDTO.getGiftid()) {
                giftDTO = dto;
                break;
            }
        }
        if (giftDTO != null) {
            try {
                boolean isMine = true;
                // "Mine" is judged against GlobalData.curAccount here and in plain messages, while
                // sendMessage reads GlobalData.myUserInfoDTO.
                if (GlobalData.curAccount.getId() != chatMessageDTO.getUserid()) {
                    isMine = false;
                }
                // One row per comma-separated receiver: "a,b" gives two rows and two gift
                // animations, and an empty name becomes the text "null".
                String[] playernameArray = chatMessageDTO.getPlayername().split(",");
                for (int i = 0; i < playernameArray.length; i++) {
                    HotChatDTO chatDTO = new HotChatDTO();
                    chatDTO.setIsGift(true);
                    chatDTO.setIsMine(isMine);
                    chatDTO.setGiftLogo(giftDTO.getGiftLogo());
                    chatDTO.setGiftName(giftDTO.getGiftName());
                    chatDTO.setGiftnumber(chatMessageDTO.getNum());
                    chatDTO.setPicUrl(chatMessageDTO.getPicUrl());
                    chatDTO.setComboNum(chatMessageDTO.getComboNum());
                    if (StringUtil.isEmpty(playernameArray[i])) {
                        chatDTO.setReceiverName("null");
                    } else {
                        chatDTO.setReceiverName(playernameArray[i]);
                    }

                    chatDTO.setSendGiftName(chatMessageDTO.getUsername());
                    addData(chatDTO);
                    customGift.addGift(chatDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Repeats the follow-or-mark step that addData has already done for each row added.
        if (isSmoothBottom) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv.scrollTo(0, nsv.getChildAt(0).getMeasuredHeight() - nsv.getMeasuredHeight());
                    imgUnkownMsg.setVisibility(View.GONE);
                }
            }, 300);
        } else {
            imgUnkownMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The countdown is measured from this call, not from when the ban began, and the same start
     * time is stored in UserBannedUtils.
     */
    public void setIsBanned(boolean isBanned, long minute) {
        this.isBanned = isBanned;
        this.minute = minute;
        createTime = System.currentTimeMillis();
        UserBannedUtils.getInstance().setCreatTime(createTime);
    }

    /**
     * 解析Message
     *
     * @param result
     */
    public void onEventMainThread(MessageDTO result) {
        // EventBus calls onEventMainThread handlers on the main thread. A body that does not parse
        // to ChatMessageDTO is ignored, and so is any operation other than 5, 18 and 20.
        ChatMessageDTO dto = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), ChatMessageDTO.class);
        if (dto != null)
            switch (result.getOperation()) {
                case 5://普通消息
                    HotChatDTO chatDto = new HotChatDTO();
                    chatDto.setUn(dto.getUsername());
                    chatDto.setUserId(dto.getUserid());
                    chatDto.setCnt(dto.getPost());
                    // Marks the row as mine when the sender id equals the current account id.
                    if (dto.getUserid() == GlobalData.curAccount.getId()) {
                        chatDto.setIsMine(true);
                    } else {
                        chatDto.setIsMine(false);
                    }
                    addData(chatDto);
                    break;
                case 18:
                    addGift(dto);
                    break;
                case 20:
                    initOperation20(result, dto);
                    break;
            }
    }

    /**
     * 处理operation为20的推送消息
     *
     * @param result
     */
    private void initOperation20(MessageDTO result, ChatMessageDTO dto) {
        // Type 3 re-posts its data on EventBus; types other than 3, 4, 7 and 9 are ignored.
        switch (dto.getType()) {
            case 3:
                EventBus.getDefault().post(dto.getData());
                break;
            case 4://禁言
                // Shared and local ban state change only when the push is about the current user,
                // but a ban row is added for every ban push that carries data.
                if (dto.getData() !=null && GlobalData.myUserInfoDTO != null) {
                    if (dto.getData().getUserId() == GlobalData.myUserInfoDTO.getId()) {
                        UserBannedUtils.getInstance().getUserBannedInfoDTO().setBanned(dto.getData().isBanned());
                        UserBannedUtils.getInstance().getUserBannedInfoDTO().setCountDownSecond(dto.getData().getCountDownSecond());
                        setIsBanned(dto.getData().isBanned(), dto.getData().getCountDownSecond());
                    }
                    // The same body is parsed a second time as BandBean to fill the row's user
                    // name and countdown.
                    BandBean bandBean = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), BandBean.class);
                    BandBean.DataBean data = bandBean.getData();
                    HotChatDTO chatDto = new HotChatDTO();
                    chatDto.setUn(data.getUserName());
                    chatDto.setUserId(data.getUserId());
                    chatDto.setCountDownSecond(data.getCountDownSecond());
                    chatDto.setBanned(true);
                    addData(chatDto);
                    // 同步禁言弹窗状态
                    LiveRoomDisableSendMsgPopwin popwinDisableSendMeg = ((LiveRoomActivity2) getActivity()).liveRoomNewModel.popwinDisableSendMeg;
                    // The open ban popup is synced only when it is showing for the same user as
                    // the push.
                    if (popwinDisableSendMeg != null && popwinDisableSendMeg.isShowing() && popwinDisableSendMeg.getDto().getUserId() == dto.getData().getUserId()) {
                        popwinDisableSendMeg.setBanned(dto.getData().isBanned());
                    }
                }
                break;
            case 7://广告
                // Replaces the current ad and shows the ad panel again, even after the user closed
                // it.
                LiveAdBean dataBean = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), LiveAdBean.class);
                initAd(dataBean);
                break;
            case 9://公告小铃铛
                NoticeBean noticeBean = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), NoticeBean.class);
                // The shared BellBean is changed in place, opened by a notice of type 1 or 2 (closed by
                // type 0) and marked unread. initNotice then shows the bell and red dot and appends the
                // content as a chat row when it is not empty.
                BellBean bellBean = UserBannedUtils.getInstance().getBellBean();
                bellBean.setBulletinType(noticeBean.getData().getType());
                bellBean.setBulletinOpen(noticeBean.getData().getType() != 0);
                bellBean.setContent(noticeBean.getData().getContent());
                bellBean.setUserReadStatus(false);
                initNotice();
                break;
        }
    }

    /**
     * "onlineTime" carries the remaining seconds as text and is formatted for display; text that
     * is not a number makes parseInt throw. At "0" the time is cleared and the reward animation
     * starts.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (!isOnlineClose && messageEvent.getMsg().equals("onlineTime")) {
            rlOnline.setVisibility(View.VISIBLE);
            tvOnlineTime.setText(DateUtil.secToTime(Integer.parseInt(messageEvent.getData())));
            if (messageEvent.getData().equals("0")) {
                tvOnlineTime.setText("");
                imgOnline.setBackgroundResource(R.drawable.anima_online);
                AnimationDrawable animation = (AnimationDrawable) imgOnline.getBackground();
                animation.start();
            }
        }
        if (messageEvent.getMsg().equals("changeScreenPortrait")) {
            // Going back to portrait turns auto-follow back on, so the next rows scroll to the
            // bottom.
            isSmoothBottom = true;
        }
    }

    /**
     * 初始化直播广告
     *
     * @param liveAdBean
     */
    private void initAd(LiveAdBean liveAdBean) {
        dataBean = liveAdBean.getData();
        rlAd.setVisibility(View.VISIBLE);
        // With an empty nick the image URL goes through the web-URL loader, otherwise through the
        // plain loader; both round the corners by 4.
        if (StringUtil.isEmpty(dataBean.getNick())) {
            GlideUtils.loadConerImageWithWebUrl(imgGood, dataBean.getCommodityUri(), 4);
        } else {
            GlideUtils.loadConerImage(imgGood, dataBean.getCommodityUri(), 4);
        }
        tvGoodName.setText(dataBean.getCommodityName());
        // The final price is split into two parts for two text views; the former price is
        // formatted separately.
        tvPrice1.setText(StringUtil.getFront(dataBean.getCommodityFinalPrice()));
        tvPrice2.setText(StringUtil.getAfter(dataBean.getCommodityFinalPrice()));
        tvPriceOlder.setText(StringUtil.getDouble(dataBean.getCommodityFormerPrice()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the gift view's own resources once the fragment's view is torn down.
        customGift.onDestory();
    }

    @Override
    protected boolean isUseEventBus() {
        // Opts in to the EventBus delivery that both onEventMainThread handlers depend on.
        return true;
    }

    @Override
    public void updateAdClick() {
        rlAd.setVisibility(View.GONE);
        if (dataBean.getUserType() == 0) {
            TaoLinkUtils.showTaobaoDetail(getActivity(), dataBean.getCommodityUrl());
        } else if (dataBean.getUserType() == 1) {
            TaoLinkUtils.showTmallDetail(getActivity(), dataBean.getCommodityUrl());
        } else {
            MyWebviewActivity.startActivity(getContext(), dataBean.getCommodityUrl(), tvGoodName.getText().toString());
        }
    }

}
