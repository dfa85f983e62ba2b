/*
 * Runs the chat panel of a live room screen and, for replay rooms (livetype 3), a paged comment
 * board in place of the live chat. Views are bound in initComponent, and initData then chooses the
 * mode and fires the first requests. Each request is a manager object sending an HTTP call, and
 * its result comes back as a typed object to one of the onEventMainThread handlers, which update
 * dataList, dataListMessageBoard and their adapters. Live chat, gifts, bans and praise counts
 * arrive as MessageDTO pushes on the same EventBus. The fragment registers on the bus in onResume
 * and in replay mode, and unregisters in onPause and onDestroy, so results reach it only while it
 * is registered.
 */
package com.ixvitro.basketball.fragment.before;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.weight.TiCaiDialog;
import com.ixvitro.basketball.adapter.before.HotChatAdapter;
import com.ixvitro.basketball.adapter.before.HotChatMessageBoardAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.custom.newBottompopwin.ReplayCallbackPop;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveRoomNoticeResult;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoDTO;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoResult;
import com.ixvitro.basketball.data.dto.live.LiveTeamPraiseResult;
import com.ixvitro.basketball.data.dto.live.PostCommentFavoriteResult;
import com.ixvitro.basketball.data.dto.live.PostCommentMsgResult;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTOResult;
import com.ixvitro.basketball.data.dto.live.VideoCommentDTO;
import com.ixvitro.basketball.data.dto.live.VideoCommentDTOListResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.live.GetLiveNoticeManager;
import com.ixvitro.basketball.net.live.GetLiveTameInfoManager;
import com.ixvitro.basketball.net.live.GetUserBannedInfoManager;
import com.ixvitro.basketball.net.live.GetVideoCommentListManager;
import com.ixvitro.basketball.net.live.LiveTeamPraiseManager;
import com.ixvitro.basketball.net.live.PostCommentFavoriteManager;
import com.ixvitro.basketball.net.live.PostCommentMsgManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.AlwaysMarqueeTextView;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.live.LiveRoomDisableSendMsgPopwin;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.emoji.views.EmojiEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the live room chat and comment board; it also listens to scrolling of the chat list
 * so it knows whether the newest chat row is on screen.
 */
public class LiveRoomHotChatFragment extends GeneralBaseFragment implements AbsListView.OnScrollListener {

    /**
     * Chat rows shown by chatAdapter; they are added only through addData, which trims the list
     * once it holds more than 10000 rows.
     */
    public List<HotChatDTO> dataList = new ArrayList<HotChatDTO>();
    private ImageView unReadMessageHitIV;
    public HotChatAdapter chatAdapter;

    private OnclickListenerImpl onclickListenerImpl;

    private TextView btnSendMessageBoardTV;
    private SimpleXListView chatLV;
    private SimpleXListView messageBoardSLV;
    private ImageView closeNoticeTV;

    /**
     * True while the chat list shows its last rows; onScroll and onScrollStateChanged update it,
     * and setScrollButton and the MessageDTO handler read it to choose between auto-scrolling and
     * showing the unread hint.
     */
    private boolean isScroll_buttom = true; // 判断是否需要滑到底部
    private LinearLayout noticeLL;

    private InputMethodManager inputMethod = null;
    private AlwaysMarqueeTextView marqueeTextView;

    /**
     * Ban state written by setIsBanned: createTime is the moment the ban info arrived, and minute
     * is the value that sendMessage multiplies by 1000 and compares with the elapsed milliseconds.
     */
    public long createTime;
    public long minute;
    /**
     * Cleared by sendMessage once the countdown has run out, so a stale true never blocks sending
     * after expiry.
     */
    public boolean isBanned;

    private RelativeLayout noDataRL;

    private RadioGroup messageBoradRG; //消息切换
    private EmojiEditText messageBoardET;

    private HotChatMessageBoardAdapter adapterMessageBoard;
    /**
     * Comment board rows; onEventMainThread(VideoCommentDTOListResult) fills this list, and the
     * favorite handlers and broadcast receiver change rows in place by comment id.
     */
    private List<VideoCommentDTO> dataListMessageBoard = new ArrayList<VideoCommentDTO>();
    /**
     * Board paging state: pageNumber starts at 1 and is reset by onRefresh; isRefresh tells the
     * next list result to replace rows rather than append; orderType (1 or 2) is set by the board
     * tabs and sent with each page request.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private LinearLayout sendMessageBoardLL;
    private boolean isRefresh = false;
    private myIXListViewListener myIXListViewListener;
    private int orderType = 1;
    private RelativeLayout messageBoardAllLL;
    private TextView messageEmptyTV;
    private View MainView;
    private MyBroadcastReceiver receiver;
    private LinearLayout messageTopRgLL;
    RelativeLayout jifenHitRL;
    Button jifenLookBTN;
    TextView jifenContentTV;
    ImageView ticaiIV;

    /**
     * Static, so its value is shared by every instance of this fragment; the ban handler writes it
     * and also hands it to chatAdapter.
     */
    public static UserBannedInfoDTO bannedInfoDTO;
    /**
     * Static counter that setNull sets back to 0.
     */
    public static int connectedWebNum = 0;

    LiveRoomActivity2 activity2;

    /**
     * Room identifiers taken from the constructor; roomId and livetype can be replaced by a
     * ChangeLiveRoomDTO event, and roomMatchId by upDataTeamzanInfo when the server returns a
     * nonzero id.
     */
    long roomId;
    long roomMatchId;
    int livetype;
    long matchId;

    /**
     * Stores the owning activity and room ids that every request in this fragment uses. The lint
     * suppression is needed because fragments normally have only a no-argument constructor; a
     * fragment the system recreates through that constructor has these fields at zero or null.
     */
    @SuppressLint("ValidFragment")
    public LiveRoomHotChatFragment(LiveRoomActivity2 activity2, int livetype, long roomId, long roomMatchId, long matchId) {
        super();
        this.roomId = roomId;
        this.roomMatchId = roomMatchId;
        this.livetype = livetype;
        this.matchId = matchId;
        this.activity2 = activity2;
    }

    public LiveRoomHotChatFragment() {
    }

    /**
     * Layout that GeneralBaseFragment inflates into mRoot before the view lookups below.
     */
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_live_room_hot_chat;
    }

    private ImageView imgHostGood, imgGuestGood;
    View liveDianzanLl;
    LinearLayout dianzanVsLL;
    ImageView hostDianzanIV;
    ImageView guestDianzanIV;
    RelativeLayout rlChatDown;
    TextView chat_host_zan_number;
    TextView chat_host_name;
    CircleImageViewNoBorder chat_host_dianzan_civ;
    TextView chat_guest_zan_number;
    TextView chat_guest_name;
    CircleImageViewNoBorder chat_guest_dianzan_civ;
    LinearLayout hostBarLL;
    LinearLayout guestBarLL;
    RelativeLayout dianzanRL;
    ImageView imgGift;
    private RelativeLayout rlAd;
    private ImageView imgGood;
    private TextView tvGoodName;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvPriceOlder;

    /**
     * Binds every view field from mRoot; initData and the click and event handlers dereference
     * these fields, so the lookups have to run before any of them.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void initComponent() {
        imgHostGood = mRoot.findViewById(R.id.chat_host_zan_iv);
        imgGuestGood = mRoot.findViewById(R.id.chat_guest_zan_iv);

        liveDianzanLl = mRoot.findViewById(R.id.live_dianzan_ll);
        chatLV = (SimpleXListView) mRoot.findViewById(R.id.hot_chat_context_lv);
        messageEmptyTV = (TextView) findViewById(R.id.hot_chat_context_empty_tv);
        noDataRL = (RelativeLayout) mRoot.findViewById(R.id.fragment_live_room_hot_chat_no_data);
        messageBoardSLV = (SimpleXListView) mRoot.findViewById(R.id.message_board_lv);
        MainView = mRoot.findViewById(R.id.fragment_live_room_hot_chat);
        closeNoticeTV = (ImageView) mRoot.findViewById(R.id.live_hotchat_notice_close);
        noticeLL = (LinearLayout) mRoot.findViewById(R.id.live_hotchat_notice_ll);
        marqueeTextView = (AlwaysMarqueeTextView) mRoot.findViewById(R.id.hotchat_live_amtv);
        unReadMessageHitIV = (ImageView) mRoot.findViewById(R.id.unread_message);
        // Kept so hideKeyboard can close the soft keyboard for whichever view has focus.
        inputMethod = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //积分
        jifenHitRL = (RelativeLayout) mRoot.findViewById(R.id.hot_chat_jifen_hit_rl);
        jifenLookBTN = (Button) mRoot.findViewById(R.id.hot_chat_jifen_chakan);
        jifenContentTV = (TextView) mRoot.findViewById(R.id.hot_chat_jifen_content);
        ticaiIV = (ImageView) mRoot.findViewById(R.id.hot_chat_ticai);
        dianzanVsLL = (LinearLayout) mRoot.findViewById(R.id.live_dianzan_vs_ll);
        hostDianzanIV = (ImageView) mRoot.findViewById(R.id.chat_host_dianzan_iv);
        guestDianzanIV = (ImageView) mRoot.findViewById(R.id.chat_guest_dianzan_iv);
        rlChatDown = (RelativeLayout) mRoot.findViewById(R.id.rl_chatDown);
        chat_host_zan_number = (TextView) mRoot.findViewById(R.id.chat_host_zan_number);
        chat_host_name = (TextView) mRoot.findViewById(R.id.chat_host_name);
        chat_guest_zan_number = (TextView) mRoot.findViewById(R.id.chat_guest_zan_number);
        chat_guest_name = (TextView) mRoot.findViewById(R.id.chat_guest_name);
        chat_host_dianzan_civ = (CircleImageViewNoBorder) mRoot.findViewById(R.id.chat_host_dianzan_civ);
        chat_guest_dianzan_civ = (CircleImageViewNoBorder) mRoot.findViewById(R.id.chat_guest_dianzan_civ);
        hostBarLL = (LinearLayout) mRoot.findViewById(R.id.host_bar);
        guestBarLL = (LinearLayout) mRoot.findViewById(R.id.guest_bar);
        dianzanRL = mRoot.findViewById(R.id.dianzanRl);
        imgGift = (ImageView) mRoot.findViewById(R.id.img_gift);
        rlAd = (RelativeLayout) mRoot.findViewById(R.id.rl_ad);
        imgGood = (ImageView) mRoot.findViewById(R.id.img_good);
        tvGoodName = (TextView) mRoot.findViewById(R.id.tv_goodName);
        tvPrice1 = (TextView) mRoot.findViewById(R.id.tv_price1);
        tvPrice2 = (TextView) mRoot.findViewById(R.id.tv_price2);
        tvPriceOlder = (TextView) mRoot.findViewById(R.id.tv_priceOlder);

        // The ad panel starts hidden; the img_adClose click also hides it.
        rlAd.setVisibility(View.GONE);

    }

    /**
     * Wires the chat list and click handling, then picks the mode from livetype: 3 builds the
     * comment board and loads its first page, while lower values keep the chat visible and request
     * ban info and room notices.
     */
    @Override
    protected void initData() {
        setBackBtnArea(closeNoticeTV);

        // The chat list has no pull gestures because its rows arrive as pushed messages, not as
        // pages.
        chatLV.setPullRefreshEnable(false);
        chatLV.setPullLoadEnable(false);
        chatAdapter = new HotChatAdapter(getActivity());
        chatLV.setAdapter(chatAdapter);
        noticeLL.setVisibility(View.GONE);
        unReadMessageHitIV.setVisibility(View.GONE);
        rlChatDown.setVisibility(View.INVISIBLE);

        // A single listener instance serves every clickable view and dispatches on the view id.
        onclickListenerImpl = new OnclickListenerImpl();
        mRoot.findViewById(R.id.hot_chat_chat_message_et).setOnClickListener(onclickListenerImpl);
        unReadMessageHitIV.setOnClickListener(onclickListenerImpl);
        closeNoticeTV.setOnClickListener(onclickListenerImpl);
        jifenLookBTN.setOnClickListener(onclickListenerImpl);
        ticaiIV.setOnClickListener(onclickListenerImpl);
        hostDianzanIV.setOnClickListener(onclickListenerImpl);
        guestDianzanIV.setOnClickListener(onclickListenerImpl);
        imgGift.setOnClickListener(onclickListenerImpl);
        mRoot.findViewById(R.id.img_up).setOnClickListener(onclickListenerImpl);
        rlChatDown.setOnClickListener(onclickListenerImpl);
        mRoot.findViewById(R.id.img_adClose).setOnClickListener(onclickListenerImpl);
        mRoot.findViewById(R.id.img_check).setOnClickListener(onclickListenerImpl);

        // The fragment itself gets chatLV scroll callbacks, which keep isScroll_buttom current.
        chatLV.setOnScrollListener(this);
        if (livetype == 3) {
            // Listens for the comment update broadcast and copies the favorite flag, favorite
            // count and child count into the board row with the same id, stopping at the first
            // match; a broadcast for a comment not on screen changes nothing.
            receiver = new MyBroadcastReceiver(getActivity(), "CommentMessageActivity,updata");
            receiver.setMyReceiverCallbackListener(new MyBroadcastReceiver.MyReceiverCallbackListener() {

                @Override
                public void ActionId(int pos, Intent intent) {
                    if (intent.getAction().equals("CommentMessageActivity,updata")) {
                        VideoCommentDTO dto = JsonMapper.nonDefaultMapper().fromJson(intent.getStringExtra("data"), VideoCommentDTO.class);
                        if (dto != null) {
                            for (int i = 0; i < dataListMessageBoard.size(); i++) {
                                if (dataListMessageBoard.get(i).getId() == dto.getId()) {
                                    dataListMessageBoard.get(i).setFavorites(dto.isFavorites());
                                    dataListMessageBoard.get(i).setFavoriteCount(dto.getFavoriteCount());
                                    dataListMessageBoard.get(i).setChildrenSize(dto.getChildrenSize());
                                    adapterMessageBoard.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            // In board mode the chat area is hidden and the board container is shown in its place.
            MainView.setVisibility(View.GONE);
            noDataRL.setVisibility(View.VISIBLE);
            // The tab header is inflated once and added as a list header, so it scrolls with the
            // comments.
            messageTopRgLL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_room_hot_chat_message_board_head, null);
            messageBoardSLV.addHeaderView(messageTopRgLL);
            // Creates the cached empty-state view now, so the later addHeaderView and
            // removeHeaderView calls all work on this one instance.
            getMessageNotData();
            messageBoardET = (EmojiEditText) mRoot.findViewById(R.id.hot_chat_chat_message_et_message);
            btnSendMessageBoardTV = (TextView) mRoot.findViewById(R.id.hot_chat_send_message_tv_message);
            sendMessageBoardLL = (LinearLayout) mRoot.findViewById(R.id.hot_chat_send_ll_message);

            messageBoradRG = (RadioGroup) messageTopRgLL.findViewById(R.id.message_board_rg);
            messageBoardAllLL = (RelativeLayout) mRoot.findViewById(R.id.hot_chat_message_rl_message_rl22);

            messageBoradRG.setOnCheckedChangeListener(myOnCheckedChangeListener);

            // The send label starts grey because the input is empty; textWatcherMessageBoard
            // changes it as text is typed.
            setSendBtn(false, btnSendMessageBoardTV);

            sendMessageBoardLL.setOnClickListener(onclickListenerImpl);
            messageBoardET.addTextChangedListener(textWatcherMessageBoard);
            messageBoardET.setOnEditorActionListener(new MyOnEditorActionListener());

            // The adapter gets the fragment itself and the same list object, so later changes to
            // dataListMessageBoard show after notifyDataSetChanged.
            adapterMessageBoard = new HotChatMessageBoardAdapter(this, dataListMessageBoard, 0, roomId);
            messageBoardSLV.setAdapter(adapterMessageBoard);
            // Pull-to-refresh is on, while load-more stays off until a result reports hasNext.
            messageBoardSLV.setPullRefreshEnable(true);
            messageBoardSLV.setPullLoadEnable(false);
            myIXListViewListener = new myIXListViewListener();
            messageBoardSLV.setXListViewListener(myIXListViewListener);
            // Registers here because the first page result must be delivered even before onResume;
            // the isRegistered guard matters because EventBus throws when one subscriber is
            // registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The first page replaces whatever the list holds.
            isRefresh = true;
            getVideoCommentList();

        } else {
            MainView.setVisibility(View.VISIBLE);
            noDataRL.setVisibility(View.GONE);
        }

        // Ban info and room notices exist only for the live modes, below livetype 3.
        if (livetype < 3) {
            //获取被禁用户信息
            getGetUserBannedInfoManager();
            //直播间公告
            getLiveRoomNotice();
        }

        // Praise totals are fetched only for livetype 0 and 1.
        if (livetype == 0 || livetype == 1) {
            getRoomTameInfo();
        } else {
            liveDianzanLl.setVisibility(View.GONE);
        }
        // Both views are hidden here in every mode, after the branch above has run.
        liveDianzanLl.setVisibility(View.GONE);
        rlChatDown.setVisibility(View.GONE);
    }

    /**
     * Handles every click in the fragment by view id.
     */
    private class OnclickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Slides the praise panel up by getTranslateH and the chat list up by the panel
                // height, both over 500 ms; the delayed message 1 reaches mHandler when the
                // animation ends and swaps the panel for the collapsed bar.
                case R.id.img_up:
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -getTranslateH());
                    translateAnimation.setDuration(500);
                    liveDianzanLl.startAnimation(translateAnimation);

                    TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, -liveDianzanLl.getHeight());
                    translateAnimationY.setDuration(500);
                    chatLV.startAnimation(translateAnimationY);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
                // Reverses the img_up collapse: the panel becomes visible first and then both
                // views animate from their raised offsets back to their normal positions.
                case R.id.rl_chatDown:
                    rlChatDown.setVisibility(View.INVISIBLE);
                    liveDianzanLl.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, -getTranslateH(), 0);
                    translateAnimation2.setDuration(500);
                    liveDianzanLl.startAnimation(translateAnimation2);
                    TranslateAnimation translateAnimationY2 = new TranslateAnimation(0, 0, -liveDianzanLl.getHeight(), 0);
                    translateAnimationY2.setDuration(500);
                    chatLV.startAnimation(translateAnimationY2);
                    break;
                case R.id.live_hotchat_notice_close:
                    noticeLL.setVisibility(View.GONE);
                    break;
                case R.id.hot_chat_jifen_chakan:
                    //积分
                    IntegralStoreMainActivity.startActivity(getActivity());
                    break;
                // Hides the unread hint and jumps to the last chat row.
                case R.id.unread_message:
                    //有未读消息
                    unReadMessageHitIV.setVisibility(View.GONE);
                    chatLV.setSelection(chatAdapter.getCount() - 1);
                    break;
                // A praise is sent only while isParse is false; type 1 marks the host side and
                // type 2 the guest side, together with the team id saved by upDataTeamzanInfo.
                case R.id.chat_host_dianzan_iv:
                    //点赞
                    if (!isParse)
                        upDataParseLive(hostId, 1);
                    break;
                case R.id.chat_guest_dianzan_iv:
                    //点赞
                    if (!isParse)
                        upDataParseLive(guestId, 2);
                    break;
                case R.id.img_adClose:
                    //广告关闭
                    rlAd.setVisibility(View.GONE);
                    break;
                case R.id.hot_chat_send_ll_message:
                    sendMessageBoard();
                    break;
                // Tapping the chat input opens a popup, and the text the popup returns goes to
                // sendMessage.
                case R.id.hot_chat_chat_message_et:
                    new ReplayCallbackPop(getActivity(),
                            msg -> sendMessage(msg)
                    );
                    break;
            }
        }
    }

    /**
     * Distance between the bottom edge of the praise panel and the bottom edge of rlChatDown.
     * Example: a panel at top 100 with height 200 ends at 300, and a bar at top 0 with height 60
     * ends at 60, so the result is 240 and the panel slides up 240 px until the two bottoms line
     * up.
     */
    private int getTranslateH() {
        translateH = liveDianzanLl.getTop() + liveDianzanLl.getHeight() - (rlChatDown.getTop() + rlChatDown.getHeight());
        return translateH;
    }

    /**
     * Set from the server's praise flag; once true, the praise buttons are hidden and further
     * clicks send nothing.
     */
    private boolean isParse;
    private int translateH;
    /**
     * Team ids from the last praise info result, sent as the teamId of a praise request.
     */
    private long hostId;
    private long guestId;


    /**
     * Turns the comment send label active when the input has text and grey when it is empty.
     */
    private TextWatcher textWatcherMessageBoard = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().equals("") && s.toString() != null) {
                setSendBtn(true, btnSendMessageBoardTV);
            } else {
                setSendBtn(false, btnSendMessageBoardTV);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * 发送消息
     *
     * @param msg
     */
    private void sendMessage(String msg) {
        // The sender name and id come from GlobalData.myUserInfoDTO, so user info must be loaded
        // before a chat message is sent.
        SendWSContextDTO contextDTO = new SendWSContextDTO();
        contextDTO.setUsername(GlobalData.myUserInfoDTO.getAlias());
        contextDTO.setUserid(GlobalData.myUserInfoDTO.getId());
        contextDTO.setPost(msg);
        long curTime = System.currentTimeMillis();

        // The ban lapses once the elapsed time reaches minute*1000 ms. Example: minute 120 and
        // 60000 ms elapsed leaves 60000 ms, which is 1.0 minutes and rounds up to 1; 90000 ms left
        // is 1.5 and rounds up to 2.
        if ((curTime - createTime) >= (minute * 1000)) {
            isBanned = false;
        }
        if (isBanned) {
            double a = ((double) ((minute * 1000) - (curTime - createTime))) / ((double) 60 * 1000);
            long b = (long) Math.ceil(a);
            ToastUtil.showShortToast(getActivity(), "您已被禁言," + b + "分钟后恢复");

        } else {
            // Jumps to the bottom and hands the message to the EventBus. In this fragment the chat
            // list grows only through addData, so the message appears when it comes back as an
            // operation 5 MessageDTO.
            chatLV.setSelection(chatAdapter.getCount() - 1);
            EventBus.getDefault().post(contextDTO);
        }
    }


    /**
     * Posts the comment text when it is not empty and shows a toast otherwise. The finally block
     * hides the keyboard and clears the input in every case, including a failed post, and clearing
     * the text makes the watcher grey the send label again.
     */
    private void sendMessageBoard() {
        try {
            String msg = messageBoardET.getText().toString();
            if (StringUtil.isNotEmpty(msg)) {
                postMsg(msg);
            } else {
                ToastUtil.showShortToast(getActivity(), "请输入评论内容");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideKeyboard();
            messageBoardET.setText("");
        }
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    public void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null)
            inputMethod.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Changes only the text color; the view stays clickable in both states.
     */
    private void setSendBtn(boolean isSend, TextView btnSendTV) {
        if (isSend) {
            btnSendTV.setTextColor(Color.parseColor("#fd5133"));
        } else {
            btnSendTV.setTextColor(Color.parseColor("#8a8a8a"));
        }
    }

    /**
     * Appends one chat row, hides the empty text and refreshes the adapter. Above 10000 rows only
     * the rows from index 9980 on are kept: 10001 rows become 21, and 22 once the new row is
     * added. It then scrolls to the bottom only if the user was already there.
     */
    public void addData(HotChatDTO dto) {
        if (messageEmptyTV.getVisibility() == View.VISIBLE) {
            messageEmptyTV.setVisibility(View.GONE);
        }

        if (dataList.size() > 10000) {
            List<HotChatDTO> myList = new ArrayList<HotChatDTO>();
            myList.addAll(dataList.subList(9980, dataList.size()));
            dataList.clear();
            dataList.addAll(myList);
        }

        dataList.add(dto);
        chatAdapter.updateList(dataList);
        setScrollButton();
    }

    /**
     * Pairs with onPause so bus results and pushes reach the fragment only while it is resumed,
     * and hands the stored chat rows to the adapter again.
     */
    @Override
    public void onResume() {
        super.onResume();
        StringUtil.printLog("fff", "onResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList.size() > 0) {
            if (messageEmptyTV.getVisibility() == View.VISIBLE) {
                messageEmptyTV.setVisibility(View.GONE);
            }
            chatAdapter.updateList(dataList);
        }
    }

    /**
     * Once unregistered, results and pushes that arrive while paused never reach this fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The broadcast receiver exists only after board mode has been set up, hence the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Resets the shared counter and empties the board; the board list and adapter are set up only
     * in replay mode, so the adapter is null-checked.
     */
    public void setNull() {
        connectedWebNum = 0;
        if (dataListMessageBoard != null && adapterMessageBoard != null) {
            dataListMessageBoard.clear();
            adapterMessageBoard.notifyDataSetChanged();
        }
    }

    /**
     * listview 滚动事件
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Counts as at the bottom with one row of slack. Example: first row 5, 10 visible and 16
        // in total gives 15 >= 15, so true; with 17 rows in total it gives 15 >= 16, so false.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            isScroll_buttom = true;
        } else {
            isScroll_buttom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                break;
            // When scrolling stops, a stricter check requires the very last row to be visible, and
            // in that case the unread hint is hidden.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (chatLV.getLastVisiblePosition() == chatLV.getCount() - 1) {
                    StringUtil.printLog("fff", "滚动到底部");
                    isScroll_buttom = true;
                    unReadMessageHitIV.setVisibility(View.GONE);
                } else {
                    isScroll_buttom = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

    /**
     * 自动滑动到底部
     */
    private void setScrollButton() {
        // Only follows new rows if the user has not scrolled up to read older ones.
        if (isScroll_buttom) {
            chatLV.setSelection(chatAdapter.getCount() - 1);
        }
    }


    /**
     * 获取留言板信息
     */
    private void getVideoCommentList() {
        // Requests one board page with the current page, size and order; the answer arrives in
        // onEventMainThread(VideoCommentDTOListResult).
        new GetVideoCommentListManager(roomId, pageNumber, pageSize, orderType).sendZzyHttprequest();
    }

    /**
     * Pull-to-refresh restarts at page 1 with isRefresh set so the rows are replaced; load-more
     * moves to the next page without the flag, so its rows are appended.
     */
    private class myIXListViewListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            pageNumber = 1;
            isRefresh = true;
            getVideoCommentList();
        }

        @Override
        public void onLoadMore() {
            pageNumber = pageNumber + 1;
            getVideoCommentList();
        }
    }

    /**
     * Stops both list indicators and clears the rows first when a refresh is pending. On code 0 it
     * enables load-more from hasNext and appends the page; otherwise it shows the server message.
     * The header thresholds treat two header views as the base count and a third as the
     * empty-state view, which is added when no rows remain and removed once there are rows;
     * getMessageNotData returns the cached instance, so removal finds the view that was added.
     */
    public void onEventMainThread(VideoCommentDTOListResult result) {
        messageBoardSLV.stopRefresh();
        messageBoardSLV.stopLoadMore();
        if (isRefresh) {
            isRefresh = false;
            dataListMessageBoard.clear();
            adapterMessageBoard.notifyDataSetChanged();
        }
        if (result.getCode() == 0) {
            messageBoardSLV.setPullLoadEnable(result.getData().isHasNext());
            dataListMessageBoard.addAll(result.getData().getResults());
        } else {
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }
        StringUtil.printLog(getClass().getName(), "人数" + messageBoardSLV.getHeaderViewsCount());
        if (dataListMessageBoard.size() == 0) {
            if (messageBoardSLV.getHeaderViewsCount() <= 2) {
                messageBoardSLV.addHeaderView(getMessageNotData());
            }
        } else {
            if (messageBoardSLV.getHeaderViewsCount() >= 3) {
                messageBoardSLV.removeHeaderView(getMessageNotData());
            }
        }
        adapterMessageBoard.notifyDataSetChanged();
    }

    /**
     * 评论提交
     */
    private void postMsg(String msg) {
        // Sends the new comment; the outcome arrives in onEventMainThread(PostCommentMsgResult).
        new PostCommentMsgManager(roomId, msg, 0).sendZzyHttprequest();
    }

    /**
     * On success it jumps to the top and reloads page 1, so the new comment shows in the current
     * order; otherwise it shows the server message.
     */
    public void onEventMainThread(PostCommentMsgResult result) {
        if (result.getCode() == 0) {
            messageBoardSLV.setSelection(0);
            myIXListViewListener.onRefresh();
        } else {
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }
    }

    /**
     * 收藏和取消收藏
     *
     * @param videoCommentId
     * @param status
     */
    public void commentFavorite(long videoCommentId, boolean status) {
        // Public so code holding a reference to this fragment can toggle a favorite; the outcome
        // arrives in onEventMainThread(PostCommentFavoriteResult).
        new PostCommentFavoriteManager(videoCommentId, status).sendZzyHttprequest();
    }


    /**
     * 收藏和取消收藏
     */
    public void onEventMainThread(PostCommentFavoriteResult result) {
        // On success the matching row's flag is flipped locally rather than read back from the
        // server, and the count moves by one in the same direction. Example: unfavoriting at count
        // 0 gives -1, which is clamped to 0.
        if (result.getCode() == 0) {
            for (int i = 0; i < dataListMessageBoard.size(); i++) {
                if (result.getVideoCommentId() == dataListMessageBoard.get(i).getId()) {
                    dataListMessageBoard.get(i).setFavorites(!dataListMessageBoard.get(i).isFavorites());
                    if (dataListMessageBoard.get(i).isFavorites()) {
                        dataListMessageBoard.get(i).setFavoriteCount(dataListMessageBoard.get(i).getFavoriteCount() + 1);
                    } else {
                        long a = dataListMessageBoard.get(i).getFavoriteCount() - 1;
                        a = a < 0 ? 0 : a;
                        dataListMessageBoard.get(i).setFavoriteCount(a);
                    }
                    adapterMessageBoard.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }

    }


    /**
     * Asks for the current user's ban state in this room; any exception, such as one raised before
     * user info is loaded, is printed and the request is skipped.
     */
    private void getGetUserBannedInfoManager() {
        try {
            new GetUserBannedInfoManager(roomId, GlobalData.myUserInfoDTO.getId(), 0).sendZzyHttprequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取被禁用户信息
     */
    public void onEventMainThread(UserBannedInfoDTOResult result) {
        try {
            if (result.getCode() == 0) {

                if (result.getType() == 0) {
                    if (result.getUserId() == GlobalData.myUserInfoDTO.getId()) {
                        bannedInfoDTO = result.getData();
                        this.chatAdapter.setBannedInfoDTO(bannedInfoDTO);
                        setIsBanned(bannedInfoDTO.isBanned(), bannedInfoDTO.getCountDownSecond());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the current time as the start of the countdown, so the remaining time is measured
     * from when the ban info arrived, not from when the ban began.
     */
    public void setIsBanned(boolean isBanned, long minute) {
        this.isBanned = isBanned;
        this.minute = minute;
        this.createTime = System.currentTimeMillis();
    }

    private LinearLayout noMessageLL;

    /**
     * 初始化未评论数据
     */
    private LinearLayout getMessageNotData() {
        // Inflated only once and then reused, which lets addHeaderView and removeHeaderView refer
        // to the same view.
        if (noMessageLL == null) {
            noMessageLL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_liveroom_hotchat_messagebroad_nodata, null);
        }
        return noMessageLL;
    }

    /**
     * tab切换事件
     */
    private RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.message_board_rb1:
                    orderType = 1;
                    if (messageBoardAllLL.getVisibility() == View.GONE) {
                        messageBoardAllLL.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.message_board_rb2:
                    orderType = 2;
                    if (messageBoardAllLL.getVisibility() == View.VISIBLE) {
                        messageBoardAllLL.setVisibility(View.GONE);
                    }
                    break;
            }
            dataListMessageBoard.clear();
            adapterMessageBoard.notifyDataSetChanged();
            messageBoardSLV.setPullLoadEnable(false);
            myIXListViewListener.onRefresh();
        }
    };

    /**
     * 留言输入框软键盘动作处理
     */
    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {

        /**
         * The KeyEvent argument is null when the call comes from an IME action rather than a
         * hardware key, so it is null-checked before getKeyCode is read.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent evnet) {
            // Enter (KEYCODE_ENTER) and the common IME actions all count as send. Only replay mode
            // posts a comment; other modes just close the keyboard. Returning true consumes the
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEND || (evnet != null && evnet.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (livetype == 3) {
                    sendMessageBoard();
                } else {
                    hideKeyboard();
                }

                return true;
            }
            return false;
        }
    }

    /**
     * Requests the room notices; the answer arrives in onEventMainThread(LiveRoomNoticeResult).
     */
    private void getLiveRoomNotice() {
        new GetLiveNoticeManager(roomId).sendZzyHttprequest();
    }

    /**
     * A single notice is shown as it is; several are numbered and joined with tabs into one
     * marquee line. Example: two notices A and B become "1.A", five tabs, "2.B", five tabs. An
     * empty or null list leaves the notice bar hidden.
     */
    public void onEventMainThread(LiveRoomNoticeResult result) {
        if (result.getCode() == 0) {
            if (result.getData() != null && result.getData().size() > 0) {
                noticeLL.setVisibility(View.VISIBLE);
                if (result.getData().size() == 1) {
                    marqueeTextView.setText(result.getData().get(0));
                } else {
                    String content = "";
                    for (int i = 0; i < result.getData().size(); i++) {
                        content = content + (i + 1) + "." + result.getData().get(i) + "\t\t\t\t\t";
                    }
                    marqueeTextView.setText(content);
                }
            }
        }
    }

    /**
     * Parses the pushed body and acts only in live modes (livetype below 3). Operation 5 adds a
     * chat row, marked as mine when the sender matches GlobalData.curAccount. Because addData has
     * already auto-scrolled when the user was at the bottom, isScroll_buttom at this point decides
     * whether the unread hint is shown.
     */
    public void onEventMainThread(MessageDTO result) {
        ChatMessageDTO dto = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), ChatMessageDTO.class);
        if (dto != null) {
            if (livetype < 3)
                if (result.getOperation() == 5) {
                    HotChatDTO chatDto = new HotChatDTO();
                    chatDto.setUn(dto.getUsername());
                    chatDto.setUserId(dto.getUserid());
                    chatDto.setCnt(dto.getPost());
                    if (dto.getUserid() == GlobalData.curAccount.getId()) {
                        chatDto.setIsMine(true);
                    } else {
                        chatDto.setIsMine(false);
                    }
                    addData(chatDto);
                    if (isScroll_buttom) {
                        unReadMessageHitIV.setVisibility(View.GONE);
                    } else {
                        if (unReadMessageHitIV.getVisibility() == View.GONE) {
                            unReadMessageHitIV.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (result.getOperation() == 18) {//用户礼物
                    addGift(dto.getUsername(), dto.getGiftid(), dto.getPlayername(), dto.getUserid());
                } else if (result.getOperation() == 20) {
                    if (dto.getType() == 3) {
                        EventBus.getDefault().post(dto.getData());
                    } else if (dto.getType() == 4) {//禁言操作
                        if (dto.getData() != null && GlobalData.myUserInfoDTO != null) {
                            if (dto.getData().getUserId() == GlobalData.myUserInfoDTO.getId()) {
                                setIsBanned(dto.getData().isBanned(), dto.getData().getCountDownSecond());
                            }
                            if (activity2.liveRoomNewModel.popwinDisableSendMeg != null) {
                                LiveRoomDisableSendMsgPopwin popwinDisableSendMeg = activity2.liveRoomNewModel.popwinDisableSendMeg;
                                if (popwinDisableSendMeg.isShowing() && popwinDisableSendMeg.getDto().getUserId() == dto.getData().getUserId()) {
                                    popwinDisableSendMeg.setBanned(dto.getData().isBanned());
                                }

                            }
                        }
                    } else if (dto.getType() == 6) {
                        if (dto.getData() != null && dto.getData().getRoomId() == roomId && dto.getData().getRoomMatchId() == roomMatchId) {
                            chat_host_zan_number.setText(dto.getData().getHostNum() + "");
                            chat_guest_zan_number.setText(dto.getData().getGuestNum() + "");
                        }
                    }
                }
        }

    }

    /**
     * Finds the gift by id in the activity's gift list and does nothing if it is not there. The
     * receiver names are split on commas, giving one row per name with a count of 1, and an empty
     * name becomes the text "null". Example: "A,,B" gives three rows, the middle one "null", while
     * "A," gives one row because Java's split drops trailing empty strings.
     */
    private void addGift(String username, long giftid, String playername, long userid) {
        GiftDTO giftDTO = null;
        List<GiftDTO> giftList = ((LiveRoomActivity2) getActivity()).liveRoomNewModel.giftList;
        for (GiftDTO dto : giftList) {
            if (dto.getId() == giftid) {
                giftDTO = dto;
                break;
            }
        }
        if (giftDTO != null) {
            try {
                boolean isMine;
                if (GlobalData.curAccount.getId() == userid) {
                    isMine = true;
                } else {
                    isMine = false;
                }
                String[] playernameArray = playername.split(",");
                for (int i = 0; i < playernameArray.length; i++) {
                    HotChatDTO chatDTO = new HotChatDTO();
                    chatDTO.setIsGift(true);
                    chatDTO.setIsMine(isMine);
                    chatDTO.setGiftLogo(giftDTO.getGiftLogo());
                    chatDTO.setGiftName(giftDTO.getGiftName());
                    chatDTO.setGiftnumber(1);
                    if (StringUtil.isEmpty(playernameArray[i])) {
                        chatDTO.setReceiverName("null");
                    } else {
                        chatDTO.setReceiverName(playernameArray[i]);
                    }
                    chatDTO.setSendGiftName(username);
                    addData(chatDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    Handler handler = new Handler();
    Runnable jifenRunnable = new Runnable() {
        @Override
        public void run() {
            setjifenHitShow(false);
        }
    };

    void setjifenHitShow(boolean isShow) {
    }

    /**
     * 切换房间刷新控制
     *
     * @param result
     */
    public void onEventMainThread(ChangeLiveRoomDTO result) {
        dataList.clear();
        chatAdapter.updateList(dataList);

        if (result.getData().getMatchState() == 2 && result.getData().getVideoId() > 0) {
            livetype = 3;
            roomId = result.getData().getLiveRoomId();
            setdataLiveType3();
            isRefresh = true;
            pageNumber = 1;
            MainView.setVisibility(View.GONE);
            noDataRL.setVisibility(View.VISIBLE);
            isRefresh = true;
            getVideoCommentList();
        } else {
            if (result.getData().getLiveRoomId() > 0) {
                if (livetype != 0) {
                    livetype = 0;
                    roomId = result.getData().getLiveRoomId();
                }
                noDataRL.setVisibility(View.GONE);
                MainView.setVisibility(View.VISIBLE);
                //获取被禁用户信息
                getGetUserBannedInfoManager();
                //直播间公告
                getLiveRoomNotice();
            }
        }

    }

    /**
     * Sets up the same comment update receiver as initData for rooms that enter board mode later;
     * the null check keeps it to one receiver per fragment.
     */
    void setdataLiveType3() {
        if (receiver == null) {
            receiver = new MyBroadcastReceiver(getActivity(), "CommentMessageActivity,updata");
            receiver.setMyReceiverCallbackListener(new MyBroadcastReceiver.MyReceiverCallbackListener() {

                @Override
                public void ActionId(int pos, Intent intent) {
                    if (intent.getAction().equals("CommentMessageActivity,updata")) {
                        VideoCommentDTO dto = JsonMapper.nonDefaultMapper().fromJson(intent.getStringExtra("data"), VideoCommentDTO.class);
                        if (dto != null) {
                            for (int i = 0; i < dataListMessageBoard.size(); i++) {
                                if (dataListMessageBoard.get(i).getId() == dto.getId()) {
                                    dataListMessageBoard.get(i).setFavorites(dto.isFavorites());
                                    dataListMessageBoard.get(i).setFavoriteCount(dto.getFavoriteCount());
                                    dataListMessageBoard.get(i).setChildrenSize(dto.getChildrenSize());
                                    adapterMessageBoard.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Message 1 is the delayed step sent by the img_up click; it hides the praise panel and shows
     * the collapsed bar once the 500 ms slide has finished.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    liveDianzanLl.setVisibility(View.GONE);
                    rlChatDown.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };
    TiCaiDialog dialog;

    /**
     * Reuses one dialog instance, dismissing it before showing it again if it is already open.
     */
    void showDialog() {
        if (dialog == null) {
            dialog = new TiCaiDialog(getActivity());
        }
        if (dialog.isShowing())
            dialog.dismiss();
        dialog.show();
    }

    /**
     * 获取赞
     */
    private void getRoomTameInfo() {
        if (livetype == 0 || livetype == 1) {
            new GetLiveTameInfoManager(roomId, roomMatchId, 1, matchId).sendZzyHttprequest();
        }
    }

    /**
     * On failure both bars get an equal weight of 0.5 and the server message is shown.
     */
    public void onEventMainThread(LiveTameInfoResult result) {
        if (result.getCode() == 0) {
            upDataTeamzanInfo(result.getData());
        } else {
            hostBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 0.5f));
            guestBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 0.5f));
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }
    }

    /**
     * Saves the team ids, the praise flag and any nonzero room match id, then fills the names,
     * counts and logos. Each bar's weight is one minus its team's share. Example: 30 to 10 gives
     * shares 0.75 and 0.25, so the weights are 0.25 and 0.75. A share under 0.03 is raised to 0.03
     * against 0.97: 1 to 99 gives weights 0.97 and 0.03.
     */
    private void upDataTeamzanInfo(LiveTameInfoDTO dto) {
        if (dto != null) {
            if (dto.getId() != 0) {
                roomMatchId = dto.getId();
            }
            hostId = dto.getHostId();
            guestId = dto.getGuestId();
            isParse = dto.isPraise();

            chat_host_zan_number.setText(dto.getHostNum() + "");
            chat_host_name.setText(dto.getHostName());
            chat_guest_zan_number.setText(dto.getGuestNum() + "");
            chat_guest_name.setText(dto.getGuestName());
            GlideUtils.loadImageTeam(getActivity(), URLSetting.WebUrl + dto.getHostUrl(), chat_host_dianzan_civ);
            GlideUtils.loadImageTeam(getActivity(), URLSetting.WebUrl + dto.getGuestUrl(), chat_guest_dianzan_civ);


            float all = dto.getHostNum() + dto.getGuestNum();
            // A total of 0 would make both shares 0/0, which is NaN in float arithmetic, so both
            // bars get 0.5 instead.
            if (all > 0) {
                float hostBar = dto.getHostNum() / all;
                float guestBar = dto.getGuestNum() / all;
                if (1 - hostBar > 0.97) {
                    hostBar = 0.03f;
                    guestBar = 0.97f;
                }
                if (1 - guestBar > 0.97) {
                    hostBar = 0.97f;
                    guestBar = 0.03f;
                }
                hostBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 1 - hostBar));
                guestBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 1 - guestBar));
                StringUtil.printLog("GetLiveTameInfoManager", all + "   " + hostBar + "   " + guestBar);

            } else {
                hostBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 0.5f));
                guestBarLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(getActivity(), 11), 0.5f));
            }

            // After a praise, both buttons are hidden and the side whose id, as a string, equals
            // getTeamId is highlighted in red.
            if (isParse) {
                hostDianzanIV.setVisibility(View.GONE);
                guestDianzanIV.setVisibility(View.GONE);
                if ((dto.getHostId() + "").equals(dto.getTeamId())) {
                    imgHostGood.setImageResource(R.drawable.live2_good_red);
                    chat_host_zan_number.setTextColor(Color.parseColor("#FFF93E19"));
                }
                if ((dto.getGuestId() + "").equals(dto.getTeamId())) {
                    imgGuestGood.setImageResource(R.drawable.live2_good_red);
                    chat_guest_zan_number.setTextColor(Color.parseColor("#FFF93E19"));
                }

            }

        }

    }

    /**
     * 赞
     */
    private void upDataParseLive(long teamId, int type) {
        new LiveTeamPraiseManager(roomId, roomMatchId, teamId, type).sendZzyHttprequest();
    }

    /**
     * On success the buttons are hidden at once and the praise info is fetched again, which
     * refreshes the counts and the highlight.
     */
    public void onEventMainThread(LiveTeamPraiseResult result) {
        if (result.getCode() == 0) {
            hostDianzanIV.setVisibility(View.GONE);
            guestDianzanIV.setVisibility(View.GONE);
            getRoomTameInfo();
        } else {
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }
    }
}
