/*
 * Requests the live-room matches of one event, filtered by match state and paged, and posts a
 * LiveMatchDTOListResult on EventBus. The constructor turns all three filters into strings in a
 * query map and places the event id in the path. A reply that parses to null and a failed request
 * both produce an empty result with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取某一赛事的所有直播对象。方法:GET
 */
public class GetLiveMatchManager extends AbsManager {

    /**
     * Filled once in the constructor and reused by every call to action().
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * eventId       赛事id
     * matchState 赛事状态
     * pageNumber 当前页码
     * pageSize 每页显示数量
     */
    public GetLiveMatchManager(long eventId, int matchState, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/event/" + eventId + "/match4LiveRoom");
        map.put("matchState", matchState+"");
        map.put("pageNumber", pageNumber+"");
        map.put("pageSize", pageSize+"");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        LiveMatchDTOListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, LiveMatchDTOListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {

        LiveMatchDTOListResult dto = new LiveMatchDTOListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
