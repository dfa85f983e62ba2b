/*
 * Invites several users to a team by POSTing the caller's userids string as the body to a URL
 * built from the team id. The reply is parsed into a CommonDataResult and turned into an
 * EventCommonDataResult. A reply that cannot be parsed is routed to onSendFailure, so subscribers
 * get a failure event either way.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class AddAllMemberManager extends AbsManager{

    private String userids;

    public AddAllMemberManager(long teamId,String userids){
        // No separator is inserted before the id; for team 42 the URL is newAddMembersUrl +
        // "42/invite".
        super(URLSetting.newAddMembersUrl + teamId + "/invite");
        this.userids = userids;
    }

    @Override
    protected void action() {
        // userids is sent unchanged as the body, so its format is set by the caller.
        OkHttpUtil.getInstance().post(url,null,userids,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if (result != null){
            if (result.getCode() == 0){
                EventBus.getDefault().post(new EventCommonDataResult(true,result.getMsg()));
            }else{
                EventBus.getDefault().post(new EventCommonDataResult(false,result.getMsg()));
            }
        }else{
            // A null parse result is handled like a network failure. The empty reason does not
            // matter, because onSendFailure uses getNetErrorMsg().
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false,getNetErrorMsg()));
    }
}
