/*
 * Requests team name and logo details for a live room and posts a LiveTameInfoResult on EventBus.
 * The constructor only stores the four ids. Each call to action() builds a fresh query map from
 * them and sends a GET. A null parse result and a request failure both post an empty result with
 * code -1 and the network error message; none of the input ids are copied onto the result.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 直播间主客队名称队标内容。
 */
public class GetLiveTameInfoManager extends AbsManager {
    long roomId;
    long roomMatchId;
    int type;
    private long matchId;

    /**
     * @param roomId      房间ID
     * @param roomMatchId 对阵ID
     * @param type        类型
     * @param matchId     场次ID
     */
    public GetLiveTameInfoManager(long roomId, long roomMatchId, int type, long matchId) {
        super(URLSetting.BaseUrl + "/live/room/getLiveRoomTeamInfo");
        this.roomId = roomId;
        this.roomMatchId = roomMatchId;
        this.type = type;
        this.matchId = matchId;
    }

    @Override
    protected void action() {
        // Each value becomes a string through "" +, so roomId 5 and type 1 go out as "5" and "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", "" + roomId);
        map.put("roomMatchId", "" + roomMatchId);
        map.put("type", "" + type);
        map.put("matchId", "" + matchId);
        OkHttpUtil.getInstance().get(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        LiveTameInfoResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, LiveTameInfoResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        LiveTameInfoResult dto = new LiveTameInfoResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
