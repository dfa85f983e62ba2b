/*
 * Creates an event by POSTing the serialised EventReqDto to the bare event base URL and publishing
 * an EventCrreateEventResult. On a reply, the raw text is logged first, then the parsed code sets
 * the flag while data and msg are forwarded. A reply that parses to null goes through the failure
 * path. Failures publish data 0 and the manager's network error message rather than the reason
 * passed in.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.CrreateEventResult;
import com.ixvitro.basketball.data.dto.match.event.EventReqDto;
import com.ixvitro.basketball.data.event.match.event.EventCrreateEventResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 创建赛会
 */
public class CrreateEventManager extends AbsManager {

    private EventReqDto dto;

    public CrreateEventManager(EventReqDto dto) {
        // Posts to the event base URL itself, with no suffix.
        super(URLSetting.eventUrl);
        this.dto = dto;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(dto);
        OkHttpUtil.getInstance().post(this.url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The raw reply is logged under the "tbc" tag before parsing, so even unparsable replies
        // show in the log.
        StringUtil.printLog("tbc","创建赛会"+ack);
        CrreateEventResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CrreateEventResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventCrreateEventResult(true, result.getData(),result.getMsg()));
            } else {
                EventBus.getDefault().post(new EventCrreateEventResult(false, result.getData(),result.getMsg()));
            }
        }else {
            // An empty reason is enough here because onSendFailure does not read it.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On failure the data value is 0L, so subscribers must check the flag before using it.
        EventBus.getDefault().post(new EventCrreateEventResult(false, 0l,this.getNetErrorMsg()));
    }
}
