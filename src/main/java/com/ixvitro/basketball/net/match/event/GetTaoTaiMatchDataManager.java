/*
 * Requests the elimination list for an item and phase and posts the parsed
 * EliminationMatchDTOResult itself on the default EventBus, without wrapping it. Subscribers
 * therefore read the outcome from the DTO's own code field. That field is -1 for every failure
 * built locally.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EliminationMatchDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 淘汰赛程请求
 */
public class GetTaoTaiMatchDataManager extends AbsManager {
    /**
     * Filled once in the constructor and sent unchanged on each action call.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    public GetTaoTaiMatchDataManager(long itemId, int phase) {
        super(URLSetting.BaseUrl + "/eventmatch/rank/eliminationList");
        hashMap.put("itemId", itemId + "");
        hashMap.put("phase", phase + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EliminationMatchDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EliminationMatchDTOResult.class);
        if (result != null) {
            // The DTO is posted whatever its code, so a server error reaches subscribers with the
            // server's own code and message.
            EventBus.getDefault().post(result);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A new DTO is built with code -1 and the getNetErrorMsg text; the reason argument is not
        // used.
        EliminationMatchDTOResult result = new EliminationMatchDTOResult();
        result.setMsg(getNetErrorMsg());
        result.setCode(-1);
        EventBus.getDefault().post(result);
    }
}
