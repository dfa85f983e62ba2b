/*
 * Requests one page of invitations from the invites endpoint and reports the outcome on the
 * default EventBus as an EventBBInvitationSummaryDTOResult. The constructor fixes the URL and the
 * query parameters. action() sends them as a GET with this object as the callback. onSendSuccess
 * or onSendFailure then turns the reply or the error into a posted event.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOResult;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：约赛列表
 */

public class GetInviteEngagementManager extends AbsManager {


    /**
     * Query parameters built once in the constructor and reused by action(). All values are
     * strings, so numbers are concatenated with an empty string; for example, pageNumber 2 becomes
     * "2".
     */
    private HashMap<String, String> params;

    public GetInviteEngagementManager(int pageNumber, int pageSize) {
        super(URLSetting.BbinvitationsUrl+"invites");

        params = new HashMap<String, String>();
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        // updateTime is always sent as "0", and no constructor argument changes it.
        params.put("updateTime", "0");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        StringUtil.printLog("eee",ack);

        BBInvitationSummaryDTOResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, BBInvitationSummaryDTOResult.class);
        // Only code 0 counts as success, but any other code still forwards whatever data was
        // parsed, flagged false. The trailing 1 is the same on every path here, while
        // GetInviteJoinedManager posts the same event type with 3.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventBBInvitationSummaryDTOResult(true, result.getData(),1));
        }else{
            EventBus.getDefault().post(
                    new EventBBInvitationSummaryDTOResult(false, result.getData(),1));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Transport failures carry no data, so subscribers receive null in place of the list.
        EventBus.getDefault().post(
                new EventBBInvitationSummaryDTOResult(false, null,1));
    }
}
