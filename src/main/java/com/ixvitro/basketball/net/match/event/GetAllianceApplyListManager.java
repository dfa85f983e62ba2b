/*
 * Fetches the team enrolment entries for one alliance within an event with a GET, then publishes
 * an EventAllianceEnrollInfoResult. Code 0 marks success; other codes still forward the data with
 * a false flag. A network failure publishes false with null data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.AllianceEnrollInfoResult;
import com.ixvitro.basketball.data.event.match.event.EventAllianceEnrollInfoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取联盟的报名信息
 */
public class GetAllianceApplyListManager extends AbsManager {

    public GetAllianceApplyListManager(long eventId, long allianceId) {
        // For example, event 5 and alliance 9 give event base + "5/enroll/alliance/9/teams".
        super(URLSetting.eventUrl + eventId + "/enroll/alliance/" + allianceId + "/teams");
    }

    @Override
    protected void action() {
        // A plain GET with no query parameters; this manager is the callback.
        OkHttpUtil.getInstance().get(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceEnrollInfoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceEnrollInfoResult.class);
        // Only the code decides the flag; the data is passed along in both branches.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceEnrollInfoResult(true, result.getData()));
        } else {
            EventBus.getDefault().post(new EventAllianceEnrollInfoResult(false, result.getData()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is dropped, so subscribers see only a false flag and null data.
        EventBus.getDefault().post(new EventAllianceEnrollInfoResult(false, null));
    }
}
