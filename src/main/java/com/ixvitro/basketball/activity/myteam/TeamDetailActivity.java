/*
 * Shows one team's detail screen, with an info tab and a standings tab that swap a fragment into
 * the frame as the tab changes. doOnCreate reads the team id and type from the intent into static
 * fields, and initView builds the share popup from them. An event model registered on EventBus
 * fetches the team's events, and doOnSuccess stores them in infoDatalist. On the standings tab the
 * filter picker offers those events and broadcasts the chosen year and event id. A broadcast
 * receiver closes the screen when the finish action arrives.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.fragment.before.TeamStandingsFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.EventInfoModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.common.widget.wheelview.popwin.TwoStringPickPopwin2;
import com.ixvitro.basketball.net.GetShareDetailManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Team detail screen with two tabs, team info and standings. Its state lives in static fields so
 * other classes can read it by class name, and onDestroy of the latest screen puts every one back
 * to its default.
 */
public class TeamDetailActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    public static long teamId = 0;
    public static int type = 0;
    public static long teamId2 = 0;
    /**
     * Counts the screens created in this process; each instance keeps its own number in instanceNo
     * so onDestroy can tell whether it is the most recent one.
     */
    private static int latestInstance = 0;
    private int instanceNo;
    public static final String AN_SPONSOR = "TeamDetailActivity.sponsor";// 队长
    public static final String AN_FINISH = "TeamDetailActivity.finish";//删除球队
    private View mainView;
    private RadioGroup radioGroup, radioGroupLine;
    private Button back;
    private ImageButton titleRightFirst, titleRightShare, titleRightfiltrate;
    /**
     * Index of the open tab, 0 for info and 1 for standings; being static, it survives into the
     * next screen until the latest one is destroyed.
     */
    public static int tabid = 0;
    public static String teamName = null;
    private Fragment fragment;
    private TextView title;
    private  View  titleRL;
    private LinearLayout titleRightLL;
    private TeamInfoFragment teamInfoFragment;
    private TeamStandingsFragment standingsFragment;
    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    /**
     * textIds and imgIds are paired by position, giving the share popup five entries, each with a
     * label and an icon.
     */
    private int[] textIds = new int[]{R.string.weixin, R.string.pengyouquan,
            R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    //微信，朋友圈，QQ，QQ空间，
    private int[] imgIds = new int[]{R.drawable.wechat, R.drawable.share_wechat,
            R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};
    private EventInfoModel eventmodel;
    private MyBroadcastReceiver receiver;
    private long eventId;
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_detail);
        // Pre-increment, so the first screen gets 1; onDestroy compares this against
        // latestInstance.
        instanceNo = ++latestInstance;
        // Missing extras read as 0, the same values onDestroy resets these fields to.
        teamId = getIntent().getLongExtra("teamId", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.team_detail_mainview);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        radioGroupLine = (RadioGroup) findViewById(R.id.team_line);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        titleRL = findViewById(R.id.team_detail_mainview_titleLayout);
        titleRightLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll);
        titleRightFirst = (ImageButton) findViewById(R.id.match_entering);
        titleRightfiltrate = (ImageButton) findViewById(R.id.match_favorite);
        titleRightShare = (ImageButton) findViewById(R.id.match_share);
        titleRightLL.setVisibility(View.VISIBLE);
        titleRightFirst.setVisibility(View.GONE);
        titleRightfiltrate.setVisibility(View.GONE);
        // shareInfoDTO is an instance field set up at construction, so it already exists here
        // although it is declared further down; title and content take teamName as it stands when
        // the view is built.
        shareInfoDTO.setTitle(teamName);
        shareInfoDTO.setContent("王者之师，谁与争锋！点击此处，了解球队" + teamName + "更多内容！");
        shareInfoDTO.setForwardUrl("http://share.example/wxshare/event/index/goBasketballteam?bbteamId=" + teamId);
        // The callback shows the popup at the bottom centre over mainView.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context, textIds, imgIds, shareInfoDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        eventmodel = new EventInfoModel(TeamDetailActivity.this, "TeamDetailActivity");
        // Registered here, removed in onPause and registered again in onResume only if missing, so
        // the model gets events only while the screen is in the foreground.
        EventBus.getDefault().register(eventmodel);//注册事件（赛事信息获取）
    }

    @Override
    protected void initData() {
        // doOnSuccess replaces infoDatalist with a list of events, and the filter picker reads
        // that list.
        eventmodel.getEventInfo(teamId, true);//获取球队赛事，供筛选赛事使用
        // Both groups are checked before the listener is attached, so this first check does not
        // call initFragment; setData below opens the first fragment explicitly.
        radioGroup.check(R.id.team_info_rb);
        radioGroupLine.check(R.id.team_info_rb_line);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        back.setOnClickListener(this);
        setBackBtnArea(back);
        titleRightfiltrate.setBackgroundResource(R.drawable.icon_top_screen_black);
        titleRightfiltrate.setOnClickListener(this);
        titleRightShare.setOnClickListener(this);
        title.setText(R.string.team_detail_title);
        List<String> list = new ArrayList<>();
        list.add("com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity");//管理成员
        list.add(AN_SPONSOR);//队长
        list.add(AN_FINISH);//解散球队
        // Listens for the three actions in the list; ActionId decides what each one does.
        receiver = new MyBroadcastReceiver(context, list);
        receiver.setMyReceiverCallbackListener(this);

        setData();

        // Type 1 hides the share button; the overload without a type leaves type at 0, so sharing
        // stays visible.
        if (type == 1) {
            titleRightShare.setVisibility(View.GONE);
        }
    }

    /**
     * 设置控件数据
     */
    private void setData() {
        // Opens the tab held in the static tabid, which is 0 unless an earlier screen left it set.
        initFragment(tabid);
    }

    /**
     * 根据选择的Tab切换Fragment
     */
    private void initFragment(int tabId) {
        // Each fragment is created once and reused on later switches, and replace drops whatever
        // the frame held before. Any other tabId keeps fragment at its previous value, and any
        // exception is only printed, so the current fragment stays in place.
        try {
            switch (tabId) {
                case 0:
                    if (teamInfoFragment == null)
                        teamInfoFragment = new TeamInfoFragment();
                    fragment = teamInfoFragment;
                    break;
                case 1:
                    if (standingsFragment == null)
                        standingsFragment = new TeamStandingsFragment();
                    fragment = standingsFragment;
                    break;
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction(); //开启事务
            tran.replace(R.id.frameLayout, fragment);//替换
            tran.commit();//提交事务
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to UMShareAPI so a share started from the popup can finish its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    public static void startActivity(Context context, long teamId, int type) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        // CLEAR_TOP clears screens that sit above an existing TeamDetailActivity in the task
        // before this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", type);
        StringUtil.printLog("tbc", "teamId=" + teamId);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form but without a type, so doOnCreate reads type as 0.
     */
    public static void startActivity(Context context, long teamId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    /**
     * 选择Tab监听
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The info tab hides the filter button and drops its listener, and the standings tab
            // restores both. radioGroupLine is checked by hand to keep the second group in step
            // with the first.
            switch (checkedId) {
                case R.id.team_info_rb:
                    radioGroupLine.check(R.id.team_info_rb_line);
                    tabid = 0;
                    titleRightfiltrate.setVisibility(View.INVISIBLE);
                    titleRightfiltrate.setOnClickListener(null);
                    break;
                case R.id.team_standings_rb:
                    radioGroupLine.check(R.id.team_standings_rb_line);
                    tabid = 1;
                    titleRightfiltrate.setOnClickListener(TeamDetailActivity.this);
                    titleRightfiltrate.setVisibility(View.VISIBLE);
                    break;
            }
            initFragment(tabid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.match_favorite:
                showPopwin();
                break;

            case R.id.match_share:
                // The popup fetches the share details for this team, by share kind and team id.
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_TEAM_DATA, teamId);
                break;
        }
    }

    private void sendBrocastFavorite() {
        Intent intent = new Intent();
        // Sent on every resume, so receivers of this action are notified each time the screen
        // returns.
        intent.setAction("TeamInfoFragment.photo");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBrocastFavorite();
        if (!EventBus.getDefault().isRegistered(eventmodel))//订阅者尚未注册
            EventBus.getDefault().register(eventmodel);//注册事件（赛事信息获取）
    }

    @Override
    protected void onDestroy() {
        if (teamInfoFragment != null)
            teamInfoFragment.showmemberRL = false;
        receiver.unregister();
        // Only the newest screen resets the shared statics. Example: screen A gets 1 and screen B
        // gets 2; destroying A leaves latestInstance at 2, so B keeps teamId and tabid, while
        // destroying B resets them.
        if (instanceNo == latestInstance) {
            tabid = 0;
            type = 0;
            teamName = null;
            teamId = 0;
            teamId2 = 0;
        }
        super.onDestroy();
    }

    @Override
    public void ActionId(int id, Intent intent) {
        // Compared in order against the three actions registered in initData; the finish action
        // closes this screen.
        if (intent.getAction().equals("com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity")) {

        } else if (intent.getAction().equals(AN_SPONSOR)) {

        } else if (intent.getAction().equals(AN_FINISH)) {
            finish();
        }
    }

    private ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

    public void doFavoriteSuccess(String msg) {
        // Only non-empty messages are shown as a toast.
        if (StringUtil.isNotEmpty(msg)) {
            ToastUtil.showShortToast(context, msg);
        }
    }

    public void notifyFail(String msg) {
        if (StringUtil.isNotEmpty(msg)) {
            ToastUtil.showShortToast(context, msg);
        }
    }

    private List<EventInfoDto> infoDatalist = new ArrayList<>();

    /**
     * 返回赛事
     */
    public void doOnSuccess(List<EventInfoDto> eventDto) {
        // Replaces rather than appends, so a repeated fetch does not duplicate events in the
        // picker.
        infoDatalist.clear();
        infoDatalist.addAll(eventDto);
    }

    public void doOnFail(String result) {
        // Unlike notifyFail, the result is shown without an emptiness check.
        ToastUtil.showShortToast(TeamDetailActivity.this, result);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(eventmodel);//注销事件
        super.onPause();
    }

    private TwoStringPickPopwin2 pop;
    private int year;

    /**
     * 选择赛事
     */
    private void showPopwin() {

        // The old picker's wheel positions are read before a new picker replaces it, so the new
        // one opens where the user left off; the first call starts at 0 and 0.
        int one = 0;
        int two = 0;
        if (pop != null) {
            one = pop.getWv_string().getCurrentItem();
            two = pop.getWv_string2().getCurrentItem();
        }
        pop = new TwoStringPickPopwin2(context, new TwoStringPickPopwin2.StringListener() {

            @Override
            public void onStringChange(int oneIndext, int twoIndext) {

                // Index 0 on either wheel means no filter and sets the value to 0. Otherwise the
                // first wheel's text is parsed as the year, where 0 matches any year. If no event
                // matches both the year and the name, eventId is 0.
                if (oneIndext == 0) {
                    year = 0;
                } else {
                    year = Integer.parseInt(pop.getListFirst().get(oneIndext));
                }
                if (twoIndext != 0) {
                    String twoString = pop.getListSecond().get(twoIndext);
                    eventId = 0;
                    for (EventInfoDto data : infoDatalist) {
                        if (year == 0 || data.getYear() == year) {
                            if (data.getName().equals(twoString)) {
                                eventId = data.getId();
                                break;
                            }
                        }
                    }
                } else {
                    eventId = 0;
                }

                // Broadcast on every change, including a reset to 0, so listeners always get the
                // current year and eventId.
                sendBrocast();
            }
        }, infoDatalist, one, two);
        pop.showAsDropDown(titleRL);

    }

    private void sendBrocast() {
        Intent intent = new Intent();
        // Carries year as an int extra and eventId as a long extra, taken from the fields the
        // picker callback last set.
        intent.setAction("TeamDetailActivity.updata");
        intent.putExtra("year", year);
        intent.putExtra("eventId", eventId);
        sendBroadcast(intent);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

}
