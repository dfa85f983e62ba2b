/*
 * Places a bet on one guess rule detail by POSTing betType and betAmount to
 * /guess/{guessRuleDetailId}/guessBet, then posts a PostGuessBetResult on the default EventBus.
 * The constructor builds the URL and form map and logs the id, and action logs the map before
 * sending. This is the only manager here that uses POST. A null parse and a network failure both
 * yield a code -1 result.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.PostGuessBetResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description: 参与竞猜
 */

public class PostGuessBetManager extends AbsManager {
    /**
     * Form fields for the POST, filled once in the constructor and sent unchanged by action.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public PostGuessBetManager(long guessRuleDetailId, String betType, long betAmount) {
        super(URLSetting.BaseUrl + "/guess/" + guessRuleDetailId + "/guessBet");
        hashMap.put("betType",betType);
        // The long amount is sent as its decimal string: an amount of 100 is sent as "100".
        hashMap.put("betAmount",betAmount + "");
        // The id is logged here because it goes into the URL, not the map that action logs.
        StringUtil.printLog("PostGuessBetManager","请求参数：guessRuleDetailId=" + guessRuleDetailId);
    }

    @Override
    protected void action() {
        StringUtil.printLog("PostGuessBetManager","请求参数：" + hashMap.toString());
        // The map goes in the POST body rather than as a query string, unlike the GET managers,
        // which send their map alongside the URL.
        OkHttpUtil.getInstance().post(url,hashMap,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        PostGuessBetResult result = JsonMapper.nonDefaultMapper().fromJson(success,PostGuessBetResult.class);
        // A null parse is reported through onSendFailure, so the bet screen always receives a
        // PostGuessBetResult for a handled response.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        PostGuessBetResult dto = new PostGuessBetResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
