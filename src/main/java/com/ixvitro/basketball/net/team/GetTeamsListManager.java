/*
 * Fetches one page of a user's team list from the teams-list endpoint and posts
 * EventBBTeamDTOResult. The userId, update time and paging values are fixed in the constructor.
 * Every event echoes updateTime, pageNumber and pageSize so subscribers can place the page. On a
 * non-zero code, a null parse or a transport failure the event carries no data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetTeamsListManager extends AbsManager {
    private int pageNumber;
    private int pageSize;
    private long updateTime;
    /**
     * Built once per instance, so calling action again resends exactly the same values.
     */
    private HashMap<String, String> paras = new HashMap<String, String>();

    private long userId;

    /**
     * @param updateTime     更新时间
     * @param pageNumber     页码
     * @param pageSize       每页数据条数
     * @param userId         用户的ID
     */
    public GetTeamsListManager(long updateTime, int pageNumber, int pageSize, long userId) {
        super(URLSetting.GetTeamsListUrl);
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.userId = userId;
        // Always sent, even when it is the current user's own id; for example, userId 7 is stored
        // as "userId" -> "7".
        paras.put("userId", "" + userId);
        paras.put("updateTime", updateTime + "");
        paras.put("pageNumber", pageNumber + "");
        paras.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBTeamDTOResult bbTeamDTOResult = JsonMapper.nonDefaultMapper()
                .fromJson(ack, BBTeamDTOResult.class);
        if (bbTeamDTOResult != null) {
            if (bbTeamDTOResult.getCode() == 0) {
                EventBus.getDefault().post(
                        new EventBBTeamDTOResult(true, bbTeamDTOResult.getData(), updateTime, pageNumber,
                                pageSize));
            } else {
                // An error code drops the reply's data and posts null, so subscribers see only the
                // failed state together with the paging echo.
                EventBus.getDefault().post(
                        new EventBBTeamDTOResult(false, null, updateTime, pageNumber,
                                pageSize));
            }
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(
                new EventBBTeamDTOResult(false, null, updateTime, pageNumber,
                        pageSize));
    }
}
