/*
 * Sends a ban or unban request for one user in a live room and posts the outcome on EventBus as a
 * BannedByUserIdResult. The constructor fixes the URL and keeps the request values. action()
 * builds the form map and posts it, handing this manager to OkHttpUtil as the callback. The
 * success and failure handlers both copy the caller's type onto the posted result, so subscribers
 * can tell requests apart.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.BannedByUserIdResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class BannedByUserIdManager extends AbsManager{

    private long bannedUserId;
    private String bannedMinute;
    private boolean isBanned;
    private int type;

    public BannedByUserIdManager(long liveRoomId, boolean isBanned, long bannedUserId, String bannedMinute,int type) {
        // The ban flag is part of the path, so liveRoomId 12 with isBanned true gives BaseUrl +
        // /live/banned/12/true/banned.
        super(URLSetting.BaseUrl + "/live/banned/" + liveRoomId + "/" + isBanned + "/banned");
        this.isBanned = isBanned;
        this.bannedUserId = bannedUserId;
        this.bannedMinute = bannedMinute;
        this.type = type;
    }

    @Override
    protected void action() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bannedUserId",""+this.bannedUserId);
        // bannedMinute is sent only when banning; an unban carries bannedUserId alone.
        if(isBanned){
            hashMap.put("bannedMinute",bannedMinute);
        }
        StringUtil.printLog("BannedByUserIdManager",hashMap.toString());
        OkHttpUtil.getInstance().post(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        BannedByUserIdResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, BannedByUserIdResult.class);
        if (dto != null) {
            dto.type = type;
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        BannedByUserIdResult dto = new BannedByUserIdResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        dto.type = type;
        EventBus.getDefault().post(dto);
    }
}
