/*
 * Fetches a page of team summary info for a user from the summary path and posts
 * EventSummaryInfoDTOResult, marked successful only for code 0. The userId goes into the query
 * only when it differs from the logged-in account's id. A null parse and a transport failure both
 * post a failure with no data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.SummaryInfoDTOResult;
import com.ixvitro.basketball.data.event.user.EventSummaryInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetTeamSummaryManager extends AbsManager {
    private long userId;
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetTeamSummaryManager(long userId, long updateTime,
                                 int pageNumber, int pageSize) {
        super(URLSetting.TeamsUrl + "summary");
        this.userId = userId;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        HashMap<String, String> para = new HashMap<String, String>();

        // 请求参数不上报自己的userId
        if ((GlobalData.curAccount != null) && userId != GlobalData.curAccount.getId()) {
            para.put("userId", userId + "");
        }

        // The paging fields and update time are sent on every call, whichever branch was taken
        // above.
        para.put("updateTime", updateTime + "");
        para.put("pageNumber", pageNumber + "");
        para.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(url, para,  this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        SummaryInfoDTOResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, SummaryInfoDTOResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(
                        new EventSummaryInfoDTOResult(true, result.getData()));
            } else {
                EventBus.getDefault().post(
                        new EventSummaryInfoDTOResult(false, result.getData()));
            }
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(
                new EventSummaryInfoDTOResult(false, null));
    }

}
