/*
 * Checks whether the current user may watch a match and posts a MachChargeInfoDTOResult on
 * EventBus. The constructor keeps the match, room, event and display values. action() sends a GET
 * whose only query parameters are platform and app version, with the match id in the path.
 * Whatever the server replies, the result's data is filled with the caller's values before
 * posting, on success and failure alike, so a subscriber can act on that match without keeping its
 * own copy.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTO;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMachChargeInfoManager extends AbsManager {

    private long matchId;
    private int liveType;
    private long eventId;
    private long roomId;
    private long roomMatchId;
    private int type;
    private String mainTitle;
    /**
     * @param matchId 赛程id
     * @param roomId  房间id
     * @param eventId 赛会id
     */
    public GetMachChargeInfoManager(long matchId,int liveType,long roomId,long roomMatchId,long eventId,int type,String mainTitle) {
        super(URLSetting.BaseUrl + "/live/charge/" + matchId + "/checkwatchauth");
        this.matchId=matchId;
        this.liveType=liveType;
        this.roomId=roomId;
        this.roomMatchId=roomMatchId;
        this.eventId=eventId;
        this.type = type;
        this.mainTitle = mainTitle;
    }

    @Override
    protected void action() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("platform", GlobalConstant.DEVICE_TYPE.toUpperCase());
        // Both query values are computed when action() runs, not at construction.
        map.put("appVersion", ZzyUtil.getVersion(GlobalData.globalContext));
        StringUtil.printLog("lll", "url=" + url);
        StringUtil.printLog("lll", "map=" + map.toString());
        OkHttpUtil.getInstance().get(url, map, this);

    }

    @Override
    protected void onSendSuccess(String ack) {

        MachChargeInfoDTOResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, MachChargeInfoDTOResult.class);
        if (dto != null) {
            // A reply that parses but has no data object gets an empty one, so the setters below
            // never dereference null.
            if (dto.getData() == null) {
                dto.setData(new MachChargeInfoDTO());
            }
            dto.getData().setMatchId(matchId);
            dto.getData().setEventId(eventId);
            dto.getData().setRoomId(roomId);
            dto.getData().setRoomMatchId(roomMatchId);
            dto.getData().setLiveType(liveType);
            dto.getData().setMainTitle(mainTitle);
            // type is set on the result itself, not on its data.
            dto.setType(type);
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {

        // The failure result mirrors the success one: an empty data object still carries every
        // caller value, plus code -1 and the network error message.
        MachChargeInfoDTOResult dto = new MachChargeInfoDTOResult();
        dto.setCode(-1);
        dto.setData(new MachChargeInfoDTO());
        dto.getData().setMatchId(matchId);
        dto.getData().setEventId(eventId);
        dto.getData().setRoomId(roomId);
        dto.getData().setRoomMatchId(roomMatchId);
        dto.getData().setLiveType(liveType);
        dto.getData().setMainTitle(mainTitle);
        dto.setMsg(getNetErrorMsg());
        dto.setType(type);
        EventBus.getDefault().post(dto);
    }
}
