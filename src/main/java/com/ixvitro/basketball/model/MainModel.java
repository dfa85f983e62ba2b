/*
 * Acts as the controller behind MainActivity: it starts a version check and handles EventBus
 * results for that check, for logout, for live-match charge info and for the live-room
 * recommendation popup. Each onEventMainThread method takes one result type on the main thread and
 * then updates MainActivity, opens a dialog, sends a broadcast or launches another activity.
 * Logout clears push, caches, saved credentials, in-memory globals and the DAO holders before it
 * returns to the login screen.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.chat.manager.BQTeamManager;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.data.dto.live.LiveRoomPopupDTO;
import com.ixvitro.basketball.data.dto.live.LiveRoomPopupResult;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTOResult;
import com.ixvitro.basketball.data.event.EventVersionDtoResult;
import com.ixvitro.basketball.datebase.base.AllianceDao;
import com.ixvitro.basketball.datebase.base.AllianceMemberDAO;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.fragment.before.MainMatchFragment;
import com.ixvitro.basketball.fragment.before.MainScheduleFragment;
import com.ixvitro.basketball.helper.SyncGroupHelper;
import com.ixvitro.basketball.helper.SyncTeamInfoHelper;
import com.ixvitro.basketball.net.UpVersionManager;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.live.LiveChargeDialog;
import com.ixvitro.basketball.widget.live.LiveRecommendationDialog;

import de.greenrobot.event.EventBus;

public class MainModel extends BaseModel {

    /**
     * Popup payload from the last accepted LiveRoomPopupResult, handed to the recommendation
     * dialog in showLive.
     */
    private LiveRoomPopupDTO data;

    public MainModel(Activity activity) {
        super(activity);
    }

    public void getVersionINFO() {
        // Nothing is returned here, so any outcome has to arrive through one of the event
        // handlers.
        UpVersionManager manager = new UpVersionManager();
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventVersionDtoResult result) {
        // The broadcast goes out before the success check, so listeners on the version action get
        // the serialized data even when the check fails. Both branches cast activity to
        // MainActivity, so this model must be owned by that activity.
        sendBrocast(result.getData());
        if (result.isSuccess()) {
            ((MainActivity) activity).doUpVersionOK(result.getData());
        } else {
            ((MainActivity) activity).doUpVersionFail();
        }
    }

    private void sendBrocast(VersionDto data) {
        Intent intent = new Intent();
        // Receivers registered for this exact action string get the version as JSON in the "data"
        // extra.
        intent.setAction("AboutBasketballActivity.verson");
        JsonMapper mapper = JsonMapper.nonEmptyMapper();
        intent.putExtra("data", mapper.toJson(data));
        activity.sendBroadcast(intent);
    }

    public void onEventMainThread(LogoutDTOResult result) {
        // The whole teardown sits in one try block. If any step throws, the trace is printed and
        // the remaining steps are skipped, including the switch to the login screen.
        try {
            // Unregistering first means no further events reach this model once logout begins.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            ToastUtil.showShortToast_All(activity, result.getMsg());
            NotificationManager nm = (NotificationManager) GlobalData.globalContext.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification the app has posted is removed so that none stays visible after
            // sign-out.
            nm.cancelAll();
            // stop push service
            PushManager.getInstance().stopService(GlobalData.globalContext);
            // clear image
            ImageLoader.getInstance().clearDiscCache();
            // Both the disc and disk cache calls are made, then the memory cache is cleared, so
            // images loaded for the signed-out account are dropped from each cache layer.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();

            // clear userInfo
            SystemSetting.getInstance().setAccountToSp("", "");
            SystemSetting.getInstance().setToken("");

            // The in-memory copies are cleared as well as the stored ones, because static fields
            // outlive this activity.
            GlobalData.AppToken = null;
            GlobalData.PassWord = null;

            // The third-party login fields of the same saved sign-in are blanked too.
            SharedPreferences spAccount = activity.
                    getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,
                            Context.MODE_PRIVATE);
            Editor editor = spAccount.edit();

            editor.putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "");
            editor.putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "");
            // commit writes synchronously, so the blanked values are saved before the login screen
            // starts.
            editor.commit();

            BQTeamManager.clear();
            BitmapUtil.clearMap();
            SyncGroupHelper.getInstance().clearTask();
            SyncTeamInfoHelper.getInstance().clearTasks();
            GlobalData.IS_ACCOUNT_ONLINE = 1;
            // The password is blanked on the account object before the reference is dropped, so
            // any other holder of that same object sees an empty password.
            if (GlobalData.curAccount != null) {
                GlobalData.curAccount.setPassword("");
            }
            GlobalData.isAccountLogin = false;
            GlobalData.curAccount = null;
            GlobalData.myUserInfoDTO = null;
            MainScheduleFragment.setNull();
            MainMatchFragment.setNull();
            // The DAO holders are reset first, and only then is the database closed.
            setDatabaseNull();
            BaseDao.closeDB();

            Intent intent = new Intent(GlobalData.globalContext, LoginActivity.class);
            // Login opens with NEW_TASK, and this activity then finishes so it is not left behind
            // under the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each DAO class's setNull is called in turn; a DAO must be listed here to be reset on logout.
     */
    private void setDatabaseNull() {
        AllianceDao.setNull();
        AllianceMemberDAO.setNull();
        CoachDAO.setNull();
        ContactInfoDAO.setNull();
        CourtDAO.setNull();
        PersonDAO.setNull();
        PlayDAO.setNull();
        RefereeDAO.setNull();
        SysSettingDao.setNull();
        TeamDao.setNull();
        TeamMemberDAO.setNull();
        UnReadDao.setNull();
        GroupDAO.setNull();
        GroupMemberDAO.setNull();
    }

    /**
     * Only type 0 results are handled. With code 0, a charged match that has not been bought opens
     * the payment dialog, and anything else goes straight to the live room. Any non-zero code also
     * opens the live room, reading its extras from the same data object.
     */
    public void onEventMainThread(MachChargeInfoDTOResult result) {
        if (result.getType() == 0) {
            if (result.getCode() == 0) {
                if (result.getData().isIfCharge() && !result.getData().isHasBuy()) {
                    new LiveChargeDialog(activity, result.getData()).show();
                } else {
                    gotoLiveRoom(result);
                }
            } else {
                gotoLiveRoom(result);
            }
        }

    }

    private void gotoLiveRoom(MachChargeInfoDTOResult result) {
        Intent intent = new Intent(activity, LiveRoomActivity2.class);
        // CLEAR_TOP reuses a live-room instance already in the task and closes the activities
        // above it, instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("liveType", result.getData().getLiveType());
        intent.putExtra("roomId", result.getData().getRoomId());// 直播房间ID
        intent.putExtra("roomMatchId", result.getData().getRoomMatchId());//子比赛ID
        intent.putExtra("matchId", result.getData().getMatchId());//比赛ID
        intent.putExtra("eventId", result.getData().getEventId());//赛事ID
        intent.putExtra("mainTitle", result.getData().getMainTitle());
        ((MainActivity) activity).startActivity(intent);
    }

    public void onEventMainThread(String result) {
    }

    public void onEventMainThread(LiveRoomPopupResult result) {
        // isShow is never reset, so the recommendation dialog appears at most once per model
        // instance; later popups with code 0 are ignored.
        if (result.getCode() == 0 && !isShow ) {
            isShow = true;
            data = result.getData();
            showLive();
        }
    }

    private boolean isShow;
    private void showLive() {
        // A new dialog is created each time and kept in the dialog field.
        dialog = new LiveRecommendationDialog(activity, data);
        dialog.show();
    }

    LiveRecommendationDialog dialog;
}
