/*
 * Holds per-room state for the live chat in one lazily created shared instance: the current user's
 * ban info, the bell status, and the anchor name, avatar and start time that callers set.
 * getUserBannedInfo starts two independent requests, one for the user's ban info and one for the
 * bell status. Both results arrive on the main thread and are cached in fields that the getters
 * later read. OnDestory drops the instance, so the next getInstance starts from fresh defaults.
 */
package com.ixvitro.basketball.util;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.BellBean;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户禁言信息
 */

public class UserBannedUtils {

    /**
     * Null until the first successful ban-info response, so getUserBannedInfoDTO must be
     * null-checked by callers that run earlier.
     */
    private UserBannedInfoDTO userBannedInfoDTO;

    /**
     * Starts as an empty BellBean so getBellBean returns a default object before the bell request
     * finishes or when it fails.
     */
    private BellBean bellBean = new BellBean();

    private static UserBannedUtils mInstance;

    /**
     * This field and the two below are only stored and returned here; callers set them, and no
     * request fills them.
     */
    private long creatTime;//上场时间
    private String anchorName;//主播名字
    private String anchorAvatar;//主播头像

    private UserBannedUtils() {

    }

    /**
     * Each call made while mInstance is null creates a new instance inside the lock; once it is
     * set, the same object is returned until OnDestory clears it.
     */
    public static UserBannedUtils getInstance() {
        if (mInstance == null) {
            synchronized (UserBannedUtils.class) {
                mInstance = new UserBannedUtils();
            }
        }
        return mInstance;
    }

    /**
     * The ban-info request and the bell request run in parallel, so the callback can fire before
     * or after bellBean is updated.
     */
    public void getUserBannedInfo(String userId, final String roomId, final OnGetUserBannedCallback onGetUserBannedCallback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);

        // The authorization value is computed from the same path as the request, with roomId
        // inserted in both places.
        RetrofitUtil.init().getUserBannedInfo(roomId, GlobalData.token, StringUtil.getAuthorization("live/banned/" + roomId + "/userBannedInfo"), paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBannedInfoDTO>() {
            @Override
            protected void onSuccees(BaseEntry<UserBannedInfoDTO> t) throws Exception {
                // The callback runs only for code 0. Other codes and network failures leave the
                // cached DTO unchanged and never call back.
                if (t.getCode() == 0) {
                    if (t.getData() == null) {
                        // An empty DTO replaces null data, so both the cache and onSuccess receive
                        // a non-null object on success.
                        t.setData(new UserBannedInfoDTO());
                    }
                    userBannedInfoDTO = t.getData();
                    onGetUserBannedCallback.onSuccess(t.getData());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

        getBellState(roomId);
    }

    //获取小铃铛
    private void getBellState(String roomId) {
        Map<String, String> map = new HashMap();
        map.put("roomId", "" + roomId);

        RetrofitUtil.init().getBellState(GlobalData.token, StringUtil.getAuthorization("bulletin/getUserBulletinStatus"), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BellBean>() {
            @Override
            protected void onSuccees(BaseEntry<BellBean> t) throws Exception {
                if (t.getCode() == 0) {
                    // Replaced only on code 0; any other outcome keeps the previous value, or the
                    // default object on a fresh instance.
                    bellBean = t.getData();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }

    public BellBean getBellBean() {
        return bellBean;
    }

    public UserBannedInfoDTO getUserBannedInfoDTO() {
        return userBannedInfoDTO;
    }

    public interface OnGetUserBannedCallback {
        void onSuccess(UserBannedInfoDTO userBannedInfo);
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    /**
     * Clears the shared instance, so the cached ban info, bell state and anchor fields are lost
     * and rebuilt on the next getInstance.
     */
    public static void OnDestory() {
        mInstance = null;
    }

}
