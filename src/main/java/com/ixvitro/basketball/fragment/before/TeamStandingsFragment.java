/*
 * Shows a team's fail, win, win-rate and match counters, loaded through a TeamScoreModel that is
 * registered on EventBus while the fragment is resumed. The first request uses a zero year and
 * event for the team taken from TeamDetailActivity. Later requests come from setYear or from the
 * "TeamDetailActivity.updata" broadcast, which carries year and eventId. Tapping the match count
 * opens WinEventActivity with the current year and event.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.WinEventActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.dto.team.TeamSortDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.TeamScoreModel;

import de.greenrobot.event.EventBus;

public class TeamStandingsFragment extends GeneralBaseFragment implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private TextView FailNumber_Tv;
    private TextView WinNumber_Tv;
    private TextView Winrate_Tv;
    private TextView MatchNumber_Tv;
    //  服务器接口需要传递的参数值
    private long EventId;
    /**
     * Year and EventId start at 0, the same values the first request sends.
     */
    private long Year;
    private long teamId;
    private TeamScoreModel model;
    private MyBroadcastReceiver broadcastReceiver;//广播接收器
    /**
     * Only action this receiver handles; ActionId compares against its first entry.
     */
    private String[] broadcastName = {"TeamDetailActivity.updata"};

    /**
     * 初始化组件
     */
    @Override
    protected void initComponent() {
        FailNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_failNumber_tv);
        WinNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_winNumber_tv);
        Winrate_Tv = (TextView) findViewById(R.id.fragment_team_stand_winrate_tv);
        MatchNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_matchNumber_tv);

        MatchNumber_Tv.setOnClickListener(this);

        // The string passed in identifies this fragment to the model.
        model = new TeamScoreModel(this, "TeamStandingsFragment");
        // teamId2 wins when positive; otherwise teamId is used. Only this startup request and the
        // broadcast path use the chosen id.
        if (TeamDetailActivity.teamId2 > 0)
            teamId = TeamDetailActivity.teamId2;
        else
            teamId = TeamDetailActivity.teamId;
        // Registered here before the first request; onResume registers again only if onPause has
        // unregistered it.
        EventBus.getDefault().register(model);
        model.getTeamScore(0, 0, teamId, false);

        //注册广播接收器
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), broadcastName);
        // Broadcasts for broadcastName reach ActionId until onDestroy unregisters the receiver.
        broadcastReceiver.setMyReceiverCallbackListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 主体内容布局
     */
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_team_standings;
    }


    //服务器接口请求成功后的回调
    public void doOnSuccess(TeamSortDTO TeamScoreDTO) {
        FailNumber_Tv.setText("" + TeamScoreDTO.getFailNumber());
        WinNumber_Tv.setText("" + TeamScoreDTO.getWinNumber());
        // The int cast drops any fraction, so 66.7 is shown as "66%".
        Winrate_Tv.setText("" + (int) TeamScoreDTO.getWinrate() + "%");
        MatchNumber_Tv.setText("" + TeamScoreDTO.getMatchNumber());
    }

    //服务器接口请求失败后的回调
    public void doOnFail(String reason) {
        // A failed request shows zeros rather than keeping the previous numbers.
        FailNumber_Tv.setText("" + 0);
        WinNumber_Tv.setText("" + 0);
        Winrate_Tv.setText("" + 0 + "%");
        MatchNumber_Tv.setText("" + 0);
    }

    public long getEventId() {
        return EventId;
    }

    /**
     * Sends no request; set it before setYear, which requests with the stored EventId.
     */
    public void setEventId(long eventId) {
        EventId = eventId;
    }

    public long getYear() {
        return Year;
    }

    public void setYear(long year) {
        Year = year;
        // Requests with TeamDetailActivity.teamId2 directly, not the teamId chosen in
        // initComponent.
        model.getTeamScore(Year, EventId, TeamDetailActivity.teamId2, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_team_stand_matchNumber_tv:
                // Passes the Year and EventId last set, plus teamId2.
                WinEventActivity.startWinEventActivity(mActivity, Year, EventId, TeamDetailActivity.teamId2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the check in onResume so the model is registered only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception here is only printed, so onDestroy always completes.
        try {
            broadcastReceiver.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ActionId(int actionId, Intent data) {
        if (data.getAction().equals(broadcastName[0])) {
            // year is read as an int extra and eventId as a long, both defaulting to 0, then the
            // scores are requested again for the chosen teamId.
            Year = data.getIntExtra("year", 0);
            EventId = data.getLongExtra("eventId", 0);
            model.getTeamScore(Year, EventId, teamId, false);
        }
    }
}
