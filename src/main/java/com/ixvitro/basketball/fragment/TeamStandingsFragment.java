/*
 * Shows one team's losses, wins, win rate and match count through a single fragment instance
 * shared by the static getInstance methods. initComponent binds the four text views, creates a
 * TeamScoreModel, registers it on EventBus and requests the current calendar year's scores with
 * event id 0 for the stored team. doOnSuccess fills the views from a TeamSortDTO, and doOnFail
 * resets them to 0. setYear issues a new request using whatever EventId and TeamId are already
 * stored. The model stays registered on EventBus only between onResume and onPause.
 */
package com.ixvitro.basketball.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.WinEventActivity;
import com.ixvitro.basketball.data.dto.team.TeamSortDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.team.TeamScoreModel;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 球队成绩
 */

public class TeamStandingsFragment extends GeneralBaseFragment implements
		View.OnClickListener {
	private TeamScoreModel model;
	private long TeamId;
	/**
	 * Shared instance behind both getInstance methods; it stays until SetNull clears it.
	 */
	private static TeamStandingsFragment fragment = null;
	private TextView FailNumber_Tv, WinNumber_Tv, Winrate_Tv, MatchNumber_Tv;
	private long EventId;
	/**
	 * Stays 0 until setYear runs, even though the first request in initComponent uses the calendar
	 * year, so a click before setYear passes Year 0.
	 */
	private long Year;

	// 单例
	public static Fragment getInstance(long TeamId) {
		if (fragment == null) {
			fragment = new TeamStandingsFragment();
		}
		// The team id is overwritten on every call, so a second call with another team repoints
		// the shared instance.
		fragment.setTeamId(TeamId);
		return fragment;
	}

	// 单例
	public static Fragment getInstance() {
		if (fragment == null) {
			fragment = new TeamStandingsFragment();
		}
		return fragment;
	}

	/**
	 * EventId is set before Year because setYear sends the request with the stored EventId; in the
	 * reverse order the request would carry the previous event id.
	 */
	public static void setYearAndEventId(long EventId, long Year) {
		fragment.setEventId(EventId);
		fragment.setYear(Year);
	}

	public static void SetNull() {
		if (fragment != null) {
			// The next getInstance call then builds a new fragment instead of reusing this one.
			fragment = null;
		}
	}

	@Override
	protected void initComponent() {
		FailNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_failNumber_tv);
		WinNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_winNumber_tv);
		Winrate_Tv = (TextView) findViewById(R.id.fragment_team_stand_winrate_tv);
		MatchNumber_Tv = (TextView) findViewById(R.id.fragment_team_stand_matchNumber_tv);
		MatchNumber_Tv.setOnClickListener(this);
		model = new TeamScoreModel(mActivity, "TeamStandingsFragment");
		EventBus.getDefault().register(model);
		// The first load uses the current calendar year and event id 0.
		model.getTeamScore(Calendar.getInstance().get(Calendar.YEAR), 0,
				TeamId, false);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_team_standings;
	}

	public void doOnSuccess(TeamSortDTO TeamScoreDTO) {
		FailNumber_Tv.setText(TeamScoreDTO.getFailNumber() + "");
		WinNumber_Tv.setText(TeamScoreDTO.getWinNumber() + "");
		// The win rate gets a percent sign, so a value of 75 shows as "75%".
		Winrate_Tv.setText(TeamScoreDTO.getWinrate() + "%");
		MatchNumber_Tv.setText(TeamScoreDTO.getMatchNumber() + "");
	}

	public void doOnFail(String reason) {
		FailNumber_Tv.setText("0");
		WinNumber_Tv.setText("0");
		Winrate_Tv.setText("0");
		MatchNumber_Tv.setText("0");
	}

	public long getTeamId() {
		return TeamId;
	}

	public void setTeamId(long teamId) {
		TeamId = teamId;
	}

	public long getEventId() {
		return EventId;
	}

	public void setEventId(long eventId) {
		EventId = eventId;
	}

	public long getYear() {
		return Year;
	}

	public void setYear(long year) {
		Year = year;
		model.getTeamScore(year, EventId, TeamId, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_team_stand_matchNumber_tv:
			// 赢球场次
			WinEventActivity.startWinEventActivity(mActivity, Year, EventId,
					TeamId);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check keeps the model from being registered a second time when initComponent has
		// already registered it.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(model);
	}

}
