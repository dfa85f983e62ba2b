/*
 * Runs a live match room screen that shows two teams' names, avatars, digit-by-digit scores,
 * section and countdown, and hosts a statistics fragment underneath. onResume asks the room model
 * for match details, and the public notify* methods take results back: notifyOK stores the match
 * in the static data field, redraws the header, starts the socket service once and rebroadcasts
 * the match as JSON. Broadcasts from the countdown view, a match-update action and a finish action
 * either reload details or close the screen. Shared static fields (matchId, data, isShow, isLive,
 * isEntryMatch) and GlobalData.directHandler expose this room's state process-wide until onDestroy
 * clears them.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.match.entry.EntryMatchViewPagerManagerActivity;
import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.chat.SocketService;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.CreateMatchModel;
import com.ixvitro.basketball.model.event.DirectBroadcastingRoomModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.AlwaysMarqueeTextView;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.TimeTextView;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播室
 */
public class DirectBroadcastingRoomActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    private Button back;
    private View mainView;
    public Fragment fragment;
    private TextView title;
    private LinearLayout rightLL;
    /**
     * Static so other code can read the current room's match; written from the "matchId" intent
     * extra, defaulting to 0 when absent.
     */
    public static long matchId;
    public static boolean isShow = false;// 判断是否可见
    /**
     * Replaced by each successful detail load in notifyOK and set to null in onDestroy, so every
     * reader must handle null once the room is gone.
     */
    public static EventMatchInfoDTO data = new EventMatchInfoDTO();// 比赛数据
    private DirectBroadcastingRoomModel model;
    private CreateMatchModel model2;
    //分享
    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    /**
     * Built once on first initShareInfo call and then reused, so share text reflects the match
     * state at that first load.
     */
    private ShareInfoDTO shareDTO;
    private String courtName;
    /**
     * Match start time in epoch milliseconds from the "time" extra; formatted only for the
     * not-yet-over share text.
     */
    private long time;
    private String hostName = "";
    private String guestName = "";
    /**
     * Parallel to imgIds: both hold five entries in the same order, so index i pairs a share label
     * with its icon.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat,
            R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};
    /**
     * Tab selector passed to initFragment; every radio branch sets it to 1.
     */
    private int tabId = 1;


    private ImageButton matchEnter;
    private ImageButton matchFavorite;
    private ImageButton matchShare;

    private CircleImageViewNoBorder host_pic;// 主队头像
    private AlwaysMarqueeTextView host_name;// 主队名称
    /**
     * The three digit views per team are filled by FindNum with the hundreds, tens and units digit
     * of the score.
     */
    private TextView host_score_hundred;// 主队分数百位
    private TextView host_score_ten;// 主队分数十位
    private TextView host_score_unit;// 主队分数个位

    private CircleImageViewNoBorder guest_pic;// 客队头像
    private AlwaysMarqueeTextView guest_name;// 客队名称
    private TextView guest_score_hundred;// 客队分数百位
    private TextView guest_score_ten;// 客队分数十位
    private TextView guest_score_unit;// 客队分数个位

    private LinearLayout match_no_start;// 居中显示 比赛尚未开始
    private LinearLayout match_start_ll;// 显示比分
    private RelativeLayout match_section_rl;// 小节和计时器
    private TextView section_tv;// 显示xx小节
    private TimeTextView timeTV;// 显示时间
    private TextView match_over_tv;// 显示比赛结束
    private EditText match_brocast_tv;
    /**
     * True while the live tab is selected; onCheckedChanged resets it to false before checking
     * which tab was chosen, and onDestroy clears it.
     */
    public static boolean isLive = false;
    private GetOfflineMessageManager gomm;
    private Handler handler;
    private Thread thread;

    // 进入比赛
    public static boolean isEntryMatch = false;

    // 广播
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Action name shared with the countdown view via setNotifiName, so broadcasts it sends come
     * back to ActionId.
     */
    private final String notifiName = "com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity";
    public static final String MyMatchActionName = "MyMatchActionName";
    public static final String BC_MATCHUPDATE = "DirectBroadcastingRoomActivity.matchupdate";
    public static final String NotifyActionName = "syncMatch";
    /**
     * Holds the socket-service intent; non-null means the service was already started, which
     * notifyOK uses to start it only once and stopService uses to stop it.
     */
    Intent intent;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_direct_broadcasting_room);
        // Reset on entry; other code reading this global decides whether a match may be created.
        GlobalData.isCanCreate = 0;


        matchId = getIntent().getLongExtra("matchId", 0);
        courtName = getIntent().getStringExtra("courtName");
        time = getIntent().getLongExtra("time", 0);
        isLive = true;


        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) {
            initFragment(tabId);
        }
    }

    /**
     * Builds the share text on first call (finished match: statistics link; otherwise court name
     * and formatted start time) and rebuilds the bottom share popup each time, wiring its callback
     * to show it anchored to the bottom of the room view.
     */
    private void initShareInfo() {
        if (data != null) {
            if (shareDTO == null) {
                shareDTO = new ShareInfoDTO();
                if (data.getIsover()) {
                    shareDTO.setTitle("这是一场十分精彩的比赛！");
                    shareDTO.setContent(data.getHostName() + " VS " + data.getGuestName() + "，点击此处即可分析双方球员数据！");
                    shareDTO.setForwardUrl("http://share.example/wxlqk/home/eventmatch/toMatchStati?matchId=" + matchId);
                } else {
                    SimpleDateFormat mounthFormat = new SimpleDateFormat("MM月dd日 HH:mm");
                    // A Long passed to SimpleDateFormat.format is read as epoch milliseconds, so
                    // time must be in milliseconds.
                    String timeStr = mounthFormat.format(time);
                    shareDTO.setTitle("这是一场龙争虎斗！");
                    shareDTO.setContent(data.getHostName() + " 与" + data.getGuestName() + " 在" + courtName + "开打。" + timeStr + "，精彩不要错过！");
                    shareDTO.setForwardUrl("http://share.example/wxlqk/event/event/goEventMatch?matchId=" + matchId);
                }

            }
        }
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context,
                textIds, imgIds, shareDTO, new ShareBottomPopwinGridView.OnCallBack() {

            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll);
        matchEnter = (ImageButton) findViewById(R.id.match_entering);
        matchFavorite = (ImageButton) findViewById(R.id.match_favorite);
        matchShare = (ImageButton) findViewById(R.id.match_share);

        mainView = findViewById(R.id.direct_broadcasting_room);

        host_pic = (CircleImageViewNoBorder) findViewById(R.id.host_pic);
        host_name = (AlwaysMarqueeTextView) findViewById(R.id.host_name);
        host_score_hundred = (TextView) findViewById(R.id.host_score_hundred);
        host_score_ten = (TextView) findViewById(R.id.host_score_ten);
        host_score_unit = (TextView) findViewById(R.id.host_score_unit);

        guest_pic = (CircleImageViewNoBorder) findViewById(R.id.guest_pic);
        guest_name = (AlwaysMarqueeTextView) findViewById(R.id.guest_name);
        guest_score_hundred = (TextView) findViewById(R.id.guest_score_hundred);
        guest_score_ten = (TextView) findViewById(R.id.guest_score_ten);
        guest_score_unit = (TextView) findViewById(R.id.guest_score_unit);

        match_no_start = (LinearLayout) findViewById(R.id.match_no_start);
        match_start_ll = (LinearLayout) findViewById(R.id.match_start_ll);
        match_section_rl = (RelativeLayout) findViewById(R.id.match_section_rl);
        section_tv = (TextView) findViewById(R.id.section_tv);
        timeTV = (TimeTextView) findViewById(R.id.countdown_tv);
        match_brocast_tv = (EditText) findViewById(R.id.match_brocast_tv);
        match_over_tv = (TextView) findViewById(R.id.match_over_tv);

        // Handler bound to the main looper and published globally so code outside this activity
        // can reach the room on the UI thread; onDestroy clears the global.
        handler = new DirectHandler(getMainLooper());
        GlobalData.directHandler = handler;
        Message.obtain(handler);


    }

    @Override
    protected void initData() {
        title.setText("直播间");
        setBackBtnArea(back);
        back.setOnClickListener(this);
        matchEnter.setOnClickListener(this);
        matchFavorite.setOnClickListener(this);
        matchShare.setOnClickListener(this);

        rightLL.setVisibility(View.VISIBLE);

        host_pic.setOnClickListener(this);
        guest_pic.setOnClickListener(this);


        model = new DirectBroadcastingRoomModel(this);
        // Guarded because onResume also registers the model, and EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }

        matchEnter.setVisibility(View.GONE);
        List<String> list = new ArrayList<String>();
        list.add(notifiName);
        list.add(BC_MATCHUPDATE);
        list.add("WorkRegistrationActivity_finish");
        myBroadcastReceiver = new MyBroadcastReceiver(context, list);
        myBroadcastReceiver.setMyReceiverCallbackListener(this);

        timeTV.setRun(true);
        // Starts the countdown view ticking before any match data arrives; setExtendedMatch later
        // resyncs its time.
        timeTV.run();

        model2 = new CreateMatchModel(this, true);
        if (!EventBus.getDefault().isRegistered(model2)) {
            EventBus.getDefault().register(model2);
        }
        // Requires matchId already read from the intent; the answer arrives in notifyokCanCreate,
        // which unregisters model2.
        model2.isManager(matchId);
        timeTV.setNotifiName(notifiName);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish share flows that return through activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Any exception from a click branch, such as data being null when favoriting, is caught
        // and printed instead of crashing.
        try {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn://返回
                    // Sends the current match state before closing so listeners of
                    // MatchNotifyUpdate get the latest data.
                    sendMatchstateBrocast();
                    finish();
                    break;
                case R.id.host_pic://主队
                    if (data != null) {
                        // Event matches open the team by its event-team id with mode 1; ordinary
                        // matches use the team id with mode 0.
                        TeamDetailActivity.startActivity(context, data.isevent() ? data.getHostEventTeamId() : data.getHostTeamId(), data.isevent() ? 1 : 0);

                    }
                    break;

                case R.id.guest_pic://客队
                    if (data != null) {
                        TeamDetailActivity.startActivity(context, data.isevent() ? data.getGuestEventTeamId() : data.getGuestTeamId(), data.isevent() ? 1 : 0);

                    }
                    break;

                case R.id.match_entering://录入比赛
                    model.enterMatch(matchId);
                    break;

                case R.id.match_favorite://比赛收藏
                    // Requests the opposite of the current favorite flag; the local flag flips
                    // only when notifyFavoriteOK reports success.
                    model.isFavorire(matchId, !data.getIsFavorites() ? true : false);
                    break;
                case R.id.match_share://比赛分享
                    if (data != null) {
                        shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_MATCH_LIVE, matchId);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Chooses where match entry continues once entry is allowed: a started match, or one with a
     * section above 0, opens the entry pager (clearing activities above it); a not-started,
     * not-over match opens the rules editor with editing on. A not-started, over match with
     * section 0 opens nothing and leaves isEntryMatch unchanged.
     */
    public void notifyEntryMatchOK() {
        Intent intent = null;
        if (data.getIsstart() || data.getCurrentSection() > 0) {
            intent = new Intent(context, EntryMatchViewPagerManagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);

        } else {
            if (!data.getIsstart() && !data.getIsover()) {
                intent = new Intent(context, ModifyRulesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("data", "");
                intent.putExtra("matchId", matchId);
                intent.putExtra("canEdit", true);
            }

        }
        if (intent != null) {
            startActivity(intent);
            // Marks that entry screens were opened; onResume sets it back to false when the room
            // returns.
            isEntryMatch = true;
        }
    }

    public void notifyEntryMatchFail(String msg) {
        if (StringUtil.isNotEmpty(msg)) {
            ToastUtil.showShortToast(context, msg);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // isLive is cleared first so only the live tab turns it back on; the statistics and
        // members tabs leave it false.
        hideKeyboard();
        isLive = false;
        switch (checkedId) {
            case R.id.live:
                tabId = 1;
                isLive = true;
                break;

            case R.id.count:
                tabId = 1;
                break;

            case R.id.menbers:
                tabId = 1;
                break;
        }

        initFragment(tabId);
    }

    /**
     * 加载要显示的fragment
     *
     * @param pos
     */
    public void initFragment(int pos) {
        try {
            switch (pos) {
                case 0:

                    break;

                case 1:
                    fragment = new DirectBroadcastingCountFragment2();
                    break;

            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction();
            tran.replace(R.id.entry_match_bottom_fragment, fragment);
            tran.commit();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
        isShow = true;

        isEntryMatch = false;
        // Reloads match details on every return to the foreground, so scores refresh after entry
        // screens close.
        model.getMatchDetail(matchId);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared so code checking isShow knows the room is not visible.
        isShow = false;

    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        GlobalData.directHandler = null;
        isLive = false;
        // Static match data is dropped so stale data does not outlive this room.
        data = null;
        myBroadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
        // Stops the socket service only if notifyOK started it.
        stopService();

    }

    /**
     * Success callback for a detail load: stores the match, redraws names and avatars (setText
     * only when text changed, so marquee scrolling is not reset), sets start/over visibility,
     * entry and favorite buttons, the first notice message, then starts the socket service and
     * broadcasts the match.
     */
    public void notifyOK(EventMatchOperInfoDTO info) {
        hideWaitDialog();
        data = info.matchInfo;
        data.setMatchId(matchId);
        hideWaitDialog();

        hostName = data.getHostName();
        guestName = data.getGuestName();

        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getHostAvatarUrl(), host_pic, ImageLoaderUtil.getTeamOp());
        if (!host_name.getText().toString().equals(data.getHostName())) {
            host_name.setText(data.getHostName());
        }
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getGuestAvatarUrl(), guest_pic, ImageLoaderUtil.getTeamOp());
        if (!guest_name.getText().toString().equals(data.getGuestName())) {
            guest_name.setText(data.getGuestName());
        }

        // 这里需要判断是否开始
        if (data.getIsstart()) {
            setExtendedMatch();
            if (data.getIsover()) {
                match_over_tv.setVisibility(View.VISIBLE);
                section_tv.setVisibility(View.INVISIBLE);
                timeTV.setVisibility(View.INVISIBLE);
                sendBrocast();
            } else {
                match_over_tv.setVisibility(View.INVISIBLE);
                section_tv.setVisibility(View.VISIBLE);
                timeTV.setVisibility(View.VISIBLE);

            }
        } else {
            match_no_start.setVisibility(View.VISIBLE);
            match_start_ll.setVisibility(View.GONE);
        }

        // The entry button appears only when both isShow and isCanOperlog are true.
        if (data.getIsShow()) {
            if (data.getIsCanOperlog()) {
                matchEnter.setVisibility(View.VISIBLE);
            } else {
                matchEnter.setVisibility(View.GONE);
            }
        } else {
            matchEnter.setVisibility(View.GONE);
        }
        // Favorite only applies to unfinished matches; setFavorite also broadcasts the current
        // flag.
        if (data.getIsover()) {
            matchFavorite.setVisibility(View.GONE);
        } else {
            matchFavorite.setVisibility(View.VISIBLE);
            setFavorite();
        }
        if (data.getNotifyMsgs() != null && data.getNotifyMsgs().size() > 0) {
            match_brocast_tv.setText(data.getNotifyMsgs().get(0));
        }

        // A not-started match that already has a section above 0 still shows the score area.
        if (!data.getIsstart() && data.getCurrentSection() > 0) {
            setExtendedMatch();
        }
        if (intent == null) {
            // Room id for the socket service comes from the match's pushId.
            startService(info.matchInfo.getPushId());// 开启socket服务
        }

        sendBrocast(info);
        // Runs after data is set so the share text uses the new match info.
        initShareInfo();

    }

    /**
     * Switches to the score layout and fills each team's three digit views; a score of 1000 or
     * more shows only its last three digits.
     */
    private void setExtendedMatch() {
        match_no_start.setVisibility(View.GONE);
        match_start_ll.setVisibility(View.VISIBLE);
        host_score_hundred.setText(FindNum(data.getHostScore(), 3) + "");
        host_score_ten.setText(FindNum(data.getHostScore(), 2) + "");
        host_score_unit.setText(FindNum(data.getHostScore(), 1) + "");
        guest_score_hundred.setText(FindNum(data.getGuestScore(), 3) + "");
        guest_score_ten.setText(FindNum(data.getGuestScore(), 2) + "");
        guest_score_unit.setText(FindNum(data.getGuestScore(), 1) + "");
        if (!section_tv.getText().toString().equals(data.getSection())) {
            section_tv.setText(data.getSection());
        }
        // 倒计时  三秒以内不允许更改时间
        if (Math.abs(timeTV.getSecond() - data.getCountdown()) >= 3) {
            timeTV.setTimes(secondunit(data.getCountdown()));
            timeTV.setRun(true);
        }
    }

    public void notifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);

    }

    /**
     * Called after the favorite request succeeds; flips the local flag to match the requested
     * state, then redraws and rebroadcasts it.
     */
    public void notifyFavoriteOK() {
        data.setIsFavorites(!data.getIsFavorites());
        setFavorite();
    }

    private void setFavorite() {
        if (data.getIsFavorites()) {
            matchFavorite.setBackgroundResource(R.drawable.top_guanzhu_icon2_black);
        } else {
            matchFavorite.setBackgroundResource(R.drawable.top_guanzhu_icon_black);
        }
        sendBrocastFavorite(data.getIsFavorites());
    }

    /**
     * 秒数转时间
     */
    public long[] secondunit(long time) {
        long[] arr = new long[4];
        arr[3] = time % 60;
        arr[2] = time / 60;
        if (arr[2] / 60 > 0) {
            arr[1] = arr[2] / 60;
            arr[2] = arr[2] % 60;
            arr[0] = 0;
        } else {
            arr[0] = 0;
            arr[1] = 0;
        }

        return arr;

    }

    /**
     * The boolean result is not used; the call only unregisters model2 from EventBus once its
     * manager check has answered.
     */
    public void notifyokCanCreate(boolean data) {
        EventBus.getDefault().unregister(model2);
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // Reload when the countdown view reports isover == 1; other values are ignored.
        if (intent.getAction().equals(notifiName)) {
            int isover = intent.getIntExtra("isover", 0);
            if (isover == 1) {
                model.getMatchDetail(matchId);
            }
        } else if (intent.getAction().equals(BC_MATCHUPDATE)) {
            model.getMatchDetail(matchId);

        } else if (intent.getAction().equals("WorkRegistrationActivity_finish")) {
            finish();
        }

    }

    private void sendBrocast(EventMatchOperInfoDTO dto) {
        Intent intent = new Intent();
        intent.setAction(NotifyActionName);
        // Serialises the whole result DTO as JSON so receivers of the sync action get the same
        // match info.
        intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(dto));
        sendBroadcast(intent);
    }

    private void sendBrocast() {
        Intent intent = new Intent();
        intent.setAction(ModifyMatchRecordActivity.actionNameUpdata);
        sendBroadcast(intent);
    }

    private void sendBrocastFavorite(boolean isFavorite) {
        Intent intent = new Intent();
        intent.setAction(MyMatchActionName);
        intent.putExtra("isFavorite", isFavorite);
        sendBroadcast(intent);
    }

    public static final String MatchNotifyUpdate = "DirectBroadcastingRoomActivity.MatchNotifyUpdate";

    private void sendMatchstateBrocast() {
        Intent intent = new Intent();
        intent.setAction(MatchNotifyUpdate);
        // Serialises the static data, which may be null when the room was destroyed or never
        // loaded.
        intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(data));
        sendBroadcast(intent);
    }

    // 取分数从右往左第n位数字
    private int FindNum(int num, int n) {
        // m is 10^n; num minus (num/m)*m is num mod m, then times 10 divided by m yields its
        // leading digit. Example: 107 with n=2: m=100, remainder 7, 70/100 = 0; with n=3:
        // 1070/1000 = 1; with n=1: 70/10 = 7.
        int m = (int) Math.pow(10, n);
        return (((num - (num / m) * m)) * 10) / m;
    }

    /**
     * Parses a JSON array of socket frames; for each with ver 0 and op 20 whose body has type 3,
     * it reloads match details. A bad body is caught per entry so later entries still run; a bad
     * array aborts the loop.
     */
    private void getMessage(String message) {
        try {

            JSONArray array = new JSONArray(message);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                long op = object.optLong("op");
                long ver = object.optLong("ver");
                String body = object.optString("body");
                if (ver == 0 && op == 20) {
                    try {
                        int type = new JSONObject(body).optInt("type");
                        if (type == 3) {
                            model.getMatchDetail(matchId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyGetScoreOK() {
        // Cast is valid because initFragment only ever creates DirectBroadcastingCountFragment2.
        if (fragment != null) {
            ((DirectBroadcastingCountFragment2) fragment).refreshData();
        }
    }

    /**
     * Main-looper handler that currently leaves every message to the base Handler behaviour.
     */
    private class DirectHandler extends Handler {
        public DirectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    // 开启服务
    private void startService(long roomId) {
        // Kept in the field so stopService can stop the same service and notifyOK can tell it
        // already started.
        intent = new Intent(this, SocketService.class).putExtra("roomId", roomId);
        startService(intent);
    }

    // 关闭服务
    void stopService() {
        if (intent != null) {
            stopService(intent);
        }
    }

}
