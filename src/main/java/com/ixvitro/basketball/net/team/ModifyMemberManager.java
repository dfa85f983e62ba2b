/*
 * Sends an edited team member to the server as JSON and reports the outcome on the EventBus as an
 * EventCommonDataResult. The constructor appends the member id to the modify-members URL and keeps
 * the DTO. action() clears two fields, serializes the rest and posts it with this object as
 * callback. onSendSuccess and onSendFailure each publish one event that carries a success flag and
 * a message.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

//修改球队成员信息
public class ModifyMemberManager extends AbsManager {
    /**
     * Held by reference with no copy, and action() writes to it, so the caller's own object loses
     * its alias and avatar URL once the request goes out.
     */
    private BBTeamMemberDTO bbTeamDTO;
    public ModifyMemberManager(long memberId, BBTeamMemberDTO bbTeamMemberDTO) {
        // The id is concatenated straight onto the base URL with no separator added here, e.g. id
        // 42 gives ModifyMembersUrl followed by "42".
        super(URLSetting.ModifyMembersUrl+memberId);
        bbTeamDTO = bbTeamMemberDTO;
    }

    @Override
    protected void action() {
        // Alias and avatar URL are cleared before serialization, so their current values are never
        // part of the request body.
        bbTeamDTO.setAlias(null);
        bbTeamDTO.setAvatarUrl(null);
        String json = JsonMapper.nonDefaultMapper().toJson(bbTeamDTO);
        StringUtil.printLog("cjw","转成json:"+json);
        OkHttpUtil.getInstance().post(url, null, json, this);
    }

    @Override
    protected void onSendSuccess(String result) {
        CommonDataResult bbTeamResult = JsonMapper.nonDefaultMapper().fromJson(result, CommonDataResult.class);
        if (bbTeamResult != null) {
            // Code 0 is the only success value; any other code gives a failed event that still
            // carries the server's message.
            if (bbTeamResult.getCode() == 0) {
                EventBus.getDefault().post(new EventCommonDataResult(true,bbTeamResult.getMsg()));
            } else {
                EventBus.getDefault().post(new EventCommonDataResult(false,bbTeamResult.getMsg()));
            }
        } else {
            // A null parse result is reported as a failure with an empty message rather than the
            // raw response text.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String result) {
        EventBus.getDefault().post(new EventCommonDataResult(false, result));
    }
}
