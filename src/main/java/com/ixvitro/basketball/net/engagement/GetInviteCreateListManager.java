/*
 * Fetches one page of engagements from the invitations "create" path over GET and posts an
 * EventBBInvitationSummaryDTOResult on EventBus. The query is built once in the constructor, and
 * action sends it unchanged each time. Every event from this class carries 2 as its third
 * argument, whatever the outcome.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOResult;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetInviteCreateListManager extends AbsManager {

    private HashMap<String, String> params;

    public GetInviteCreateListManager(int pageNumber, int pageSize) {
        // No separator is added, so the path is BbinvitationsUrl followed directly by "create".
        super(URLSetting.BbinvitationsUrl + "create");
        params = new HashMap<>();
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        // updateTime is always sent as "0"; the constructor offers no way to set it.
        params.put("updateTime", 0 + "");

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBInvitationSummaryDTOResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, BBInvitationSummaryDTOResult.class);

        // Code 0 gives a true event; any other code still passes the reply's data with a false
        // flag.
        if (dtoResult.getCode() == 0) {
            EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(true, dtoResult.getData(), 2));
        } else {
            EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, dtoResult.getData(), 2));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // A network failure posts null data, so subscribers must not read the list unless the flag
        // is true.
        EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, null, 2));
    }
}
