/*
 * Requests a batch summary for several teams of one event and publishes an
 * EeventTeamSummaryDTOListResult on the default EventBus. The event id goes into the path at
 * construction. The team id list is kept by reference and only serialized when action runs, so
 * changes made to that list before then are what gets sent.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.TeamSummaryDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EeventTeamSummaryDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class GetEventTeamStatusListManager extends AbsManager {
    private List<Long> teamIds;
    public GetEventTeamStatusListManager(long eventId, List<Long> lstTeamIds) {
        super(URLSetting.eventUrl+eventId+"/batchsummary");
        // The list reference is stored, not copied.
        this.teamIds = lstTeamIds;
    }

    @Override
    protected void action() {
        HashMap<String,String> params=new HashMap<String,String>();
        // All team ids travel in a single query value produced by StringUtil.Array2String.
        params.put("teamIdsStr", StringUtil.Array2String(teamIds));
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        TeamSummaryDTOListResult resul = JsonMapper.nonDefaultMapper().fromJson(ack, TeamSummaryDTOListResult.class);
        // Code 0 maps to success, and any other code keeps the data and message but flags failure.
        // A reply that does not parse falls through to onSendFailure with an empty reason.
        if(resul!=null){
            if(resul.getCode()==0){
                EventBus.getDefault().post(new EeventTeamSummaryDTOListResult(true,resul.getData(),resul.getMsg()));
            }else{
                EventBus.getDefault().post(new EeventTeamSummaryDTOListResult(false,resul.getData(),resul.getMsg()));
            }
        }else{
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure posts no data and passes the reason through as the message.
        EventBus.getDefault().post(new EeventTeamSummaryDTOListResult(false,null,reason));
    }
}
