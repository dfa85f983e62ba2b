/*
 * Fetches one page of the banned-user list for a live room with a GET and posts a
 * BannedUserDTOListResult on EventBus. The constructor turns the paging values into strings and
 * stores them as query parameters. If parsing yields null or the request fails, a result with code
 * -1 and the network error message is posted instead.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.BannedUserDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetBannedUserListManager extends AbsManager{

    private HashMap<String, String> hashMap = new HashMap<>();

    public GetBannedUserListManager(long roomId,int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/live/banned/" + roomId + "/bannedUserList");
        // For example, pageNumber 2 and pageSize 20 are sent as the strings "2" and "20".
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        BannedUserDTOListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, BannedUserDTOListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        BannedUserDTOListResult dto = new BannedUserDTOListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
