/*
 * Asks the server to change a live room's status and posts a ChangeRoomStatusResult on EventBus.
 * The constructor serializes room, match and status into a JSON string once, and action() sends
 * that string instead of a form map. The requested status is copied onto the result on success and
 * on failure, so a subscriber knows which change the reply belongs to.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.ChangeRoomStatusResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class ChangeRoomStatusManager extends AbsManager {

    int status;
    String json;
    public ChangeRoomStatusManager(long roomId,long matchId, int status) {
        super(URLSetting.BaseUrl + "/live/room/status");
        this.status = status;
        StatusDTO statusDTO = new StatusDTO();
        statusDTO.setStatus(status);
        statusDTO.setRoomId(roomId);
        statusDTO.setMatchId(matchId);
        // The body is serialized once here, so every call to action() sends the same JSON string.
        json = JsonMapper.nonDefaultMapper().toJson(statusDTO);
    }

    @Override
    protected void action() {
        StringUtil.printLog("mynet","提交的参数："+json);
        // No form map is passed; only the prebuilt JSON string goes with the request.
        OkHttpUtil.getInstance().post(url, null, json, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        ChangeRoomStatusResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, ChangeRoomStatusResult.class);
        if (dto != null) {
            dto.setStatus(status);
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        ChangeRoomStatusResult dto = new ChangeRoomStatusResult();
        dto.setCode(-1);
        dto.setStatus(status);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }

    /**
     * Holder used only as the source of the JSON body built in the constructor.
     */
    class StatusDTO{
        int status;
        long roomId;
        long matchId;

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public long getMatchId() {
            return matchId;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
