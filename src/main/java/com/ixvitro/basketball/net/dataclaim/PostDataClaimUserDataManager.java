/*
 * Submits a claim of user data by POSTing a request DTO as JSON and posts the server's reply as a
 * PostDataClaimUserDataResult on EventBus. The DTO is stored by the constructor and serialised
 * only when action runs. An unparseable reply falls back to the failure callback, so subscribers
 * always get a result object.
 */
package com.ixvitro.basketball.net.dataclaim;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimUserDataRequestDTO;
import com.ixvitro.basketball.data.dto.dataclaim.PostDataClaimUserDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class PostDataClaimUserDataManager extends AbsManager {

    private ClaimUserDataRequestDTO dto;

    public PostDataClaimUserDataManager(ClaimUserDataRequestDTO dto) {
        super(URLSetting.BaseUrl + "/dataclaim/claimUserData");
        this.dto = dto;
    }

    @Override
    protected void action() {
        // Serialising here rather than in the constructor means the DTO's state at send time is
        // what goes into the body.
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(dto);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The local dto shadows the request field; from here on it names the parsed reply, not the
        // request.
        PostDataClaimUserDataResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, PostDataClaimUserDataResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        PostDataClaimUserDataResult dto = new PostDataClaimUserDataResult();
        // Failure results carry code -1 and the shared network error text instead of a server
        // message.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }

}
