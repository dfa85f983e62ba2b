/*
 * Fetches the grouped technical data of an event and posts an EventEventTechnicalDTOResult. The
 * raw reply is logged under the ccc tag before parsing. The event constructor takes the data on
 * success and a message string on failure.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventTechnicalDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventTechnicalDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GetTechnicalListManager extends AbsManager {
    public GetTechnicalListManager(long eventId) {
        // Built from BaseUrl, so event 9 gives BaseUrl followed by /event/9/groupTechnicals.
        super(URLSetting.BaseUrl + "/event/" + eventId + "/groupTechnicals");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("ccc", ack);
        EventTechnicalDTOResult eventTechnicalDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack, EventTechnicalDTOResult.class);
        // A reply that does not parse and a non-zero code both post the same fixed failure string;
        // the server message is not used.
        if (eventTechnicalDTOResult != null && eventTechnicalDTOResult.getCode() == 0) {
            EventBus.getDefault().post(new EventEventTechnicalDTOResult(true, eventTechnicalDTOResult.getData()));
        } else {
            EventBus.getDefault().post(new EventEventTechnicalDTOResult(false, "获取失败"));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Transport failures use getNetErrorMsg, and the reason argument is ignored.
        EventBus.getDefault().post(new EventEventTechnicalDTOResult(false, getNetErrorMsg()));
    }
}
