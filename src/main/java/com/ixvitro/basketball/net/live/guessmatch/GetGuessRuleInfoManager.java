/*
 * Fetches rule info for one match and guess type and posts a GuessRuleDetailDTOResult on the
 * default EventBus. The match id goes into the path and guessType is sent as a query parameter.
 * guessType is also kept in a field and copied onto the result on both the success and failure
 * paths, so a subscriber can match each event to the type it asked for.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description: 获取竞猜详情的基本信息
 */

public class GetGuessRuleInfoManager extends AbsManager {
    /**
     * Kept so the posted result can be labeled with the request's guess type. Server responses are
     * not relied on to carry it.
     */
    private String guessType;
    private HashMap<String, String> hashMap = new HashMap<>();

    public GetGuessRuleInfoManager(long matchId, String guessType) {
        super(URLSetting.BaseUrl + "/guess/" + matchId + "/guessRuleInfo");
        // guessType is stored twice: in the map it is sent with the request, and in the field it
        // tags whichever result gets posted.
        hashMap.put("guessType", guessType);
        this.guessType = guessType;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessRuleDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessRuleDetailDTOResult.class);
        // Unlike the sibling managers, the check is non-null first, but the outcome is the same: a
        // null parse goes to onSendFailure.
        if (result != null) {
            result.setGuessType(guessType);
            EventBus.getDefault().post(result);
        } else {
            this.onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        GuessRuleDetailDTOResult dto = new GuessRuleDetailDTOResult();
        dto.setCode(-1);
        // The failure result also carries guessType, so subscribers listening for one type can
        // still react to its failure.
        dto.setGuessType(guessType);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
