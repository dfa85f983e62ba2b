/*
 * Sends team requests (detail, leave, member list, follow, photo list, join application) and
 * passes each result, handled in the onEventMainThread overload for its event type, to the owning
 * TeamInfoFragment. It also reads one cached team row from TeamDao into a BBTeamDTO. The iscurrent
 * and type fields are shared by isFavorite, applyTeam and the EventCommonDataResult handler.
 * iscurrent marks that a request from here is pending, and type picks which success callback runs,
 * so one of those two methods must run before its result arrives.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.activity.nearby.NearbyTeamsActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.EventOutBallTeamResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamPicDTOListResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.net.team.ApplyTeamManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;
import com.ixvitro.basketball.net.team.GetTeamPhotoManager;
import com.ixvitro.basketball.net.team.IsFavoriteTeamManager;
import com.ixvitro.basketball.net.team.OutBallTeamManager;

public class TeamDetailModel {

	private Activity activity;
	private TeamInfoFragment fragment;
	/**
	 * Leaves fragment null, so the result handlers that call fragment methods depend on the
	 * fragment constructor.
	 */
	public TeamDetailModel(NearbyTeamsActivity activity){
		this.activity=activity;
	}
	public TeamDetailModel(TeamInfoFragment fragment){
		this.fragment=fragment;
		activity=fragment.getActivity();
	}	
	/**
	 * 获取球队详情
	 * @param teamId 球队ID
	 */
	public void getTeamDetail(long teamId){
		new GetTeamDetailManager(teamId,0).sendZzyHttprequest();
	}
	
	/**
	 * Success data reaches the fragment only when the host is a TeamDetailActivity; a failure is
	 * reported when the host is any FragmentActivity.
	 */
	public void onEventMainThread(EventBBTeamDTODetailResult e){
		if(e.isSuccess()){
			if(activity instanceof TeamDetailActivity){
				this.fragment.notifyOK(e.getData());
			}
		}else if(activity instanceof FragmentActivity){
			this.fragment.notifyFail("获取球队信息失败");
		}
	}
	
	
	/**
	 * 获取本地数据
	 * @param teamId
	 */
	public BBTeamDTO getDBTeamDetail(long teamId){
		// The numbered column comments are the cursor indexes read below, so adding or reordering
		// columns means updating every getX index; teamId is bound as a string argument.
		Cursor dbCursor=TeamDao.getIntance().Query(
				new String[] { "teamId",/* 0 */ 
						"groupChatId",/* 1 */ 
						"name",/* 2 */ 
						"avatarUrl",/* 3 */ 
						"wealthy",/* 4 */ 
						"about",/* 5 */ 
						"address",/* 6 */ 
						"longitude",/* 7 */ 
						"latitude",/* 8 */
						"state",/* 9 */
						"updateTime"/* 10 */
						}, "teamId=?",
				new String[] { teamId +""}, null, null, null);
		// An empty BBTeamDTO, not null, is returned when no row matches.
		BBTeamDTO dto=new BBTeamDTO();
		if(dbCursor.getCount()>0){
			// If several rows match, each one overwrites the same DTO, so the last row wins.
			while (dbCursor.moveToNext()) {
				dto.setId(dbCursor.getLong(0));
				dto.setGroupChatId(dbCursor.getLong(1));
				dto.setTeamName(dbCursor.getString(2));
				dto.setAvatarUrl(dbCursor.getString(3));
				// The wealthy column fills the sponsor field.
				dto.setSponsor(dbCursor.getString(4));
				dto.setAbout(dbCursor.getString(5));
				dto.setTeamAddress(dbCursor.getString(6));
				dto.setLongitude(dbCursor.getDouble(7));
				dto.setLatitude(dbCursor.getDouble(8));
				dto.setState(dbCursor.getString(9));
				dto.setUpdateTime(dbCursor.getLong(10));
			}				
		}
		// Closed only after all fields are copied, because the cursor reads through this
		// connection.
		TeamDao.getIntance().closeDBConnect();
		
		return dto;
		
	}
	
	/**
	 * 退出球队
	 * @param bbteamId 球队ID
	 */
	public void outBallTeam(long bbteamId){
		new OutBallTeamManager(bbteamId).sendZzyHttprequest();
	}
	
	/**
	 * Only success reaches the fragment; a failed leave produces no callback.
	 */
	public void onEventMainThread(EventOutBallTeamResult e){
		if(e.isSuccess()){
			this.fragment.doSuccess(e.getMsg());
		}
	}
	
	/**
	 * 获取球队成员
	 * @param teamId 球队ID
	 * @param updateTime 最后刷新时间
	 * @param pageNumber 页码 从1开始
     * @param pagesize 每页条数
	 */
	private boolean iscurrent=false;
	/**
	 * 0 for a follow request and 1 for a join application; read by the EventCommonDataResult
	 * handler.
	 */
	private int type;
	public void getTeamMemberList(long teamId,long updateTime,int pageNumber,int pagesize){
		iscurrent=true;
		new GetMemberListManager(teamId,updateTime,pageNumber,pagesize).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventBBTeamMemberDTOResult e){
	}
	
	public void exitTeam(){
		
	}
	
	/**关注/取消关注球队 */
	public void isFavorite(long teamId,boolean isfavorited){
		iscurrent=true;
		type=0;
		new IsFavoriteTeamManager(teamId,isfavorited).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventCommonDataResult e){
		// Ignores common results while no request from here is pending, and clears the flag so
		// only one result is handled per request.
		if(iscurrent){
		iscurrent=false;
		if(e.isSuccess()){
			// Example: applyTeam sets type 1, so a successful result calls doApplySuc instead of
			// showing the follow message.
			if(type==0){
				this.fragment.doFavoriteSuccess("关注成功");
				
			}else{
				this.fragment.doApplySuc();
			}
		}else{
			this.fragment.doFilure(e.getMsg());
		 }
		}
	}
	
	/**
	 * 获取相册列表
	 * @param teamId 球队ID
	 * @param pagenumber 页码从1开始
	 * @param pagesize 每页条数
	 */
	public void getTeamPhotoList(long teamId,int pagenumber,int pagesize){
		// The final 0 tags the request so the handler below can tell its results apart from the
		// 1-tagged album requests in TeamPhotoModel.
		new GetTeamPhotoManager(teamId,pagenumber,pagesize,0).sendZzyHttprequest();
		
	}
	
	public void onEventMainThread(EventBBTeamPicDTOListResult e){
		// Only first-page results with tag 0 are forwarded; later pages are ignored here.
		if(e.getPageNumber()==1){
			if(e.getType()==0){
				if(e.isSuccess()){
					this.fragment.notifyOKPhotoList(e.getData());
				}else{
					this.fragment.doFilure(e.getMsg());
				}
			}
		}
	}
	
	/**申请加入球队 */
	public void applyTeam(long teamId){
		iscurrent=true;
		type=1;
		new ApplyTeamManager(teamId).sendZzyHttprequest();
	}
}
