/*
 * Fetches a match's rules from eventmatchUrl + matchId + "/rule" and hands the result to the
 * owning activity. Success and failure both go to MatchRulesActivity when that is the owner. Any
 * other owner is cast to ModifyRulesActivity, so the model only works behind these two screens.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.MatchRulesActivity;
import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;
import com.ixvitro.basketball.data.event.EventMatchResult;
import com.ixvitro.basketball.net.match.entry.MatchRulesManager;

public class MatchRulesModel {
    private Activity activity;

    public MatchRulesModel(Activity activity) {
        this.activity = activity;
    }

    public void onEventMainThread(EventMatchResult results) {

        if (results.isSuccess()) {
            doOnSuccess(results.getMatchRuleDTO());
        } else {
            doOnFail(results.getMsg());
        }
    }

    private void doOnSuccess(MatchRuleDTO dto) {
        if (activity instanceof MatchRulesActivity) {
            ((MatchRulesActivity) activity).getMatchRuleSuccess(dto);
        } else {
            ((ModifyRulesActivity) activity).getMatchRuleSuccess(dto);
        }
    }

    private void doOnFail(String reason) {
        if (activity instanceof MatchRulesActivity) {
            ((MatchRulesActivity) activity).getMatchRuleFail(reason);
        } else {
            ((ModifyRulesActivity) activity).getMatchRuleFail(reason);
        }
    }

    public void Submit(long matchId) {
        // For matchId 7 the URL is eventmatchUrl + "7/rule".
        MatchRulesManager manager = new MatchRulesManager(URLSetting.eventmatchUrl + (matchId + "/rule"));
        manager.sendZzyHttprequest();
    }
}
