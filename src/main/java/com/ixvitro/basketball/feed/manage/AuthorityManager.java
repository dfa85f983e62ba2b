/*
 * Keeps permission flags and their update time in a SharedPreferences file per login account, and
 * refreshes them from server packets. sendRequest queues a privilege request carrying the stored
 * update time, and execute parses the reply: a packet header, a new update time, a count, then one
 * short per flag in a fixed order. Getters read the stored flags with a default when none has been
 * saved. If the mobile flag ends up false, a background thread waits for the feed circle activity
 * to exist and shows a toast on its UI thread.
 */
package com.ixvitro.basketball.feed.manage;

import android.content.SharedPreferences;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.FeedCircleActivity;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SMessagePrivSelect;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.Date;

/**
 * 发送/取得权限信息
 */
public class AuthorityManager {

    public static final String AUTH_MODIFY_INFO = "auth_modify_info";
    public static final String AUTH_MOBILE = "auth_mobile";
    public static final String AUTH_CREATE_GROUP = "create_group";
    public static final String AUTH_MUL_CHAT = "mul_chat";
    public static final String AUTH_SEND_BROADCAST = "send_broadcast";
    public static final String AUTH_SEND_FRIEND_CIRCLE = "send_friendcircle";
    public static final String AUTH_AUDIO = "audio";
    public static final String AUTH_VIDEO = "video";
    public static final String AUTH_WHITE_BOARD = "white_board";
    public static final String AUTH_VOTE = "vote";
    public static final String AUTH_MANAGE_GROUP = "manage_group";
    public static final String AUTH_DELETE_CIRCLE = "delete_circle";
    public static final String AUTH_BULLETIN_BOARD = "bulletin_board";
    public static final String UPDATE_TIME = "update_time";
    public static final String FRIEND_CIRCLE_ABILITY = "friend_circle_ability";

    /**
     * Initialised when the class loads, so GlobalData.globalContext and GlobalData.currentAccount
     * must be set before any member is first used. The file name is SP_AUTH plus the login name,
     * and this class opens it only once per process.
     */
    private static SharedPreferences preference = GlobalData.globalContext.getSharedPreferences(GlobalConstant.SP_AUTH +
            GlobalData.currentAccount.loginName, 0);

    /**
     * Defaults to true until setCircleAbility stores a value; execute never writes this key.
     */
    public static boolean getCircleAbility() {
        return preference.getBoolean(FRIEND_CIRCLE_ABILITY, true);
    }

    /**
     * commit writes synchronously on the calling thread and returns whether the write succeeded;
     * the result is ignored here and in the other setters.
     */
    public static void setCircleAbility(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(FRIEND_CIRCLE_ABILITY, auth);
        editor.commit();
    }

    public static boolean getAuthModifyInfo() {
        return preference.getBoolean(AUTH_MODIFY_INFO, true);
    }

    private static void setAuthModifyInfo(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_MOBILE, auth);
        editor.commit();
    }

    public static boolean getAuthMobile() {
        return preference.getBoolean(AUTH_MOBILE, true);
    }

    private static void setAuthMobile(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_MOBILE, auth);
        editor.commit();
    }

    public static boolean getAuthCreateGroup() {
        return preference.getBoolean(AUTH_CREATE_GROUP, true);
    }

    private static void setAuthCreateGroup(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_CREATE_GROUP, auth);
        editor.commit();
    }

    public static boolean getAuthMulChat() {
        return preference.getBoolean(AUTH_MUL_CHAT, true);
    }

    private static void setAuthMulChat(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_MUL_CHAT, auth);
        editor.commit();
    }

    public static boolean getAuthSendBoadCast() {
        return preference.getBoolean(AUTH_SEND_BROADCAST, true);
    }

    private static void setAuthSendBoadCast(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_SEND_BROADCAST, auth);
        editor.commit();
    }

    public static boolean getAuthSendFriendCircle() {
        return preference.getBoolean(AUTH_SEND_FRIEND_CIRCLE, true);
    }

    private static void setAuthSendFriendCircle(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_SEND_FRIEND_CIRCLE, auth);
        editor.commit();
    }

    public static boolean getAuthAudio() {
        return preference.getBoolean(AUTH_AUDIO, true);
    }

    private static void setAuthAudio(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_AUDIO, auth);
        editor.commit();
    }

    public static boolean getAuthVideo() {
        return preference.getBoolean(AUTH_VIDEO, true);
    }

    private static void setAuthVideo(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_VIDEO, auth);
        editor.commit();
    }

    /**
     * From here on the getters default to false, so white board, vote, group management, circle
     * deletion and bulletin board stay off until a packet grants them; the getters above default
     * to true.
     */
    public static boolean getAuthWhiteBoard() {
        return preference.getBoolean(AUTH_WHITE_BOARD, false);
    }

    private static void setAuthWhiteBoard(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_WHITE_BOARD, auth);
        editor.commit();
    }

    public static boolean getAuthVote() {
        return preference.getBoolean(AUTH_VOTE, false);
    }

    private static void setAuthVote(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_VOTE, auth);
        editor.commit();
    }

    public static boolean getAuthManageGroup() {
        return preference.getBoolean(AUTH_MANAGE_GROUP, false);
    }

    private static void setAuthManageGroup(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_MANAGE_GROUP, auth);
        editor.commit();
    }

    public static boolean getAuthDeleteCircle() {
        return preference.getBoolean(AUTH_DELETE_CIRCLE, false);
    }

    private static void setAuthDeleteCircle(boolean auth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_DELETE_CIRCLE, auth);
        editor.commit();
    }

    public static boolean getAuthBulletinBoard() {
        return preference.getBoolean(AUTH_BULLETIN_BOARD, false);
    }

    private static void setAuthBulletinBoard(boolean bbs) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(AUTH_BULLETIN_BOARD, bbs);
        editor.commit();
    }

    /**
     * Both fields are reassigned on every execute call, so a single instance should not run
     * execute on two threads at once.
     */
    private DataParser dp;
    private SMessagePacket smp;

    /**
     * Parses a permission reply and writes each received flag, then the update time, to
     * preferences; throws ConvertDataException when the bytes cannot be parsed.
     */
    public void execute(byte[] data) throws ConvertDataException {

        System.out.println("收到获取权限消息");
        dp = new DataParser(data);
        smp = new SMessagePacket();
        // The header must be consumed first so that the following parse calls start at the
        // payload.
        smp.fromBytes(dp);

        long update_time = dp.parseLong();
        System.out.println("update time = " + update_time);
        // The update time is treated as seconds, which is why it is multiplied by 1000 for Date,
        // which takes milliseconds.
        System.out.println("" + DateUtil.formatDate2(new Date(update_time * 1000)));
        int count = (int) dp.parseLong();
        System.out.println("count = " + count);
        // The 1-based index, not a tag in the data, picks the flag. For example, count = 3 reads
        // mobile, create group and multi chat, and leaves the other nine flags as they were
        // stored. Indices above 12 reach default, which reads nothing, so any further entries stay
        // unparsed.
        for (int i = 1; i <= count; i++) {
            switch (i) {
                case 1:
                    // A flag is granted only when its short is exactly 1; a value of 0 or 2 both
                    // store false.
                    setAuthMobile(dp.parseShort() == 1);//移动版
                    System.out.println("移动版权限:" + AuthorityManager.getAuthMobile());
                    break;
                case 2:
                    setAuthCreateGroup(dp.parseShort() == 1);//创建群
                    System.out.println("创建群权限：" + AuthorityManager.getAuthCreateGroup());
                    break;
                case 3:
                    setAuthMulChat(dp.parseShort() == 1);//多人会话
                    System.out.println("发起多人会话权限：" + AuthorityManager.getAuthMulChat());
                    break;
                case 4:
                    setAuthSendBoadCast(dp.parseShort() == 1);//发送广播
                    System.out.println("发送广播权限：" + AuthorityManager.getAuthSendBoadCast());
                    break;
                case 5:
                    setAuthSendFriendCircle(dp.parseShort() == 1);//发送同事圈
                    System.out.println("发送同事圈权限：" + AuthorityManager.getAuthSendFriendCircle());
                    break;
                case 6:
                    setAuthAudio(dp.parseShort() == 1);//语音
                    System.out.println("语音权限：" + AuthorityManager.getAuthAudio());
                    break;
                case 7:
                    setAuthVideo(dp.parseShort() == 1);//视频
                    System.out.println("视频权限：" + AuthorityManager.getAuthVideo());
                    break;
                case 8:
                    setAuthWhiteBoard(dp.parseShort() == 1);//电子白板
                    System.out.println("电子白板权限：" + AuthorityManager.getAuthWhiteBoard());
                    break;
                case 9:
                    setAuthVote(dp.parseShort() == 1);//投票
                    System.out.println("发起投票权限：" + AuthorityManager.getAuthVote());
                    break;
                case 10:
                    setAuthManageGroup(dp.parseShort() == 1);//群管理
                    System.out.println("群管理权限：" + AuthorityManager.getAuthManageGroup());
                    break;
                case 11:
                    setAuthDeleteCircle(dp.parseShort() == 1);//删除同事圈
                    System.out.println("同事圈删除权限：" + AuthorityManager.getAuthDeleteCircle());
                    break;
                case 12:
                    setAuthBulletinBoard(dp.parseShort() == 1);//电子公告
                    System.out.println("管理电子公告权限：" + AuthorityManager.getAuthBulletinBoard());
                    break;
                default:
                    break;
            }
        }
        // Stored after the loop, so if parsing throws partway through, the old time is kept while
        // the flags already written stay changed.
        setAuthUpdateTime(update_time);

        // Reads the stored flag rather than this packet's value, so a false mobile flag kept from
        // an earlier packet also triggers this branch even when count is 0.
        if (!AuthorityManager.getAuthMobile()) {
            System.out.println("无移动版权限，退出应用");

            new Thread() {
                @Override
                public void run() {
                    // Polls every 200 ms with no time limit, because the activity may not have
                    // been created yet when the packet arrives.
                    while (FeedCircleActivity.instance == null)
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    // The toast has to be shown on the UI thread, so it is posted to the activity
                    // instead of being shown from this worker thread.
                    FeedCircleActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtil.showShortToast_All(FeedCircleActivity.instance, GlobalData.appContext.getString(R.string.no_auth_mobile));
                            FeedCircleActivity.instance.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                    });

                }
            }.start();
        }
    }

    /**
     * The request carries the last saved update time, or 0 if none has been saved, and is queued
     * on the feed send list rather than sent directly; execute later stores the new time from the
     * reply.
     */
    public void sendRequest() throws IOException {
        System.out.println("发送获取权限消息");

        SMessagePrivSelect messagePrivSelect = new SMessagePrivSelect(getAuthUpdateTime());
        SendMessageList.getFeedInstance().putMessage(messagePrivSelect);
    }



    public static long getAuthUpdateTime() {
        return preference.getLong(UPDATE_TIME, 0);
    }

    /**
     * Called by execute only after all flags have been parsed.
     */
    public static void setAuthUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(UPDATE_TIME, updateTime);
        editor.commit();
    }
}
