/*
 * Shows a team member's details for TeamMemberDetailActivity from two sources: a server request
 * for the member's info and permissions, and synchronous reads of locally stored person, contact,
 * player, coach and referee rows. getPersonInfo builds a Results from the person table and calls
 * the one-argument getinfo to fill in the profile. That getinfo runs one query per table and sets
 * player, coach or referee to null when its table has no row. delete sends a friend removal, whose
 * EventModifyResult is reported back. None of the network handlers checks isCurrent.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.ixvitro.basketball.activity.myteam.TeamMemberDetailActivity;
import com.ixvitro.basketball.data.dto.user.Coach;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Player;
import com.ixvitro.basketball.data.dto.user.Referee;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.friends.DeleteFriendManager;
import com.ixvitro.basketball.net.friends.GetUserIDInfoManager;

public class TeamMemberDetailModel extends BaseModel {

    public TeamMemberDetailModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取对方信息及权限
     *
     * @param personId  该球队中某人id
     * @param timestamp 时间戳
     * @param teamId    球队Id
     */
    public void getinfo(long personId, long timestamp, long teamId) {
        // The fourth argument is always 0l from this method.
        new GetUserIDInfoManager(personId, timestamp, teamId, 0l).sendZzyHttprequest();
    }

    public void onEventMainThread(EventGetPhoneOrAliasInfoResult result) {
        // Only success is reported, and a failed lookup calls nothing on the activity.
        if (result.isSuccess()) {
            Log.i("aaa", "返回成功" + result.getData().toString());
            ((TeamMemberDetailActivity) this.activity).notifyOK(result.getData());
        }
    }

    /**
     * Reads only local tables and returns on the caller's thread. A DTO is always returned, even
     * when no table has a row for the person.
     */
    public FriendUserInfoDTO getinfo(long personId) {
        FriendUserInfoDTO friendUserInfoDTO = new FriendUserInfoDTO();
        // The column order fixes the indexes read below: 0 trainyear, 1 birthday, 2 sex, 3
        // province, 4 city, 5 school, 6 sign.
        Cursor cursor = ContactInfoDAO.getIntance().Query(new String[]{"trainyear", "birthday", "sex", "province", "city", "school", "sign"}, "personId=?", new String[]{personId + ""}, null, null, null);
        if(cursor.getCount()>0){
            // If several rows match, each overwrites the previous one, so the last row's values
            // remain.
            while (cursor.moveToNext()){
                friendUserInfoDTO.setTrainyear(cursor.getInt(0));
                friendUserInfoDTO.setBirthday(cursor.getString(1));
                // Sex is stored as text, and only the exact string "true" gives true. Any other
                // value gives false.
                if (cursor.getString(2).equals("true")){
                    friendUserInfoDTO.setSex(true);
                }else {
                    friendUserInfoDTO.setSex(false);
                }
                friendUserInfoDTO.setProvince(cursor.getString(3));
                friendUserInfoDTO.setCity(cursor.getString(4));
                friendUserInfoDTO.setSchool(cursor.getString(5));
                friendUserInfoDTO.setSign(cursor.getString(6));
            }
        }
        // id and updateTime are selected, but only height (index 1) and weight (index 2) are read.
        Cursor cursor1 = PlayDAO.getIntance().Query(new String[]{"id", "height", "weight", "updateTime"}, "personId=?", new String[]{personId + ""}, null, null, null);
        if (cursor1.getCount() > 0) {
            while (cursor1.moveToNext()){
                // A new Player is made for each row, so only the last row's Player is kept.
                Player player = new Player();
                player.setHeight(cursor1.getInt(1));
                player.setWeight(cursor1.getInt(2));
                friendUserInfoDTO.setPlayer(player);
            }
        }else {
            // Set explicitly to null so that callers can test for a player profile being absent.
            friendUserInfoDTO.setPlayer(null);
        }
        Cursor cursor2 = CoachDAO.getIntance().Query(new String[]{"id", "teachyear", "about", "updateTime"}, "personId=?", new String[]{personId + ""}, null, null, null);
        if (cursor2.getCount() > 0){
            // One Coach is shared across all rows, so later rows overwrite its fields.
            Coach coach = new Coach();
            while (cursor2.moveToNext()){
                coach.setTeachyear(cursor2.getInt(1));
                coach.setAbout(cursor2.getString(2));
                friendUserInfoDTO.setCoach(coach);
            }
        }else {
            friendUserInfoDTO.setCoach(null);
        }
        // The referee's teachyear column (index 1) is read into setWorkyear, and examineState is
        // read from index 4. The updateTime column at index 3 is not read.
        Cursor cursor3 = RefereeDAO.getIntance().Query(new String[]{"id", "teachyear", "about", "updateTime", "examineState"}, "personId=?", new String[]{personId + ""}, null, null, null);
        if (cursor3.getCount() > 0){
            Referee referee = new Referee();
            while (cursor3.moveToNext()){
                referee.setWorkyear(cursor3.getInt(1));
                referee.setAbout(cursor3.getString(2));
                referee.setExamineState(cursor3.getString(4));
                friendUserInfoDTO.setReferee(referee);
            }
        }else {
            friendUserInfoDTO.setReferee(null);
        }
        return friendUserInfoDTO;
    }

    /**
     * Returns an empty Results when the person table has no row. In that case getinfo is not
     * called.
     */
    public Results getPersonInfo(long personId){
        Results results = new Results();
        Cursor cursor = PersonDAO.getIntance().Query(new String[]{"personId", "account", "name", "avatarUrl", "updateTime", "state"}, "personId=?", new String[]{personId + ""}, null, null, null);
        if (cursor.getCount() > 0) {
            // The profile is built from the other tables first, and then the person row adds
            // identity fields to it.
            FriendUserInfoDTO friendUserInfoDTO = getinfo(personId);
            while (cursor.moveToNext()) {
                friendUserInfoDTO.setId(cursor.getLong(0));
                friendUserInfoDTO.setLoginName(cursor.getString(1));
                // The stored name column becomes the DTO's alias.
                friendUserInfoDTO.setAlias(cursor.getString(2));
                friendUserInfoDTO.setAvatarUrl(cursor.getString(3));

                results.setUserInfoDTO(friendUserInfoDTO);
                // State comes from index 5. The updateTime column at index 4 is not read.
                results.setState(cursor.getString(5));

            }
        }
        return results;
    }

    public void delete(long personId){
        new DeleteFriendManager(personId).sendZzyHttprequest();
    }



    /**
     * Receives the answer to delete. Failure passes the server message to the activity.
     */
    public void onEventMainThread(EventModifyResult result) {
        if(result.isSuccess()){
            ((TeamMemberDetailActivity)this.activity).notifyOK();
        } else {
            ((TeamMemberDetailActivity)this.activity).notifyFail(result.getMsg());
        }
    }
}
