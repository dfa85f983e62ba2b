/*
 * Requests one page of the people taking part in a guess rule and posts a GuessPersonListResult on
 * the default EventBus. The rule id goes in the path and the paging values go in a query map built
 * in the constructor. A null parse and a network failure both post a result with code -1.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessPersonListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description: 获取赛况竞猜-详情参与竞猜的人
 */

public class GetGuessRulePersonListMamager extends AbsManager {
    /**
     * Query parameters for the GET, filled once in the constructor and sent by action.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public GetGuessRulePersonListMamager(long ruleId, int pageNumber, int pageSize) {
        // For ruleId 7 the path becomes "/guess/7/guessRulePersonList". pageNumber and pageSize
        // travel as query strings, not in the path.
        super(URLSetting.BaseUrl + "/guess/" + ruleId + "/guessRulePersonList");
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessPersonListResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessPersonListResult.class);
        // A null parse goes through the failure path, so the caller sees code -1 and the network
        // error message.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        GuessPersonListResult dto = new GuessPersonListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
