/*
 * Requests one page of the team ranking for an item and phase and posts an
 * EventEventItemRankDTOListResult. It uses the same result types as GetEventmatchRankManager, but
 * its URL is built from BaseUrl. Its query map is filled once in the constructor and logged before
 * each send.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventItemRankDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetTeamRankListManager extends AbsManager {

    private HashMap<String, String> params = new HashMap<>();

    /**
     * @param itemId     项目id
     * @param phase      阶段
     */
    public GetTeamRankListManager(long itemId, int phase, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/eventmatch/rank");
        params.put("itemId", itemId + "");
        params.put("phase", phase + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        // The whole parameter map is written to the log under the mynet tag.
        StringUtil.printLog("mynet", "参数：" + params.toString());
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventItemRankDTOListResult teamRankResult = JsonMapper.nonDefaultMapper().fromJson(ack, EventItemRankDTOListResult.class);
        // Success needs both a parsed reply and code 0; in every other case the data is dropped.
        if (teamRankResult != null && teamRankResult.getCode() == 0) {
            EventBus.getDefault().post(new EventEventItemRankDTOListResult(true, teamRankResult.getData(), teamRankResult.getMsg()));
        } else {
            // The server message is kept when the reply parsed, and is null when it did not.
            EventBus.getDefault().post(new EventEventItemRankDTOListResult(false, null, teamRankResult != null ? teamRankResult.getMsg() : null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure posts the getNetErrorMsg text, not the reason.
        EventBus.getDefault().post(new EventEventItemRankDTOListResult(false, null, getNetErrorMsg()));
    }
}
