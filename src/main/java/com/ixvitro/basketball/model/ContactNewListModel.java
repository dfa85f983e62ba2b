/*
 * Keeps the contact list in step between the server and local database tables. getContactList
 * requests a page of friends, and addData writes a list of Results on a new thread into the
 * person, contact info, player, coach and referee tables. getDBAllContactList rebuilds Results for
 * NORMAL contacts by joining person rows with getContactDetail. getpicAndAlias requests avatars
 * and aliases for given users; its result handler writes them into the person and contact info
 * tables and then broadcasts a sync intent.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;

import com.ixvitro.basketball.data.dto.user.Coach;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.dto.user.Player;
import com.ixvitro.basketball.data.dto.user.Referee;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.net.friends.GetFriendsListManager;

import java.util.ArrayList;
import java.util.List;

public class ContactNewListModel extends BaseModel{
	private Handler  handler;

	public ContactNewListModel(Activity activity) {
		super(activity);
	}
	//拉取所有联系人
	public void getContactList(long timestamp,int pageIndex,int pageSize) {
		GetFriendsListManager manager = new GetFriendsListManager(timestamp,pageIndex,pageSize);
		manager.sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventFriendUserInfoResult eResult) {		
	}
	
	/**
	 * 存储全部通讯录到数据库
	 * @param results
	 */
	private void addData(final List<Results> results){				
		//开启线程存数据
		Thread t = new Thread(new Runnable() {			
			@Override
			public void run() {				
				for (int i = 0; i < results.size(); i++) {
					//主体信息表
					FriendUserInfoDTO dto = results.get(i).getUserInfoDTO();
					//保存到联系人表
					PersonDAO.getIntance().addFromBean(dto,results.get(i).getState(), results.get(i).getUpdateTime());
					//保存到通讯录其他资料表
					ContactInfoDAO.getIntance().addFromBean(dto);
					//保存到球员数据表
					if(dto.getPlayer()!=null){
						PlayDAO.getIntance().addFromBean(dto.getId(),dto.getPlayer());						
					}
					//保存到教练数据表
					if(dto.getCoach()!=null){
						CoachDAO.getIntance().addFromBean(dto.getId(),dto.getCoach());						
					}
					//保存到裁判数据表
					if(dto.getReferee()!=null){
						RefereeDAO.getIntance().addFromBean(dto.getId(),dto.getReferee());						
					}					
				}				
			}
		});
		t.start();
		
	}
	
	
	/**
	 * 从本地数据库读取状态为NORMAL的联系人
	 */
	public List<Results> getDBAllContactList(){
		// Opened before the query and closed in finally; if a row throws, the scan ends but the
		// rows already read are still returned.
		PersonDAO.getIntance().openDBConnect();
		List<Results> rList = new ArrayList<Results>();
		Cursor cursor = null;
		try {
			// The column order here fixes the cursor indexes read below: 0 personId, 1 account, 2
			// name, 3 avatarUrl, 4 updateTime, 5 state.
			cursor = PersonDAO.getIntance().Query(new String[]{"personId","account","name","avatarUrl","updateTime","state"}, "state=?",
					new String[]{"NORMAL"}, null, null, null);
			if (cursor.getCount() > 0)
				while (cursor.moveToNext()) {
					Results r = new Results();
					// Details come from getContactDetail first, then the person-row columns set
					// id, login name, alias and avatar; the name column is stored as the alias.
					FriendUserInfoDTO dto = getContactDetail(cursor.getLong(0));
					dto.setId(cursor.getLong(0));
					dto.setLoginName(cursor.getString(1));
					dto.setAlias(cursor.getString(2));
					dto.setAvatarUrl(cursor.getString(3));
					r.setUserInfoDTO(dto);
					r.setUpdateTime(cursor.getLong(4));
					r.setState(cursor.getString(5));
					rList.add(r);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			PersonDAO.getIntance().closeDBConnect();
		}
		return rList;
	}
	
	/**
	 * 获取联系人ID对应的人的详细资料
	 * @param id
	 * @return
	 */
	public FriendUserInfoDTO getContactDetail(long id){
		//去ContactInfoDAO里取
		FriendUserInfoDTO dto = ContactInfoDAO.getIntance().getinfo(id);
		//去PlayDAO,CoachDAO,RefereeDAO 分别取
		Player player =  PlayDAO.getIntance().getPlayer(id);
		// Roles are filled from their own tables by the same id, which requires ContactInfoDAO to
		// return a DTO for that id.
		dto.setPlayer(player);
		Coach coach = CoachDAO.getIntance().getCoach(id);
		dto.setCoach(coach);
		Referee referee = RefereeDAO.getIntance().getReferee(id);
		dto.setReferee(referee);
		return dto;
	}

	
	/**
	 * 拉取图片与别名
	 * 
	 * @param userids
	 *            人员的id
	 * @param teamOrgroudid
	 *            群或者队的id
	 */
	public void getpicAndAlias(String userids, long teamOrgroudid) {
		isCurrent=true;
		new GetUserInfoByUserIdsManager(userids, teamOrgroudid).sendZzyHttprequest();
	}
	
	public void onEventBackgroundThread(EventGetUserPicAliasDtoResult eResult) {
		if (eResult.isSuccess() && eResult.getData() != null) {
			try {
				for (GetUserPicAliasDto user : eResult.getData()) {
					ContentValues cv = new ContentValues();
					cv.put("name", user.getAlias());
					cv.put("personId", user.getId());
					cv.put("avatarUrl", user.getAvatarUrl());
					// The id is matched as text in the where clause; for example, id 42 becomes
					// "42".
					PersonDAO.getIntance().Update(cv, "personId=?", new String[] { user.getId() + "" });
					
					ContentValues cv1 = new ContentValues();
					cv1.put("honor", user.getHonor());
					cv1.put("personId", user.getId());
					// Honor is written through Add, not Update, with personId carried in the
					// values.
					ContactInfoDAO.getIntance().Add(cv1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The sync broadcast with isPic true goes out after every result, including failures and
		// empty data, so listeners refresh either way.
		Intent intent = new Intent();
		intent.setAction("sync");
		intent.putExtra("isPic", true);
		activity.sendBroadcast(intent);
	}
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
