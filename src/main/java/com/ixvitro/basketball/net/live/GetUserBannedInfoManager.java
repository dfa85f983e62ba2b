/*
 * Queries one user's ban status in a live room and posts a UserBannedInfoDTOResult on EventBus.
 * The user id is sent as a query parameter and also kept, together with the caller's type, so both
 * can be stamped onto the result on success and on failure. A reply that parses to null is handled
 * as a failure, posting code -1 with the network error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetUserBannedInfoManager extends AbsManager {


    private HashMap<String, String> map = new HashMap<String, String>();
    private long userId;
    private int type;

    public GetUserBannedInfoManager(long liveRoomId, long userId,int type) {
        super(URLSetting.BaseUrl + "/live/banned/"+liveRoomId+"/userBannedInfo");
        this.userId = userId;
        this.type = type;
        // liveRoomId is used only in the URL and is not kept, while userId is both sent and kept
        // for the result.
        map.put("userId", userId + "");
    }

    @Override
    protected void action() {

        StringUtil.printLog("GetUserBannedInfoManager",map.toString());
        OkHttpUtil.getInstance().get(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        UserBannedInfoDTOResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, UserBannedInfoDTOResult.class);
        if (dto != null) {
            dto.setUserId(userId);
            dto.setType(type);
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        UserBannedInfoDTOResult dto = new UserBannedInfoDTOResult();
        dto.setCode(-1);
        dto.setUserId(userId);
        dto.setType(type);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
