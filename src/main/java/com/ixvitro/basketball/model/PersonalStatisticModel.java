/*
 * Fetches a player's average, career and maximum statistics, rank lists, event info and user info,
 * and hands each reply to a screen. The three statistic replies are rebuilt as
 * PersonalStatisticDTO rows in dataList. These rows go to PersonalStatisticActivity when type is
 * 0, or to the PlayerTechnologyFragment when type is 1. Rank, user-info and event results go to
 * the RankListActivity, PlayerInfoFragment or activity supplied through the setters or
 * constructor. It does not extend BaseModel and keeps its own activity reference.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.PersonalStatisticActivity;
import com.ixvitro.basketball.activity.before.RankListActivity;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.PlayerLifeDTO;
import com.ixvitro.basketball.data.dto.PlayerMaxLifeDTO;
import com.ixvitro.basketball.data.dto.SingleScoreDTO;
import com.ixvitro.basketball.data.event.EventPlayerLifeDTOResult;
import com.ixvitro.basketball.data.event.EventPlayerMaxLifeDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreSortDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventInfoDTOResult;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.fragment.mine.PlayerInfoFragment;
import com.ixvitro.basketball.fragment.mine.PlayerTechnologyFragment;
import com.ixvitro.basketball.net.GetAverageScoreManager;
import com.ixvitro.basketball.net.GetMaxLifeManager;
import com.ixvitro.basketball.net.GetPlayerLifeManager;
import com.ixvitro.basketball.net.friends.GetUserIDInfoManager;
import com.ixvitro.basketball.net.match.event.EventInfoManager;
import com.ixvitro.basketball.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalStatisticModel {

	private Activity activity;
	/**
	 * type picks who receives statistic rows: 0 the constructor's activity, 1 the fragment from
	 * setFragment. For event info, 0 picks PersonalStatisticActivity and any other value
	 * MinePlaperActivity.
	 */
	private int type;
	/**
	 * Replaced with a fresh list on every statistic reply, so a list already handed to a screen is
	 * not changed by a later reply.
	 */
	private List<PersonalStatisticDTO> dataList = new ArrayList<PersonalStatisticDTO>();
	private PlayerTechnologyFragment fragment;
	private PlayerInfoFragment infoFragment;
	private RankListActivity rankListActivity;

	public PersonalStatisticModel(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}



	public RankListActivity getActivity() {
		return rankListActivity;
	}



	/**
	 * Stored apart from the activity field; only rank-list results read it.
	 */
	public void setActivity(RankListActivity activity) {
		this.rankListActivity = activity;
	}



	public void setFragment(PlayerTechnologyFragment fragment) {
		this.fragment = fragment;
	}

	public void setInfoFragment(PlayerInfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	public void getAverageData(int year, long event, long memberId,
			String teamId, String province, String city, int type,
			int eventType) {
		 // The type parameter shadows the field. It is sent with the request and does not change
		 // which screen the reply reaches.
		 new GetAverageScoreManager(year, event, memberId, teamId, province, city,
				type, eventType).sendZzyHttprequest();
	}

	public void onEventMainThread(EventSingleScoreDTOResult result) {
		if (result.isSuccess()) {
			SingleScoreDTO dto = result.getData();
			setAverage(dto);
		} else {
			// On failure an empty SingleScoreDTO is formatted instead, so the screen still gets
			// the full set of rows, holding default values.
			setAverage(new SingleScoreDTO());
		}
		if (type == 0) {
			// For type 0 the rows are delivered only if the activity is a
			// PersonalStatisticActivity; otherwise nothing is sent.
			if (activity instanceof PersonalStatisticActivity) {
				((PersonalStatisticActivity) activity).notifyOK(dataList);
			}

		} else if (type == 1) {
			// When setFragment has not been called, the rows are built but not delivered.
			if (fragment != null)
				fragment.notifyOK(dataList);
		}
	}

	private void setAverage(SingleScoreDTO dto) {
		// Builds twelve rows in fixed order; only the first, the shooting rate, passes true as its
		// last argument.
		dataList = new ArrayList<PersonalStatisticDTO>();
		// The rate is scaled by 100 and kept to one decimal. For example, 0.4567 becomes 45.67,
		// formats as 45.7 and parses back to 45.7. A rate of 0 formats as .0, which parses to 0.0.
		DecimalFormat df = new DecimalFormat("###.0");
		dataList.add(new PersonalStatisticDTO("命中率", Double.parseDouble(df
				.format(dto.getShootrate() * 100)), dto.getShootrateRank(), true));
		dataList.add(new PersonalStatisticDTO("得分", dto.getScore(), dto
				.getScoreRank(), false));
		dataList.add(new PersonalStatisticDTO("效率值", dto.getEffect(), dto
				.getEffectRank(), false));
		dataList.add(new PersonalStatisticDTO("三分", dto.getThreepoint(), dto
				.getThreepointRank(), false));
		dataList.add(new PersonalStatisticDTO("二分", dto.getTwopoint(), dto
				.getTwopointRank(), false));
		dataList.add(new PersonalStatisticDTO("罚篮", dto.getShot(), dto
				.getShotRank(), false));
		dataList.add(new PersonalStatisticDTO("篮板", dto.getRebound(), dto
				.getReboundRank(), false));
		dataList.add(new PersonalStatisticDTO("助攻", dto.getAssists(), dto
				.getAssistsRank(), false));
		dataList.add(new PersonalStatisticDTO("盖帽", dto.getNutcap(), dto
				.getNutcapRank(), false));
		dataList.add(new PersonalStatisticDTO("抢断", dto.getSteal(), dto
				.getStealRank(), false));
		dataList.add(new PersonalStatisticDTO("失误", dto.getError(), dto
				.getErrorRank(), false));
		dataList.add(new PersonalStatisticDTO("犯规", dto.getFoul(), dto
				.getFoulRank(), false));
	}

	//生涯
	public void getLife(int year, long event, long memberId, String teamId) {
		new GetPlayerLifeManager(year, event, memberId, teamId).sendZzyHttprequest();
	}

	public void onEventMainThread(EventPlayerLifeDTOResult result) {
		if (result.isSuccess()) {
			PlayerLifeDTO dto = result.getData();
			addLife(dto);
		} else {
			// Same fallback as the averages: an empty PlayerLifeDTO still yields twelve rows of
			// default values.
			addLife(new PlayerLifeDTO());
		}
		// Type 0 casts the activity to PersonalStatisticActivity, so the model must be built with
		// one for career results.
		if (type == 0) {
			((PersonalStatisticActivity) activity).notifyOK(dataList);
		} else if (type == 1) {
			if (fragment != null)
				fragment.notifyOK(dataList);
		}
	}

	private void addLife(PlayerLifeDTO dto) {	
		// Twelve rows. Appearance and starter counts take the place of the shooting-rate and
		// efficiency rows of the averages list.
		dataList = new ArrayList<PersonalStatisticDTO>();
		dataList.add(new PersonalStatisticDTO("得分", dto.getScore(), dto
				.getScoreRank(),false));
		dataList.add(new PersonalStatisticDTO("出场次数", dto.getTotal(), dto
				.getTotalRank(),false));
		dataList.add(new PersonalStatisticDTO("首发", dto.getFirstCount(), dto
				.getFirstCountRank(),false));
		dataList.add(new PersonalStatisticDTO("三分", dto.getThreepoint(), dto
				.getThreepointRank(),false));
		dataList.add(new PersonalStatisticDTO("二分", dto.getTwopoint(), dto
				.getTwopointRank(),false));
		dataList.add(new PersonalStatisticDTO("罚篮", dto.getShot(), dto
				.getShotRank(),false));
		dataList.add(new PersonalStatisticDTO("篮板", dto.getRebound(), dto
				.getReboundRank(),false));
		dataList.add(new PersonalStatisticDTO("助攻", dto.getAssists(), dto
				.getAssistsRank(),false));
		dataList.add(new PersonalStatisticDTO("盖帽", dto.getNutcap(), dto
				.getNutcapRank(),false));
		dataList.add(new PersonalStatisticDTO("抢断", dto.getSteal(), dto
				.getStealRank(),false));
		dataList.add(new PersonalStatisticDTO("失误", dto.getError(), dto
				.getErrorRank(),false));
		dataList.add(new PersonalStatisticDTO("犯规", dto.getFoul(), dto
				.getFoulRank(),false));
	}

	//最大值
	public void getGetMaxLife(int year, long event, long memberId, String teamId) {
		new GetMaxLifeManager(year, event, memberId, teamId).sendZzyHttprequest();

	}

	public void onEventMainThread(EventPlayerMaxLifeDTOResult result) {
		if (result.isSuccess()) {
			PlayerMaxLifeDTO dto = result.getData();
			addtMaxLife(dto);
		} else {
			addtMaxLife(new PlayerMaxLifeDTO());
		}
		if (type == 0) {
			((PersonalStatisticActivity) activity).notifyOK(dataList);
		} else if (type == 1) {
			if (fragment != null){
				fragment.notifyOK(dataList);
			}
		}
	}

	private void addtMaxLife(PlayerMaxLifeDTO dto) {
		// Six rows of maximum values with their ranks. Failure yields default values, as in the
		// other statistic handlers.
		dataList = new ArrayList<PersonalStatisticDTO>();
		dataList.clear();
		dataList.add(new PersonalStatisticDTO("得分", dto
				.getMaxScore(),dto.getMaxScoreRank(), false));
		dataList.add(new PersonalStatisticDTO("三分", dto
				.getMaxThreepoint(),dto.getMaxThreepointRank(), false));
		dataList.add(new PersonalStatisticDTO("助攻", dto
				.getMaxAssists(),dto.getMaxAssistsRank(), false));
		dataList.add(new PersonalStatisticDTO("篮板", dto
				.getMaxRebound(),dto.getMaxReboundRank(), false));
		dataList.add(new PersonalStatisticDTO("盖帽", dto
				.getMaxNutcap(),dto.getMaxNutcapRank(), false));
		dataList.add(new PersonalStatisticDTO("抢断", dto
				.getMaxSteal(), dto.getMaxStealRank(),false));
	}

	public void onEventMainThread(EventSingleScoreSortDTOResult result) {
		// Rank results are dropped unless setActivity has supplied a RankListActivity.
		if (rankListActivity != null) {
			if (result.isSuccess()) {
				rankListActivity.notifyGetOK(result.getData());	
			} else {
				rankListActivity.notifyGetFail();
			}
		}
	}


	public void getEventINFO(String url,long eventId,Boolean isMember,String modelflage ) {
		new EventInfoManager(url,eventId,isMember,modelflage).sendZzyHttprequest();
	}
	public void onEventMainThread(EventEventInfoDTOResult result) {
		if(result.isSuccess()){
			// The constructor's activity must match the class chosen by type, or the cast throws
			// ClassCastException.
			if(type==0){
				((PersonalStatisticActivity) activity).notifyGetEventInfoOK(result.getEventInfoDto());
			}else{
				((MinePlaperActivity) activity).notifyGetEventInfoOK(result.getEventInfoDto());	
			}
		}else{
			// On failure the server message is shown as a short toast instead of a callback.
			ToastUtil.showShortToast(activity, result.getMsg());
		}
	}
	
	public void getinfo(long myuserId,long updateTime,long userId) {
		new GetUserIDInfoManager(myuserId,updateTime,userId,0).sendZzyHttprequest();
	}
	  public void onEventMainThread(EventGetPhoneOrAliasInfoResult result){
		  if(result.isSuccess()){
			  // Only success reaches the fragment, so setInfoFragment must have been called before
			  // a successful result arrives.
			  infoFragment.notifyOK(result.getData());
		  }
	  }
}
