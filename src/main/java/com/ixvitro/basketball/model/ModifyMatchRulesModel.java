/*
 * Serializes a match rule with JsonMapper.nonDefaultMapper and sends it to the same matchId/rule
 * path used for fetching rules, then reports the manager's result event to ModifyRulesActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;
import com.ixvitro.basketball.net.match.entry.ModifyMatchRulesManager;
import com.ixvitro.basketball.util.JsonMapper;

public class ModifyMatchRulesModel {
    private Activity activity;

    public ModifyMatchRulesModel(Activity activity) {
        this.activity = activity;
    }

    public void Modify(long matchId, MatchRuleDTO dto) {
        JsonMapper mapper = JsonMapper.nonDefaultMapper();
        String info = mapper.toJson(dto);

        ModifyMatchRulesManager manager = new ModifyMatchRulesManager(URLSetting.eventmatchUrl + (matchId + "/rule"), info);
        manager.sendZzyHttprequest();
    }

    /**
     * The result type is nested in ModifyMatchRulesManager; the owner must be ModifyRulesActivity
     * or the cast fails.
     */
    public void onEventMainThread(ModifyMatchRulesManager.Eventbase results) {

        if (results.isSuccess()) {
            ((ModifyRulesActivity) activity).doOnSuccess(results.getMsg());
        } else {
            ((ModifyRulesActivity) activity).doOnFail(results.getMsg());
        }
    }
}
