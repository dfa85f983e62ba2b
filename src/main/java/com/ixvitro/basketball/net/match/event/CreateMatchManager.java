/*
 * Creates a match under an event and publishes an EventCreateMatchResult carrying the created
 * match data and the server message. The request DTO is kept from construction until action
 * serialises it to JSON and POSTs it to the event-match endpoint.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchReqDTO;
import com.ixvitro.basketball.data.event.match.event.CreateMatchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 创建比赛，并返回创建成功的比赛数据
 */
public class CreateMatchManager extends AbsManager{

    /**
     * The request body source, held until action runs and read only then.
     */
    private EventMatchReqDTO dto;

    public CreateMatchManager(EventMatchReqDTO dto) {
        super(URLSetting.eventUrl + "eventmatch");
        this.dto = dto;
    }

    @Override
    protected void action() {
        // Outgoing JSON uses nonEmptyMapper, while replies in this class are parsed with
        // nonDefaultMapper.
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(dto);
        // The serialised DTO is handed to the POST along with this manager as the callback.
        OkHttpUtil.getInstance().post(this.url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CreateMatchResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CreateMatchResult.class);
        // Code 0 gives a successful result; otherwise the data and server msg are still forwarded
        // so subscribers can show the message.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCreateMatchResult(true, result.getData(), result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventCreateMatchResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The failure reason becomes the event's message, and no match data is attached.
        EventBus.getDefault().post(new EventCreateMatchResult(false, null, reason));
    }
}
