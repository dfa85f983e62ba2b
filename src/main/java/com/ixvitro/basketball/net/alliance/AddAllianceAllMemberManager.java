/*
 * Sends a list of team ids to one alliance, to its invite endpoint or to its apply endpoint
 * depending on the constructor used, and reports the result as an EventAddAllianceResult on the
 * default EventBus. The body is posted as raw text, and the reply is parsed as a CommonDataResult.
 * A code of 0 becomes a success event carrying the server message.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventAddAllianceResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddAllianceAllMemberManager extends AbsManager {

    private List<Long> teamIds;

    public AddAllianceAllMemberManager(long allianceId, List<Long> teamIds) {
        super(URLSetting.Verification + "/alliance/" + allianceId + "/invite");
        this.teamIds = teamIds;
    }

    // isApply only selects the apply endpoint instead of invite
    public AddAllianceAllMemberManager(long allianceId, List<Long> teamIds, boolean isApply) {
        super(URLSetting.Verification + "/alliance/" + allianceId + "/apply");
        this.teamIds = teamIds;
    }

    @Override
    protected void action() {
        // The body is the list's string form, so for a standard JDK list holding 3 and 7 it is [3,
        // 7].
        OkHttpUtil.getInstance().post(url, null, teamIds.toString(), this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAddAllianceResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventAddAllianceResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAddAllianceResult(false, reason));
    }
}
