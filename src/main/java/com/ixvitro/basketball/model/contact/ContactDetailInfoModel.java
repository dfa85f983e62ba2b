/*
 * Backs the contact detail screen. getinfo(long) builds a FriendUserInfoDTO at once from four
 * local tables keyed by personId. The other request methods each build a network manager, send it
 * and return without a result. The onEventMainThread overloads, chosen by result type, pass
 * success or failure to the hosting activity. Every forwarding handler except the finish one casts
 * the activity to ContactDetailInfoActivity, so any other activity makes the cast throw
 * ClassCastException.
 */
package com.ixvitro.basketball.model.contact;

import android.app.Activity;
import android.database.Cursor;

import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.ContactDetailFinishResult;
import com.ixvitro.basketball.data.dto.FinishChatResult;
import com.ixvitro.basketball.data.dto.user.Coach;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Player;
import com.ixvitro.basketball.data.dto.user.Referee;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.fans.EventFansCommonDataResult;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.fans.BlackFansManager;
import com.ixvitro.basketball.net.fans.FocusFansManager;
import com.ixvitro.basketball.net.fans.GetRelationshipManager;
import com.ixvitro.basketball.net.fans.RemoveFansManager;
import com.ixvitro.basketball.net.fans.UnFocusFansManager;
import com.ixvitro.basketball.net.fans.WhiteFansManager;
import com.ixvitro.basketball.net.friends.DeleteFriendManager;
import com.ixvitro.basketball.net.friends.GetUserIDInfoManager;

/*联系人信息页*/
public class ContactDetailInfoModel extends BaseModel {
    public ContactDetailInfoModel(Activity activity) {
        super(activity);
    }

    /**
     * Reads the profile, player, coach and referee rows for friendId. The returned DTO is never
     * null, and a role whose table has no row is set to null.
     */
    public FriendUserInfoDTO getinfo(long friendId) {
        FriendUserInfoDTO userinfo = new FriendUserInfoDTO();
        // The column indexes read below follow this projection's order, so change both together;
        // for example index 7, account, becomes the login name.
        Cursor cUser = ContactInfoDAO.getIntance().Query(new String[]{"trainyear", "birthday", "sex", "province", "city", "school", "sign", "account"}, "personId=?", new String[]{friendId + ""}, null, null, null);
        // With no matching row the DTO keeps its default field values; with several rows each pass
        // overwrites the last, so the final row wins.
        if (cUser.getCount() > 0) {
            while (cUser.moveToNext()) {
                userinfo.setTrainyear(cUser.getInt(0));
                userinfo.setBirthday(cUser.getString(1));
                // Sex is stored as text: only the exact string "true" gives true, and any other
                // value gives false.
                if (cUser.getString(2).equals("true")) {
                    userinfo.setSex(true);
                } else {
                    userinfo.setSex(false);
                }
                userinfo.setProvince(cUser.getString(3));
                userinfo.setCity(cUser.getString(4));
                userinfo.setSchool(cUser.getString(5));
                userinfo.setSign(cUser.getString(6));
                userinfo.setLoginName(cUser.getString(7));
            }
        }
        cUser.close();
        // Only height (index 1) and weight (index 2) are copied; a new Player is made for each row
        // and the last one is kept.
        Cursor cPlay = PlayDAO.getIntance().Query(new String[]{"id", "height", "weight", "updateTime"}, "personId=?", new String[]{friendId + ""}, null, null, null);
        if (cPlay.getCount() > 0) {
            while (cPlay.moveToNext()) {
                Player player = new Player();
                player.setHeight(cPlay.getInt(1));
                player.setWeight(cPlay.getInt(2));
                userinfo.setPlayer(player);
            }
        } else {
            userinfo.setPlayer(null);
        }
        cPlay.close();
        Cursor cCoach = CoachDAO.getIntance().Query(new String[]{"id", "teachyear", "about", "updateTime"}, "personId=?", new String[]{friendId + ""}, null, null, null);
        if (cCoach.getCount() > 0) {
            // One Coach instance is reused for every row, so later rows overwrite its fields.
            Coach coach = new Coach();
            while (cCoach.moveToNext()) {
                coach.setTeachyear(cCoach.getInt(1));
                coach.setAbout(cCoach.getString(2));
                userinfo.setCoach(coach);
            }
        } else {
            userinfo.setCoach(null);
        }
        cCoach.close();
        Cursor cReferee = RefereeDAO.getIntance().Query(new String[]{"id", "teachyear", "about", "updateTime", "examineState"}, "personId=?", new String[]{friendId + ""}, null, null, null);
        if (cReferee.getCount() > 0) {
            Referee referee = new Referee();
            while (cReferee.moveToNext()) {
                // The teachyear column feeds the referee's work year, and examineState is read
                // from index 4 of this projection.
                referee.setWorkyear(cReferee.getInt(1));
                referee.setAbout(cReferee.getString(2));
                referee.setExamineState(cReferee.getString(4));
                userinfo.setReferee(referee);
            }
        } else {
            userinfo.setReferee(null);
        }
        cReferee.close();
        return userinfo;
    }

    //删除好友
    public void deleteFriend(long id) {
        // Returns as soon as the request is sent; this method reports nothing about the outcome.
        DeleteFriendManager manager = new DeleteFriendManager(id);
        manager.sendZzyHttprequest();
    }

    /**
     * Success hands the whole result to notifyOK; failure passes only its message to notifyFail.
     */
    public void onEventMainThread(EventModifyResult result) {
        if (result.isSuccess()) {
            ((ContactDetailInfoActivity) activity).notifyOK(result);
        } else {
            ((ContactDetailInfoActivity) activity).notifyFail(result.getMsg());
        }
    }

    //获取当前好友的信息
    public void getinfo(long userId, long updateTime, long memberId) {
        // Unlike the local getinfo overload, this one sends a request through a network manager;
        // the fourth constructor argument is always 0L.
        GetUserIDInfoManager manager = new GetUserIDInfoManager(userId, updateTime, memberId, 0L);
        manager.sendZzyHttprequest();
    }

    /**
     * Unlike the modify handler, success forwards only the payload from getData() to notifyOK.
     */
    public void onEventMainThread(EventGetPhoneOrAliasInfoResult result) {
        if (result.isSuccess()) {
            ((ContactDetailInfoActivity) activity).notifyOK(result.getData());
        } else {
            ((ContactDetailInfoActivity) activity).notifyFail(result.getMsg());
        }
    }

    public void onEventMainThread(FinishChatResult result) {
    }

    //获得和粉丝的关系
    public void getFansState(long friendID) {
        GetRelationshipManager manager = new GetRelationshipManager(friendID);
        manager.sendZzyHttprequest();
    }

    //关注
    public void favoriteFans(long friendID) {
        FocusFansManager manager = new FocusFansManager(friendID);
        manager.sendZzyHttprequest();
    }

    //取关
    public void unfavoriteFans(long friendID) {
        UnFocusFansManager manager = new UnFocusFansManager(friendID);
        manager.sendZzyHttprequest();
    }

    //移到黑名单
    public void blackFans(long friendID) {
        BlackFansManager manager = new BlackFansManager(friendID);
        manager.sendZzyHttprequest();
    }

    //移到白名单
    public void whiteFans(long friendID) {
        WhiteFansManager manager = new WhiteFansManager(friendID);
        manager.sendZzyHttprequest();
    }

    //移除粉丝
    public void removeFans(long friendID) {
        RemoveFansManager manager = new RemoveFansManager(friendID);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventFansCommonDataResult result) {
        if (result.isSuccess()) {
            // Type 2 passes the returned state to notifyFocusStateOK. Any other type is itself
            // passed to notifyFocusOK, so the activity tells the operations apart by that number.
            if (result.getType() == 2) {
                ((ContactDetailInfoActivity) activity).notifyFocusStateOK(result.getState());
            } else {
                //操作粉丝状态
                ((ContactDetailInfoActivity) activity).notifyFocusOK(result.getType());
            }
        } else {
            ((ContactDetailInfoActivity) activity).notifyFail(result.getMsg());
        }
    }

    public void onEventMainThread(ContactDetailFinishResult result) {
        // Finishes only on a non-null result with code 0, and the instanceof check keeps this
        // handler from closing any other kind of activity.
        if (result != null && result.getCode() == 0 && activity instanceof ContactDetailInfoActivity) {
            activity.finish();
        }
    }
}
